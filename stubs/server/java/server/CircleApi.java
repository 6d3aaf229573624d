// Part of the stand-in for the app's backend server (ziyiapp): class circle, class albums, file upload and head photos.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Store.m;

final class CircleApi {
    static final int HEAD = 1, ALBUM = 2, CIRCLE = 3;

    static void register(StubServer s) {
        s.route("Upload/Index", CircleApi::upload);
        s.route("PersonalCenter/EditHeadPhoto", CircleApi::headPhoto);
        s.route("ClassCircle/InsertCircle", r -> insertCircle(r.st, r.body(), new Date()).id);
        s.route("ClassCircle/GetCircleListViewv1", CircleApi::circles);
        s.route("ClassCircle/DeleteCircle", CircleApi::deleteCircles);
        s.route("ClassAlbum/NewClassPhotoAlbum", r -> newAlbum(r.st, r.body(), r.i("userId", 0), new Date()).id);
        s.route("ClassAlbum/UpdateClassPhotoAlbum", CircleApi::updateAlbum);
        s.route("ClassAlbum/DeletePhotoAlbum", CircleApi::deleteAlbums);
        s.route("ClassAlbum/DeletePhoto", CircleApi::deletePhotos);
        s.route("ClassAlbum/GetClassAlbumList", CircleApi::albums);
        s.route("ClassAlbum/GetAlbumPhotoList", CircleApi::photos);
    }

    // ---------------------------------------------------------------- upload
    /** #18: parts usrId, objType (2 album photo: objId = album; 3 circle photo: objId = teacher), files named file or AttachmentKey. */
    static Object upload(Req r) {
        int user = r.need("usrId"), type = r.need("objType"), obj = r.i("objId", 0);
        if (r.st.account(user) == null) throw new Req.Fail(1, "用户不存在");
        List<Req.FilePart> parts = r.files();
        if (parts.isEmpty()) throw new Req.Fail(1, "没有收到上传的文件");
        Store.Album album = null;
        if (type == ALBUM) {
            album = album(r.st, obj);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Req.FilePart p : parts) {
            Store.StoredFile f = r.st.addFile(p, type, obj, user);
            out.add(m("Id", f.id, "FileUrl", Store.abs(r, f.path())));
            if (album != null) album.coverId = f.id;
        }
        return out;
    }

    /** #25: one image part (any name); it becomes the head photo of the account and of the records bound to it. */
    static Object headPhoto(Req r) {
        int user = r.need("usrId");
        Store.Account a = r.st.account(user);
        if (a == null) throw new Req.Fail(1, "用户不存在");
        List<Req.FilePart> parts = r.files();
        if (parts.isEmpty()) throw new Req.Fail(1, "没有收到头像图片");
        Store.StoredFile f = r.st.addFile(parts.get(0), HEAD, user, user);
        a.HeadPhoto = f.path();
        for (Store.Teacher t : r.st.seed.Teachers) if (t.UserId == user) t.HeadPhoto = f.path();
        for (Store.Student s : r.st.childrenOf(a)) s.HeadPhoto = f.path();
        return m("FileUrl", Store.abs(r, f.path()));
    }

    // ---------------------------------------------------------------- circle
    /** #16 body IssueCilrcleBody {Remark, ClaIds[], CreateId, PicIds[], IsUseNick}. */
    static Store.Circle insertCircle(Store st, Req.J b, Date now) {
        int createId = b.i("CreateId", 0);
        if (st.account(createId) == null) throw new Req.Fail(1, "发布人不存在");
        List<Integer> classes = new ArrayList<>(new LinkedHashSet<>(b.ints("ClaIds")));
        if (classes.isEmpty()) throw new Req.Fail(1, "请选择班级");
        for (int c : classes) if (st.klass(c) == null) throw new Req.Fail(1, "班级不存在: " + c);
        List<Integer> pics = b.ints("PicIds");
        for (int p : pics) {
            Store.StoredFile f = st.files.get(p);
            if (f == null || f.objType != CIRCLE) throw new Req.Fail(1, "图片不存在: " + p);
        }
        String remark = b.s("Remark");
        if (Store.blank(remark) && pics.isEmpty()) throw new Req.Fail(1, "请输入内容或选择图片");
        Store.Circle c = new Store.Circle();
        c.id = st.nextId("circle");
        c.createId = createId;
        c.isUseNick = b.i("IsUseNick", 0);
        c.createName = c.isUseNick == 1 ? Store.nick(st.userName(createId)) : st.userName(createId);
        c.remark = remark == null ? "" : remark;
        c.created = now;
        c.classIds = classes;
        c.picIds = pics;
        st.circles.add(c);
        return c;
    }

