// Part of the stand-in for the app's backend server (ziyiapp): attendance card swipes (parent view, teacher's class and per-student views).
package server;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class AttendanceApi {
    static void register(StubServer s) {
        s.route("Student/GetAttendanceInfo", r -> {
            String card = r.s("rfidCard");
            if (Store.blank(card)) throw new Req.Fail(1, "该学生没有考勤卡");
            for (Store.Student x : r.st.seed.Students)
                if (card.trim().equals(x.RFIDCard) && Store.isPosition(x) == 1) throw new Req.Fail(1, "该功能不可用!");
            return byDate(r.st, r.i("schId", 0), 0, card.trim(), r.s("startDate"), r.i("dateDiff", 1));
        });
        s.route("TAttendance/GetAttendanceInfo", r -> {
            int stu = r.i("stuId", 0);
            String card = r.s("rfidCard");
            if (stu == 0 && Store.blank(card)) throw new Req.Fail(1, "缺少学生或考勤卡");
            return byDate(r.st, 0, stu, Store.blank(card) ? null : card.trim(), r.s("startDate"), r.i("dateDiff", 1));
        });
        s.route("TAttendance/AttendanceDetails", AttendanceApi::classToday);
    }

    /** One AttendanceInfoEntity {Date, AttLis[{State, Time}]} per day with swipes, from startDate for dateDiff days (inclusive). */
    static List<Map<String, Object>> byDate(Store st, int schoolId, int stuId, String card, String startDate, int dateDiff) {
        Date start = Store.blank(startDate) ? new Date() : Store.parseDate(startDate);
        if (start == null) throw new Req.Fail(1, "日期格式错误");
        if (dateDiff <= 0) dateDiff = 1;
        if (dateDiff > 366) throw new Req.Fail(1, "查询的时间范围太长");
        String from = Store.day(start), to = Store.day(Store.addDays(start, dateDiff - 1));
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Store.AttEvent e : st.attendance) {
            if (stuId != 0 ? e.studentId != stuId : !e.card.equals(card)) continue;
            if (schoolId != 0 && e.schoolId != schoolId) continue;
            String d = Store.day(e.time);
            if (d.compareTo(from) < 0 || d.compareTo(to) > 0) continue;
            List<Map<String, Object>> l = days.get(d);
            if (l == null) days.put(d, l = new ArrayList<>());
            l.add(m("State", e.state, "Time", Store.fmt(e.time).substring(11, 16)));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : days.entrySet()) out.add(m("Date", e.getKey(), "AttLis", e.getValue()));
        return out;
    }

    /** #46: every student of the class with one entry for today (AttLis empty when there are no swipes). */
    static Object classToday(Req r) {
        int cla = r.need("classId");
        if (r.st.klass(cla) == null) throw new Req.Fail(1, "班级不存在");
        String today = Store.day(new Date());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Student s : r.st.studentsOfClass(cla)) {
            List<Map<String, Object>> att = s.RFIDCard == null ? new ArrayList<>() : byDate(r.st, 0, s.Id, null, today, 1);
            if (att.isEmpty()) att.add(m("Date", today, "AttLis", new ArrayList<>()));
            out.add(m("StudentID", s.Id, "StudentName", s.Name, "RFIDCard", s.RFIDCard, "StuAttList", att));
        }
        return out;
    }
}
