// Part of the stand-in for the app's backend server (ziyiapp): the in-memory data, seed loading and shared helpers.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

final class Store {
    // ---------------------------------------------------------------- records (seed.json fills the seeded ones)
    static final class School { int Id; String Name; }
    /** Org tree node for WeChat/GetTreeNodeList. CustomType: 0 org, 1 school, 2 grade (RefId = grade), 3 class (RefId = class), 4 teachers of the school. */
    static final class OrgNode { int nId, pId, Level, CustomType, SchId, RefId; String Name; }
    static final class Grade { int Id, SchoolId; String Name; }
    static final class Klass { int Id, GradeId, SchoolId; String Name; }
    static final class Degree { int Id; String Degree; }
    /** A custom notice group: Kind "student" (MemberIds are student ids) or "teacher" (teacher ids). */
    static final class Group { int Id, SchoolId; String Kind, Name; List<Integer> MemberIds = new ArrayList<>(); }
    static final class Bind { int AppBindType, BindObjId; }
    static final class Account {
        int UserId; String MobilePhone, Password, RegistrationId, HeadPhoto; int ContactsShow = 1;
        List<Bind> Bindings = new ArrayList<>();
        transient String smsCode; transient long smsExpiry;
    }
    static final class TeachClass { int ClassId, RelateType; boolean IsTching; }
    /** Staff record: teachers (bind 4), class admins (42), school (18) and organisation (17) users. */
    static final class Teacher {
        int Id, UserId, SchoolId, OrgNodeId, IsGradeLeader, IsClassLeader, IsYouJiaoYun = 1; String Name, JobTitle, HeadPhoto;
        List<String> Subjects = new ArrayList<>(); List<TeachClass> Classes = new ArrayList<>();
    }
    static final class Student {
        int Id, ClassId, IsPosition, IsYouJiaoYun = 1, IsValidWechat; Integer ServiceDays;
        String StudentNo, Name, Birthday, RFIDCard, HeadPhoto, ParentName, ParentPhone;
        transient Date serviceExpiry;
    }
    static final class Price { int PriceNum, Price, Years, StudentCount; String Description; }
    static final class Product { int ProductType, IsPosition; String Name; List<Price> Prices = new ArrayList<>(); }
    static final class PayConfig { String AppId, MerchId, WxAppId, WxPartnerId; }
    static final class Version { int VersionCode, IsForce; String VersionName, UpdateContent, ApkPath; }
    static final class SysMsg { int Id, DayOffset; String Title, Content, Time; List<Integer> UserIds = new ArrayList<>(); transient Date created; }
    static final class Points { int UserId, Points, PointsType, DayOffset; String Time; transient Date date; }
    static final class AttPlan { List<Integer> StudentIds = new ArrayList<>(); int DayFrom, DayTo, StaggerMinutes; boolean SkipWeekends; List<Swipe> Swipes = new ArrayList<>(); }
    static final class Swipe { String Time, State; }
    /** Where a child was (晨星定位) and the area it should stay in (电子围栏). */
    static final class Position { int StudentId; String Time, Place; double Lng, Lat; }
    static final class Fence { int StudentId, Radius; String Name; double Lng, Lat; }

    // runtime records
    static final class StoredFile {
        int id, objType, objId, createId; String name, ext, contentType; byte[] data; Date created;
        String path() { return "/files/" + id + "/" + urlName(name); }
    }
    static final class AttEvent { int studentId, schoolId; String card, state; Date time; }
    static final class PushRecord {
        int refType, refId, userId, userObjId, userObjType, classId; String userObjName, userObjTypeName, className, phone;
        final List<Map<String, Object>> events = new ArrayList<>();
    }
    static final class Notice {
        int id, type, createId, degreeId, sendType, isUseNick; String objId, title, content, createName, source;
        Date created, delay; boolean sent;
        Set<Integer> classIds = new LinkedHashSet<>(), studentIds = new LinkedHashSet<>(), teacherIds = new LinkedHashSet<>();
        List<PushRecord> pushes = new ArrayList<>();
    }
    static final class Homework {
        int id, createId, teacherInfoId, isUseNick; String title, subject, content, createName; Date created;
        List<Integer> classIds = new ArrayList<>(); List<PushRecord> pushes = new ArrayList<>();
    }
    static final class Circle { int id, createId, isUseNick; String createName, remark; Date created; List<Integer> classIds = new ArrayList<>(), picIds = new ArrayList<>(); }
    static final class Album { int id, classId, createId, coverId; String title, remark, creatorName; Date created; }
    static final class Test {
        int id, classId, createId, isClassRank, isUseNick, schoolId; String name, text, className, subject, schoolName, createName; Date created;
        List<Score> scores = new ArrayList<>();
    }
    static final class Score { int stuId; String scoreStr; LinkedHashMap<String, String> bySubject = new LinkedHashMap<>(); double total; }
    static final class OrderItem { int stuId, priceNum, isPosition, productType, years, amount; String stuName, remark; }
    /** seed.json's orders are paid ones, DayOffset and Time giving when. */
    static final class Order {
        String code, payType; int userId, amount, DayOffset; boolean paid; Date created, paidTime; String Time;
        List<OrderItem> items = new ArrayList<>();
    }

