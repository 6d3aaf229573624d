// Part of the stand-in for the app's backend server (ziyiapp): tests and scores (publish, teacher and parent lists, per-student details).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class ScoreApi {
    static void register(StubServer s) {
        s.route("TScore/AddScore", r -> add(r.st, r.body(), new Date()).id);
        s.route("TScore/DeleteSubjectTest", ScoreApi::delete);
        s.route("TScore/GetStudentListByClassId", r -> {
            int cla = r.need("classId");
            if (r.st.klass(cla) == null) throw new Req.Fail(1, "班级不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Student st : r.st.studentsOfClass(cla)) out.add(StudentApi.json(r, st));
            return out;
        });
        s.route("Student/GetScorePageListv1", ScoreApi::studentScores);
        s.route("TScore/GetTScorePageListv1", ScoreApi::teacherTests);
        s.route("TScore/GetScoreInfoBySubjectId", ScoreApi::details);
    }

    /** #38 body AddStuScoreBody {TestModel{TestName, ClassId, ClassName, Subject, CreateId, CreateName, TestText, SchoolId, SchoolName, IsClassRank}, StuScoreList[{StuId, ScoreStr}], IsUseNick}. */
    static Store.Test add(Store st, Req.J b, Date now) {
        Req.J t = b.o("TestModel");
        int createId = t.i("CreateId", 0);
        if (st.account(createId) == null) throw new Req.Fail(1, "发布人不存在");
        Store.Klass k = st.klass(t.i("ClassId", 0));
        if (k == null) throw new Req.Fail(1, "请选择班级");
        if (Store.blank(t.s("TestName"))) throw new Req.Fail(1, "请输入成绩标题");
        if (Store.blank(t.s("Subject"))) throw new Req.Fail(1, "请选择科目");
        Store.Test x = new Store.Test();
        x.name = t.s("TestName").trim();
        x.text = Store.blank(t.s("TestText")) ? x.name : t.s("TestText");
        x.classId = k.Id; x.className = k.Name;
        x.subject = t.s("Subject").trim();
        x.schoolId = k.SchoolId; x.schoolName = st.schoolName(k.SchoolId);
        x.createId = createId;
        x.isUseNick = b.i("IsUseNick", 0);
        String name = Store.blank(t.s("CreateName")) ? st.userName(createId) : t.s("CreateName");
        x.createName = x.isUseNick == 1 ? Store.nick(name) : name;
        x.isClassRank = t.i("IsClassRank", 1);
        x.created = now;
        for (JsonElement e : b.a("StuScoreList")) {
            if (!e.isJsonObject()) continue;
            Req.J row = new Req.J(e.getAsJsonObject());
            int sid = row.i("StuId", 0);
            Store.Student s = st.student(sid);
            if (s == null || s.ClassId != k.Id) throw new Req.Fail(1, "学生不在该班级: " + sid);
            String str = row.s("ScoreStr");
            if (Store.blank(str)) continue; // no score entered for this student
            Store.Score sc = new Store.Score();
            sc.stuId = sid;
            sc.scoreStr = str.trim();
            parse(sc, x.subject);
            x.scores.add(sc);
        }
        if (x.scores.isEmpty()) throw new Req.Fail(1, "请至少录入一名学生的成绩");
        x.id = st.nextId("test");
        st.tests.add(x);
        return x;
    }

    /** ScoreStr is a plain score for the test's subject, or JSON: {"语文":"90"}, [{"语文":"90"}] or [{"Subject":"语文","Score":"90"}]. */
    static void parse(Store.Score sc, String subject) {
        String s = sc.scoreStr;
        JsonElement e = null;
        if (s.startsWith("{") || s.startsWith("[")) {
            try { e = new JsonParser().parse(s); } catch (RuntimeException ex) { throw new Req.Fail(1, "成绩格式错误: " + s); }
        }
        if (e == null) {
            sc.bySubject.put(subject, s);
        } else {
            JsonArray arr = new JsonArray();
            if (e.isJsonArray()) arr = e.getAsJsonArray(); else arr.add(e);
            for (JsonElement it : arr) {
                if (!it.isJsonObject()) continue;
                JsonObject o = it.getAsJsonObject();
                Req.J j = new Req.J(o);
                if (j.has("Subject") && j.has("Score")) sc.bySubject.put(j.s("Subject"), j.s("Score"));
                else for (Map.Entry<String, JsonElement> en : o.entrySet()) sc.bySubject.put(en.getKey(), en.getValue().getAsString());
            }
        }
        for (String v : sc.bySubject.values()) {
            try { sc.total += Double.parseDouble(v.trim()); } catch (NumberFormatException ex) { throw new Req.Fail(1, "成绩必须是数字: " + v); }
        }
    }

    static void seed(Store st, JsonObject o) {
        Req.J j = new Req.J(o);
        add(st, j, Store.dayAt(j.i("DayOffset", 0), j.s("Time") == null ? "17:00:00" : j.s("Time")));
    }

    static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    /** Rank in the class by total (1 = best, ties share a rank); 0 when the test is published without ranking. */
    static int rank(Store.Test t, Store.Score s) {
        if (t.isClassRank != 0) return 0;
        int better = 0;
        for (Store.Score o : t.scores) if (o.total > s.total) better++;
        return better + 1;
    }

    static List<Map<String, Object>> inner(Store.Score s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : s.bySubject.entrySet()) out.add(m("Subject", e.getKey(), "Score", e.getValue()));
        return out;
    }

    static Store.Test test(Store st, int id) {
        for (Store.Test t : st.tests) if (t.id == id) return t;
        throw new Req.Fail(1, "考试不存在");
    }

    private static List<Store.Test> newestFirst(Store st) {
        List<Store.Test> l = new ArrayList<>(st.tests);
        l.sort((a, b) -> Integer.compare(b.id, a.id));
        return l;
    }

    /** #41: the child's scores, one row per test; Id is the TestId (the pull node). */
    static Object studentScores(Req r) {
        int sid = r.need("stuId");
        Store.Student s = r.st.student(sid);
        if (s == null) throw new Req.Fail(1, "学生不存在");
        List<Store.Test> l = new ArrayList<>();
        for (Store.Test t : newestFirst(r.st)) for (Store.Score sc : t.scores) if (sc.stuId == sid) { l.add(t); break; }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Test t : Store.pull(l, x -> x.id, r.i("pullType", 1), r.i("pullNodeID", 0), 1, r.i("take", 10))) {
            Store.Score sc = null;
            for (Store.Score x : t.scores) if (x.stuId == sid) sc = x;
            out.add(m("Id", t.id, "TestId", t.id, "TestName", t.name, "TestText", t.text, "Subject", t.subject,
                    "StudentID", sid, "StudentName", s.Name, "ClassId", t.classId, "ClassName", t.className,
                    "Score", num(sc.total), "ScoreStr", sc.scoreStr, "ClassRank", rank(t, sc), "IsClassRank", t.isClassRank,
                    "StuCount", t.scores.size(), "CreateName", t.createName, "CreateDateStr", Store.fmt(t.created), "InnerData", inner(sc)));
        }
        return out;
    }

    /** #42 body StuScoreBody {UserId, ClassIdListStr, Subject, PullType, PullNodeID, PageIndex, PageSize}: tests of those classes (default: the teacher's). */
    static Object teacherTests(Req r) {
        Req.J b = r.body();
        List<Integer> classes = Store.idList(b.s("ClassIdListStr"));
        if (classes.isEmpty()) classes = new ArrayList<>(r.st.classesOfUser(b.i("UserId", 0)));
        String subject = b.s("Subject");
        boolean all = Store.blank(subject) || "全部科目".equals(subject.trim());
        List<Store.Test> l = new ArrayList<>();
        for (Store.Test t : newestFirst(r.st)) {
            if (classes.contains(t.classId) && (all || subject.trim().equals(t.subject))) l.add(t);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Test t : Store.pull(l, x -> x.id, b.i("PullType", 1), b.i("PullNodeID", 0), b.i("PageIndex", 1), b.i("PageSize", 10))) {
            out.add(m("TestId", t.id, "Id", t.id, "TestName", t.name, "TestText", t.text, "Subject", t.subject, "ClassId", t.classId,
                    "ClassName", t.className, "CreateId", t.createId, "CreateName", t.createName, "CreateDateStr", Store.fmt(t.created),
                    "IsClassRank", t.isClassRank, "StuCount", t.scores.size()));
        }
        return out;
    }

    /** #43: one group per student (by rank when ranked) with the per-subject scores in InnerData. */
    static Object details(Req r) {
        Store.Test t = test(r.st, r.need("subjectId"));
        List<Store.Score> l = new ArrayList<>(t.scores);
        if (t.isClassRank == 0) l.sort((a, b) -> Double.compare(b.total, a.total));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Score sc : l) {
            Store.Student s = r.st.student(sc.stuId);
            out.add(m("StudentID", sc.stuId, "StudentId", sc.stuId, "StudentName", s == null ? "" : s.Name,
                    "StudentNo", s == null ? "" : s.StudentNo, "Score", num(sc.total), "Rank", rank(t, sc), "InnerData", inner(sc)));
        }
        return out;
    }

    /** #39 */
    static Object delete(Req r) {
        List<Integer> ids = r.ids();
        int removed = 0;
        for (Iterator<Store.Test> it = r.st.tests.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().id)) { it.remove(); removed++; }
        }
        if (removed == 0) throw new Req.Fail(2, "删除失败，考试不存在");
        return removed;
    }
}
