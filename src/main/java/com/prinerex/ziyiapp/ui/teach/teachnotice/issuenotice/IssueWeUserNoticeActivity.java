/*
 * Lets a user compose and publish a notice with a type, recipients, text, up to nine photos, an
 * optional nickname flag and an optional delayed send time, all sent to a presenter as multipart
 * form parts. initView wires the widgets, seeds the type choice from AppSession and asks the
 * presenter for previously saved types, which come back through showNoticeTypes. Recipients come
 * back from SelectSchoolActivity in onActivityResult; the presenter then counts them and reports
 * through showSelectedCount. The submit branch of onClick validates and publishes, and the
 * presenter answers with onPublishSuccess or showMessage, each of which re-enables the submit
 * button.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.ImageGridAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.base.help.dialog.TimeDialog;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.SchoolListsEntity;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.selectobject.SelectSchoolActivity;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IssueWeUserNoticeActivity extends BaseActivity<IssueNoticePresenter> implements IssueNoticeContract.IssueNoticeView {

    /**
     * Read from the "noticeType" extra in initView; 1 hides the photo button and retitles the
     * toolbar, and the value is sent as "sendType".
     */
    private int noticeType;
    /**
     * Mirrors the nickname checkbox as 0 or 1, is sent as "IsUseNick", and is written to the
     * "NoticeNick" preference on submit when it differs from the stored value.
     */
    private int useNick = 0;
    /**
     * Id of the chosen notice type, sent as "Degree"; -1 marks no selection after the popup clears
     * its choice.
     */
    private int degreeId = -1;
    /**
     * Recipient count reported by the presenter; while it is 0, submit shows a toast and stops.
     */
    private int selectedCount;
    /**
     * Index into degreeList that the popup marks as selected; it is read only when the popup is
     * first built.
     */
    private int selectedDegreePos = 0;
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Types handed to the presenter's saveNoticeTypes on submit; each selection path clears it
     * before refilling it.
     */
    private List<Degreelist> selectedDegrees = new ArrayList<>();
    //自定义选择
    private List<SchoolListsEntity> schoolList;
    /**
     * Selection string returned by SelectSchoolActivity; it is sent both to the count request and
     * as "SelLis" in the publish request.
     */
    private String selLis;

    private List<Degreelist> degreeList;
    /**
     * Built lazily on the first tap of the type row and then reused for every later tap.
     */
    private PopupWindow noticeTypePopup;
    private TagAdapter<Degreelist> degreeAdapter;

    /**
     * Non-null only while the timer checkbox is checked; tapping the time text shows it only in
     * that state.
     */
    private TimeDialog timerDialog = null;

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.add_notifyPhoto_iv)
    ImageView mIvAddPhoto;
    @Bind(R.id.issueNotify_teach_btn)
    TextView mBtnIssueNotice;
    @Bind(R.id.select_notifyType_ll)
    LinearLayout mllNotifyType;

    @Bind(R.id.select_notifyType_tv)
    TextView mTvNotifyType;
    @Bind(R.id.timer_notice_tv)
    TextView mTvTimerNotice;
    @Bind(R.id.select_notifySchool_tv)
    TextView mTvSelectSchool;

    @Bind(R.id.notifyContent_et)
    EditText mEtNotifyContent;
    @Bind(R.id.notify_photo_rl)
    RecyclerView mRecyclerView;
    @Bind(R.id.isShow_timer_notice)
    CheckBox misShowTimer;
    @Bind(R.id.isShow_nick_notice)
    CheckBox misShowNick;
    private ImageGridAdapter photoAdapter;

    //取两个factor 集合的交集
    private static List<Degreelist> intersectDegrees(List<Degreelist> gradeFactorList, List<Degreelist> filtrateFactorList) {
        Map<Integer, Integer> dicts = new HashMap<>(gradeFactorList.size() + filtrateFactorList.size());
        List<Degreelist> commonFactors = new ArrayList<>();

        for (int i = 0; i < gradeFactorList.size(); i++) {
            dicts.put(gradeFactorList.get(i).getId(), i);
        }
        for (int i = 0; i < filtrateFactorList.size(); i++) {
            Integer postion = dicts.get(filtrateFactorList.get(i).getId());
            if (postion != null) {
                dicts.put(filtrateFactorList.get(i).getId(), -1);
                filtrateFactorList.get(i).setPostion(postion);
                commonFactors.add(filtrateFactorList.get(i));
            }
        }
        return commonFactors;
    }

    /**
     * The preference is applied only when its value is not 0, so a stored 0 leaves the checkbox in
     * its layout state and useNick at 0.
     */
    private void restoreNickSetting() {
        if (PrefUtils.getInt(this, "NoticeNick") != 0) {
            useNick = PrefUtils.getInt(this, "NoticeNick");
            if (useNick == 0) {
                misShowNick.setChecked(false);
            } else if (useNick == 1) {
                misShowNick.setChecked(true);
            }
        }
    }

    /**
     * Builds the single-choice type popup over degreeList. Outside touches dismiss it, and focus
     * lets it take touch input.
     */
    private void showNoticeTypePopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_select_noticetype, null);
        final TagFlowLayout tagLayout = (TagFlowLayout) view.findViewById(R.id.ft_select_noticeType);
        noticeTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a background drawable together with outside-touch handling so that taps
        // outside close it.
        noticeTypePopup.setBackgroundDrawable(new ColorDrawable());
        noticeTypePopup.setOutsideTouchable(true);
        noticeTypePopup.setTouchable(true);
        noticeTypePopup.setFocusable(true);

        degreeAdapter = new TagAdapter<Degreelist>(degreeList) {
            @Override
            public View getView(FlowLayout parent, int position, Degreelist degreelist) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, tagLayout, false);
                tv.setText(degreelist.getDegree());
                return tv;
            }
        };
        tagLayout.setAdapter(degreeAdapter);
        // Limits the tag layout to one selected tag, so the selection set holds at most one
        // position.
        tagLayout.setMaxSelectCount(1);
        // Pre-selects the tag for selectedDegreePos, which showNoticeTypes may have moved before
        // the popup was first built.
        degreeAdapter.setSelectedList(new int[]{selectedDegreePos});

        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // An empty set means the user tapped the selected tag to clear it. The placeholder
                // text is restored and degreeId becomes -1, and submit rejects both.
                if (selectPosSet.size() > 0) {
                    selectedDegrees.clear();
                    for (int postion : selectPosSet) {  //只会执行一次
                        degreeId = degreeAdapter.getItem(postion).getId();
                        mTvNotifyType.setText(degreeAdapter.getItem(postion).getDegree());
                        selectedDegrees.add(degreeAdapter.getItem(postion));
                    }
                } else {
                    selectedDegrees.clear();
                    degreeId = -1;
                    mTvNotifyType.setText("请选择通知类型");
                }
                // Every selection change, including a cleared one, closes the popup.
                noticeTypePopup.dismiss();
            }
        });
    }

    /**
     * Copies the session's type list so this screen's list can be used independently of
     * AppSession. If the list is non-empty, its first entry becomes the default type until the
     * presenter's saved types arrive.
     */
    private void initDegreeList() {
        degreeList = new ArrayList<>();
        degreeList.addAll(AppSession.degreeList);
        if (degreeList.size() > 0) {
            mTvNotifyType.setText(degreeList.get(0).getDegree());
            degreeId = degreeList.get(0).getId();
            selectedDegrees.add(degreeList.get(0));
        }
    }

    /**
     * 需要读取文件权限
     */
    private void pickPhotos() {
        // The photo picker runs only inside the granted-permission callback. When permission is
        // refused, nothing happens.
        performCodeWithPermission("浏览图片需要您提供浏览存储的权限", new PermissionCallback() {
            @Override
            public void hasPermission() {
                PhotoPickerIntent intent = new PhotoPickerIntent(IssueWeUserNoticeActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                // The picker allows at most nine photos and receives the current paths, so it
                // reopens with them already selected. The result comes back in onActivityResult
                // under request code 10.
                intent.setMaxTotal(9);
                intent.setSelectedPaths(photoPaths);
                startActivityForResult(intent, 10);
            }

            @Override
            public void noPermission() {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Success callback from the presenter. It restores the submit button that was disabled before
     * publishing and shows a dialog that closes this screen.
     */
    @Override
    public void onPublishSuccess() {
        mBtnIssueNotice.setEnabled(true);
        mBtnIssueNotice.setBackgroundResource(R.color.base_title_bg);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setContentText("通知发布成功!")
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                        // The result code tells the caller how the notice was sent: 3 when the
                        // timer checkbox is checked (delayed send), otherwise 2.
                        if (misShowTimer.isChecked()) {
                            Intent intent = new Intent();
                            setResult(3, intent);
                            finish_Activity(IssueWeUserNoticeActivity.this);
                        } else {
                            Intent intent = new Intent();
                            setResult(2, intent);
                            finish_Activity(IssueWeUserNoticeActivity.this);
                        }
                    }
                }).setTouchOutside(false)
                .build()
                .show();
    }

    @Override
    public void showSelectedCount(int count) {
        mTvSelectSchool.setText("已经选择了" + count + "个对象");
        this.selectedCount = count;
    }

    @Override
    public void showMessage(String str) {
        mBtnIssueNotice.setEnabled(true);
        mBtnIssueNotice.setBackgroundResource(R.color.base_title_bg);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setTitleText("通知发布失败!")
                .setContentText(str)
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

    @Override
    public void showStudentGroups(List<StuGroupListEntity> stuGroupListEntities) {

    }

    @Override
    public void showTeacherGroups(List<TchGroupListEntity> tchGroupListEntities) {

    }


    @Override
    public void showNoticeTypes(List<Degreelist> degreelists) {
        List<Degreelist> degreeSelectedList = new ArrayList<>();
        degreeSelectedList.addAll(intersectDegrees(degreeList, degreelists));
        if (degreeSelectedList.size() > 0) {
            selectedDegrees.clear();
            for (int i = 0; i < degreeSelectedList.size(); i++) {
                mTvNotifyType.setText(degreeSelectedList.get(i).getDegree());
                degreeId = degreeSelectedList.get(i).getId();
                selectedDegreePos = degreeSelectedList.get(i).getPostion();
                selectedDegrees.add(degreeSelectedList.get(i));
            }
        } else {
            mTvNotifyType.setText("请选择通知类型");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_we_user_notice;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(IssueWeUserNoticeActivity.this);
            }
        });

        // The adapter and onActivityResult share the same photoPaths list, so clearing and
        // refilling it keeps the grid, the picker and the viewer in step.
        photoAdapter = new ImageGridAdapter(this, photoPaths);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(photoAdapter);
        // A tap on a photo opens the full-screen viewer with the whole path list and the tapped
        // index.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(IssueWeUserNoticeActivity.this, ShowImageActivity.class);
                intent.putExtra("list", photoPaths);
                intent.putExtra("number", position);
                startActivity(intent);
            }
        });

        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_img_iv:
                        // The delete icon removes the photo at that grid position; setNewData then
                        // redraws from the same list.
                        photoPaths.remove(position);
                        photoAdapter.setNewData(photoPaths);
                        break;
                }
            }
        });

        misShowNick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    useNick = 1;
                } else {
                    useNick = 0;
                }
            }
        });

        misShowTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Checking the box creates a fresh TimeDialog and shows its current date as
                    // the default. Later picks replace the text that submit validates and sends as
                    // "delayTime".
                    timerDialog = new TimeDialog(IssueWeUserNoticeActivity.this);
                    timerDialog.setOnSelectListener(new TimeDialog.OnSelectListener() {
                        @Override
                        public void SelectListener(String result) {
                            mTvTimerNotice.setText(result);
                        }
                    });
                    mTvTimerNotice.setText(timerDialog.getSelectDate());
                } else {
                    // Unchecking drops the dialog, so tapping the time text does nothing, and
                    // restores the placeholder text.
                    timerDialog = null;
                    mTvTimerNotice.setText("使用定时发送");
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras, noticeType stays 0 and the photo button remains visible.
        if (bundle != null)
            noticeType = bundle.getInt("noticeType", 0);
        if (noticeType == 1) {
            mIvAddPhoto.setVisibility(View.GONE);
            toolbar.setTitle("发送短信");
        }
        // The default type must be set before the presenter's saved types arrive, because
        // showNoticeTypes intersects with degreeList. The nickname preference is applied after the
        // checkbox listener exists, so restoring it also updates useNick.
        initDegreeList();
        mPresenter.loadNoticeTypes();
        restoreNickSetting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Code 10 is the photo picker and code 20 is the recipient
        // picker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    List<String> photos = data.getStringArrayListExtra("select_result");
                    // The picker returns the complete selection, including paths passed in, so the
                    // list is replaced rather than appended.
                    photoPaths.clear();
                    photoPaths.addAll(photos);
                    photoAdapter.setNewData(photoPaths);
                    break;
                case 20:
                    // The school list is rebuilt from the returned data and is passed back to the
                    // picker the next time it opens, so earlier choices are kept.
                    schoolList = new ArrayList<>();
                    selLis = data.getStringExtra("SelLis");
                    List<SchoolListsEntity> resList = (List<SchoolListsEntity>) data.getSerializableExtra("schoolData");
                    if (resList != null) {
                        schoolList.addAll(resList);
                    }
                    //计算选择对象的个数
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("SelLis", RequestBody.create(MediaType.parse("multipart/form-data"), selLis));
                    // Builds a signed request. The nonce text and a digest of the sign string
                    // derived from it go to the presenter with the selection, and the count
                    // returns through showSelectedCount.
                    StringBuffer nonce = ParamBuilder.newSignBuffer();
                    StringBuffer signText = new StringBuffer();
                    mPresenter.countSelectedObjects(nonce.toString(), DigestUtils.digest(signText.append(ParamBuilder.buildSignString(nonce)).toString()), map);
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.select_notifyType_ll, R.id.add_notifyPhoto_iv, R.id.issueNotify_teach_btn, R.id.select_notifySchool_ll, R.id.timer_notice_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_notifyType_ll:
                // The popup is created on the first tap only. After that, a tap shows it under the
                // type row unless it is already visible.
                if (noticeTypePopup == null) {
                    showNoticeTypePopup();
                }
                if (!noticeTypePopup.isShowing()) {
                    noticeTypePopup.showAsDropDown(mllNotifyType);
                }
                break;
            case R.id.add_notifyPhoto_iv:
                // The foreground flag is cleared while the external picker is open; onResume sets
                // it back on return.
                AppSession.isForeground = false;
                pickPhotos();
                break;
            case R.id.select_notifySchool_ll:
                Intent schoolIntent = new Intent();
                schoolIntent.setClass(this, SelectSchoolActivity.class);
                // The current school list is sent so the picker can restore earlier choices; it is
                // null before the first selection.
                schoolIntent.putExtra("schoolData", (Serializable) schoolList);
                startActivityForResult(schoolIntent, 20);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.timer_notice_tv:
                if (timerDialog != null)
                    timerDialog.show();
                break;
            case R.id.issueNotify_teach_btn:
                // Submission silently does nothing unless a current user exists whose bind type is
                // 17.
                if (AppSession.currentUser == null
                        || AppSession.currentUser.getAppBindType() != 17)
                    return;
                if (selectedCount == 0) {
                    //尚未选择通知的对象
                    ToastUtils.show(this, "请选择接收对象");
                    return;
                }
                // Type validity is checked through the label text, so every path that clears the
                // type must also restore this exact placeholder.
                if ("请选择通知类型".equals(mTvNotifyType.getText().toString())) {
                    ToastUtils.show(this, "请选择通知类型");
                    return;
                }
                // A notice needs text or at least one photo. When noticeType is 1 the photo button
                // is hidden, so the toast asks only for text.
                if (TextUtils.isEmpty(mEtNotifyContent.getText().toString()) && photoPaths.size() == 0) {
                    if (noticeType == 1)
                        ToastUtils.show(this, "请输入通知的内容");
                    else
                        ToastUtils.show(this, "请输入通知的内容或选择图片");
                    return;
                }

                // The button is disabled to block repeat taps until the presenter reports success
                // or failure. The timer check below re-enables it itself.
                mBtnIssueNotice.setEnabled(false);
                mBtnIssueNotice.setBackgroundResource(R.color.gray);

                // The chosen types are saved before validation ends, so they are stored even if
                // the delayed-time check below rejects the submission.
                mPresenter.saveNoticeTypes(selectedDegrees);
                Map<String, RequestBody> issuemap = new HashMap<>();

                if (PrefUtils.getInt(this, "NoticeNick") != useNick) {
                    PrefUtils.putInt(IssueWeUserNoticeActivity.this, "NoticeNick", useNick);
                }
                //未输入通知的标题
                issuemap.put("Title", RequestBody.create(MediaType.parse("multipart/form-data"), " "));
                String content = mEtNotifyContent.getText().toString();
                if (TextUtils.isEmpty(content))
                    issuemap.put("Content", RequestBody.create(MediaType.parse("multipart/form-data"), " "));
                else {
                    // Angle brackets in the text are replaced with HTML entities before sending,
                    // so "a<b" is sent as "a&lt;b". Empty text is sent as a single space instead.
                    String replaceContent = content.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
                    issuemap.put("Content", RequestBody.create(MediaType.parse("multipart/form-data"), replaceContent));
                }
                issuemap.put("ObjId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.teachInfo.getSchoolId())));
                issuemap.put("Type", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(3)));
                issuemap.put("IsUseNick", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(useNick)));
                issuemap.put("sendType", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(noticeType)));
                issuemap.put("Degree", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(degreeId)));
                issuemap.put("CreateId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.teachInfo.getUserId())));
                issuemap.put("SelLis", RequestBody.create(MediaType.parse("multipart/form-data"), selLis));
                if (misShowTimer.isChecked()) {
                    // The shown time is checked by ParamBuilder.isValidDelayTime; the toast tells
                    // the user the time must be more than ten minutes after now. On failure
                    // nothing is sent.
                    if (!ParamBuilder.isValidDelayTime(mTvTimerNotice.getText().toString())) {
                        ToastUtils.show(this, "请选择大于当前时间10分钟以上的时间");
                        mBtnIssueNotice.setEnabled(true);
                        mBtnIssueNotice.setBackgroundResource(R.color.base_title_bg);
                        return;
                    }
                    issuemap.put("delayTime", RequestBody.create(MediaType.parse("multipart/form-data"),
                            mTvTimerNotice.getText().toString()));
                }

                // Photos are passed as paths together with the form map. The presenter answers
                // through onPublishSuccess or showMessage.
                mPresenter.publishTeacherNoticeWithPhotos(photoPaths, issuemap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground again after returning from the photo picker or any
        // other screen.
        AppSession.isForeground = true;
    }
}