    /** Everything seed.json may hold. */
    static final class Seed {
        List<School> Schools = new ArrayList<>(); List<OrgNode> OrgNodes = new ArrayList<>();
        List<Grade> Grades = new ArrayList<>(); List<Klass> Classes = new ArrayList<>();
        List<String> Subjects = new ArrayList<>(); List<Degree> Degrees = new ArrayList<>(); List<Group> Groups = new ArrayList<>();
        List<Account> Accounts = new ArrayList<>(); List<Teacher> Teachers = new ArrayList<>(); List<Student> Students = new ArrayList<>();
        List<Product> ServiceProducts = new ArrayList<>(); PayConfig Pay = new PayConfig(); Version Version = new Version();
        List<String> ServicePhones = new ArrayList<>();
        List<SysMsg> SystemMessages = new ArrayList<>(); List<Points> Points = new ArrayList<>(); List<AttPlan> Attendance = new ArrayList<>();
        List<Position> Positions = new ArrayList<>(); List<Fence> Fences = new ArrayList<>(); List<Order> Orders = new ArrayList<>();
        List<JsonObject> Notices = new ArrayList<>(), Homework = new ArrayList<>(), Tests = new ArrayList<>(), Albums = new ArrayList<>(), Circles = new ArrayList<>();
    }

    final Seed seed;
    final File seedDir;
    final Map<Integer, StoredFile> files = new LinkedHashMap<>();
    final List<AttEvent> attendance = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Homework> homework = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Album> albums = new ArrayList<>();
    final List<Test> tests = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Req.J> trackCache = new LinkedHashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();

    Store(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        seed = new Gson().fromJson(text, Seed.class);
        seedDir = seedFile.getAbsoluteFile().getParentFile();
        materialise();
    }

    /** Turns the seed's day offsets into dates relative to today and replays the seeded content through the endpoints' own code. */
    private void materialise() {
        for (Student s : seed.Students) if (s.ServiceDays != null) s.serviceExpiry = dayAt(s.ServiceDays, "23:59:59");
        for (SysMsg m : seed.SystemMessages) m.created = dayAt(m.DayOffset, m.Time == null ? "09:00:00" : m.Time);
        for (Points p : seed.Points) p.date = dayAt(p.DayOffset, p.Time == null ? "18:00:00" : p.Time);
        for (Order o : seed.Orders) {
            o.created = o.paidTime = dayAt(o.DayOffset, o.Time);
            orders.put(o.code, o);
        }
        Date now = new Date();
        for (AttPlan plan : seed.Attendance) {
            for (int d = plan.DayFrom; d <= plan.DayTo; d++) {
                Calendar c = Calendar.getInstance();
                c.setTime(dayAt(d, "00:00:00"));
                int dow = c.get(Calendar.DAY_OF_WEEK);
                if (plan.SkipWeekends && (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY)) continue;
                for (int k = 0; k < plan.StudentIds.size(); k++) {
                    Student s = student(plan.StudentIds.get(k));
                    if (s == null || s.RFIDCard == null) continue;
                    for (Swipe sw : plan.Swipes) {
                        Date t = new Date(dayAt(d, sw.Time + ":00").getTime() + 60000L * k * plan.StaggerMinutes);
                        if (t.after(now)) continue; // a swipe later today has not happened yet
                        AttEvent e = new AttEvent();
                        e.studentId = s.Id; e.card = s.RFIDCard; e.schoolId = schoolOfClass(s.ClassId); e.state = sw.State; e.time = t;
                        attendance.add(e);
                    }
                }
            }
        }
        attendance.sort(Comparator.comparing(e -> e.time));
        for (JsonObject o : seed.Notices) NoticeApi.seed(this, o);
        for (JsonObject o : seed.Homework) HomeworkApi.seed(this, o);
        for (JsonObject o : seed.Tests) ScoreApi.seed(this, o);
        for (JsonObject o : seed.Albums) CircleApi.seedAlbum(this, o);
        for (JsonObject o : seed.Circles) CircleApi.seedCircle(this, o);
    }

