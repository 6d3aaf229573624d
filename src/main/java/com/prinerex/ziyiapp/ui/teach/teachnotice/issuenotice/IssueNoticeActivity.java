/*
 * Lets a teacher compose and publish a notice: pick recipient classes or groups and, when teacher
 * groups exist, teachers from expandable popups, pick one notice type, type content, attach up to
 * nine images, and optionally use a nickname or a delayed send time. Recipient trees are built
 * from the AppSession lists by loadStuGroups and loadTchGroups, with parents and children
 * registered as observers of each other. The presenter's show callbacks then mark previously saved
 * selections in those trees. Chosen items live in selectedClasses, selectedTeachers and
 * selectedDegrees, and the label texts double as state, since publishing checks them against their
 * placeholder strings. On publish, onClick validates the form, builds multipart RequestBody
 * parameters and hands them with the image paths to the presenter, which reports back through
 * onPublishSuccess or showMessage.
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
import android.widget.ExpandableListView;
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
import com.prinerex.ziyiapp.adapter.StuGroupAdapter;
import com.prinerex.ziyiapp.adapter.TchGroupAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.base.help.dialog.TimeDialog;
import com.prinerex.ziyiapp.bean.TeachStuGroupEntity;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.StuGroupParentEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupParentEntity;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IssueNoticeActivity extends BaseActivity<IssueNoticePresenter>
        implements IssueNoticeContract.IssueNoticeView {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.select_notifyClas_tv)
    TextView mTvNotifyClas;
    @Bind(R.id.select_notifyType_tv)
    TextView mTvNotifyType;
    @Bind(R.id.select_notifyClas_ll)
    LinearLayout mllNotifyClas;
    @Bind(R.id.select_notifyType_ll)
    LinearLayout mllNotifyType;
    @Bind(R.id.select_teach_tv)
    TextView mTvTeach;
    @Bind(R.id.timer_notice_tv)
    TextView mTvTimerNotice;
    @Bind(R.id.select_teach_ll)
    LinearLayout mllTeach;
    @Bind(R.id.isShow_timer_notice)
    CheckBox misShowTimer;
    @Bind(R.id.notifyContent_et)
    EditText mEtNotifyContent;
    @Bind(R.id.add_notifyPhoto_iv)
    ImageView mIvAddPhoto;
    @Bind(R.id.isShow_nick_notice)
    CheckBox misShowNick;
    @Bind(R.id.issueNotify_teach_btn)
    TextView mBtnIssueNotice;
    @Bind(R.id.notify_photo_rl)
    RecyclerView mRecyclerView;
    /**
     * Non-null only while the timer checkbox is checked, so a tap on the time label opens a dialog
     * only in that state.
     */
    private TimeDialog timeDialog = null;
    private int showNick = 0;//是否使用昵称发布，0代表不使用，1代表使用
    /**
     * Grade and group parents for the class popup, appended to by buildStuGroupParents and shared
     * with classAdapter and showStudentGroups.
     */
    private List<StuGroupParentEntity> stuGroupParents = new ArrayList<>();
    private PopupWindow classPopup;
    private StuGroupAdapter classAdapter;
    /**
     * Holds the same entity objects as the parents' child lists, so checked flags changed on one
     * side are seen on the other.
     */
    private List<StuGroupListEntity> selectedClasses = new ArrayList<>();
    /**
     * Rebuilt from selectedClasses at publish time only; its contents become the claIds form
     * field.
     */
    private StringBuffer classIdsBuffer = new StringBuffer();
    /**
     * Holds the class label text; the popup handlers reset it before rebuilding, while
     * showStudentGroups appends to it.
     */
    private StringBuffer classNamesBuffer = new StringBuffer();
    /**
     * Teacher-side counterpart of stuGroupParents, filled by buildTchGroupParents and shown by
     * teachAdapter.
     */
    private List<TchGroupParentEntity> tchGroupParents = new ArrayList<>();
    private PopupWindow teachPopup;
    private TchGroupAdapter teachAdapter;
    /**
     * Teacher entities chosen in the teacher popup or restored by showTeacherGroups; at publish
     * they become the tchUsrIds field.
     */
    private List<TchGroupListEntity> selectedTeachers = new ArrayList<>();
    private StringBuffer teachIdsBuffer = new StringBuffer();
    private StringBuffer teachNamesBuffer = new StringBuffer();
    /**
     * A private copy of AppSession.degreeList, used as the tag source for the type popup and for
     * index matching in matchDegrees.
     */
    private List<Degreelist> degreeList;
    private PopupWindow typePopup;
    private TagAdapter<Degreelist> typeTagAdapter;
    private int degreeId = -1;//通知类型id
    /**
     * After any type-popup selection this holds at most one entry; it is what saveNoticeTypes
     * persists.
     */
    private List<Degreelist> selectedDegrees = new ArrayList<>();
    /**
     * Index preselected when the type popup is built; showNoticeTypes updates it, but it only
     * takes effect if that happens before the popup's first opening.
     */
    private int degreePosition = 0;
    //适配相关
    private ImageGridAdapter imageAdapter;
    /**
     * One list instance shared with imageAdapter, the photo picker's preselection and
     * ShowImageActivity, so edits are made in place and then pushed with setNewData.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private int noticeType;//该类用于区分是发送短信通知或者校园通知0为校园 1为短信

    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_notice;
    }

    /**
     * Wires the toolbar, image grid, and checkboxes. It then shows or hides the teacher and photo
     * options based on session data, builds the recipient trees, and for users whose bind type is
     * not 18 asks the presenter to restore saved choices.
     */
    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(IssueNoticeActivity.this);
            }
        });
        imageAdapter = new ImageGridAdapter(this, imagePaths);
        // Images are shown four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(imageAdapter);
        //查看大图
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer receives the whole path list plus the tapped index, so it can open at
                // that image and page through the rest.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", imagePaths);
                bundle.putInt("number", position);
                start_Activity(ShowImageActivity.class, bundle);
            }
        });
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_img_iv:
                        // The adapter position is used directly as the index into imagePaths, and
                        // the list is then re-set on the adapter so the grid redraws.
                        imagePaths.remove(position);
                        imageAdapter.setNewData(imagePaths);
                        break;
                }
            }
        });

        //设置是否启用昵称邀请消息
        misShowNick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    showNick = 1;
                } else {
                    showNick = 0;
                }
            }
        });
        //设置是否启用定时发送
        misShowTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // A fresh dialog is created on each check; its listener writes the chosen time
                    // into the label that publishing later validates and sends as delayTime.
                    timeDialog = new TimeDialog(IssueNoticeActivity.this);
                    timeDialog.setOnSelectListener(new TimeDialog.OnSelectListener() {
                        @Override
                        public void SelectListener(String time) {
                            mTvTimerNotice.setText(time);
                        }
                    });
                    //打开时显示默认时间
                    mTvTimerNotice.setText(timeDialog.getSelectDate());
                } else {
                    // Dropping the dialog disables the time label's click, and the placeholder
                    // text restored here is not sent because publishing only reads the label when
                    // the box is checked.
                    timeDialog = null;
                    mTvTimerNotice.setText("使用定时发送");
                }
            }
        });

        // For bind type 18, noticeType comes from the launching intent's extras, default 0. A
        // value of 1 hides the add-photo button and retitles the page; for other bind types
        // noticeType stays 0.
        if (AppSession.currentUser!=null&&AppSession.currentUser.getAppBindType() == 18) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                noticeType = bundle.getInt("noticeType", 0);
            }
            if (noticeType == 1) {//短信通知不需要选择图片
                mIvAddPhoto.setVisibility(View.GONE);
                toolbar.setTitle("发送短信");
            }
        }

        // The teacher row is only shown when the session has teacher groups. The tree is built
        // before the presenter is asked for saved teacher choices, so showTeacherGroups has
        // parents to mark.
        if (AppSession.teachGroupList != null && AppSession.teachGroupList.size() > 0) {
            mllTeach.setVisibility(View.VISIBLE);//显示老师选项
            loadTchGroups();
            if (AppSession.currentUser!=null&&AppSession.currentUser.getAppBindType() != 18) {
                mPresenter.loadTeacherGroups();
            }
        }
        // With no student groups the class popup is not built here; onClick builds it lazily on
        // first tap, with an empty tree.
        if (AppSession.groupList != null && AppSession.groupList.size() > 0) {
            loadStuGroups();
            initClassPopup();
        }
        // Runs for every user so a notice type is preselected. Only non-18 users get saved
        // classes, types and nickname setting restored, matching the fact that only they have
        // these saved at publish.
        loadDegreeList();
        if (AppSession.currentUser!=null&&AppSession.currentUser.getAppBindType() != 18) {
            mPresenter.loadStudentGroups();
            mPresenter.loadNoticeTypes();
            //昵称显示设置
            restoreNickSetting();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one pickImages uses. Because the picker was started with the
        // current paths preselected, its result is the full new selection and replaces the list
        // rather than being appended.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    imagePaths.clear();
                    imagePaths.addAll(list);
                    imageAdapter.setNewData(imagePaths);
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.select_notifyClas_ll, R.id.select_notifyType_ll, R.id.timer_notice_tv, R.id.select_teach_ll,
            R.id.issueNotify_teach_btn, R.id.add_notifyPhoto_iv})
    public void onClick(View v) {
        // Each popup is created on its first tap and then reused, and it is shown as a drop-down
        // under its own row only if not already visible.
        switch (v.getId()) {
            case R.id.select_notifyClas_ll:
                if (classPopup == null) {
                    //初始化班级选择
                    initClassPopup();
                }
                if (!classPopup.isShowing()) {
                    classPopup.showAsDropDown(mllNotifyClas);
                }
                break;
            case R.id.select_teach_ll:
                if (teachPopup == null) {
                    initTeachPopup();
                }
                if (!teachPopup.isShowing()) {
                    teachPopup.showAsDropDown(mllTeach);
                }
                break;
            case R.id.select_notifyType_ll:
                if (typePopup == null) {
                    //初始化通知类型选择
                    initTypePopup();
                }
                if (!typePopup.isShowing()) {
                    typePopup.showAsDropDown(mllNotifyType);
                }
                break;
            case R.id.timer_notice_tv:
                //这里设置定时发送的时间
                if (timeDialog != null) {
                    timeDialog.show();
                }
                break;

            case R.id.add_notifyPhoto_iv://添加照片
                // Cleared before leaving for the picker; onResume sets it back to true when this
                // screen returns.
                AppSession.isForeground = false;
                pickImages();
                break;
            case R.id.issueNotify_teach_btn:
                //判断选择的班级、类型和输入的信息
                if (mllTeach.getVisibility() == View.VISIBLE) {
                    if ("请选择教师".equals(mTvTeach.getText().toString()) &&
                            "请选择班级".equals(mTvNotifyClas.getText().toString())) {
                        ToastUtils.show(this, "请选择教师或班级");
                        return;
                    }
                } else {
                    if ("请选择班级".equals(mTvNotifyClas.getText().toString())) {
                        ToastUtils.show(this, "请选择班级");
                        return;
                    }
                }
                if ("请选择通知类型".equals(mTvNotifyType.getText().toString())) {
                    ToastUtils.show(this, "请选择通知类型");
                    return;
                }
                // Either text or at least one image is required. For SMS (noticeType 1) the
                // message mentions only content, since the photo button is hidden there.
                if (TextUtils.isEmpty(mEtNotifyContent.getText().toString()) && imagePaths.size() == 0) {
                    if (noticeType == 1) {
                        ToastUtils.show(this, "请输入通知的内容");
                    } else {
                        ToastUtils.show(this, "请输入通知的内容或选择图片");
                    }
                    return;
                }
                // The button stays disabled and gray until showMessage or onPublishSuccess
                // re-enables it, or until the delay-time check below fails.
                mBtnIssueNotice.setEnabled(false);
                mBtnIssueNotice.setBackgroundResource(R.color.gray);
                Map<String, RequestBody> params = new HashMap<>();
                // Title is always sent as a single space, and ObjId carries the school id from
                // AppSession.teachInfo.
                params.put("Title", RequestBody.create(MediaType.parse("multipart/form-data"), " "));
                params.put("ObjId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.teachInfo.getSchoolId())));
                // Saving happens before the delay-time check, so the class, type and nickname
                // choices are persisted even if that check then stops the publish. The preference
                // is written only when the value has changed.
                if (AppSession.currentUser != null && AppSession.currentUser.getAppBindType() != 18) {
                    mPresenter.saveStudentGroups(selectedClasses);
                    mPresenter.saveNoticeTypes(selectedDegrees);
                    if (PrefUtils.getInt(this, "NoticeNick") != showNick) {
                        PrefUtils.putInt(this, "NoticeNick", showNick);
                    }
                }
                if (!"请选择班级".equals(mTvNotifyClas.getText().toString())) {//添加班级列表
                    // Each selection becomes classId plus "-0" for a class (type 0) or "-1" for a
                    // group, comma separated, and the trailing comma is cut off. For example,
                    // class 12 and group 5 give "12-0,5-1," and then "12-0,5-1".
                    classIdsBuffer.setLength(0);
                    for (int i = 0, size = selectedClasses.size(); i < size; i++) {
                        if (selectedClasses.get(i).getType() == 0)//0为班级、1为分组
                        {
                            classIdsBuffer.append(selectedClasses.get(i).getClassId() + "-0");
                            classIdsBuffer.append(",");
                        } else {
                            classIdsBuffer.append(selectedClasses.get(i).getClassId() + "-1");
                            classIdsBuffer.append(",");
                        }

                    }
                    params.put("claIds", RequestBody.create(MediaType.parse("multipart/form-data"), classIdsBuffer.toString().substring(0, classIdsBuffer.toString().length() - 1)));
                }
                if (mllTeach.getVisibility() == View.VISIBLE) {
                    // Teacher selections are saved only if the teacher popup was ever built and
                    // the bind type is not 18.
                    if (teachPopup != null && AppSession.currentUser != null && AppSession.currentUser.getAppBindType() != 18) {
                        mPresenter.saveTeacherGroups(selectedTeachers);
                    }
                    //添加教师列表
                    if (!"请选择教师".equals(mTvTeach.getText().toString())) {
                        teachIdsBuffer.setLength(0);
                        // Type 0 entries send their user id with "-0"; every other type sends its
                        // grade or group id with "-1". For example, teacher user 40 plus group 8
                        // give "40-0,8-1".
                        for (int i = 0, size = selectedTeachers.size(); i < size; i++) {
                            if (selectedTeachers.get(i).getType() == 0)//0为教师，其他使用分组id
                            {
                                teachIdsBuffer.append(selectedTeachers.get(i).getUserId() + "-0");
                                teachIdsBuffer.append(",");
                            } else {
                                teachIdsBuffer.append(selectedTeachers.get(i).getGradeOrGroupId() + "-1");
                                teachIdsBuffer.append(",");
                            }

                        }
                        params.put("tchUsrIds", RequestBody.create(MediaType.parse("multipart/form-data"), teachIdsBuffer.toString().substring(0, teachIdsBuffer.toString().length() - 1)));
                    }
                }
                String content = mEtNotifyContent.getText().toString();
                // Empty text is sent as a single space. Otherwise angle brackets are replaced with
                // entities, so "a<b>" becomes "a&lt;b&gt;".
                if (TextUtils.isEmpty(content)) {
                    params.put("Content", RequestBody.create(MediaType.parse("multipart/form-data"), " "));
                } else {
                    content = content.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
                    params.put("Content", RequestBody.create(MediaType.parse("multipart/form-data"), content));
                }
                // Type is always the constant 3. IsUseNick carries showNick, which is 0 or 1 from
                // the checkbox or the restored preference.
                params.put("Type", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(3)));
                params.put("IsUseNick", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(showNick)));//是否启用昵称显示
                // This sendType is replaced further down, because Map.put overwrites the key. For
                // bind type 18, the value actually sent is noticeType.
                if (AppSession.currentUser != null && AppSession.currentUser.getAppBindType() == 18) {//区分短信还是公告
                    params.put("sendType", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(0)));//0:通知 1：短信
                }
                // degreeId is -1 only when no type is chosen, and the label check above rejects
                // that case.
                params.put("Degree", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(degreeId)));
                params.put("CreateId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.teachInfo.getUserId())));
                // The time label is validated by ParamBuilder.isValidDelayTime. On failure the
                // button is restored here, because no presenter callback will run to do it.
                if (misShowTimer.isChecked()) {
                    //判断定时发送的时间
                    if (!ParamBuilder.isValidDelayTime(mTvTimerNotice.getText().toString())) {
                        ToastUtils.show(this, "请选择大于当前时间10分钟以上的时间");
                        mBtnIssueNotice.setEnabled(true);
                        mBtnIssueNotice.setBackgroundResource(R.color.base_title_bg);
                        return;
                    }
                    params.put("delayTime", RequestBody.create(MediaType.parse("multipart/form-data"), mTvTimerNotice.getText().toString()));
                }
                if (AppSession.currentUser != null && AppSession.currentUser.getAppBindType() == 18) {//区分短信还是公告
                    // Overwrites the earlier sendType, so a bind-type-18 SMS (noticeType 1) is
                    // sent with sendType "1" and a normal notice with "0".
                    params.put("sendType", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(noticeType)));
                }
                // The presenter receives the shared path list and the parameter map. Its result
                // comes back through onPublishSuccess or showMessage.
                mPresenter.publishNoticeWithPhotos(imagePaths, params);
                break;
        }
    }


    //加载班级数据
    private void loadStuGroups() {
        // Splits AppSession.groupList into type 0 classes, each also yielding a grade parent, and
        // everything else as groups. It then hands an ordered bucket map to buildStuGroupParents.
        if (AppSession.groupList == null) return;
        List<StuGroupListEntity> groupList = AppSession.groupList;
        if (groupList != null && groupList.size() > 0) {
            // Grades and groups are collected in HashSets, so how repeated entries collapse
            // depends on the entities' equals and hashCode.
            final Set<TeachStuGroupEntity> grades = new HashSet<>();
            final List<StuGroupListEntity> classes = new ArrayList<>();
            final Set<StuGroupListEntity> stuGroups = new HashSet<>();
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getType() == 0) {
                    TeachStuGroupEntity parent = new TeachStuGroupEntity();
                    parent.setId(groupList.get(i).getGradeOrGroupId());
                    parent.setName(groupList.get(i).getGradeOrGroupName());
                    grades.add(parent);
                    classes.add(groupList.get(i));
                } else {
                    stuGroups.add(groupList.get(i));
                }
            }
            // LinkedHashMap keeps insertion order, so the groups bucket comes first and grades
            // follow in ascending id order. Buckets are keyed by name, so two grades with the same
            // name share one key and the later one's list replaces the earlier.
            Map<String, List<StuGroupListEntity>> maps = new LinkedHashMap<>(grades.size() + 1);
            //组合分组数据
            if (stuGroups.size() > 0) {
                List<StuGroupListEntity> groups = new ArrayList<>();
                groups.addAll(stuGroups);
                maps.put("分组", groups);
            }
            //组合班级数据
            List<TeachStuGroupEntity> gradeList = new ArrayList<>();
            gradeList.addAll(grades);
            // Sorts grades by ascending id; for example, ids 3, 1, 2 become 1, 2, 3.
            Collections.sort(gradeList, new Comparator<TeachStuGroupEntity>() {
                @Override
                public int compare(TeachStuGroupEntity o1, TeachStuGroupEntity o2) {
                    return o1.getId() > o2.getId() ? 1 : (o1.getId() == o2.getId() ? 0 : -1);
                }
            });
            if (gradeList.size() > 0) {
                for (TeachStuGroupEntity grade : gradeList) {
                    List<StuGroupListEntity> gradeClasses = new ArrayList<>();
                    // Each grade bucket gets the classes whose gradeOrGroupId equals that grade's
                    // id.
                    for (int i = 0; i < classes.size(); i++) {
                        if (grade.getId() == classes.get(i).getGradeOrGroupId()) {
                            gradeClasses.add(classes.get(i));
                        }
                    }
                    maps.put(grade.getName(), gradeClasses);
                }
            }
            buildStuGroupParents(maps);
        }

    }

    /**
     * Turns each non-empty bucket into a parent whose pid is its first child's gradeOrGroupId, and
     * appends it to stuGroupParents. Buckets with no children produce no parent, so repeated calls
     * would append duplicates.
     */
    private void buildStuGroupParents(Map<String, List<StuGroupListEntity>> maps) {
        Set<String> keySets = maps.keySet();
        for (String key : keySets) {
            List<StuGroupListEntity> children = maps.get(key);
            StuGroupParentEntity parent = new StuGroupParentEntity();
            parent.setChecked(false);
            parent.setPname(key);
            List<StuGroupListEntity> groupList = new ArrayList<>();
            //将父数据添加到子数据中
            if (children != null && children.size() > 0) {
                parent.setPid(children.get(0).getGradeOrGroupId());
                for (int i = 0; i < children.size(); i++) {
                    // These are the same objects held in AppSession.groupList, so the checked
                    // reset and the observer links change session objects in place.
                    children.get(i).setChecked(false);
                    // Child and parent are each registered as an observer of the other. The popup
                    // handlers rely on checked flags set on both levels.
                    children.get(i).addObserver(parent);
                    parent.addObserver(children.get(i));
                    groupList.add(children.get(i));
                }
                parent.setGroupList(groupList);
                stuGroupParents.add(parent);
            }

        }
    }

    //加载某些班级被选中
    private static List<StuGroupListEntity> markCheckedStuGroups(List<StuGroupListEntity> souceGroups, List<StuGroupListEntity> targetGroups) {
        Map<Integer, Integer> maps = new HashMap<>(souceGroups.size() + targetGroups.size());
        for (int i = 0; i < souceGroups.size(); i++) {
            maps.put(souceGroups.get(i).getClassId(), souceGroups.get(i).getGradeOrGroupId());
        }
        for (int i = 0; i < targetGroups.size(); i++) {
            Integer temp = maps.get(targetGroups.get(i).getClassId());
            if (temp != null && temp == targetGroups.get(i).getGradeOrGroupId()) {
                targetGroups.get(i).setChecked(true);
            }
        }
        // Returns the same list it was given, now mutated; it only sets checks and never clears
        // them.
        return targetGroups;
    }

    /**
     * Same matching as markCheckedStuGroups, but it also returns a new list holding only the
     * matched targets. showStudentGroups uses that list to seed selectedClasses.
     */
    private static List<StuGroupListEntity> collectCheckedStuGroups(List<StuGroupListEntity> souceGroups, List<StuGroupListEntity> targetGroups) {
        Map<Integer, Integer> maps = new HashMap<>(souceGroups.size() + targetGroups.size());
        List<StuGroupListEntity> checkedGroups = new ArrayList<>();
        for (int i = 0; i < souceGroups.size(); i++) {
            maps.put(souceGroups.get(i).getClassId(), souceGroups.get(i).getGradeOrGroupId());
        }
        for (int i = 0; i < targetGroups.size(); i++) {
            Integer temp = maps.get(targetGroups.get(i).getClassId());
            if (temp != null && temp == targetGroups.get(i).getGradeOrGroupId()) {
                targetGroups.get(i).setChecked(true);
                checkedGroups.add(targetGroups.get(i));
            }
        }
        return checkedGroups;
    }

    //加载老师数据
    private void loadTchGroups() {
        if (AppSession.teachGroupList == null) return;
        List<TchGroupListEntity> groupList = AppSession.teachGroupList;
        if (groupList != null && groupList.size() > 0) {
            Set<TeachStuGroupEntity> grades = new HashSet<>();
            List<TchGroupListEntity> classes = new ArrayList<>();
            Map<String, TchGroupListEntity> maps = new LinkedHashMap<>();
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getType() == 0) {
                    TeachStuGroupEntity parent = new TeachStuGroupEntity();
                    parent.setId(groupList.get(i).getGradeOrGroupId());
                    parent.setName(groupList.get(i).getGradeOrGroupName());
                    grades.add(parent);
                    classes.add(groupList.get(i));
                } else if (groupList.get(i).getType() == 1) {
                    // Keyed by group name, so a repeated name keeps the last entity but stays at
                    // the position where the name first appeared.
                    maps.put(groupList.get(i).getGradeOrGroupName(), groupList.get(i));
                } else if (groupList.get(i).getType() == -1) {
                    TeachStuGroupEntity parent = new TeachStuGroupEntity();
                    parent.setId(groupList.get(i).getGradeOrGroupId());
                    parent.setName(groupList.get(i).getGradeOrGroupName());
                    grades.add(parent);
                    classes.add(groupList.get(i));
                }
            }
            Map<String, List<TchGroupListEntity>> childrenByParent = new LinkedHashMap<>(grades.size() + 1);
            //组合分组数据
            if (maps.size() > 0) {
                List<TchGroupListEntity> groups = new ArrayList<>();
                Set<String> keys = maps.keySet();
                for (String key : keys) {
                    groups.add(maps.get(key));
                }
                childrenByParent.put("分组", groups);
            }
            //组合班级数据
            List<TeachStuGroupEntity> gradeList = new ArrayList<>();
            gradeList.addAll(grades);
            Collections.sort(gradeList, new Comparator<TeachStuGroupEntity>() {
                @Override
                public int compare(TeachStuGroupEntity o1, TeachStuGroupEntity o2) {
                    return o1.getId() > o2.getId() ? 1 : (o1.getId() == o2.getId() ? 0 : -1);
                }
            });
            if (gradeList.size() > 0) {
                for (TeachStuGroupEntity grade : gradeList) {
                    List<TchGroupListEntity> gradeClasses = new ArrayList<>();
                    for (int i = 0; i < classes.size(); i++) {
                        if (grade.getId() == classes.get(i).getGradeOrGroupId()) {
                            gradeClasses.add(classes.get(i));
                        }
                    }
                    childrenByParent.put(grade.getName(), gradeClasses);
                }
            }
            buildTchGroupParents(childrenByParent);
        }

    }

    /**
     * Teacher counterpart of buildStuGroupParents. Non-empty buckets become parents with pid taken
     * from the first child, and parent and children are observer-linked and reset to unchecked.
     */
    private void buildTchGroupParents(Map<String, List<TchGroupListEntity>> maps) {
        Set<String> keySets = maps.keySet();
        for (String key : keySets) {
            List<TchGroupListEntity> children = maps.get(key);
            TchGroupParentEntity parent = new TchGroupParentEntity();
            parent.setChecked(false);
            parent.setPname(key);
            List<TchGroupListEntity> groupList = new ArrayList<>();
            //将父数据添加到子数据中
            if (children != null && children.size() > 0) {
                parent.setPid(children.get(0).getGradeOrGroupId());
                for (int i = 0; i < children.size(); i++) {
                    children.get(i).setChecked(false);
                    children.get(i).addObserver(parent);
                    parent.addObserver(children.get(i));
                    groupList.add(children.get(i));
                }
                parent.setGroupList(groupList);
                tchGroupParents.add(parent);
            }
        }
    }

    //加载某些教师被选中
    private static List<TchGroupListEntity> markCheckedTchGroups(List<TchGroupListEntity> souceGroups, List<TchGroupListEntity> targetGroups) {
        Map<Integer, Integer> maps = new HashMap<>(souceGroups.size() + targetGroups.size());
        for (int i = 0; i < souceGroups.size(); i++) {
            maps.put(souceGroups.get(i).gettId(), souceGroups.get(i).getGradeOrGroupId());
        }
        for (int i = 0; i < targetGroups.size(); i++) {
            Integer temp = maps.get(targetGroups.get(i).gettId());
            if (temp != null && temp == targetGroups.get(i).getGradeOrGroupId()) {
                targetGroups.get(i).setChecked(true);
            }
        }
        return targetGroups;
    }

    /**
     * Like markCheckedTchGroups, but it also returns the matched targets in a new list, which
     * showTeacherGroups adds to selectedTeachers.
     */
    private static List<TchGroupListEntity> collectCheckedTchGroups(List<TchGroupListEntity> souceGroups, List<TchGroupListEntity> targetGroups) {
        Map<Integer, Integer> maps = new HashMap<>(souceGroups.size() + targetGroups.size());
        List<TchGroupListEntity> checkedGroups = new ArrayList<>();
        for (int i = 0; i < souceGroups.size(); i++) {
            maps.put(souceGroups.get(i).gettId(), souceGroups.get(i).getGradeOrGroupId());
        }
        for (int i = 0; i < targetGroups.size(); i++) {
            Integer temp = maps.get(targetGroups.get(i).gettId());
            if (temp != null && temp == targetGroups.get(i).getGradeOrGroupId()) {
                targetGroups.get(i).setChecked(true);
                checkedGroups.add(targetGroups.get(i));
            }
        }
        return checkedGroups;
    }

    /**
     * Builds the class popup over stuGroupParents. Parent taps select or clear a whole bucket,
     * child taps toggle one entry, and both rebuild the class label from selectedClasses.
     */
    private void initClassPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_select_notice_object, null);
        ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        classPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable together with outside-touchable and focusable lets a tap outside
        // the popup dismiss it.
        classPopup.setBackgroundDrawable(new ColorDrawable());
        classPopup.setOutsideTouchable(true);
        classPopup.setTouchable(true);
        classPopup.setFocusable(true);
        classAdapter = new StuGroupAdapter(IssueNoticeActivity.this, stuGroupParents);
        listView.setAdapter(classAdapter);
        classAdapter.setOnGroupClickListener(new StuGroupAdapter.OnStuGroupClickListener() {
            @Override
            public void onGroupClick(int position, StuGroupParentEntity parent) {
                // The handler treats parent.isChecked() as the state to apply. Entries already
                // selected under this pid are removed first, so checking a bucket that was partly
                // chosen does not add duplicates.
                List<StuGroupListEntity> list = parent.getGroupList();
                if (parent.isChecked()) {
                    //选中，将该组下的数据添加到选择集合里面
                    //先判断该父项是否已经被选中，如果选中，移除该父项下的全部子项
                    int gradeId = parent.getPid();
                    for (int i = 0; i < selectedClasses.size(); i++) {
                        if (selectedClasses.get(i).getGradeOrGroupId() == gradeId) {
                            selectedClasses.remove(i);
                            i--;
                        }
                    }
                    //再将该组下的所有成员添加到选中集合里面
                    for (StuGroupListEntity item : list) {
                        item.setChecked(true);
                        selectedClasses.add(item);
                    }
                } else {
                    //未被选中，将该组下的数据全部移除
                    for (int i = 0; i < list.size(); i++) {
                        if (selectedClasses.size() > 0) {
                            for (int j = 0; j < selectedClasses.size(); j++) {
                                if (selectedClasses.get(j).getClassId() == list.get(i).getClassId()) {
                                    selectedClasses.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                }
                // The label lists each selected name followed by a comma, so two classes A and B
                // show as "A,B,". An empty selection restores the placeholder that publishing
                // checks for.
                if (selectedClasses.size() > 0) {
                    classNamesBuffer.setLength(0);
                    for (StuGroupListEntity item : selectedClasses) {
                        classNamesBuffer.append(item.getClassName());
                        classNamesBuffer.append(",");
                    }
                    mTvNotifyClas.setText(classNamesBuffer.toString());
                } else {
                    mTvNotifyClas.setText("请选择班级");
                }
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Toggles the tapped child, then adds it or removes selected entries with the same
                // class id. notifyDataSetChanged redraws check marks on both levels.
                StuGroupListEntity child = stuGroupParents.get(groupPosition).getGroupList().get(childPosition);
                child.changeChecked();
                if (child.isChecked()) {
                    selectedClasses.add(child);
                } else if (selectedClasses.size() > 0) {
                    for (int j = 0; j < selectedClasses.size(); j++) {
                        if (selectedClasses.get(j).getClassId() == child.getClassId()) {
                            selectedClasses.remove(j);
                        }
                    }
                } else {
                    selectedClasses.remove(child);
                }
                classAdapter.notifyDataSetChanged();
                if (selectedClasses.size() > 0) {
                    classNamesBuffer.setLength(0);
                    for (StuGroupListEntity item : selectedClasses) {
                        classNamesBuffer.append(item.getClassName());
                        classNamesBuffer.append(",");
                    }
                    mTvNotifyClas.setText(classNamesBuffer.toString());
                } else {
                    mTvNotifyClas.setText("请选择班级");
                }

                // Returning false leaves the list view's own child-click handling in place.
                return false;
            }
        });
    }

    /**
     * Builds a single-select tag popup over degreeList with degreePosition preselected. Choosing a
     * tag sets degreeId, the label and selectedDegrees. Clearing the choice resets degreeId to -1
     * and restores the placeholder. The popup closes either way.
     */
    private void initTypePopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_select_noticetype, null);
        final TagFlowLayout tagLayout = (TagFlowLayout) view.findViewById(R.id.ft_select_noticeType);
        typePopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setBackgroundDrawable(new ColorDrawable());
        typePopup.setOutsideTouchable(true);
        typePopup.setTouchable(true);
        typePopup.setFocusable(true);
        typeTagAdapter = new TagAdapter<Degreelist>(degreeList) {
            @Override
            public View getView(FlowLayout parent, int position, Degreelist s) {
                // Each tag is a fresh TextView from R.layout.tv showing the type's degree text.
                TextView tv = (TextView) inflater.inflate(R.layout.tv,
                        tagLayout, false);
                tv.setText(s.getDegree());
                return tv;
            }
        };
        tagLayout.setAdapter(typeTagAdapter);
        tagLayout.setMaxSelectCount(1);
        typeTagAdapter.setSelectedList(new int[]{degreePosition});
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (selectPosSet.size() > 0) {
                    selectedDegrees.clear();
                    // With a maximum of one selection, this loop runs at most once, so
                    // selectedDegrees ends with a single entry.
                    for (int p : selectPosSet) {
                        degreeId = typeTagAdapter.getItem(p).getId();
                        mTvNotifyType.setText(typeTagAdapter.getItem(p).getDegree());
                        selectedDegrees.add(typeTagAdapter.getItem(p));
                    }
                } else {
                    selectedDegrees.clear();
                    degreeId = -1;
                    mTvNotifyType.setText("请选择通知类型");
                }
                typePopup.dismiss();
            }
        });
    }

    /**
     * Copies the session's type list and preselects its first entry. That keeps degreePosition's
     * default of 0 consistent with the label and degreeId.
     */
    private void loadDegreeList() {
        degreeList = new ArrayList<>();
        degreeList.addAll(AppSession.degreeList);
        if (degreeList.size() > 0) {
            mTvNotifyType.setText(degreeList.get(0).getDegree());
            degreeId = degreeList.get(0).getId();
            selectedDegrees.add(degreeList.get(0));
        }

    }

    /**
     * Maps each source id to its index, then records each target whose id is found, with that
     * index as its position. For example, source ids [4, 7] and target [7] give the target
     * position 1. After a match the id maps to -1, so a repeated target id still matches but gets
     * position -1.
     */
    private static List<Degreelist> matchDegrees(List<Degreelist> source, List<Degreelist> target) {
        Map<Integer, Integer> maps = new HashMap<>(source.size() + target.size());
        List<Degreelist> matchedItems = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            maps.put(source.get(i).getId(), i);
        }
        for (int i = 0; i < target.size(); i++) {
            Integer temp = maps.get(target.get(i).getId());
            if (temp != null) {
                maps.put(target.get(i).getId(), -1);
                target.get(i).setPostion(temp);
                matchedItems.add(target.get(i));
            }
        }
        return matchedItems;
    }

    /**
     * Teacher counterpart of initClassPopup, keyed by gettId. Labels use the teacher name for
     * types 0 and -1 and the group name for type 1, each followed by a comma.
     */
    private void initTeachPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_select_notice_object, null);
        ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        teachPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        teachPopup.setBackgroundDrawable(new ColorDrawable());
        teachPopup.setOutsideTouchable(true);
        teachPopup.setTouchable(true);
        teachPopup.setFocusable(true);
        teachAdapter = new TchGroupAdapter(this, tchGroupParents);
        listView.setAdapter(teachAdapter);
        teachAdapter.setOnGroupClickListener(new TchGroupAdapter.OnTchGroupClickListener() {
            @Override
            public void onGroupClick(int position, TchGroupParentEntity parent) {
                // As in the class popup, entries already selected under this pid are removed
                // before all children are added, so a partly chosen bucket is not doubled.
                List<TchGroupListEntity> list = parent.getGroupList();
                if (parent.isChecked()) {
                    //选中，将该组下的数据添加到选择集合里面
                    //先判断该父项是否已经被选中，如果选中，移除该父项下的全部子项
                    int gradeId = parent.getPid();
                    for (int i = 0; i < selectedTeachers.size(); i++) {
                        if (selectedTeachers.get(i).getGradeOrGroupId() == gradeId) {
                            selectedTeachers.remove(i);
                            i--;
                        }
                    }
                    //再将该组下的所有成员添加到选中集合里面
                    for (TchGroupListEntity item : list) {
                        item.setChecked(true);
                        selectedTeachers.add(item);
                    }
                } else {
                    //未被选中，将该组下的数据全部移除
                    for (int i = 0; i < list.size(); i++) {
                        if (selectedTeachers.size() > 0) {
                            for (int j = 0; j < selectedTeachers.size(); j++) {
                                if (selectedTeachers.get(j).gettId() == list.get(i).gettId()) {
                                    selectedTeachers.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                }
                if (selectedTeachers.size() > 0) {
                    teachNamesBuffer.setLength(0);
                    for (TchGroupListEntity item : selectedTeachers) {
                        if (item.getType() == 0) {
                            teachNamesBuffer.append(item.getTeacherName());
                        } else if (item.getType() == 1) {
                            teachNamesBuffer.append(item.getGradeOrGroupName());
                        } else if (item.getType() == -1) {
                            teachNamesBuffer.append(item.getTeacherName());
                        }
                        teachNamesBuffer.append(",");
                    }
                    mTvTeach.setText(teachNamesBuffer.toString());
                } else {
                    mTvTeach.setText("请选择教师");
                }
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Toggles the tapped teacher entry, then adds it or removes selected entries with
                // the same gettId before redrawing and relabelling.
                TchGroupListEntity child = tchGroupParents.get(groupPosition).getGroupList().get(childPosition);
                child.changeChecked();
                if (child.isChecked()) {
                    selectedTeachers.add(child);
                } else if (selectedTeachers.size() > 0) {
                    for (int j = 0; j < selectedTeachers.size(); j++) {
                        if (selectedTeachers.get(j).gettId() == child.gettId()) {
                            selectedTeachers.remove(j);
                        }
                    }
                } else {
                    selectedTeachers.remove(child);
                }
                teachAdapter.notifyDataSetChanged();
                if (selectedTeachers.size() > 0) {
                    teachNamesBuffer.setLength(0);
                    for (TchGroupListEntity item : selectedTeachers) {
                        if (item.getType() == 0) {
                            teachNamesBuffer.append(item.getTeacherName());
                        } else if (item.getType() == 1) {
                            teachNamesBuffer.append(item.getGradeOrGroupName());
                        } else if (item.getType() == -1) {
                            teachNamesBuffer.append(item.getTeacherName());
                        }
                        teachNamesBuffer.append(",");
                    }
                    mTvTeach.setText(teachNamesBuffer.toString());
                } else {
                    mTvTeach.setText("请选择教师");
                }
                return false;
            }
        });
    }


    @Override
    public void showSelectedCount(int count) {

    }

    /**
     * Receives the saved class selection. Each parent's children are marked and the matches
     * collected; a parent stays checked only if every child ended up checked. For example,
     * children A and B with only A saved leave the parent unchecked. Null or empty input just
     * shows the placeholder.
     */
    @Override
    public void showStudentGroups(List<StuGroupListEntity> groups) {
        List<StuGroupListEntity> newStuGroups = new ArrayList<>();
        List<StuGroupListEntity> checkedGroups = new ArrayList<>();
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < stuGroupParents.size(); i++) {
                List<StuGroupListEntity> temp = stuGroupParents.get(i).getGroupList();
                newStuGroups = markCheckedStuGroups(groups, temp);
                checkedGroups.addAll(collectCheckedStuGroups(groups, temp));
                stuGroupParents.get(i).setGroupList(newStuGroups);
                stuGroupParents.get(i).setChecked(true);
                for (StuGroupListEntity child : newStuGroups) {
                    if (!child.isChecked()) {
                        stuGroupParents.get(i).setChecked(false);
                    }
                }
            }
            selectedClasses.addAll(checkedGroups);
            //生成班级名称字符串
            for (int i = 0, size = selectedClasses.size(); i < size; i++) {
                classNamesBuffer.append(selectedClasses.get(i).getClassName());
                classNamesBuffer.append(",");
            }
            if (classNamesBuffer.length() > 0) {
                mTvNotifyClas.setText(classNamesBuffer.toString());
            } else {
                mTvNotifyClas.setText("请选择班级");
            }
        } else {
            mTvNotifyClas.setText("请选择班级");
        }
    }

    @Override
    public void showTeacherGroups(List<TchGroupListEntity> groups) {
        // Starts from an empty selection, then marks and collects saved teachers per parent the
        // same way as showStudentGroups. In this label, type -1 entries show their grade or group
        // name.
        selectedTeachers.clear();
        List<TchGroupListEntity> newTchGroups = new ArrayList<>();
        List<TchGroupListEntity> checkedTchGroups = new ArrayList<>();
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < tchGroupParents.size(); i++) {
                List<TchGroupListEntity> temp = tchGroupParents.get(i).getGroupList();
                newTchGroups = markCheckedTchGroups(groups, temp);
                checkedTchGroups.addAll(collectCheckedTchGroups(groups, temp));
                tchGroupParents.get(i).setGroupList(newTchGroups);
                tchGroupParents.get(i).setChecked(true);
                for (TchGroupListEntity child : newTchGroups) {
                    if (!child.isChecked()) {
                        tchGroupParents.get(i).setChecked(false);
                    }
                }
            }
            selectedTeachers.addAll(checkedTchGroups);
            //生成教师名称字符串
            for (int i = 0, size = selectedTeachers.size(); i < size; i++) {
                if (selectedTeachers.get(i).getType() == 0) {
                    teachNamesBuffer.append(selectedTeachers.get(i).getTeacherName());
                } else if (selectedTeachers.get(i).getType() == 1) {
                    teachNamesBuffer.append(selectedTeachers.get(i).getGradeOrGroupName());
                } else if (selectedTeachers.get(i).getType() == -1) {
                    teachNamesBuffer.append(selectedTeachers.get(i).getGradeOrGroupName());
                }
                teachNamesBuffer.append(",");
            }
            if (teachNamesBuffer.length() > 0) {
                mTvTeach.setText(teachNamesBuffer.toString());
            } else {
                mTvTeach.setText("请选择教师");
            }
        } else {
            mTvTeach.setText("请选择教师");
        }
    }

    /**
     * Matches the saved types against degreeList. With several matches the last one sets the
     * label, id and position, while all are kept in selectedDegrees. With none, degreeId keeps its
     * earlier value, but the placeholder label blocks publishing until a type is chosen.
     */
    @Override
    public void showNoticeTypes(List<Degreelist> types) {
        List<Degreelist> match = new ArrayList<>();
        match.addAll(matchDegrees(degreeList, types));
        if (match.size() > 0) {
            selectedDegrees.clear();
            for (int i = 0; i < match.size(); i++) {
                mTvNotifyType.setText(match.get(i).getDegree());
                degreeId = match.get(i).getId();
                degreePosition = match.get(i).getPostion();
                selectedDegrees.add(match.get(i));
            }
        } else {
            mTvNotifyType.setText("请选择通知类型");
        }
    }

    /**
     * Failure path: the publish button is re-enabled and the presenter's message is shown in a
     * modal dialog that outside taps cannot close.
     */
    @Override
    public void showMessage(String message) {
        mBtnIssueNotice.setEnabled(true);
        mBtnIssueNotice.setBackgroundResource(R.color.base_title_bg);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)//是否显示Title
                .setTitleText("通知发布失败!")
                .setContentText(message)
                .setSingleModel(true)
                .setSingleText("确认")
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View button) {
                        dialog.dismiss();
                    }
                })
                .setHeight(0.23f)//屏幕高度*0.23
                .setWidth(0.65f)
                .setTouchOutside(false)
                .build()
                .show();
    }

    /**
     * Runs the picker only once read-storage permission is available, and does nothing if it is
     * refused. It allows several images, up to nine, with camera capture and the current paths
     * preselected, and the result arrives in onActivityResult with code 10.
     */
    private void pickImages() {
        performCodeWithPermission("浏览图片需要您提供浏览存储的权限", new PermissionCallback() {
            @Override
            public void hasPermission() {
                PhotoPickerIntent intent = new PhotoPickerIntent(IssueNoticeActivity.this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                intent.setMaxTotal(9);
                intent.setSelectedPaths(imagePaths);
                startActivityForResult(intent, 10);
            }

            @Override
            public void noPermission() {
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The button is re-enabled, and the page closes only after the user confirms. The result code
     * is 3 when a delayed send was used and 2 otherwise.
     */
    @Override
    public void onPublishSuccess() {
        mBtnIssueNotice.setEnabled(true);
        mBtnIssueNotice.setBackgroundResource(R.color.base_title_bg);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)//是否显示Title
                .setContentText("通知发布成功!")
                .setSingleModel(true)
                .setSingleText("确认")
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View button) {
                        dialog.dismiss();
                        //设置返回结果并关闭页面
                        if (misShowTimer.isChecked()) {
                            Intent intent = new Intent();
                            setResult(3, intent);
                            finish_Activity(IssueNoticeActivity.this);
                        } else {
                            Intent intent = new Intent();
                            setResult(2, intent);
                            finish_Activity(IssueNoticeActivity.this);
                        }
                    }
                })
                .setHeight(0.23f)//屏幕高度*0.23
                .setWidth(0.65f)
                .setTouchOutside(false)
                .build()
                .show();
    }

    /**
     * 恢复上次保存的昵称显示设置
     */
    private void restoreNickSetting() {
        // Only a non-zero stored value is applied. Setting the checkbox fires the listener from
        // initView, which writes the same value into showNick. A stored value other than 0 or 1
        // updates showNick but leaves the checkbox as it was.
        if (PrefUtils.getInt(this, "NoticeNick") != 0) {
            showNick = PrefUtils.getInt(this, "NoticeNick");
            if (showNick == 0) {
                misShowNick.setChecked(false);
            } else if (showNick == 1) {
                misShowNick.setChecked(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the flag being cleared before the photo picker opens, marking this screen as
        // in front again.
        AppSession.isForeground = true;
    }
}
