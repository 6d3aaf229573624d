// Part of the stand-in for the app's backend server (ziyiapp): points, system messages, the track cache and the two web pages.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.m;

final class MeApi {
    static void register(StubServer s) {
        s.route("PersonalCenter/GetPointsPageList", MeApi::points);
        s.route("PersonalCenter/GetSystemMessages", r -> r.s("msgId") != null ? message(r) : messages(r));
        s.route("Track/SetCache", MeApi::setCache);
    }

    /** #26: type -1 = all; skip is an item offset. */
    static Object points(Req r) {
        int user = r.need("userId"), type = r.i("type", -1);
        List<Store.Points> l = new ArrayList<>();
        for (Store.Points p : r.st.seed.Points) if (p.UserId == user && (type < 0 || p.PointsType == type)) l.add(p);
        l.sort((a, b) -> b.date.compareTo(a.date));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Points p : Store.slice(l, r.i("skip", 0), r.i("take", 10))) {
            out.add(m("Points", p.Points, "PointsType", p.PointsType, "PointsDate", Store.fmt(p.date)));
        }
        return out;
    }

    private static boolean visible(Store.SysMsg msg, int user) { return msg.UserIds.isEmpty() || msg.UserIds.contains(user); }

    /** #28: newest first; skip is a page index (api.md 0.4). */
    static Object messages(Req r) {
        int user = r.need("usrId"), take = r.i("take", 10);
        if (take <= 0) take = 10;
        List<Store.SysMsg> l = new ArrayList<>();
        for (Store.SysMsg msg : r.st.seed.SystemMessages) if (visible(msg, user)) l.add(msg);
        l.sort((a, b) -> b.created.compareTo(a.created));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.SysMsg msg : Store.slice(l, r.i("skip", 0) * take, take)) {
            String text = msg.Content == null ? "" : msg.Content.replaceAll("<[^>]*>", "").trim();
            out.add(m("Id", msg.Id, "Title", msg.Title, "CreateTime", Store.fmt(msg.created),
                    "Summary", text.length() > 40 ? text.substring(0, 40) + "…" : text));
        }
        return out;
    }

    /** #29: the message's HTML. */
    static Object message(Req r) {
        int id = r.need("msgId");
        for (Store.SysMsg msg : r.st.seed.SystemMessages) if (msg.Id == id) return Store.html(r, msg.Content);
        throw new Req.Fail(1, "消息不存在");
    }

    /** #58: keeps the posted body and returns its key. */
    static Object setCache(Req r) {
        if (r.json == null) throw new Req.Fail(1, "缺少缓存内容");
        String key = "track-" + r.st.nextId("track");
        r.st.trackCache.put(key, r.body());
        return key;
    }

    /** /Track/Index?key=: the child's positions (运动轨迹) or fence (电子围栏) of a cached request, as a list (no map is drawn). */
    static String trackPage(Store st, String key) {
        synchronized (st) {
            Req.J c = st.trackCache.get(key);
            int stu = c.i("StudentId", 0);
            Store.Student s = st.student(stu);
            String title = "电子围栏".equals(c.s("Type")) ? "电子围栏" : "运动轨迹";
            StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body><h3>" + esc(s == null ? "" : s.Name) + " " + title + "</h3><ul>");
            if (title.equals("电子围栏")) {
                for (Store.Fence f : st.seed.Fences) if (f.StudentId == stu) b.append("<li>").append(esc(f.Name)).append("：中心 ").append(f.Lng)
                        .append(", ").append(f.Lat).append("，半径 ").append(f.Radius).append(" 米</li>");
            } else {
                for (Store.Position p : st.seed.Positions) if (p.StudentId == stu) b.append("<li>").append(esc(p.Time)).append(" ")
                        .append(esc(p.Place)).append("（").append(p.Lng).append(", ").append(p.Lat).append("）</li>");
            }
            return b.append("</ul></body></html>").toString();
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** /OtherPage/CustomerService */
    static String customerServicePage(Store st) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>客服中心</title></head><body><h3>客服中心</h3><p>服务时间：周一至周五 8:30-17:30</p><ul>");
        for (String p : st.seed.ServicePhones) b.append("<li><a href=\"tel:").append(esc(p)).append("\">").append(esc(p)).append("</a></li>");
        return b.append("</ul></body></html>").toString();
    }

    /** /OtherPage/HelpCenter */
    static String helpCenterPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>帮助中心</title></head><body><h3>帮助中心</h3>"
                + "<p>忘记密码：在登录页点击“忘记密码”，用手机验证码重设。</p>"
                + "<p>切换孩子或身份：在首页顶部选择。</p></body></html>";
    }

    /** /YouJiaoYun/Index?userid=&usertype=&objid= */
    static String youJiaoYunPage(Req r) {
        String type = r.s("usertype", "");
        String who = "4".equals(type) ? "老师" : "6".equals(type) ? "家长" : "5".equals(type) ? "学生" : "用户";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>智慧课堂</title></head><body><h3>智慧课堂</h3>"
                + "<p id=\"who\">" + who + "</p>"
                + "<p>userid=<span id=\"userid\">" + esc(r.s("userid", "")) + "</span></p>"
                + "<p>usertype=<span id=\"usertype\">" + esc(type) + "</span></p>"
                + "<p>objid=<span id=\"objid\">" + esc(r.s("objid", "")) + "</span></p>"
                + "</body></html>";
    }
}
