/*
 * Tests the album screens against the local server, one user identity per test, loaded through
 * AppTestBase.identity. Robolectric does not chain screens or deliver results by itself. Each step
 * therefore takes the intent an activity started, builds the next activity from it, and hands
 * results back with receiveResult using the result codes the screens set. Photo uploads write two
 * files into the pictures directory, pick both in the photo picker, and post them to the first
 * album. Other tests rename and delete, check the failure path with the server stopped, and check
 * what a parent and a class admin can see.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.ui.myalbums.albums.AlbumsActivity;
import com.prinerex.ziyiapp.ui.myalbums.albumsitem.AlbumItemActivity;
import com.prinerex.ziyiapp.ui.myalbums.changealbums.ChangeAlbumsActivity;
import com.prinerex.ziyiapp.ui.myalbums.createalbums.CreateAlbumActivity;
import com.prinerex.ziyiapp.ui.myalbums.uploadphoto.UploadPhotoActivity;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Album jobs: create, upload and view, rename, delete, parent read-only. */
public class AlbumsJobsTest extends AppTestBase {

    /**
     * setup() drives the activity through create, start and resume, so its views are laid out and
     * its first requests have been sent.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Unlike nextScreen, this returns the very next started intent, including one without a
     * component.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickRight(Activity a) {
        click(a.findViewById(R.id.toolbar_rightbutton));
    }

    /**
     * Buttons on a dialog are outside the activity's views, so they are found on the newest
     * dialog.
     */
    private static void dialogButton(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * Waits until the album list shows exactly this many rows, taps the given row, and builds the
     * album screen from the intent that the tap started.
     */
    private static AlbumItemActivity openAlbum(int row, int albums) {
        AlbumsActivity list = open(AlbumsActivity.class, null);
        RecyclerView rv = list(list, R.id.album_rv, albums);
        tap(rv, rv.getChildAt(row));
        return open(AlbumItemActivity.class, next(list));
    }

    @Test
    public void teacherCreatesAnAlbumThatListsAndOpens() {
        identity("13800000001", "teach123");
        CreateAlbumActivity create = open(CreateAlbumActivity.class, null);
        // Tapping save with an empty title is refused with a toast and sends nothing.
        clickRight(create);
        assertEquals("请输入相册标题", lastToast());
        type(create, R.id.album_title_et, "运动会");
        type(create, R.id.album_remark_et, "百米赛跑");
        click(create.findViewById(R.id.select_albumClas_ll));
        // The class picker opens in a popup window, which findViewById on the activity cannot
        // reach.
        TagFlowLayout tags = (TagFlowLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.ft_select_class);
        assertEquals(2, tags.getChildCount());
        // Picking the second of the two class tags should set the class label shown on the form.
        click(tags.getChildAt(1));
        assertEquals("一年级2班", ((TextView) create.findViewById(R.id.select_albumClas_tv)).getText().toString());
        clickRight(create);
        waitFor(() -> dialogShows("创建成功!"));
        // Closing the success dialog is what starts the album screen for the new album.
        dialogButton(R.id.dialog_normal_single);
        AlbumItemActivity created = open(AlbumItemActivity.class, next(create));
        assertTrue(texts(created.findViewById(R.id.albumitem_title_tv)).contains("运动会"));

        AlbumsActivity list = open(AlbumsActivity.class, null);
        // The seeded album plus the new one gives two rows. Row order is not fixed, so the new
        // album's row is found by its title.
        RecyclerView rv = list(list, R.id.album_rv, 2);
        assertTrue(texts(rv).contains("运动会"));
        assertTrue(texts(rv).contains("一年级2班"));
        int row = texts(rv.getChildAt(0)).contains("运动会") ? 0 : 1;
        tap(rv, rv.getChildAt(row));
        AlbumItemActivity opened = open(AlbumItemActivity.class, next(list));
        assertEquals("百米赛跑", ((TextView) opened.findViewById(R.id.albumitem_remark_tv)).getText().toString());

        click(list.findViewById(R.id.teach_albums_select_ll));
        ListView classes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.title_list);
        // The class filter lists three entries. Item 2 narrows the grid to the new album alone.
        assertEquals(3, classes.getCount());
        classes.performItemClick(null, 2, 2);
        assertTrue(texts(list(list, R.id.album_rv, 1)).contains("运动会"));
        // The screen opened earlier is checked again after the filter, waiting for its progress
        // view to show the empty-data text.
        waitFor(() -> texts(opened.findViewById(R.id.albumitem_progress)).contains("暂无数据"));
    }

