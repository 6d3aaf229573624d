// Part of the stand-in for the app's backend server (ziyiapp): the teacher's student lists and the address books.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Store.m;

final class StudentApi {
    static void register(StubServer s) {
        s.route("TStudent/GetTStudentList", StudentApi::teacherStudents);
        s.route("Student/GetParentsAddressBook", StudentApi::classBook);
        s.route("Teacher/GetTeacherAddressBook", StudentApi::schoolBook);
    }

    /** StuListsEntity. */
    static Map<String, Object> json(Req r, Store.Student s) {
        boolean phone = !Store.blank(s.ParentPhone);
        return m("StudentID", s.Id, "StudentId", s.Id, "StudentName", s.Name, "StudentNo", s.StudentNo,
                "BirthdayStr", (Store.blank(s.Birthday) ? "1900-01-01" : s.Birthday) + " 00:00:00",
                "UserName", phone ? (Store.blank(s.ParentName) ? s.Name + "家长" : s.ParentName) : null,
                "MobilePhone", phone ? s.ParentPhone : null, "IsValidWechat", s.IsValidWechat, "OrderState", Store.orderState(s),
                "ClassId", s.ClassId, "ClassName", r.st.className(s.ClassId), "RFIDCard", s.RFIDCard,
                "HeadPhoto", Store.abs(r, s.HeadPhoto));
    }

    /** #37 body TeachStuBody {StudentName, UserId, ClassIdListStr}: students of those classes (default: the teacher's), name or number containing StudentName. */
    static Object teacherStudents(Req r) {
        Req.J b = r.body();
        List<Integer> classes = Store.idList(b.s("ClassIdListStr"));
        if (classes.isEmpty()) classes = new ArrayList<>(r.st.classesOfUser(b.i("UserId", 0)));
        String q = b.s("StudentName") == null ? "" : b.s("StudentName").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (int c : classes) {
            for (Store.Student s : r.st.studentsOfClass(c)) {
                if (q.isEmpty() || s.Name.contains(q) || (s.StudentNo != null && s.StudentNo.contains(q))) out.add(json(r, s));
            }
        }
        return out;
    }

    private static int shows(Store st, String phone) {
        Store.Account a = st.accountByPhone(phone);
        if (Store.blank(phone)) return 0;
        return a == null ? 1 : a.ContactsShow;
    }

    private static Map<String, Object> entry(Store st, int id, String name, String job, String phone) {
        int show = shows(st, phone);
        return m("Id", id, "TeacherName", name, "JobTitle", job, "MobilePhone", show == 1 ? phone : null, "IsContactsShow", show, "GroupName", "");
    }

    /** #62: a class's teachers, then its parents (a parent who hid the number has IsContactsShow 0 and no phone). */
    static Object classBook(Req r) {
        int cla = r.need("classId");
        Store.Klass k = r.st.klass(cla);
        if (k == null) throw new Req.Fail(1, "班级不存在");
        List<Map<String, Object>> teachers = new ArrayList<>(), parents = new ArrayList<>();
        for (Store.Teacher t : r.st.seed.Teachers) {
            for (Store.TeachClass c : t.Classes) {
                if (c.ClassId != cla) continue;
                Store.Account a = r.st.account(t.UserId);
                String job = c.RelateType >= 10 ? "班主任" : (t.Subjects.isEmpty() ? (t.JobTitle == null ? "老师" : t.JobTitle) : String.join("/", t.Subjects) + "老师");
                teachers.add(entry(r.st, t.Id, t.Name, job, a == null ? null : a.MobilePhone));
                break;
            }
        }
        for (Store.Student s : r.st.studentsOfClass(cla)) {
            if (Store.blank(s.ParentPhone)) continue;
            parents.add(entry(r.st, s.Id, Store.blank(s.ParentName) ? s.Name + "家长" : s.ParentName, s.Name + "的家长", s.ParentPhone));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(m("GradeId", 1, "GradeName", k.Name + "老师", "BookList", teachers));
        out.add(m("GradeId", 2, "GradeName", k.Name + "家长", "BookList", parents));
        return out;
    }

    /** #63: the school's staff, by grade they teach in; staff without classes under "学校领导及行政". */
    static Object schoolBook(Req r) {
        Store.Teacher me = AccountApi.staffOfUser(r.st, r.need("userId"));
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> office = new ArrayList<>();
        for (Store.Teacher t : r.st.seed.Teachers) if (t.SchoolId == me.SchoolId && t.Classes.isEmpty()) office.add(staff(r.st, t));
        out.add(m("GradeId", 0, "GradeName", "学校领导及行政", "BookList", office));
        for (Store.Grade g : r.st.seed.Grades) {
            if (g.SchoolId != me.SchoolId) continue;
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Teacher t : r.st.seed.Teachers) {
                if (t.SchoolId != me.SchoolId) continue;
                Set<Integer> grades = new LinkedHashSet<>();
                for (Store.TeachClass c : t.Classes) { Store.Klass k = r.st.klass(c.ClassId); if (k != null) grades.add(k.GradeId); }
                if (grades.contains(g.Id)) l.add(staff(r.st, t));
            }
            out.add(m("GradeId", g.Id, "GradeName", g.Name, "BookList", l));
        }
        return out;
    }

    private static Map<String, Object> staff(Store st, Store.Teacher t) {
        Store.Account a = st.account(t.UserId);
        return entry(st, t.Id, t.Name, t.JobTitle == null ? "老师" : t.JobTitle, a == null ? null : a.MobilePhone);
    }
}
