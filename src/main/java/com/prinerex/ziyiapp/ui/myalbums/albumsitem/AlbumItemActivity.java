/*
 * Shows one album's photos in a three-column staggered grid. From there the user can open a photo
 * full screen, select photos in an edit mode and delete them, upload more photos, or change the
 * album's title and remark. The album arrives as the serialized "albums" extra; initView reads it,
 * fills the header and asks the presenter to load the photos, and the presenter answers through
 * the view methods below. albumList is the list the adapter draws from, imageUrls follows it index
 * by index for the full-screen viewer, and selectedIds holds the ids checked in edit mode, which
 * is on while the toolbar's right button reads "取消".
 */
package com.prinerex.ziyiapp.ui.myalbums.albumsitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.AlbumItemAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.AlbumsItemListsEntity;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;
import com.prinerex.ziyiapp.event.RefreshEvent;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ImageLoader;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.ui.myalbums.changealbums.ChangeAlbumsActivity;
import com.prinerex.ziyiapp.ui.myalbums.uploadphoto.UploadPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumItemActivity extends BaseActivity<AlbumItemPresenter> implements AlbumItemContract.AlbumItemView {

    /**
     * Created in initView over albumList itself; every change to albumList is followed by
     * setNewData so the grid redraws.
     */
    private AlbumItemAdapter adapter;
    private List<AlbumsItemListsEntity> albumList = new ArrayList<>();
    /**
     * Stays 0 when the activity starts without extras, and then no photos are loaded.
     */
    private int albumId = 0;
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Null until the first showAlbumItems; kept aligned with albumList so that grid position n
     * opens URL n.
     */
    private ArrayList<String> imageUrls;
    private AlbumsListsEntity album;

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.albumitem_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.albumitem_progress)
    ProgressActivity progress;
    @Bind(R.id.albumitem_editor_ll)
    LinearLayout mLinearLayoutEditor;
    @Bind(R.id.albumitem_remark_tv)
    TextView headerRemarkTv;
    @Bind(R.id.albumitem_title_tv)
    TextView headerTitleTv;
    @Bind(R.id.album_header_iv)
    ImageView headerIv;
    @Bind(R.id.album_header_upload_tv)
    TextView headerUploadTv;
    @Bind(R.id.album_updataAlbum_tv)
    TextView updataAlbumTv;
    @Bind(R.id.albumitem_time_tv)
    TextView mAlbumTimeTv;

    /**
     * 加载相册集合
     */
    private void loadAlbumItems(int albumId, boolean isShowProgress) {
        //获取签名参数
        StringBuffer params = ParamBuilder.newSignBuffer();
        // The digest covers "aId=" plus the album id and "&", followed by the shared sign string
        // built from params; for example, album 12 is signed as "aId=12&" plus that string.
        StringBuffer sigBuffer = new StringBuffer();
        sigBuffer.append("aId=" + albumId + "&");
        sigBuffer.append(ParamBuilder.buildSignString(params));
        String sig = DigestUtils.digest(sigBuffer.toString());
        mPresenter.loadAlbumItems(albumId, params.toString(), sig, isShowProgress);
    }

    @Override
    public void showEmptyView() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void onDeleteSuccess(Integer integer) {
        //通知相册集列表更新
        RxBus.$().postEvent(new RefreshEvent());
        // For each selected id, scans albumList and removes every match from both albumList and
        // imageUrls at the same index so the two stay aligned; j-- re-checks the element that
        // moved into the removed slot.
        for (int i = 0; i < selectedIds.size(); i++) {
            for (int j = 0; j < albumList.size(); j++) {
                if (selectedIds.get(i) == albumList.get(j).getId()) {
                    albumList.remove(j);
                    imageUrls.remove(j);
                    j--;
                }
            }
        }
        selectedIds.clear();
        adapter.setNewData(albumList);
        // The header image is the last photo in the list, or the app logo once the album has no
        // photos left.
        if (albumList.size() > 0) {
            ImageLoader.load(headerIv, albumList.get(albumList.size() - 1).getFileUrl());
        } else {
            headerIv.setImageResource(R.mipmap.zhiyitonglogo);
        }
    }

    @Override
    public void showError(String msg) {
        // When photos are already on screen the error is only a toast and the grid stays visible;
        // when there are none, the whole area becomes an error page whose button retries the load
        // with the spinner.
        if (albumList.size() > 0) {
            ToastUtils.show(this, msg);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadAlbumItems(albumId, true);
                }
            });
        }
    }

    /**
     * 显示相册集集合
     */
    @Override
    public void showAlbumItems(List<AlbumsItemListsEntity> albumsItemLists) {
        // Each successful load posts a RefreshEvent, as a delete does, so that listeners such as
        // the album-set list refresh.
        RxBus.$().postEvent(new RefreshEvent());
        //相册数据源
        albumList.clear();
        albumList.addAll(albumsItemLists);
        adapter.setNewData(albumList);
        // Rebuilt from scratch on each load so index i always matches albumList index i.
        imageUrls = new ArrayList<>();
        for (int i = 0; i < albumList.size(); i++) {
            imageUrls.add(albumList.get(i).getFileUrl());
        }
        if (albumList.size() > 0) {
            ImageLoader.load(headerIv, albumList.get(albumList.size() - 1).getFileUrl());
        } else {
            headerIv.setImageResource(R.mipmap.zhiyitonglogo);
        }
    }

    /**
     * 显示正在加载
     */
    @Override
    public void showLoading() {
        progress.showLoading();
    }

    /**
     * 显示删除错误
     */
    @Override
    public void showDeleteError(String msg) {
        // Touching outside is disabled, so the dialog closes only through its single confirm
        // button.
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true).setTitleText("温馨提示")
                .setContentText(msg).setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f).setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setTouchOutside(false).build().show();
    }

    /**
     * 显示内容
     */
    @Override
    public void showContent() {
        progress.showContent();
    }

    /**
     * 获取layout布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_album_item;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        //绑定类型为5时隐藏上传和编辑按钮
        if (AppSession.currentUser != null && AppSession.currentUser.getAppBindType() == 5) {
            // Users with bind type 5 get no upload link and no edit button in the toolbar.
            headerUploadTv.setVisibility(View.GONE);
            toolbar.hideRightButton();
        } else {
            toolbar.showRightButton();
            toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles edit mode by button text; leaving it unchecks every photo and
                    // empties selectedIds, so no old selection carries into the next edit.
                    if (toolbar.getRightButtonText().equals("编辑")) {
                        mLinearLayoutEditor.setVisibility(View.VISIBLE);
                        toolbar.setRightButtonText("取消");
                    } else {
                        mLinearLayoutEditor.setVisibility(View.GONE);
                        toolbar.setRightButtonText("编辑");
                        for (int i = 0; i < albumList.size(); i++) {
                            albumList.get(i).setChecked(false);
                        }
                        selectedIds.clear();
                        adapter.setNewData(albumList);
                    }
                }
            });
        }
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(AlbumItemActivity.this);
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras, album stays null, the header keeps its layout defaults and no request is
        // made.
        if (bundle != null) {
            album = (AlbumsListsEntity) bundle.getSerializable("albums");
            albumId = album.getId();
            //给当前相册集头视图赋值
            headerTitleTv.setText(album.getTitle());
            headerRemarkTv.setText(album.getRemark());
            // 为时间区域赋值
            if (album.getCreateDate() != null
                    && !"".equals(album.getCreateDate())) {
                // Keeps only the text before the first space of the creation date.
                mAlbumTimeTv.setText(album.getCreateDate().substring(0,
                        album.getCreateDate().indexOf(" ")));
            }
            // 当前用户是相册集创建者时显示修改按钮
            if (AppSession.currentUser != null && album.getCreateId() == AppSession.currentUser.getUserId()) {
                // The update-album button is made visible only for the album's creator; for anyone
                // else it keeps its layout visibility.
                updataAlbumTv.setVisibility(View.VISIBLE);
            }
            //加载相册集
            loadAlbumItems(albumId, true);
        }

        // Three columns laid out vertically.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        //初始化适配器
        adapter = new AlbumItemAdapter(albumList, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //编辑模式
                if (toolbar.getRightButtonText().equals("取消")) {
                    // In edit mode a tap flips the photo's checked flag and then adds its id to
                    // selectedIds or removes it from them; outside edit mode the tap opens
                    // ShowImageActivity with the whole URL list and the tapped position.
                    albumList.get(position).changeChecked();
                    if (albumList.get(position).isChecked()) {
                        selectedIds.add(albumList.get(position).getId());
                    } else {
                        for (int i = 0; i < selectedIds.size(); i++) {
                            if (selectedIds.get(i) == albumList.get(position).getId()) {
                                selectedIds.remove(i);
                            }
                        }
                    }
                    AlbumItemActivity.this.adapter.setNewData(albumList);
                } else {
                    //查看大图模式
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", imageUrls);
                    bundle.putInt("number", position);
                    start_Activity(ShowImageActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    @OnClick({R.id.albumitem_select_all, R.id.albumitem_unselect_all, R.id.albumitem_delete, R.id.album_header_upload_tv, R.id.album_updataAlbum_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.albumitem_select_all:
                // selectedIds is cleared first so select all, even when pressed twice, holds each
                // id only once.
                selectedIds.clear();
                for (int i = 0; i < albumList.size(); i++) {
                    albumList.get(i).setChecked(true);
                    selectedIds.add(albumList.get(i).getId());
                }
                adapter.setNewData(albumList);
                break;

            case R.id.albumitem_unselect_all:
                for (int i = 0; i < albumList.size(); i++) {
                    albumList.get(i).setChecked(false);
                }
                selectedIds.clear();
                adapter.setNewData(albumList);
                break;

            case R.id.albumitem_delete:
                // Delete sends the signed request with all selected ids and leaves the local list
                // unchanged until onDeleteSuccess runs; with nothing selected it only shows a
                // toast.
                if (selectedIds.size() > 0) {
                    StringBuffer params = ParamBuilder.newSignBuffer();
                    mPresenter.deleteAlbumItems(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), selectedIds);
                } else {
                    ToastUtils.show(this, "请选择要删除的图片");
                }
                break;

            case R.id.album_header_upload_tv:
                //打开上传图片界面
                Bundle bundleTemp = new Bundle();
                bundleTemp.putInt("AlbumId", albumId);
                bundleTemp.putString("AlbumName", headerTitleTv.getText().toString());
                // Request code 3 matches the reload branch in onActivityResult.
                start_ActivityForResult(UploadPhotoActivity.class, bundleTemp, 3);
                /**
                 * 点击上传图片时，复位编辑按钮状态，初始化信息
                 */
                mLinearLayoutEditor.setVisibility(View.GONE);
                toolbar.setRightButtonText("编辑");
                for (int i = 0; i < albumList.size(); i++) {
                    albumList.get(i).setChecked(false);
                }
                selectedIds.clear();
                adapter.setNewData(albumList);
                break;

            case R.id.album_updataAlbum_tv:
                bundleTemp = new Bundle();
                bundleTemp.putSerializable("albums", album);
                // Request code 2 matches the title and remark branch in onActivityResult.
                start_ActivityForResult(ChangeAlbumsActivity.class, bundleTemp, 2);
                break;

            default:
                break;
        }
    }


    /**
     * 返回界面信息时更新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; both the request code and the result code must be 2 or
        // both must be 3 for anything to change.
        if (data != null) {
            if (requestCode == 2
                    && resultCode == 2) {
                headerTitleTv.setText(data.getStringExtra("title"));
                headerRemarkTv.setText(data.getStringExtra("remark"));
                // 同步更新相册对象的标题和备注信息
                album.setTitle(headerTitleTv.getText().toString());
                album.setRemark(headerRemarkTv.getText().toString());
            } else if (requestCode == 3
                    && resultCode == 3) {
                //更新当前相册集
                loadAlbumItems(albumId, true);
            }
        }
    }

    /**
     * Adds nothing beyond the superclass cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
