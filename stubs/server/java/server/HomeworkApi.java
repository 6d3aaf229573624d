// Part of the stand-in for the app's backend server (ziyiapp): homework (publish, teacher and parent lists, delete, recipients).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static server.Store.m;

final class HomeworkApi {
    static void register(StubServer s) {
        s.route("THomeWork/AddHomeWork", r -> create(r.st, r::s, r.files(), new Date()).id);
        s.route("THomeWork/GetTHomeWorkPageListv1", HomeworkApi::teacherList);
        s.route("Student/GetHomeWorkPageList", HomeworkApi::classList);
        s.route("THomeWork/DeleteHomeWork", HomeworkApi::delete);
        s.route("THomeWork/GetTHomeWorkPushPageList", r -> {
            Req.J b = r.body();
            return NoticeApi.pushPage(work(r.st, b.i("Id", 0)).pushes, b);
        });
    }

    /** #13 parts: usrName, Title, Subject, claIds "1,2", IsUseNick, Content, CreateId, TeacherInfoId, AttachmentKey files. */
    static Store.Homework create(Store st, Function<String, String> f, List<Req.FilePart> parts, Date now) {
        int createId = Store.toInt(f.apply("CreateId"), 0);
        if (st.account(createId) == null) throw new Req.Fail(1, "发布人不存在");
        List<Integer> classes = new ArrayList<>(new LinkedHashSet<>(Store.idList(f.apply("claIds"))));
        if (classes.isEmpty()) throw new Req.Fail(1, "请选择班级");
        for (int c : classes) if (st.klass(c) == null) throw new Req.Fail(1, "班级不存在: " + c);
        String subject = f.apply("Subject");
        if (Store.blank(subject)) throw new Req.Fail(1, "请选择科目");
        Store.Homework w = new Store.Homework();
        w.id = st.nextId("homework");
        w.createId = createId;
        w.teacherInfoId = Store.toInt(f.apply("TeacherInfoId"), 0);
        w.subject = subject.trim();
        w.title = Store.blank(f.apply("Title")) ? w.subject + "作业" : f.apply("Title").trim();
        w.isUseNick = Store.toInt(f.apply("IsUseNick"), 0);
        String name = Store.blank(f.apply("usrName")) ? st.userName(createId) : f.apply("usrName").trim();
        w.createName = w.isUseNick == 1 ? Store.nick(name) : name;
        w.created = now;
        w.classIds = classes;
        StringBuilder html = new StringBuilder(Store.blank(f.apply("Content")) ? w.subject : f.apply("Content").trim());
        for (Req.FilePart p : parts) {
            Store.StoredFile file = st.addFile(p, 5, w.id, createId);
            html.append("\n<img src=\"{BASE}").append(file.path()).append("\" />");
        }
        w.content = html.toString();
        Set<Integer> students = NoticeApi.studentsOf(st, new LinkedHashSet<>(classes), new LinkedHashSet<>());
        w.pushes = st.recipients(3, w.id, students, new ArrayList<>());
        for (Store.PushRecord p : w.pushes) st.deliver(p, 0, now);
        st.homework.add(w);
        return w;
    }

    /** Seeded homework: {"DayOffset":0,"Time":"15:00:00","CreateId":1,"TeacherInfoId":1,"claIds":"1,2","Subject":"语文","Content":"…"}. */
    static void seed(Store st, JsonObject o) {
        Req.J j = new Req.J(o);
        create(st, j::s, new ArrayList<>(), Store.dayAt(j.i("DayOffset", 0), j.s("Time") == null ? "15:00:00" : j.s("Time")));
    }

    static Store.Homework work(Store st, int id) {
        for (Store.Homework w : st.homework) if (w.id == id) return w;
        throw new Req.Fail(1, "作业不存在");
    }

    static Map<String, Object> json(Req r, Store.Homework w, List<Integer> shownClasses) {
        StringBuilder names = new StringBuilder();
        for (int c : shownClasses) names.append(names.length() > 0 ? "," : "").append(r.st.className(c));
        return m("Id", w.id, "Title", w.title, "Subject", w.subject, "ClassId", shownClasses.isEmpty() ? 0 : shownClasses.get(0),
                "ClassName", names.toString(), "DeliveryDateStr", Store.fmt(w.created), "CreateDateStr", Store.fmt(w.created),
                "CreateId", w.createId, "CreateName", w.createName, "Content", Store.html(r, w.content));
    }

    private static List<Store.Homework> newestFirst(Store st) {
        List<Store.Homework> l = new ArrayList<>(st.homework);
        l.sort((a, b) -> Integer.compare(b.id, a.id));
        return l;
    }

    /** #12: the teacher's homework, limited to ClassIdListStr and Subject when given. */
    static Object teacherList(Req r) {
        Req.J b = r.body();
        int user = b.i("UserId", 0);
        List<Integer> only = Store.idList(b.s("ClassIdListStr"));
        String subject = b.s("Subject");
        List<Store.Homework> l = new ArrayList<>();
        for (Store.Homework w : newestFirst(r.st)) {
            if (w.createId != user) continue;
            if (!Store.blank(subject) && !subject.trim().equals(w.subject)) continue;
            if (!only.isEmpty() && shown(w, only).isEmpty()) continue;
            l.add(w);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Homework w : Store.pull(l, x -> x.id, b.i("PullType", 1), b.i("PullNodeID", 0), b.i("PageIndex", 1), b.i("PageSize", 10))) {
            out.add(json(r, w, only.isEmpty() ? w.classIds : shown(w, only)));
        }
        return out;
    }

    private static List<Integer> shown(Store.Homework w, List<Integer> only) {
        List<Integer> out = new ArrayList<>();
        for (int c : w.classIds) if (only.contains(c)) out.add(c);
        return out;
    }

    /** #11: the class's homework published on that date. */
    static Object classList(Req r) {
        int cla = r.need("claId");
        String date = r.s("date");
        Date d = Store.blank(date) ? new Date() : Store.parseDate(date);
        if (d == null) throw new Req.Fail(1, "日期格式错误");
        String day = Store.day(d);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Integer> one = new ArrayList<>();
        one.add(cla);
        for (Store.Homework w : newestFirst(r.st)) {
            if (w.classIds.contains(cla) && Store.day(w.created).equals(day)) out.add(json(r, w, one));
        }
        return out;
    }

    /** #14 */
    static Object delete(Req r) {
        List<Integer> ids = r.ids();
        int removed = 0;
        for (Iterator<Store.Homework> it = r.st.homework.iterator(); it.hasNext(); ) {
            Store.Homework w = it.next();
            if (!ids.contains(w.id)) continue;
            it.remove();
            r.st.files.values().removeIf(f -> f.objType == 5 && f.objId == w.id);
            removed++;
        }
        if (removed == 0) throw new Req.Fail(2, "删除失败，作业不存在");
        return removed;
    }
}