    // ---------------------------------------------------------------- ids, lookups
    synchronized int nextId(String kind) {
        Integer cur = seq.get(kind);
        int v = (cur == null ? 0 : cur) + 1;
        seq.put(kind, v);
        return v;
    }

    Account account(int userId) { for (Account a : seed.Accounts) if (a.UserId == userId) return a; return null; }
    Account accountByPhone(String phone) {
        if (phone == null) return null;
        for (Account a : seed.Accounts) if (phone.trim().equals(a.MobilePhone)) return a;
        return null;
    }
    Teacher teacher(int id) { for (Teacher t : seed.Teachers) if (t.Id == id) return t; return null; }
    Teacher teacherByUser(int userId) { for (Teacher t : seed.Teachers) if (t.UserId == userId) return t; return null; }
    Student student(int id) { for (Student s : seed.Students) if (s.Id == id) return s; return null; }
    Klass klass(int id) { for (Klass k : seed.Classes) if (k.Id == id) return k; return null; }
    Grade grade(int id) { for (Grade g : seed.Grades) if (g.Id == id) return g; return null; }
    School school(int id) { for (School s : seed.Schools) if (s.Id == id) return s; return null; }
    Group group(int id, String kind) { for (Group g : seed.Groups) if (g.Id == id && kind.equalsIgnoreCase(g.Kind)) return g; return null; }
    Degree degree(int id) { for (Degree d : seed.Degrees) if (d.Id == id) return d; return null; }
    OrgNode node(int nId) { for (OrgNode n : seed.OrgNodes) if (n.nId == nId) return n; return null; }

    String className(int classId) { Klass k = klass(classId); return k == null ? "" : k.Name; }
    int schoolOfClass(int classId) { Klass k = klass(classId); return k == null ? 0 : k.SchoolId; }
    String schoolName(int id) { School s = school(id); return s == null ? "" : s.Name; }

    List<Student> studentsOfClass(int classId) {
        List<Student> out = new ArrayList<>();
        for (Student s : seed.Students) if (s.ClassId == classId) out.add(s);
        return out;
    }

    List<Student> childrenOf(Account a) {
        List<Student> out = new ArrayList<>();
        if (a == null) return out;
        for (Student s : seed.Students) if (s.ParentPhone != null && s.ParentPhone.equals(a.MobilePhone)) out.add(s);
        return out;
    }

    /** Every identity of an account: its staff bindings plus one parent binding (type 5) per child whose parent phone is the account's. */
    List<Bind> bindings(Account a) {
        List<Bind> out = new ArrayList<>(a.Bindings);
        for (Student s : childrenOf(a)) {
            Bind b = new Bind();
            b.AppBindType = 5; b.BindObjId = s.Id;
            out.add(b);
        }
        return out;
    }

    /** Classes a teacher is related to (in the order of the seed). */
    List<Integer> classesOf(Teacher t) {
        List<Integer> out = new ArrayList<>();
        if (t != null) for (TeachClass c : t.Classes) out.add(c.ClassId);
        return out;
    }

    /** The classes an identity sees (its child's class, or the staff member's classes, or the whole school for staff without classes). */
    Set<Integer> classesOfBinding(int bindType, int objId) {
        Set<Integer> out = new LinkedHashSet<>();
        if (bindType == 5) {
            Student s = student(objId);
            if (s != null) out.add(s.ClassId);
        } else {
            Teacher t = teacher(objId);
            if (t == null) return out;
            out.addAll(classesOf(t));
            if (out.isEmpty()) for (Klass k : seed.Classes) if (t.SchoolId == 0 || k.SchoolId == t.SchoolId) out.add(k.Id);
        }
        return out;
    }

    Set<Integer> classesOfUser(int userId) {
        Set<Integer> out = new LinkedHashSet<>();
        Account a = account(userId);
        if (a != null) for (Bind b : bindings(a)) out.addAll(classesOfBinding(b.AppBindType, b.BindObjId));
        return out;
    }

