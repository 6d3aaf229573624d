// Part of the stand-in for the app's backend server (ziyiapp): login, password, identities and the home screen's bootstrap lists.
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static server.Store.m;

final class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.route("Account/CheckLogin", AccountApi::checkLogin);
        s.route("Account/GetVersionInfo", AccountApi::versionInfo);
        s.route("Account/GetBindObjInfo", AccountApi::bindObjInfo);
        s.route("Account/GetSMSValidateCode", AccountApi::smsCode);
        s.route("Account/BackPass", AccountApi::backPass);
        s.route("PersonalCenter/ModifyPassword", AccountApi::modifyPassword);
        s.route("PersonalCenter/UpdateContactsShow", AccountApi::updateContactsShow);
        s.route("NoticeRole/GetNoticeRoleUrgencyDegree", r -> degrees(r.st));
        s.route("NoticeRole/GetClassAndGroupsList", r -> classAndGroups(r.st, r.need("schoolId"), null));
        s.route("NoticeRole/GetTeacherAndGroupsList", r -> teachersAndGroups(r.st, r.need("schoolId")));
        s.route("Teacher/GetClassAndGroupsList", r -> {
            Store.Teacher t = staffOfUser(r.st, r.need("tUserId"));
            return classAndGroups(r.st, t.SchoolId, t);
        });
        s.route("Teacher/GetTeachersAndGroupsList", r -> teachersAndGroups(r.st, staffOfUser(r.st, r.need("tUserId")).SchoolId));
        s.route("Teacher/GetTeacherAllParamsList", AccountApi::teacherParams);
    }

    static String bindTypeName(int type) {
        switch (type) {
            case 4: return "老师";
            case 5: return "学生";
            case 17: return "教育局";
            case 18: return "学校管理员";
            case 40: return "年级管理员";
            case 41: return "行政人员";
            case 42: return "班级管理员";
            default: return "用户";
        }
    }

    /** #1: the phone's bindings, one UserEntity per identity. */
    static Object checkLogin(Req r) {
        Req.J b = r.body();
        String phone = b.s("MobilePhone"), pwd = b.s("Password");
        if (Store.blank(phone) || Store.blank(pwd)) throw new Req.Fail(1, "请输入手机号和密码");
        Store.Account a = r.st.accountByPhone(phone);
        if (a == null) throw new Req.Fail(1, "该手机号未注册");
        if (!pwd.equals(a.Password)) throw new Req.Fail(1, "密码错误，请重新输入");
        List<Map<String, Object>> out = users(r.st, a);
        if (out.isEmpty()) throw new Req.Fail(1, "该账号未绑定学生或教师，请联系学校");
        String reg = b.s("RegistrationId");
        if (!Store.blank(reg)) a.RegistrationId = reg;
        return out;
    }

    static List<Map<String, Object>> users(Store st, Store.Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Bind bd : st.bindings(a)) {
            String name;
            if (bd.AppBindType == 5) {
                Store.Student s = st.student(bd.BindObjId);
                name = s == null ? null : s.Name;
            } else {
                Store.Teacher t = st.teacher(bd.BindObjId);
                name = t == null ? null : t.Name;
            }
            if (name == null) continue;
            out.add(m("UserId", a.UserId, "UserName", name, "AppBindType", bd.AppBindType,
                    "AppBindTypeName", bindTypeName(bd.AppBindType), "BindObjId", bd.BindObjId, "MobilePhone", a.MobilePhone));
        }
        return out;
    }

    /** #2: the current release; its package is served by this server under /download/. */
    static Object versionInfo(Req r) {
        Store.Version v = r.st.seed.Version;
        String url = r.base + "/download/ziyiapp-" + v.VersionName + ".apk";
        int size = r.st.apk().length;
        return m("ClientType", r.s("clientType", "android"), "VersionCode", v.VersionCode, "VersionName", v.VersionName,
                "DownloadUrl", url, "FileUrl", url, "FileSize", size, "UpdateContent", v.UpdateContent, "IsForce", v.IsForce);
    }

    /** #3/#4: routed by objType (5 = student, anything else = staff). */
    static Object bindObjInfo(Req r) {
        int type = r.need("objType"), id = r.need("objId");
        Store st = r.st;
        if (type == 5) {
            Store.Student s = st.student(id);
            if (s == null) throw new Req.Fail(1, "学生不存在");
            Store.Account parent = st.accountByPhone(s.ParentPhone);
            Store.Klass k = st.klass(s.ClassId);
            int school = k == null ? 0 : k.SchoolId;
            return m("StudentID", s.Id, "StudentId", s.Id, "StudentName", s.Name, "StudentNo", s.StudentNo,
                    "UserId", parent == null ? 0 : parent.UserId, "SchoolId", school, "SchoolName", st.schoolName(school),
                    "ClassId", s.ClassId, "ClassName", st.className(s.ClassId),
                    "HeadPhoto", Store.abs(r, st.headPhoto(s.HeadPhoto, parent == null ? 0 : parent.UserId)),
                    "IsPosition", Store.isPosition(s), "IsYouJiaoYun", s.IsYouJiaoYun, "RFIDCard", s.RFIDCard,
                    "ServiceExpireDate", s.serviceExpiry == null ? null : Store.fmt(s.serviceExpiry));
        }
        Store.Teacher t = st.teacher(id);
        if (t == null) throw new Req.Fail(1, "教师不存在");
        return teacherInfo(r, t);
    }

    static Map<String, Object> teacherInfo(Req r, Store.Teacher t) {
        Store st = r.st;
        List<Map<String, Object>> related = new ArrayList<>();
        StringBuilder teaching = new StringBuilder();
        for (Store.TeachClass c : t.Classes) {
            related.add(m("ClaId", c.ClassId, "ClaName", st.className(c.ClassId), "RelateType", c.RelateType, "IsTching", c.IsTching));
            if (c.IsTching) teaching.append(teaching.length() > 0 ? "," : "").append(c.ClassId);
        }
        String schoolName = st.schoolName(t.SchoolId);
        Store.OrgNode org = t.OrgNodeId > 0 ? st.node(t.OrgNodeId) : null;
        if (org != null) schoolName = org.Name;
        return m("Id", t.Id, "UserId", t.UserId, "UserName", t.Name, "SchoolId", t.SchoolId, "SchoolName", schoolName,
                "HeadPhoto", Store.abs(r, st.headPhoto(t.HeadPhoto, t.UserId)), "TeachClassIdList", teaching.length() == 0 ? null : teaching.toString(),
                "IsYouJiaoYun", t.IsYouJiaoYun, "IsGradeLeader", t.IsGradeLeader, "IsClassLeader", t.IsClassLeader,
                "JobTitle", t.JobTitle, "RelatedClass", related);
    }

    /** #5: the code goes to stdout, standing in for the SMS. */
    static Object smsCode(Req r) {
        String phone = r.s("phone");
        Store.Account a = r.st.accountByPhone(phone);
        if (a == null) throw new Req.Fail(1, "该手机号未注册");
        a.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        a.smsExpiry = System.currentTimeMillis() + 10 * 60 * 1000L;
        System.out.println("[SMS] to " + a.MobilePhone + ": 您的验证码是 " + a.smsCode + "，10分钟内有效。");
        System.out.flush();
        return "验证码已发送";
    }

    /** #6: new password after checking the SMS code. */
    static Object backPass(Req r) {
        Req.J b = r.body();
        String code = r.q.get("vCode");
        Store.Account a = r.st.accountByPhone(b.s("MobilePhone"));
        if (a == null) throw new Req.Fail(1, "该手机号未注册");
        if (a.smsCode == null || System.currentTimeMillis() > a.smsExpiry) throw new Req.Fail(1, "验证码已过期，请重新获取");
        if (code == null || !a.smsCode.equals(code.trim())) throw new Req.Fail(1, "验证码错误");
        a.Password = b.s("NewPwd");
        a.smsCode = null;
        return "密码已重置";
    }

    /** #31 */
    static Object modifyPassword(Req r) {
        Req.J b = r.body();
        Store.Account a = r.st.accountByPhone(b.s("MobilePhone"));
        if (a == null) throw new Req.Fail(1, "该手机号未注册");
        if (!a.Password.equals(b.s("OldPwd"))) throw new Req.Fail(1, "原密码错误");
        a.Password = b.s("NewPwd");
        return "密码修改成功";
    }

    /** #32: whether the user's phone is shown (and callable) in address books. */
    static Object updateContactsShow(Req r) {
        Store.Account a = r.st.account(r.need("userId"));
        if (a == null) throw new Req.Fail(1, "用户不存在");
        a.ContactsShow = r.need("contactsShow");
        return 1;
    }

    /** #10 */
    static Object degrees(Store st) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Degree d : st.seed.Degrees) out.add(m("Id", d.Id, "Degree", d.Degree));
        return out;
    }

    static Store.Teacher staffOfUser(Store st, int userId) {
        Store.Teacher t = st.teacherByUser(userId);
        if (t == null) throw new Req.Fail(1, "该用户不是教职工");
        return t;
    }

    /** #8 (whole school) and #59 (the teacher's classes): classes (Type 0, under their grade) then student groups (Type 1). */
    static Object classAndGroups(Store st, int schoolId, Store.Teacher only) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        if (only != null && !only.Classes.isEmpty()) ids.addAll(st.classesOf(only));
        else for (Store.Klass k : st.seed.Classes) if (k.SchoolId == schoolId) ids.add(k.Id);
        for (int id : ids) {
            Store.Klass k = st.klass(id);
            if (k == null) continue;
            Store.Grade g = st.grade(k.GradeId);
            out.add(m("Type", 0, "ClassId", k.Id, "ClassName", k.Name, "GradeOrGroupId", k.GradeId, "GradeOrGroupName", g == null ? "" : g.Name));
        }
        for (Store.Group g : st.seed.Groups) {
            if (!"student".equalsIgnoreCase(g.Kind) || g.SchoolId != schoolId) continue;
            out.add(m("Type", 1, "ClassId", g.Id, "ClassName", g.Name, "GradeOrGroupId", g.Id, "GradeOrGroupName", g.Name));
        }
        return out;
    }

    /** #9/#60: teachers under each grade they teach in (staff without classes under 0 "行政"), then teacher groups (Type 1). */
    static Object teachersAndGroups(Store st, int schoolId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Teacher t : st.seed.Teachers) {
            if (t.SchoolId != schoolId || schoolId == 0) continue;
            Set<Integer> grades = new LinkedHashSet<>();
            for (Store.TeachClass c : t.Classes) { Store.Klass k = st.klass(c.ClassId); if (k != null) grades.add(k.GradeId); }
            if (grades.isEmpty()) grades.add(0);
            for (int gid : grades) {
                Store.Grade g = st.grade(gid);
                out.add(m("Type", 0, "UserId", t.UserId, "tId", t.Id, "TeacherName", t.Name,
                        "GradeOrGroupId", gid, "GradeOrGroupName", g == null ? "行政" : g.Name));
            }
        }
        for (Store.Group g : st.seed.Groups) {
            if (!"teacher".equalsIgnoreCase(g.Kind) || g.SchoolId != schoolId) continue;
            out.add(m("Type", 1, "UserId", 0, "tId", 0, "TeacherName", g.Name, "GradeOrGroupId", g.Id, "GradeOrGroupName", g.Name));
        }
        return out;
    }

    /** #61: the teacher's subjects (the school's subjects for staff without any) and the notice degrees. */
    static Object teacherParams(Req r) {
        Store.Teacher t = r.st.teacher(r.need("teacherId"));
        if (t == null) throw new Req.Fail(1, "教师不存在");
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (String s : t.Subjects.isEmpty() ? r.st.seed.Subjects : t.Subjects) subjects.add(m("Subject", s));
        return m("SubjectList", subjects, "DegreeList", degrees(r.st));
    }
}
