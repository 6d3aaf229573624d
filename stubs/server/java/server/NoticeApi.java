// Part of the stand-in for the app's backend server (ziyiapp): notices (class/school, single student, several students, organisation-wide), scheduling and push records.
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

final class NoticeApi {
    static void register(StubServer s) {
        s.route("TNotice/AddNoticev8", NoticeApi::addClassNotice);
        s.route("TNotice/AddNotice", NoticeApi::addStudentNotice);
        s.route("TStudent/AddMultiNotice", NoticeApi::addMultiNotice);
        s.route("WeChat/AddNotice", NoticeApi::addOrgNotice);
        s.route("WeChat/GetZTreeNodeCount", r -> {
            Set<Integer> classes = new LinkedHashSet<>(), teachers = new LinkedHashSet<>();
            resolveSelection(r.st, r.s("SelLis"), classes, teachers);
            return r.st.recipients(2, 0, studentsOf(r.st, classes, new LinkedHashSet<>()), teachers).size();
        });
        s.route("WeChat/GetTreeNodeList", NoticeApi::treeNodes);
        s.route("TNotice/GetTNoticePageListv1", NoticeApi::teacherNotices);
        s.route("TNotice/GetUnsentNoticePageList", NoticeApi::unsentNotices);
        s.route("TNotice/DelUnsentNotice", r -> delete(r, true));
        s.route("TNotice/DeleteNotice", r -> delete(r, false));
        s.route("Student/GetNoticePageListv1", NoticeApi::parentNotices);
        s.route("TNotice/GetPersonalNoticePageListv1", NoticeApi::personalNotices);
        s.route("TNotice/GetPushMsgInfoCount", NoticeApi::pushCount);
        s.route("TNotice/GetSchoolNoticePushPageList", r -> {
            Req.J b = r.body();
            Store.Notice n = notice(r.st, b.i("Id", 0));
            return pushPage(n.pushes, b);
        });
    }

    // ---------------------------------------------------------------- publishing
    /** #50: classes ("id-0") and student groups ("id-1") in claIds, teachers ("userId-0") and teacher groups ("id-1") in tchUsrIds. */
    static Object addClassNotice(Req r) {
        Set<Integer> classes = new LinkedHashSet<>(), students = new LinkedHashSet<>(), teachers = new LinkedHashSet<>();
        for (int[] t : tagged(r.s("claIds"))) {
            if (t[1] == 0) {
                if (r.st.klass(t[0]) == null) throw new Req.Fail(1, "班级不存在: " + t[0]);
                classes.add(t[0]);
            } else {
                Store.Group g = r.st.group(t[0], "student");
                if (g == null) throw new Req.Fail(1, "分组不存在: " + t[0]);
                students.addAll(g.MemberIds);
            }
        }
        for (int[] t : tagged(r.s("tchUsrIds"))) {
            if (t[1] == 0) {
                Store.Teacher tc = r.st.teacherByUser(t[0]);
                if (tc == null) throw new Req.Fail(1, "教师不存在: " + t[0]);
                teachers.add(tc.Id);
            } else {
                Store.Group g = r.st.group(t[0], "teacher");
                if (g == null) throw new Req.Fail(1, "分组不存在: " + t[0]);
                teachers.addAll(g.MemberIds);
            }
        }
        return create(r.st, r::s, r.files(), new Date(), "class", classes, students, teachers, 3, r.s("ObjId", "")).id;
    }

    /** #49: a notice to one student's parents (Type 5, ObjId = StudentID). */
    static Object addStudentNotice(Req r) {
        int sid = r.need("ObjId");
        if (r.st.student(sid) == null) throw new Req.Fail(1, "学生不存在");
        Set<Integer> students = new LinkedHashSet<>();
        students.add(sid);
        return create(r.st, r::s, r.files(), new Date(), "student", new LinkedHashSet<>(), students, new LinkedHashSet<>(), 5, String.valueOf(sid)).id;
    }

    /** #7: a notice to several chosen students (stuIds "12,13"). */
    static Object addMultiNotice(Req r) {
        Set<Integer> students = new LinkedHashSet<>();
        for (int id : Store.idList(r.s("stuIds"))) {
            if (r.st.student(id) == null) throw new Req.Fail(1, "学生不存在: " + id);
            students.add(id);
        }
        return create(r.st, r::s, r.files(), new Date(), "multi", new LinkedHashSet<>(), students, new LinkedHashSet<>(), 3, r.s("ObjId", "")).id;
    }