    /** Display name of an account for content it creates: its staff name, or "<child>家长". */
    String userName(int userId) {
        Teacher t = teacherByUser(userId);
        if (t != null) return t.Name;
        Account a = account(userId);
        List<Student> kids = childrenOf(a);
        if (!kids.isEmpty()) return kids.get(0).Name + "家长";
        return a == null ? "" : a.MobilePhone;
    }

    static String nick(String name) { return name == null || name.isEmpty() ? "老师" : name.substring(0, 1) + "老师"; }

    String headPhoto(String own, int userId) {
        if (own != null && !own.isEmpty()) return own;
        Account a = account(userId);
        return a == null ? null : a.HeadPhoto;
    }

    /** Effective service state: 2 once the paid period is over. */
    static int isPosition(Student s) {
        if (s.serviceExpiry != null && s.serviceExpiry.before(new Date())) return 2;
        return s.IsPosition;
    }

    static int orderState(Student s) { return s.serviceExpiry != null && !s.serviceExpiry.before(new Date()) ? 1 : 0; }

    // ---------------------------------------------------------------- files
    StoredFile addFile(Req.FilePart p, int objType, int objId, int createId) {
        StoredFile f = new StoredFile();
        f.id = nextId("file");
        f.name = p.fileName == null || p.fileName.isEmpty() ? "file" + f.id : new File(p.fileName).getName();
        int dot = f.name.lastIndexOf('.');
        f.ext = dot >= 0 ? f.name.substring(dot) : "";
        f.contentType = p.contentType != null && !p.contentType.startsWith("multipart") ? p.contentType : guessType(f.name);
        f.data = p.data; f.objType = objType; f.objId = objId; f.createId = createId; f.created = new Date();
        files.put(f.id, f);
        return f;
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    static String urlName(String name) {
        try {
            return java.net.URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            return "file";
        }
    }

    /** Absolute URL for a stored relative path ("/files/.."), using the request's own host. */
    static String abs(Req r, String path) {
        if (path == null || path.isEmpty()) return path;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return r.base + (path.startsWith("/") ? path : "/" + path);
    }

    /** Stored HTML keeps "{BASE}" where the server's address goes; it is filled in per request. */
    static String html(Req r, String stored) { return stored == null ? "" : stored.replace("{BASE}", r.base); }

    // ---------------------------------------------------------------- push records (recipients of notices and homework)
    /** One record per recipient: the parent of each student (students without a parent phone cannot be reached) and each teacher. */
    List<PushRecord> recipients(int refType, int refId, Collection<Integer> studentIds, Collection<Integer> teacherIds) {
        List<PushRecord> out = new ArrayList<>();
        for (int sid : studentIds) {
            Student s = student(sid);
            if (s == null || s.ParentPhone == null || s.ParentPhone.isEmpty()) continue;
            Account a = accountByPhone(s.ParentPhone);
            PushRecord p = new PushRecord();
            p.refType = refType; p.refId = refId; p.userId = a == null ? 0 : a.UserId; p.phone = s.ParentPhone;
            p.userObjId = s.Id; p.userObjName = s.Name; p.userObjType = 5; p.userObjTypeName = "家长";
            p.classId = s.ClassId; p.className = className(s.ClassId);
            out.add(p);
        }
        for (int tid : teacherIds) {
            Teacher t = teacher(tid);
            if (t == null) continue;
            Account a = account(t.UserId);
            PushRecord p = new PushRecord();
            p.refType = refType; p.refId = refId; p.userId = t.UserId; p.phone = a == null ? null : a.MobilePhone;
            p.userObjId = t.Id; p.userObjName = t.Name; p.userObjType = 4; p.userObjTypeName = "老师";
            p.classId = 0; p.className = "";
            out.add(p);
        }
        return out;
    }

    /** Records the delivery of one push: an app push when the recipient's account has a device, else (or for SMS notices) an SMS. */
    void deliver(PushRecord p, int sendType, Date when) {
        Account a = p.userId == 0 ? null : account(p.userId);
        boolean app = sendType == 0 && a != null && a.RegistrationId != null && !a.RegistrationId.isEmpty();
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("CreateDate", fmt(when));
        e.put("PushStatus", p.phone == null && !app ? 2 : 1);
        e.put("PushType", app ? 0 : 1);
        e.put("ReturnContent", app ? "推送成功" : p.phone == null ? "无手机号，发送失败" : "短信已发送至" + mask(p.phone));
        p.events.add(e);
    }

    void pending(PushRecord p, int sendType, Date now, Date due) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("CreateDate", fmt(now));
        e.put("PushStatus", 0);
        e.put("PushType", sendType == 1 ? 1 : 0);
        e.put("ReturnContent", "定时发送：" + fmt(due).substring(0, 16));
        p.events.add(e);
    }

