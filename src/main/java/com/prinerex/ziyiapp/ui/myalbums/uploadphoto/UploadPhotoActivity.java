/*
 * Lets the user pick up to nine images and upload them in one request into an album whose id and
 * name come from the launching intent's extras. The chosen paths live in selectedPhotos, which the
 * grid adapter also displays. The picker result, thumbnail deletes and the toolbar's upload button
 * all act on that list. The upload button hands the list to the presenter and stays disabled until
 * the presenter reports success or error back through the two view callbacks.
 */
package com.prinerex.ziyiapp.ui.myalbums.uploadphoto;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.ImageGridAdapter;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.LoadingDialog;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.CirclePhotoListsEntity;
import com.prinerex.ziyiapp.event.RefreshEvent;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量上传相册相片页面
 */
public class UploadPhotoActivity extends BaseActivity<UploadPhotoPresenter> implements UploadPhotoContract.UploadView {

    @Bind(R.id.uploadphoto_albumname_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.uploadphoto_albumname_tv)
    TextView mAlbumNameTv;
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    /**
     * Defaults to 0 when the intent carries no "AlbumId" extra.
     */
    private int albumId;
    private String albumName;
    //已经选择的图片
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Built over the same selectedPhotos list, so changes to that list show up once setNewData is
     * called.
     */
    private ImageGridAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * The picker opens only after read-storage permission is granted. Nothing happens if it is
     * refused.
     */
    private void selectPhotos() {
        performCodeWithPermission("浏览图片需要您提供浏览存储的权限", new PermissionCallback() {
            @Override
            public void hasPermission() {
                PhotoPickerIntent intent = new PhotoPickerIntent(UploadPhotoActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(9);
                // Passing the current selection pre-checks those images in the picker, so its
                // result is the complete new selection rather than an addition to it.
                intent.setSelectedPaths(selectedPhotos);
                // Request code 10 must match the case handled in onActivityResult, or the picked
                // paths are dropped.
                startActivityForResult(intent, 10);
            }

            @Override
            public void noPermission() {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Re-enables the upload button that was disabled when the upload started, so the user can
     * retry. The error text is then shown in a dialog.
     */
    @Override
    public void onUploadError(String error) {
        toolbar.setRightButtonEnabled(true);
        toolbar.setRightButtonTextColor(R.color.white);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setTitleText("图片上传失败!")
                .setContentText(error)
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setTouchOutside(false)

                .build()
                .show();
    }

    /**
     * The button is re-enabled here too. The screen only closes after the user confirms the
     * success dialog.
     */
    @Override
    public void onUploadSuccess(List<CirclePhotoListsEntity> data) {
        toolbar.setRightButtonEnabled(true);
        toolbar.setRightButtonTextColor(R.color.white);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setContentText("上传成功!")
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                        // Posts a refresh event so screens listening on the bus reload their
                        // photos.
                        RxBus.$().postEvent(new RefreshEvent());
                        Intent intent = new Intent();
                        // Result code 3 tells the activity that launched this one that photos were
                        // uploaded.
                        setResult(3,intent);
                        finish_Activity(UploadPhotoActivity.this);
                    }
                })
                .setTouchOutside(false)

                .build()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_upload_photo;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(UploadPhotoActivity.this);
            }
        });
        toolbar.showRightButton();
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传所有图片
                if (selectedPhotos.size() <= 0) {
                  ToastUtils.showToast(UploadPhotoActivity.this, "请选择图片");
                } else {
                    // Disabling and greying the button prevents a second upload of the same list
                    // while a request is running.
                    toolbar.setRightButtonEnabled(false);
                    toolbar.setRightButtonTextColor(R.color.text_color_gruy);
                    mPresenter.uploadPhotos(albumId, selectedPhotos);
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            albumId = bundle.getInt("AlbumId", 0);
            albumName = bundle.getString("AlbumName");
            mAlbumNameTv.setText(albumName);
        }
        // Cancelling this dialog clears the presenter's pending requests, so a cancelled upload
        // calls back neither handler.
        loadingDialog = new LoadingDialog(this, "上传中....", false);
        loadingDialog.setOnCancelListener(new LoadingDialog.CancelListener() {
            @Override
            public void cancelistener() {
                mPresenter.clearRequests();
            }
        });
        adapter = new ImageGridAdapter(this, selectedPhotos);
        // Thumbnails are laid out four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The viewer receives the whole list and the tapped index, so it can open on that
                // image and page through the others.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", selectedPhotos);
                bundle.putInt("number", position);
                start_Activity(ShowImageActivity.class, bundle);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_img_iv:
                        // Removes by adapter position, which matches the list index because the
                        // adapter shows this same list in order.
                        selectedPhotos.remove(position);
                        adapter.setNewData(selectedPhotos);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // Replaces the old selection with the picker's full result instead of
                    // appending, which avoids duplicates because the picker was given the previous
                    // selection.
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    selectedPhotos.clear();
                    selectedPhotos.addAll(paths);
                    adapter.setNewData(selectedPhotos);
                    break;
            }
        }
    }

    @OnClick({R.id.upload_add_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_add_iv:
                // Marks the app as not in the foreground while the picker is open. onResume sets
                // the flag back when this screen returns.
                AppSession.isForeground = false;
                selectPhotos();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSession.isForeground = true;
    }
}
