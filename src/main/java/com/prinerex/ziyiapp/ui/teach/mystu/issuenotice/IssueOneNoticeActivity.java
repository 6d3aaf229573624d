/*
 * Lets a teacher write and publish a notice to one bound student or to a list of students passed
 * in the launch extras. It sends a notice type, text, optional pictures, a nickname flag and an
 * optional delayed-send time. initView reads the extras, wires the picture grid and checkboxes,
 * seeds the notice type from AppSession, then asks the presenter for the server's types;
 * showNoticeTypes narrows the selection to types known locally. onClick checks the input and
 * builds the multipart parameter map, and sendNotice hands it to the presenter. The presenter's
 * success or error callback re-enables the publish button and closes the screen.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.issuenotice;

import android.Manifest;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.prinerex.ziyiapp.bean.json.StuListsEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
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

/**
 * 老师对一个学生发送通知
 */

public class IssueOneNoticeActivity extends BaseActivity<IssueNoticeSubmitPresenter>
        implements IssueNoticeContract.IssueNoticeView {


    @Bind(R.id.toolbar)
    BaseToolbar toolbar;

    @Bind(R.id.messageType_tv)
    TextView mTvMessageType;// 通知类型

    @Bind(R.id.select_notifyStu_tv)
    TextView mTvStu;//选取发送的学生

    /**
     * 1 when the nickname checkbox is ticked, else 0; sent as IsUseNick and saved under
     * OneNoticeNick.
     */
    private int nickSetting = 0;

    @Bind(R.id.messageContent_et)
    EditText mEtMessageContent;

    @Bind(R.id.message_photo_rl)
    RecyclerView mRecyclerView;

    @Bind(R.id.select_messageType_ll)
    LinearLayout linearLayout;//点击弹出popupwindow的layout

    @Bind(R.id.issueMessage_teach_btn)
    Button mIssueBtn;//提交发布

    private PopupWindow popupWindow;
    private TagAdapter<Degreelist> degreeAdapter;
    private TagFlowLayout tagFlowLayout;

    /**
     * Any other value, including the default 0 when the extra is missing, adds no ObjId or Type
     * and is published through the multi-student call.
     */
    private int noticeType;//1-对传入的绑定学生发送, 2-对选中的多个学生发送

    /**
     * -1 means no type is chosen; otherwise it is sent as Degree.
     */
    private int degreeId = -1;

    @Bind(R.id.isShow_nick_onenotice)
    CheckBox misShowNick;

    private StuListsEntity bindStudent = null;//老师传来的绑定学生

    private List<Degreelist> degreeList;// 老师所有通知类型
    /**
     * Index into degreeList, used as the preselected tag when the popup is first built.
     */
    private int degreePosition = 0;// 被选择的通知类型id的位置

    /**
     * Passed to the presenter when the popup has been opened at least once.
     */
    private List<Degreelist> selectedDegrees = new ArrayList<>();//被选择的通知类型
    private List<StuListsEntity> selectedStudents = new ArrayList<>();//放入被选择的学生

    private ImageGridAdapter imageAdapter;
    /**
     * The same list object is given to the image adapter, so edits here and setNewData keep the
     * grid in step.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    @Bind(R.id.timer_stunotice_tv)
    TextView mTvTimerNotice;// 定时发送时间选择器

    @Bind(R.id.isShow_stutimer_notice)
    CheckBox misShowTimer;

    /**
     * Non-null only while the timer checkbox is ticked; the timer text's click shows it only then.
     */
    private TimeDialog timeDialog = null;//定时发送的时间选择对话框

    /*
     * 筛选出本地集合中也存在的通知类型，并记录其在本地集合中的位置
     */
    private static List<Degreelist> mergeDegrees(List<Degreelist> localList, List<Degreelist> webList) {
        // Indexes the local ids by position, then keeps the web entries whose id is local and
        // stores that position on them. Example: local ids [4, 7, 9] and web ids [9, 2] give a
        // list with only id 9, marked with position 2. The result follows web order.
        List<Degreelist> list = new ArrayList<>();
        Map<Integer, Integer> map = new HashMap<>(localList.size() + webList.size());
        for (int i = 0; i < localList.size(); i++) {
            map.put(localList.get(i).getId(), i);
        }
        for (int i = 0; i < webList.size(); i++) {
            Integer position = map.get(webList.get(i).getId());
            if (position != null) {
                // After a match the entry holds -1 instead of the local position.
                map.put(webList.get(i).getId(), -1);
                webList.get(i).setPostion(position);
                list.add(webList.get(i));
            }
        }
        return list;
    }

    private void sendNotice(ArrayList<String> selectedImages, Map<String, RequestBody> params) {
        // Type 1 publishes for the bound student; every other value uses the multi-student call.
        if (noticeType == 1) {
            mPresenter.publishNotice(selectedImages, params);
        } else {
            mPresenter.publishMultiNotice(selectedImages, params);
        }
    }

    @Override
    public void onPublishSuccess() {
        //按钮可用
        mIssueBtn.setEnabled(true);
        // Undoes the disabled grey state set when publishing started.
        mIssueBtn.setBackgroundResource(R.color.base_title_bg);
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setContentText("通知发布成功!")
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener() {
                    @Override
                    public void clickSingleButton(Object customDialog, View view) {
                        onSingleClick((NormalAlertDialog) customDialog, view);

                    }

                    public void onSingleClick(NormalAlertDialog dialog, View button) {

                        dialog.dismiss();

                        // Result 1 goes back to a single-student caller and 3 to a multi-student
                        // caller; the back arrow uses the same codes.
                        if (noticeType == 1) {
                            Intent intent = new Intent();
                            setResult(1, intent);
                            finish_Activity(IssueOneNoticeActivity.this);
                        } else {
                            Intent intent = new Intent();
                            setResult(3, intent);
                            finish_Activity(IssueOneNoticeActivity.this);
                        }

                    }
                });
        builder.setTouchOutside(false).build().show();
    }

    @Override
    public void onPublishError(String msg) {
        // The button is re-enabled here too, although the dialog's button closes the screen.
        mIssueBtn.setEnabled(true);
        mIssueBtn.setBackgroundResource(R.color.base_title_bg);
        NormalAlertDialog.Builder builder = new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setTitleText("通知发布失败!")
                .setContentText(msg)
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener() {
                    public void onSingleClick(NormalAlertDialog dialog, View button) {
                        dialog.dismiss();
                        finish_Activity(IssueOneNoticeActivity.this);
                    }

                    @Override
                    public void clickSingleButton(Object customDialog, View view) {
                        onSingleClick((NormalAlertDialog) customDialog, view);
                    }
                });
        builder.setTouchOutside(false).build().show();
    }

    @Override
    public void showNoticeTypes(List<Degreelist> itemList) {
        List<Degreelist> degrees = new ArrayList<>();
        // degreeList must already be filled, so initDegreeList runs in initView before
        // loadNoticeTypes.
        degrees.addAll(mergeDegrees(degreeList, itemList));

        if (degrees.size() > 0) {
            selectedDegrees.clear();
            // Each pass overwrites the text, id and position, so the last merged entry is what is
            // shown and sent, while selectedDegrees collects all of them. Example: merged [A at
            // position 2, B at position 0] shows B, sets degreePosition 0 and stores [A, B].
            for (int i = 0; i < degrees.size(); i++) {
                mTvMessageType.setText(degrees.get(i).getDegree());
                degreeId = degrees.get(i).getId();
                degreePosition = degrees.get(i).getPostion();
                selectedDegrees.add(degrees.get(i));
            }
        } else {
            // This exact text is what onClick checks to block publishing without a type.
            mTvMessageType.setText("请选择通知类型");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_issue_onenotice;
    }

    @Override
    public void initView() {
        // Returns without publishing, with the same result code the success dialog uses.
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noticeType == 1) {
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish_Activity(IssueOneNoticeActivity.this);
                } else {
                    Intent intent = new Intent();
                    setResult(3, intent);
                    finish_Activity(IssueOneNoticeActivity.this);
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bindStudent = (StuListsEntity) bundle.getSerializable("bindId");
            noticeType = bundle.getInt("NoticeType", 0);
            // A non-empty student list wins over the bound student for the label, though
            // noticeType still decides how the notice is sent.
            List<StuListsEntity> stuIdList = (List<StuListsEntity>) bundle.getSerializable("stuIdList");
            if (stuIdList != null && stuIdList.size() > 0) {
                selectedStudents.addAll(stuIdList);
                int stuSize = selectedStudents.size();
                // Names are joined with a comma after each one, including the last.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < stuSize; i++) {
                    sb.append(selectedStudents.get(i).getStudentName());
                    sb.append(",");
                }
                mTvStu.setText(sb.toString());
            } else if (bindStudent != null) {
                mTvStu.setText(bindStudent.getStudentName());
                // Prefills a greeting to the student's parent and puts the cursor after it.
                mEtMessageContent.setText(bindStudent.getStudentName() + "的家长，您好:");
                mEtMessageContent.setSelection(mEtMessageContent.getText().length());
            }
        }
        imageAdapter = new ImageGridAdapter(this, selectedImages);
        // Shows the chosen pictures in a four-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the viewer on the full list at the tapped position.
                bundle.putSerializable("list", selectedImages);//图片列表
                bundle.putInt("number", position);//当前位置
                start_Activity(ShowImageActivity.class, bundle);
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_img_iv:
                        // Removes by the grid position, which matches the list index because the
                        // adapter shares selectedImages.
                        selectedImages.remove(position);
                        imageAdapter.setNewData(selectedImages);
                        break;
                }

            }
        });

        // Only updates the field; it is persisted when a notice is published.
        misShowNick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nickSetting = 1;
                } else {
                    nickSetting = 0;
                }
            }
        });

        misShowTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A new dialog is made on each tick, and the timer text shows its initial
                    // value at once.
                    timeDialog = new TimeDialog(IssueOneNoticeActivity.this);
                    timeDialog.setOnSelectListener(new TimeDialog.OnSelectListener() {
                        @Override
                        public void SelectListener(String minutes) {
                            mTvTimerNotice.setText(minutes);
                        }
                    });
                    mTvTimerNotice.setText(timeDialog.getSelectDate());
                } else {
                    // Dropping the dialog stops the timer text from opening it and restores the
                    // prompt.
                    timeDialog = null;
                    mTvTimerNotice.setText("使用定时发送");
                }
            }
        });
        // The local type list must be set before the presenter can answer, and restoring the nick
        // preference sets the checkbox, which runs the listener above.
        initDegreeList();
        restoreNickSetting();
        mPresenter.loadNoticeTypes();
    }

    //恢复记忆选择的设置是否使用昵称功能
    private void restoreNickSetting() {
        // A stored 0 changes nothing, since nickSetting already starts at 0 with the box unticked.
        if (PrefUtils.getInt(this, "OneNoticeNick") != 0) {
            nickSetting = PrefUtils.getInt(this, "OneNoticeNick");
            if (nickSetting == 0) {
                misShowNick.setChecked(false);
            } else if (nickSetting == 1) {
                misShowNick.setChecked(true);
            }
        }
    }

    //初始化选择通知类型的弹窗
    private void initPopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The popup is built lazily on the first tap of the type row, so degreePosition may
        // already have been set by showNoticeTypes.
        final View tagLayout = inflater.inflate(R.layout.item_select_noticetype, null);
        tagFlowLayout = (TagFlowLayout) tagLayout.findViewById(R.id.ft_select_noticeType);


        //声明一个PopupWindow对象
        popupWindow = new PopupWindow(tagLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置PopupWindow可被关闭的参数
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置PopupWindow设置以外的任意位置可被关闭
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow 是否可触摸
        popupWindow.setTouchable(true);
        //设置PopupWindow的焦点，处理Back事件
        popupWindow.setFocusable(true);

        // Tags are built from degreeList, so the stored positions index straight into this
        // adapter.
        degreeAdapter = new TagAdapter<Degreelist>(degreeList) {
            @Override
            public View getView(FlowLayout parent, int position, Degreelist degreelist) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv,
                        tagFlowLayout, false);
                tv.setText(degreelist.getDegree());
                return tv;
            }
        };
        // At most one tag can be selected, and the remembered position starts selected.
        tagFlowLayout.setAdapter(degreeAdapter);
        //设置最大选择个数
        tagFlowLayout.setMaxSelectCount(1);
        //使当前选择的记忆一直保持
        degreeAdapter.setSelectedList(new int[]{degreePosition});

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A non-empty set holds at most one index because the maximum is 1.
                if (selectPosSet.size() > 0) {
                    selectedDegrees.clear();
                    for (int i : selectPosSet) {
                        degreeId = degreeAdapter.getItem(i).getId();
                        mTvMessageType.setText(degreeAdapter.getItem(i).getDegree());
                        selectedDegrees.add(degreeAdapter.getItem(i));
                    }
                } else {
                    // Deselecting the current tag clears the choice, and the prompt text then
                    // blocks publishing.
                    degreeId = -1;
                    mTvMessageType.setText("请选择通知类型");
                }
                // Any selection change closes the popup.
                popupWindow.dismiss();
            }
        });
    }

    //得到老师所有通知类型
    private void initDegreeList() {
        // Copies the session list so later changes here do not touch AppSession.
        degreeList = new ArrayList<>();
        degreeList.addAll(AppSession.degreeList);
        if (degreeList.size() > 0) {
            // The first type is the default until the server's list or the user changes it.
            mTvMessageType.setText(degreeList.get(0).getDegree());
            degreeId = degreeList.get(0).getId();
            selectedDegrees.add(degreeList.get(0));
        }
    }

    private void pickImages() {
        // The picker opens only once storage read permission is held; when it is refused nothing
        // happens.
        performCodeWithPermission("浏览图片需要您提供浏览存储的权限", new PermissionCallback() {
            @Override
            public void hasPermission() {
                PhotoPickerIntent intent = new PhotoPickerIntent(IssueOneNoticeActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(9); // 最多选择照片数量
                // Passing the current paths lets the picker start from the present selection, up
                // to nine in total.
                intent.setSelectedPaths(selectedImages);
                // Request code 10 is matched in onActivityResult.
                startActivityForResult(intent, 10);
            }

            @Override
            public void noPermission() {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:// 选择图片的结果
                    // The picker's list replaces the whole selection, so deselections made there
                    // are kept.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    imageAdapter.setNewData(selectedImages);
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.select_messageType_ll, R.id.select_notifyStu_ll,
            R.id.add_messagePhoto_iv, R.id.issueMessage_teach_btn,
            R.id.timer_stunotice_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_messageType_ll:
                // The popup is built on the first tap only and reused afterwards.
                if (popupWindow == null) {
                    initPopup();
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(linearLayout);
                }
                break;
            case R.id.select_notifyStu_ll:
                // Only the multi-student mode goes back to the caller with the current list
                // (result 2) so it can be changed.
                if (noticeType == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("stuLists", (Serializable) selectedStudents);
                    setResult(2, intent);
                    finish_Activity(IssueOneNoticeActivity.this);
                }
                break;
            case R.id.timer_stunotice_tv:
                if (timeDialog != null) timeDialog.show();
                break;
            case R.id.add_messagePhoto_iv:
                // Cleared before leaving for the picker.
                AppSession.isForeground = false;
                pickImages();
                break;
            case R.id.issueMessage_teach_btn:
                // Needs text or at least one picture; these checks return before the button is
                // disabled.
                if (TextUtils.isEmpty(mEtMessageContent.getText().toString()) && selectedImages.size() == 0) {
                    ToastUtils.showToast(this, "请输入通知的内容或者选择图片");
                    return;
                }
                // Compares against the prompt set when no type is chosen.
                if (mTvMessageType.getText().toString().equals("请选择通知类型")) {
                    ToastUtils.showToast(this, "请选择通知类型");
                    return;
                }

                //设置按钮不可用
                mIssueBtn.setEnabled(false);
                // Disabled until the presenter calls onPublishSuccess or onPublishError, or the
                // delay time is rejected.
                mIssueBtn.setBackgroundResource(R.color.gray);


                //选择过通知类型时,提交所选的通知类型
                if (popupWindow != null) {
                    // Skipped when the popup was never opened, so only a type the user could have
                    // changed is reported.
                    mPresenter.submitDegrees(selectedDegrees);
                }
                //每次提交后记录选择昵称的设置状态
                if (PrefUtils.getInt(IssueOneNoticeActivity.this, "OneNoticeNick") != nickSetting) {
                    PrefUtils.putInt(IssueOneNoticeActivity.this, "OneNoticeNick", nickSetting);
                }

                //准备请求参数
                Map<String, RequestBody> params = new HashMap<>();
                // Title is always a single space.
                params.put("Title", RequestBody.create(MediaType.parse("multipart/form-data"), " "));
                // Multi mode sends the student ids, the school as ObjId and Type 3; single mode
                // sends the bound student as ObjId and Type 5.
                if (noticeType == 2) {
                    int studentSize = selectedStudents.size();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < studentSize; i++) {
                        sb.append(selectedStudents.get(i).getStudentID());
                        sb.append(",");
                    }

                    // Drops the trailing comma. Example: ids 7 and 9 build "7,9," and send "7,9".
                    params.put("stuIds", RequestBody.create(MediaType.parse("multipart/form-data"), sb.toString().substring(0, sb.toString().length() - 1)));
                    params.put("ObjId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.teachInfo.getSchoolId())));
                    params.put("Type", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(3)));

                } else if (noticeType == 1) {
                    params.put("ObjId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(bindStudent.getStudentID())));
                    params.put("Type", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(5)));

                }
                String content = mEtMessageContent.getText().toString();
                // Empty text, allowed when pictures are attached, is sent as one space.
                if (TextUtils.isEmpty(content)) {
                    params.put("Content", RequestBody.create(MediaType.parse("multipart/form-data"), " "));
                } else {//转义标签
                    // Angle brackets are escaped. Example: "<b>hi</b>" is sent as
                    // "&lt;b&gt;hi&lt;/b&gt;".
                    content = content.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
                    params.put("Content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
                }

                //判断是否为定时发送
                if (misShowTimer.isChecked() && !mTvTimerNotice.getText().toString().equals("-请选择时间-")) {
                    //判断选择时间是否合法
                    if (ParamBuilder.isValidDelayTime(mTvTimerNotice.getText().toString())) {
                        // The shown timer text is sent as delayTime only when ParamBuilder accepts
                        // it.
                        params.put("delayTime", RequestBody.create(MediaType.parse("multipart/form-data"), mTvTimerNotice.getText().toString()));
                    } else {
                        // The toast asks for a time more than ten minutes ahead; the button is
                        // restored so the user can correct it and retry.
                        ToastUtils.showToast(this, "请选择大于当前时间10分钟以上的时间");
                        //按钮可用
                        mIssueBtn.setEnabled(true);
                        mIssueBtn.setBackgroundResource(R.color.base_title_bg);
                        return;
                    }
                }
                // The nickname flag, type id and teacher's user id are added last, for either
                // mode.
                params.put("IsUseNick", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(nickSetting)));
                params.put("Degree", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(degreeId)));
                params.put("CreateId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.teachInfo.getUserId())));

                // The presenter receives the same picture list the grid shows.
                sendNotice(selectedImages, params);
                break;
            default:
                break;
        }
    }


}