    static String mask(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }

    /** Sends the scheduled notices whose time has come (called before every API request). */
    void deliverDue() {
        Date now = new Date();
        for (Notice n : notices) {
            if (n.sent || n.delay == null || n.delay.after(now)) continue;
            n.sent = true;
            for (PushRecord p : n.pushes) deliver(p, n.sendType, n.delay);
        }
    }

    static Map<String, Object> pushJson(PushRecord p) {
        return m("UserId", p.userId, "UserObjId", p.userObjId, "UserObjName", p.userObjName, "UserObjType", p.userObjType,
                "UserObjTypeName", p.userObjTypeName, "ClassId", p.classId, "ClassName", p.className, "PushMsgList", p.events);
    }

    // ---------------------------------------------------------------- small helpers
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static int toInt(String s, int def) {
        if (s == null) return def;
        s = s.trim().replace("\"", "");
        if (s.isEmpty()) return def;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(s);
                return d == Math.rint(d) ? (int) d : def;
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /** "1,2", "\"1\",\"2\"", "1-0,2-0": the ids before any '-' suffix. */
    static List<Integer> idList(String s) {
        List<Integer> out = new ArrayList<>();
        if (s == null) return out;
        for (String part : s.split("[,#]")) {
            String p = part.replace("\"", "").replace("'", "").trim();
            int dash = p.indexOf('-', 1);
            if (dash > 0) p = p.substring(0, dash);
            int v = toInt(p, Integer.MIN_VALUE);
            if (v != Integer.MIN_VALUE) out.add(v);
        }
        return out;
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static String fmt(Date d) { return d == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }
    static String day(Date d) { return new SimpleDateFormat("yyyy-MM-dd").format(d); }

    /** Today plus dayOffset days, at the given "HH:mm:ss". */
    static Date dayAt(int dayOffset, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        Date d = parseDate(day(c.getTime()) + " " + time);
        return d == null ? c.getTime() : d;
    }

    /** Lenient date parsing for what the app sends ("2024-5-6 8:30", "2024-05-06", "2024-05-06 08:30:00", "2024/5/6", "2024年5月6日", "20240506"). */
    static Date parseDate(String s) {
        if (blank(s)) return null;
        String t = s.trim().replace('/', '-').replace('.', '-').replace('T', ' ').replace("年", "-").replace("月", "-").replace("日", "");
        String[] patterns = {"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d", "yyyyMMdd"};
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(t, pos);
            if (d != null && pos.getIndex() == t.length()) return d;
        }
        return null;
    }

    static Date addDays(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /**
     * Pull paging (api.md 0.4) over a list sorted newest first: refresh (pullType 1) gives the first page; load-more
     * (pullType 0) gives the items older than pullNodeId, or the pageIndex-th page when no node id is sent.
     */
    static <T> List<T> pull(List<T> newestFirst, ToIntFunction<T> id, int pullType, int nodeId, int pageIndex, int size) {
        if (size <= 0) size = 10;
        List<T> src = newestFirst;
        int start = 0;
        if (pullType == 0) {
            if (nodeId > 0) {
                src = new ArrayList<>();
                for (T t : newestFirst) if (id.applyAsInt(t) < nodeId) src.add(t);
            } else if (pageIndex > 1) {
                start = (pageIndex - 1) * size;
            }
        }
        return slice(src, start, size);
    }

    static <T> List<T> slice(List<T> l, int start, int size) {
        if (size <= 0) size = 10;
        if (start < 0) start = 0;
        if (start >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(start, Math.min(l.size(), start + size)));
    }

    private byte[] apk;

    /** The update package: seed Version.ApkPath (relative to the seed file) when present, else a generated placeholder zip. */
    synchronized byte[] apk() {
        if (apk != null) return apk;
        String p = seed.Version.ApkPath;
        File f = p == null ? null : new File(seedDir, p);
        try {
            if (f != null && f.isFile()) {
                apk = Files.readAllBytes(f.toPath());
            } else {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("README.txt"));
                    zip.write(("Placeholder update package of the ziyiapp stub server, version "
                            + seed.Version.VersionName + " (" + seed.Version.VersionCode + ").\n").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                apk = bytes.toByteArray();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return apk;
    }
}