    /** #65: organisation-wide notice to the org-tree nodes in SelLis. */
    static Object addOrgNotice(Req r) {
        Set<Integer> classes = new LinkedHashSet<>(), teachers = new LinkedHashSet<>();
        resolveSelection(r.st, r.s("SelLis"), classes, teachers);
        return create(r.st, r::s, r.files(), new Date(), "org", classes, new LinkedHashSet<>(), teachers, 3, r.s("ObjId", "")).id;
    }

    /** Seeded notices go through the same code: {"DayOffset":-2,"Time":"08:30:00","CreateId":1,"claIds":"1-0","Content":"…","Degree":1}. */
    static void seed(Store st, JsonObject o) {
        Req.J j = new Req.J(o);
        Date when = Store.dayAt(j.i("DayOffset", 0), j.s("Time") == null ? "08:00:00" : j.s("Time"));
        Set<Integer> classes = new LinkedHashSet<>(), students = new LinkedHashSet<>(), teachers = new LinkedHashSet<>();
        for (int[] t : tagged(j.s("claIds"))) {
            if (t[1] == 0) classes.add(t[0]);
            else { Store.Group g = st.group(t[0], "student"); if (g != null) students.addAll(g.MemberIds); }
        }
        students.addAll(Store.idList(j.s("stuIds")));
        for (int[] t : tagged(j.s("tchUsrIds"))) {
            Store.Teacher tc = st.teacherByUser(t[0]);
            if (t[1] == 0 && tc != null) teachers.add(tc.Id);
        }
        resolveSelection(st, j.s("SelLis"), classes, teachers);
        int type = j.i("Type", students.size() == 1 && classes.isEmpty() ? 5 : 3);
        create(st, j::s, new ArrayList<>(), when, "seed", classes, students, teachers, type, j.s("ObjId") == null ? "" : j.s("ObjId"));
    }

    static Store.Notice create(Store st, Function<String, String> f, List<Req.FilePart> parts, Date now, String source,
                               Set<Integer> classes, Set<Integer> students, Set<Integer> teachers, int type, String objId) {
        int createId = Store.toInt(f.apply("CreateId"), 0);
        if (st.account(createId) == null) throw new Req.Fail(1, "发布人不存在");
        if (classes.isEmpty() && students.isEmpty() && teachers.isEmpty()) throw new Req.Fail(1, "请选择通知对象");
        String text = f.apply("Content");
        if (Store.blank(text) && parts.isEmpty()) throw new Req.Fail(1, "请输入通知的内容");
        int degree = Store.toInt(f.apply("Degree"), st.seed.Degrees.isEmpty() ? 0 : st.seed.Degrees.get(0).Id);
        if (st.degree(degree) == null) throw new Req.Fail(1, "通知类型不存在");
        Date delay = Store.parseDate(f.apply("delayTime"));
        if (!Store.blank(f.apply("delayTime")) && delay == null) throw new Req.Fail(1, "定时发送时间格式错误");
        Store.Notice n = new Store.Notice();
        n.id = st.nextId("notice");
        n.type = type; n.objId = objId; n.source = source; n.createId = createId;
        n.title = Store.blank(f.apply("Title")) ? "" : f.apply("Title").trim();
        n.isUseNick = Store.toInt(f.apply("IsUseNick"), 0);
        n.createName = n.isUseNick == 1 ? Store.nick(st.userName(createId)) : st.userName(createId);
        n.sendType = Store.toInt(f.apply("sendType"), 0);
        n.degreeId = degree;
        n.created = now;
        n.delay = delay != null && delay.after(now) ? delay : null;
        n.sent = n.delay == null;
        n.classIds.addAll(classes); n.studentIds.addAll(students); n.teacherIds.addAll(teachers);
        StringBuilder html = new StringBuilder(Store.blank(text) ? "" : text.trim());
        for (Req.FilePart p : parts) {
            Store.StoredFile file = st.addFile(p, 4, n.id, createId);
            html.append("\n<img src=\"{BASE}").append(file.path()).append("\" />");
        }
        n.content = html.toString();
        n.pushes = st.recipients(2, n.id, studentsOf(st, classes, students), teachers);
        for (Store.PushRecord p : n.pushes) {
            if (n.sent) st.deliver(p, n.sendType, now);
            else st.pending(p, n.sendType, now, n.delay);
        }
        st.notices.add(n);
        return n;
    }