    static void seedCircle(Store st, JsonObject o) {
        Req.J j = new Req.J(o);
        insertCircle(st, j, Store.dayAt(j.i("DayOffset", 0), j.s("Time") == null ? "12:00:00" : j.s("Time")));
    }

    /** #15: posts of the classes the identity (objType = AppBindType, objId = BindObjId) sees, plus the user's own; pull paging. */
    static Object circles(Req r) {
        int user = r.i("usrId", 0);
        Set<Integer> classes = r.st.classesOfBinding(r.i("objType", 0), r.i("objId", 0));
        if (classes.isEmpty()) classes = r.st.classesOfUser(user);
        List<Store.Circle> l = new ArrayList<>();
        for (Store.Circle c : r.st.circles) {
            boolean mine = c.createId == user;
            for (int k : c.classIds) if (classes.contains(k)) mine = true;
            if (mine) l.add(c);
        }
        l.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Circle c : Store.pull(l, x -> x.id, r.i("pullType", 1), r.i("pullNodeID", 0), 1, r.i("pageSize", 10))) {
            StringBuilder ids = new StringBuilder(), names = new StringBuilder();
            for (int k : c.classIds) {
                ids.append(ids.length() > 0 ? "," : "").append(k);
                names.append(names.length() > 0 ? "," : "").append(r.st.className(k));
            }
            List<String> imgs = new ArrayList<>();
            for (int p : c.picIds) { Store.StoredFile f = r.st.files.get(p); if (f != null) imgs.add(Store.abs(r, f.path())); }
            Store.Teacher t = r.st.teacherByUser(c.createId);
            out.add(m("Id", c.id, "ClassId", ids.toString(), "ClassName", names.toString(), "CreateDate", Store.fmt(c.created),
                    "CreateId", c.createId, "CreateName", c.createName,
                    "HeadPhoto", Store.abs(r, r.st.headPhoto(t == null ? null : t.HeadPhoto, c.createId)),
                    "RecordStatus", "1", "Remark", c.remark, "Title", "", "ImgList", imgs, "itemType", imgs.isEmpty() ? 1 : 3));
        }
        return out;
    }

    /** #17 */
    static Object deleteCircles(Req r) {
        List<Integer> ids = r.ids();
        int removed = 0;
        for (Iterator<Store.Circle> it = r.st.circles.iterator(); it.hasNext(); ) {
            Store.Circle c = it.next();
            if (!ids.contains(c.id)) continue;
            it.remove();
            for (int p : c.picIds) r.st.files.remove(p);
            removed++;
        }
        if (removed == 0) throw new Req.Fail(2, "删除失败，班级圈不存在");
        return removed;
    }

    // ---------------------------------------------------------------- albums
    static Store.Album album(Store st, int id) {
        for (Store.Album a : st.albums) if (a.id == id) return a;
        throw new Req.Fail(1, "相册不存在");
    }

    /** #19 query userId, body CreateAlbumBody {Title, ClassId, Remark, CreateId}; returns the new album's Id. */
    static Store.Album newAlbum(Store st, Req.J b, int userId, Date now) {
        int creator = b.i("CreateId", userId);
        if (st.account(creator) == null) throw new Req.Fail(1, "用户不存在");
        if (Store.blank(b.s("Title"))) throw new Req.Fail(1, "请输入相册名称");
        int cla = b.i("ClassId", 0);
        if (st.klass(cla) == null) throw new Req.Fail(1, "请选择班级");
        Store.Album a = new Store.Album();
        a.id = st.nextId("album");
        a.title = b.s("Title").trim();
        a.remark = b.s("Remark") == null ? "" : b.s("Remark");
        a.classId = cla;
        a.createId = creator;
        a.creatorName = st.userName(creator);
        a.created = now;
        st.albums.add(a);
        return a;
    }

    static void seedAlbum(Store st, JsonObject o) {
        Req.J j = new Req.J(o);
        newAlbum(st, j, j.i("CreateId", 0), Store.dayAt(j.i("DayOffset", 0), j.s("Time") == null ? "10:00:00" : j.s("Time")));
    }

    /** #20: only the creator may change an album. */
    static Object updateAlbum(Req r) {
        Req.J b = r.body();
        Store.Album a = album(r.st, b.i("Id", 0));
        if (b.has("CreateId") && b.i("CreateId", 0) != a.createId) throw new Req.Fail(1, "只有创建者可以修改相册");
        if (b.has("Title")) {
            if (Store.blank(b.s("Title"))) throw new Req.Fail(1, "请输入相册名称");
            a.title = b.s("Title").trim();
        }
        if (b.has("Remark")) a.remark = b.s("Remark");
        if (b.has("ClassId") && b.i("ClassId", 0) > 0) {
            if (r.st.klass(b.i("ClassId", 0)) == null) throw new Req.Fail(1, "班级不存在");
            a.classId = b.i("ClassId", 0);
        }
        return a.id;
    }

    /** #21: the albums and their photos. */
    static Object deleteAlbums(Req r) {
        List<Integer> ids = r.ids();
        int removed = 0;
        for (Iterator<Store.Album> it = r.st.albums.iterator(); it.hasNext(); ) {
            Store.Album a = it.next();
            if (!ids.contains(a.id)) continue;
            it.remove();
            r.st.files.values().removeIf(f -> f.objType == ALBUM && f.objId == a.id);
            removed++;
        }
        if (removed == 0) throw new Req.Fail(2, "删除失败，相册不存在");
        return removed;
    }

    /** #22 */
    static Object deletePhotos(Req r) {
        int removed = 0;
        for (int id : r.ids()) {
            Store.StoredFile f = r.st.files.get(id);
            if (f == null || f.objType != ALBUM) continue;
            r.st.files.remove(id);
            removed++;
        }
        if (removed == 0) throw new Req.Fail(2, "删除失败，图片不存在");
        return removed;
    }

    static List<Store.StoredFile> photosOf(Store st, Store.Album a) {
        List<Store.StoredFile> out = new ArrayList<>();
        for (Store.StoredFile f : st.files.values()) if (f.objType == ALBUM && f.objId == a.id) out.add(f);
        return out;
    }

    /** #23: claIds "12,13", one id, or "0" (none). */
    static Object albums(Req r) {
        List<Integer> classes = Store.idList(r.s("claIds"));
        List<Store.Album> l = new ArrayList<>();
        for (Store.Album a : r.st.albums) if (classes.contains(a.classId)) l.add(a);
        l.sort((x, y) -> Integer.compare(y.id, x.id));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Album a : l) {
            List<Store.StoredFile> photos = photosOf(r.st, a);
            Store.StoredFile cover = r.st.files.get(a.coverId);
            if ((cover == null || cover.objType != ALBUM || cover.objId != a.id) && !photos.isEmpty()) cover = photos.get(photos.size() - 1);
            if (cover != null && (cover.objType != ALBUM || cover.objId != a.id)) cover = null;
            out.add(m("Id", a.id, "ClassId", a.classId, "ClassName", r.st.className(a.classId), "CreateId", a.createId,
                    "Title", a.title, "Remark", a.remark, "CreateDate", Store.fmt(a.created), "CreatorName", a.creatorName,
                    "CoverId", cover == null ? 0 : cover.id, "CoverUrl", cover == null ? null : Store.abs(r, cover.path()),
                    "PicCount", photos.size(), "RecordStatus", 1, "ListAlbums", null));
        }
        return out;
    }

    /** #24: the album's photos, oldest first. */
    static Object photos(Req r) {
        Store.Album a = album(r.st, r.need("aId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.StoredFile f : photosOf(r.st, a)) {
            out.add(m("Id", f.id, "FileName", f.name, "FilEextension", f.ext, "FileSize", f.data.length, "FileType", 1,
                    "FileUrl", Store.abs(r, f.path()), "ImgData", null, "ObjType", ALBUM, "Objid", a.id, "CreateId", f.createId,
                    "CreateDateStr", Store.fmt(f.created), "RecordStatus", 1, "Remark", ""));
        }
        return out;
    }
}