    /** Picks the two device images in the photo picker and uploads them into the first album. */
    private static AlbumItemActivity uploadTwoPhotos() throws Exception {
        // The file contents start with "image ", which the viewer test later checks in the body
        // served back by the server.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(("image " + name).getBytes());
            }
        }
        // Without the read permission, the picker would have no device images to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The seed holds exactly one album, titled 春游 as checked below, and the photos go into it.
        AlbumItemActivity album = openAlbum(0, 1);
        click(album.findViewById(R.id.album_header_upload_tv));
        Intent toUpload = next(album);
        UploadPhotoActivity upload = open(UploadPhotoActivity.class, toUpload);
        assertTrue(texts(upload.findViewById(R.id.uploadphoto_albumname_tv)).contains("春游"));
        click(upload.findViewById(R.id.upload_add_iv));
        Intent toPicker = next(upload);
        Activity picker = open(com.lidong.photopicker.PhotoPickerActivity.class, toPicker);
        // The picker comes from a library and has no ids in the app's R, so its views are reached
        // by position. The second child is the file list, and the first is tapped to finish
        // picking.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(1);
        assertEquals(2, files.getCount());
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);
        click(root.getChildAt(0));
        // The picker's result is handed to the upload screen by hand, with the request intent the
        // upload screen used.
        shadowOf(upload).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        list(upload, R.id.uploadphoto_albumname_rv, 2);
        clickRight(upload);
        waitFor(() -> dialogShows("上传成功!"));
        dialogButton(R.id.dialog_normal_single);
        // Result code 3 is what the upload screen sets after success, and the album screen is
        // given the same code to reload its photos.
        assertEquals(3, shadowOf(upload).getResultCode());
        shadowOf(album).receiveResult(toUpload, 3, shadowOf(upload).getResultIntent());
        return album;
    }

    @Test
    public void uploadTwoPickedPhotosAndViewThem() throws Exception {
        identity("13800000001", "teach123");
        AlbumItemActivity album = uploadTwoPhotos();
        RecyclerView rv = list(album, R.id.albumitem_rv, 2);
        // Tapping a photo outside edit mode opens the viewer with the whole URL list. Page "1/2"
        // means the first of two photos.
        tap(rv, rv.getChildAt(0));
        Intent toViewer = next(album);
        assertEquals(ShowImageActivity.class.getName(), toViewer.getComponent().getClassName());
        ShowImageActivity viewer = open(ShowImageActivity.class, toViewer);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.show_img_page_tv)).getText().toString());
        String url = ((java.util.List<String>) toViewer.getSerializableExtra("list")).get(0);
        // The photo URLs point at the test server, and fetching the first returns the bytes
        // written for the picked file.
        assertTrue(url, url.startsWith(TestApp.serverUrl));
        assertTrue(fetch(url, null).startsWith("image "));

        // the album opened anew while the network is gone shows the failure, not the photos of the screen before
        server.stop();
        // A fresh screen is built from the same intent. After a failed load its adapter must be
        // empty, not carrying photos over from the earlier screen.
        AlbumItemActivity again = open(AlbumItemActivity.class, album.getIntent());
        waitFor(() -> texts(again.findViewById(R.id.albumitem_progress)).contains("重新加载"));
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.albumitem_rv)).getAdapter().getItemCount());
    }

    @Test
    public void creatorRenamesTheAlbum() {
        identity("13800000001", "teach123");
        AlbumItemActivity album = openAlbum(0, 1);
        // The rename entry shows only for the album's creator. The other teacher and a session
        // with no identity both get GONE.
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_updataAlbum_tv).getVisibility());
        click(album.findViewById(R.id.album_updataAlbum_tv));
        Intent toChange = next(album);
        ChangeAlbumsActivity change = open(ChangeAlbumsActivity.class, toChange);
        // The change screen opens prefilled with the current title.
        assertEquals("春游", ((EditText) change.findViewById(R.id.changealbum_title_et)).getText().toString());
        type(change, R.id.changealbum_title_et, "秋游");
        type(change, R.id.changealbum_remark_et, "西湖");
        clickRight(change);
        waitFor(() -> dialogShows("修改成功!"));
        dialogButton(R.id.dialog_normal_single);
        // Result code 2 tells the album screen to show the changed title without being reopened.
        shadowOf(album).receiveResult(toChange, 2, shadowOf(change).getResultIntent());
        assertTrue(texts(album.findViewById(R.id.albumitem_title_tv)).contains("秋游"));
        AlbumsActivity list = open(AlbumsActivity.class, null);
        assertTrue(texts(list(list, R.id.album_rv, 1)).contains("秋游"));

        identity("13800000002", "teach234");
        AlbumItemActivity other = open(AlbumItemActivity.class, album.getIntent());
        assertEquals(View.GONE, other.findViewById(R.id.album_updataAlbum_tv).getVisibility());

        AppSession.clear(); // the app is started again on the album screen, with no identity chosen yet
        AlbumItemActivity restarted = open(AlbumItemActivity.class, album.getIntent());
        assertEquals(View.GONE, restarted.findViewById(R.id.album_updataAlbum_tv).getVisibility());
    }

    @Test
    public void deleteSelectedPhotosThenTheAlbum() throws Exception {
        identity("13800000001", "teach123");
        AlbumItemActivity album = uploadTwoPhotos();
        RecyclerView rv = list(album, R.id.albumitem_rv, 2);
        // This lets about one second of real time pass while the looper keeps running, so a late
        // reload cannot replace the rows between the selection and the delete.
        long quiet = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > quiet); // a second reload of the photos may still be on its way
        // The right toolbar button toggles edit mode. In edit mode, tapping a row selects it
        // instead of opening the viewer.
        clickRight(album);
        assertEquals(View.VISIBLE, album.findViewById(R.id.albumitem_editor_ll).getVisibility());
        tap(rv, rv.getChildAt(1));
        click(album.findViewById(R.id.albumitem_delete));
        list(album, R.id.albumitem_rv, 1);
        // Leaving edit mode makes the next tap open the viewer, whose list must hold only the
        // remaining photo.
        clickRight(album);
        tap(rv, rv.getChildAt(0));
        assertEquals(1, ((java.util.List<?>) next(album).getSerializableExtra("list")).size());
        // Reopening the album from the list reloads from the server, which proves the delete was
        // stored there and not only removed from the adapter.
        assertEquals(1, list(openAlbum(0, 1), R.id.albumitem_rv, 1).getAdapter().getItemCount());

        AlbumsActivity albums = open(AlbumsActivity.class, null);
        RecyclerView grid = list(albums, R.id.album_rv, 1);
        View delete = grid.getChildAt(0).findViewById(R.id.delete_ablums_iv);
        // The per-album delete icon stays hidden until edit mode is on. The list is fetched again
        // after the toggle because its rows are bound again.
        assertEquals(View.GONE, delete.getVisibility());
        clickRight(albums);
        grid = list(albums, R.id.album_rv, 1);
        delete = grid.getChildAt(0).findViewById(R.id.delete_ablums_iv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(grid, delete);
        assertTrue(dialogShows("确定删除本相册，并清空里面的所有相片?"));
        // The right-hand dialog button confirms the delete. The grid empties, and a newly opened
        // list shows the empty-data text.
        dialogButton(R.id.dialog_normal_right);
        list(albums, R.id.album_rv, 0);
        AlbumsActivity again = open(AlbumsActivity.class, null);
        waitFor(() -> texts(again.findViewById(R.id.album_progress)).contains("暂无数据"));
    }

    @Test
    public void aRefusedAlbumDeleteKeepsTheAlbum() {
        identity("13800000001", "teach123");
        AlbumsActivity albums = open(AlbumsActivity.class, null);
        list(albums, R.id.album_rv, 1);
        clickRight(albums);
        RecyclerView grid = list(albums, R.id.album_rv, 1);
        tap(grid, grid.getChildAt(0).findViewById(R.id.delete_ablums_iv));
        // The server is stopped after the confirm dialog opens and before it is confirmed, so the
        // delete request fails.
        server.stop();
        dialogButton(R.id.dialog_normal_right);
        waitFor(() -> dialogShows("图片删除失败!"));
        // After the failure the album is still in the list.
        assertTrue(texts(list(albums, R.id.album_rv, 1)).contains("春游"));
    }

    @Test
    public void classAdminTapsTheClassSelector() {
        identity("13800000007", "admin123");
        AlbumsActivity list = open(AlbumsActivity.class, null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.teach_albums_select_ll).getVisibility());
        // A class admin sees the class selector. Tapping it must leave the screen open.
        click(list.findViewById(R.id.teach_albums_select_ll));
        assertFalse(list.isFinishing());
    }

    @Test
    public void parentSeesTheClassAlbumsReadOnly() {
        identity("13800000003", "parent123");
        AlbumsActivity list = open(AlbumsActivity.class, null);
        RecyclerView rv = list(list, R.id.album_rv, 1);
        assertTrue(texts(rv).contains("春游"));
        // A parent gets no add, edit or class-selector controls on the list. The album screen
        // shows no upload, edit or rename controls, and the toolbar has no 编辑 text.
        assertEquals(View.GONE, list.findViewById(R.id.add_teach_albums_tv).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.toolbar_rightbutton).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.teach_albums_select_ll).getVisibility());
        tap(rv, rv.getChildAt(0));
        AlbumItemActivity album = open(AlbumItemActivity.class, next(list));
        assertEquals(View.GONE, album.findViewById(R.id.album_header_upload_tv).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.toolbar_rightbutton).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.album_updataAlbum_tv).getVisibility());
        assertFalse(texts(album.findViewById(R.id.toolbar)).contains("编辑"));
    }
}