    /** Students in the classes plus the named students (deduplicated, in order). */
    static Set<Integer> studentsOf(Store st, Set<Integer> classes, Set<Integer> students) {
        Set<Integer> out = new LinkedHashSet<>();
        for (int c : classes) for (Store.Student s : st.studentsOfClass(c)) out.add(s.Id);
        out.addAll(students);
        return out;
    }

    /** "12-0,7-1" → [[12,0],[7,1]]; an id without a suffix counts as kind 0. */
    static List<int[]> tagged(String s) {
        List<int[]> out = new ArrayList<>();
        if (Store.blank(s)) return out;
        for (String tok : s.split(",")) {
            String[] p = tok.replace("\"", "").trim().split("-");
            int id = Store.toInt(p[0], Integer.MIN_VALUE);
            if (id == Integer.MIN_VALUE) continue;
            out.add(new int[]{id, p.length > 1 ? Store.toInt(p[1], 0) : 0});
        }
        return out;
    }

    /** SelLis "<nId>-<Level>-<CustomType>-<pId>-<SchId>#…" → the classes and teachers those org-tree nodes cover. */
    static void resolveSelection(Store st, String selLis, Set<Integer> classes, Set<Integer> teachers) {
        if (Store.blank(selLis)) return;
        for (String tok : selLis.split("#")) {
            int nId = Store.toInt(tok.trim().split("-")[0], Integer.MIN_VALUE);
            Store.OrgNode n = st.node(nId);
            if (n == null) throw new Req.Fail(1, "机构节点不存在: " + tok);
            cover(st, n, classes, teachers);
        }
    }

    private static void cover(Store st, Store.OrgNode n, Set<Integer> classes, Set<Integer> teachers) {
        switch (n.CustomType) {
            case 1:
                for (Store.Klass k : st.seed.Classes) if (k.SchoolId == n.SchId) classes.add(k.Id);
                for (Store.Teacher t : st.seed.Teachers) if (t.SchoolId == n.SchId) teachers.add(t.Id);
                break;
            case 2:
                for (Store.Klass k : st.seed.Classes) if (k.GradeId == n.RefId) classes.add(k.Id);
                break;
            case 3:
                if (st.klass(n.RefId) != null) classes.add(n.RefId);
                break;
            case 4:
                for (Store.Teacher t : st.seed.Teachers) if (t.SchoolId == n.SchId) teachers.add(t.Id);
                break;
            default:
                for (Store.OrgNode c : st.seed.OrgNodes) if (c.pId == n.nId) cover(st, c, classes, teachers);
        }
    }

    /** #64: the roots for nId 0, else the children of nId. */
    static Object treeNodes(Req r) {
        int nId = r.i("nId", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.OrgNode n : r.st.seed.OrgNodes) {
            if (n.pId != nId) continue;
            boolean parent = false;
            for (Store.OrgNode c : r.st.seed.OrgNodes) if (c.pId == n.nId) { parent = true; break; }
            out.add(m("Id", String.valueOf(n.nId), "nId", n.nId, "pId", n.pId, "Name", n.Name, "Level", n.Level,
                    "CustomType", n.CustomType, "SchId", n.SchId, "IsParent", parent));
        }
        return out;
    }

    // ---------------------------------------------------------------- lists
    static Map<String, Object> json(Req r, Store.Notice n) {
        Store.Degree d = r.st.degree(n.degreeId);
        Map<String, Object> o = m("Id", n.id, "Type", n.type, "CreateId", n.createId, "ObjId", n.objId, "Permission", "0",
                "Title", n.title, "Content", Store.html(r, n.content), "CreateDateStr", Store.fmt(n.delay != null ? n.delay : n.created),
                "CreateName", n.createName, "DegreeName", d == null ? "" : d.Degree);
        if (!n.sent) {
            o.put("DelayTime", Store.fmt(n.delay));
            o.put("SendType", n.sendType);
        }
        return o;
    }

    private static List<Store.Notice> newestFirst(Store st) {
        List<Store.Notice> l = new ArrayList<>(st.notices);
        l.sort((a, b) -> Integer.compare(b.id, a.id));
        return l;
    }

