/*
 * Profile screen that shows the name and avatar, uploads a new avatar and toggles contacts
 * visibility through InfoPresenter. Tapping the avatar asks for storage permission and opens a
 * single-photo picker. onActivityResult turns the chosen file into a signed multipart upload, and
 * the result updates the image and is broadcast as HeadPhotoEvent. Checkbox changes send a signed
 * update, and the presenter's answer resets the box without re-triggering the listener.
 */
package com.prinerex.ziyiapp.ui.me.info;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidong.photopicker.PhotoPickerActivity;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.event.HeadPhotoEvent;
import com.prinerex.ziyiapp.ui.me.info.points.PointsActivity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ImageLoader;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料（家长/学生）：头像、通讯录显示、积分记录
 */
public class StuInfoActivity extends BaseActivity implements InfoContract.InfoView, CompoundButton.OnCheckedChangeListener {
    private static final int PICK_HEAD = 1;
    /**
     * Created with the activity, but usable only after setVM in initView binds it to this view and
     * context.
     */
    protected final InfoPresenter presenter = new InfoPresenter();
    ImageView mIvHead;
    TextView mTvName;
    CheckBox mCbContacts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Protected, so a subclass can supply the name and avatar from another source. With no student
     * info the name is empty and the avatar null.
     */
    protected String getName() {
        return AppSession.stuInfo == null ? "" : AppSession.stuInfo.getStudentName();
    }

    protected String getHeadPhoto() {
        return AppSession.stuInfo == null ? null : AppSession.stuInfo.getHeadPhoto();
    }

    @Override
    public void initView() {
        presenter.setVM(this, this);
        ((BaseToolbar) findViewById(R.id.toolbar)).setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(StuInfoActivity.this);
            }
        });
        mIvHead = (ImageView) findViewById(R.id.info_head_iv);
        mTvName = (TextView) findViewById(R.id.info_name_tv);
        mCbContacts = (CheckBox) findViewById(R.id.info_contacts_cb);
        mTvName.setText(getName());
        ImageLoader.loadAvatar(mIvHead, getHeadPhoto());
        mIvHead.setOnClickListener(this);
        findViewById(R.id.info_points_tv).setOnClickListener(this);
        mCbContacts.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_head_iv:
                // The picker launches only once READ_EXTERNAL_STORAGE is granted; a refusal does
                // nothing here.
                performCodeWithPermission("修改头像需要您提供浏览存储的权限", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        PhotoPickerIntent intent = new PhotoPickerIntent(StuInfoActivity.this);
                        intent.setSelectModel(SelectModel.SINGLE);
                        intent.setShowCarema(true);
                        startActivityForResult(intent, PICK_HEAD);
                    }

                    @Override
                    public void noPermission() {
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.info_points_tv:
                start_Activity(PointsActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and missing data.
        if (requestCode != PICK_HEAD || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The picker is in single-select mode, so only the first path is used.
        File file = new File(paths.get(0));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // Expects a logged-in user in AppSession.
        int usrId = AppSession.currentUser.getUserId();
        StringBuffer params = ParamBuilder.newSignBuffer();
        // The signed text is usrId=<id>& followed by ParamBuilder's sign string, so with id 12 it
        // starts usrId=12&. The nonce argument is the params buffer as text.
        StringBuffer sb = new StringBuffer().append("usrId=" + usrId + "&");
        presenter.uploadHeadPhoto(usrId, params.toString(), DigestUtils.digest(sb.append(ParamBuilder.buildSignString(params)).toString()), part);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int userId = AppSession.currentUser.getUserId();
        // Checked sends 1 and unchecked sends 0. The signed text lists userId, then contactsShow,
        // in the same order as the arguments.
        int show = isChecked ? 1 : 0;
        StringBuffer params = ParamBuilder.newSignBuffer();
        StringBuffer sb = new StringBuffer().append("userId=" + userId + "&").append("contactsShow=" + show + "&");
        presenter.updateContactsShow(userId, show, params.toString(), DigestUtils.digest(sb.append(ParamBuilder.buildSignString(params)).toString()));
    }

    @Override
    public void showHeadPhoto(String headPhoto) {
        ImageLoader.display(mIvHead, headPhoto);
        // Posts the new address as a HeadPhotoEvent for any RxBus subscribers.
        RxBus.$().postEvent(new HeadPhotoEvent(headPhoto));
    }

    @Override
    public void showContactsShow(boolean show) {
        // The listener is detached while the state is set, so this change from code does not send
        // another update request.
        mCbContacts.setOnCheckedChangeListener(null);
        mCbContacts.setChecked(show);
        mCbContacts.setOnCheckedChangeListener(this);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(this, errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter's requests before the activity is torn down.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