    private static List<Map<String, Object>> page(Req r, List<Store.Notice> l, int pullType, int node, int pageIndex, int size) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Notice n : Store.pull(l, x -> x.id, pullType, node, pageIndex, size)) out.add(json(r, n));
        return out;
    }

    /** #53: sent notices the staff member published or received. */
    static Object teacherNotices(Req r) {
        Req.J b = r.body();
        int user = b.i("UserId", 0);
        Store.Teacher me = r.st.teacher(b.i("BindObjId", 0));
        if (me == null || me.UserId != user) me = r.st.teacherByUser(user);
        List<Store.Notice> l = new ArrayList<>();
        for (Store.Notice n : newestFirst(r.st)) {
            if (n.sent && (n.createId == user || (me != null && n.teacherIds.contains(me.Id)))) l.add(n);
        }
        return page(r, l, b.i("PullType", 1), b.i("PullNodeID", 0), b.i("PageIndex", 1), b.i("PageSize", 10));
    }

    /** #47: the user's scheduled notices that are not yet due. */
    static Object unsentNotices(Req r) {
        Req.J b = r.body();
        int user = b.i("UserId", 0);
        List<Store.Notice> l = new ArrayList<>();
        for (Store.Notice n : newestFirst(r.st)) if (!n.sent && n.createId == user) l.add(n);
        return page(r, l, b.i("PullType", 1), b.i("PullNodeID", 0), b.i("PageIndex", 1), b.i("PageSize", 10));
    }

    /** #48 (unsent only) and #51 (any notice); each takes [id, …]. */
    static Object delete(Req r, boolean unsentOnly) {
        List<Integer> ids = r.ids();
        if (ids.isEmpty()) throw new Req.Fail(1, "请选择要删除的通知");
        int removed = 0;
        for (Iterator<Store.Notice> it = r.st.notices.iterator(); it.hasNext(); ) {
            Store.Notice n = it.next();
            if (!ids.contains(n.id)) continue;
            if (unsentOnly && n.sent) throw new Req.Fail(2, "通知已发送，不能删除");
            it.remove();
            r.st.files.values().removeIf(f -> f.objType == 4 && f.objId == n.id);
            removed++;
        }
        if (removed == 0) throw new Req.Fail(2, "删除失败，通知不存在");
        return removed;
    }

    /** #52: the sent notices that reach the child (its class, or the child by name), for the child's own parent. */
    static Object parentNotices(Req r) {
        int usr = r.need("usrId"), stu = r.need("stuId");
        Store.Student s = r.st.student(stu);
        if (s == null) throw new Req.Fail(1, "学生不存在");
        if (!r.st.childrenOf(r.st.account(usr)).contains(s)) throw new Req.Fail(1, "无权查看该学生的通知");
        List<Store.Notice> l = new ArrayList<>();
        for (Store.Notice n : newestFirst(r.st)) if (n.sent && (n.classIds.contains(s.ClassId) || n.studentIds.contains(stu))) l.add(n);
        return page(r, l, r.i("pullType", 1), r.i("pullNodeID", 0), 1, r.i("take", 10));
    }

    /** #54: the sent notices addressed to this student personally. */
    static Object personalNotices(Req r) {
        int stu = r.need("stuId");
        if (r.st.student(stu) == null) throw new Req.Fail(1, "学生不存在");
        List<Store.Notice> l = new ArrayList<>();
        for (Store.Notice n : newestFirst(r.st)) if (n.sent && n.studentIds.contains(stu)) l.add(n);
        return page(r, l, r.i("pullType", 1), r.i("pullNodeID", 0), 1, r.i("pageSize", 10));
    }

    static Store.Notice notice(Store st, int id) {
        for (Store.Notice n : st.notices) if (n.id == id) return n;
        throw new Req.Fail(1, "通知不存在");
    }

    /** #55: number of recipients of a notice (Type 2) or homework (Type 3). */
    static Object pushCount(Req r) {
        int id = r.need("Id"), type = r.need("Type");
        if (type == 3) return HomeworkApi.work(r.st, id).pushes.size();
        return notice(r.st, id).pushes.size();
    }

    /** #56/#57 body NoticeNumberBody: PageIndex is 1-based, PullType 1 = first page. */
    static List<Map<String, Object>> pushPage(List<Store.PushRecord> records, Req.J b) {
        int size = b.i("PageSize", 10), index = b.i("PullType", 1) == 1 ? 1 : Math.max(1, b.i("PageIndex", 1));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.PushRecord p : Store.slice(records, (index - 1) * (size <= 0 ? 10 : size), size)) out.add(Store.pushJson(p));
        return out;
    }
}
