/*
 * Lets a teacher compose and submit homework: choose one or more teaching classes and one subject
 * from popup tag lists, write text and/or attach up to nine photos, then send everything through
 * the presenter as multipart form fields. initView builds the photo grid, collects the teaching
 * classes from AppSession, copies the subject list, calls the presenter's loadClasses, and
 * restores the last subject and nickname choice from preferences. showClasses matches a supplied
 * class list against the teaching classes to preselect them. Class selection lives in parallel
 * fields (selectedClasses, claIdsBuilder, claNamesBuilder), and the class-picking paths
 * (select-all, tag selection, showClasses) each rewrite them together. Submission checks the
 * on-screen labels against their placeholder text and disables the button until success or error
 * re-enables it.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.issuework;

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
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.ImageGridAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布作业
 */

public class IssueWorkActivity extends BaseActivity<IssueWorkPresenterImpl> implements IssueWorkContract.IssueWorkView {
    @Bind(R.id.work_photo_rl)
    RecyclerView mRecyclerView;
    @Bind(R.id.select_clsWork_tv)
    TextView mTvClas;
    @Bind(R.id.select_subWork_tv)
    TextView mTvSub;
    @Bind(R.id.isShow_nick_work)
    CheckBox misShowNick;
    @Bind(R.id.et_work_content)
    EditText mEtWorkContent;
    @Bind(R.id.issue_work_btn)
    Button mBtnIssueWork;
    @Bind(R.id.select_clsWork_ll)
    LinearLayout mllCla;
    @Bind(R.id.select_subWork_ll)
    LinearLayout mllSub;
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;

    /**
     * Built on the same selectedImages list instance; deletions and picker results change that
     * list and then pass it back through setNewData.
     */
    private ImageGridAdapter photoAdapter;                  //照片适配器
    private PopupWindow classPopup, subjectPopup;           //班级、科目选择POP
    private TagAdapter<TeacherAllParamsEntity.Subjectlist> subjectAdapter;  //科目列表适配器
    private TagAdapter<TchClasEntity> classAdapter;         //班级列表适配器
    /**
     * Holds only the classes flagged isTching; the class popup's tag positions and the positions
     * recorded by matchClasses are indexes into this list.
     */
    private List<TchClasEntity> classList = new ArrayList<>();//班级列表数据源
    /**
     * Rebuilt from scratch by each class selection path; on submit it goes to the presenter's
     * saveClasses only if the class popup has been created.
     */
    private List<TchClasEntity> selectedClasses = new ArrayList<>(); //班级(返回的数据)数据源
    /**
     * Filled only by showClasses and read once, when the class popup is first built, to preselect
     * tags; later taps in the popup do not update it.
     */
    private Set<Integer> selectedPositions = new HashSet<>();        //班级POP中的已选班级位置集合
    /**
     * Comma-terminated id list, e.g. ids 3 and 7 give "3,7,". loadTeachingClasses first fills it
     * with every teaching class id, and each selection path then replaces it.
     */
    private StringBuilder claIdsBuilder = new StringBuilder();       //多个班级id列表拼接成字符串
    /**
     * Shown as-is in the class label, trailing comma included, so the label never equals the
     * placeholder once any class is chosen.
     */
    private StringBuffer claNamesBuilder = new StringBuffer();       //多个班级name列表拼接成字符串
    private List<TeacherAllParamsEntity.Subjectlist> subjectList;   //科目列表数据源
    /**
     * 0 or 1, mirrors the checkbox; sent as IsUseNick and stored under "WorkNick".
     */
    private int nickMode = 0;       //是否显示昵称
    /**
     * -1 means no preselection; set only by restoreSubject and used to pre-check a tag when the
     * subject popup is built.
     */
    private int subjectPosition = -1;    //科目在列表中的位置
    private ArrayList<String> selectedImages = new ArrayList<>();        //选中的图片列表

    @Override
    public int getLayoutId() {
        return R.layout.act_issue_work;
    }

    @Override
    protected void onResume() {
        // Cleared again just before the photo picker is launched.
        super.onResume();
        AppSession.isForeground = true;
    }

    @Override
    public void initView() {
        // The toolbar's left button closes the screen through the base class helper.
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(IssueWorkActivity.this);
            }
        });

        //初始化照相recycleView
        photoAdapter = new ImageGridAdapter(this, selectedImages);
        // Four thumbnails per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(photoAdapter);

        //查看选中图片
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets the whole path list plus the tapped index, so it can page
                // through every selected image.
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", selectedImages);
                bundle.putInt("number", position);
                start_Activity(ShowImageActivity.class, bundle);
            }
        });
        //删除选中的图片
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_img_iv:
                        // Removes from the shared list by the clicked position, then refreshes the
                        // grid.
                        selectedImages.remove(position);
                        photoAdapter.setNewData(selectedImages);
                        break;
                }
            }
        });
        //判断是否选择了需要提交的昵称
        misShowNick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps nickMode in step with the checkbox; restoreNickState's setChecked also
                // flows through here.
                if (isChecked) {
                    nickMode = 1;
                } else {
                    nickMode = 0;
                }
            }
        });
        // Order matters: classList must be filled before any showClasses call matches against it,
        // and subjectList must be filled before restoreSubject matches the saved subject.
        loadTeachingClasses();
        loadSubjects();
        mPresenter.loadClasses();
        restoreSubject();
        restoreNickState();
    }

    /**
     * 科目与条数对比并下标
     */
    private static List<TeacherAllParamsEntity.Subjectlist> matchSubjects(List<TeacherAllParamsEntity.Subjectlist> subListOne,
                                                                          List<TeacherAllParamsEntity.Subjectlist> subListTwo) {
        // Maps each subject name in the first list to its index, then keeps the items of the
        // second list whose name is found, stamping that index on them; e.g. first [Math,
        // English], second [English] gives [English] with position 1. Items of the second list are
        // modified in place and the result follows their order.
        Map<String, Integer> map = new HashMap<>(subListOne.size());
        List<TeacherAllParamsEntity.Subjectlist> matchList = new ArrayList<>();
        for (int i = 0; i < subListOne.size(); i++) {
            map.put(subListOne.get(i).getSubject(), i);
        }
        for (int i = 0; i < subListTwo.size(); i++) {
            Integer j = map.get(subListTwo.get(i).getSubject());
            if (j != null) {
                // After a match the name's value becomes -1, so a later item with the same name is
                // still found but gets position -1.
                map.put(subListTwo.get(i).getSubject(), -1);
                subListTwo.get(i).setPositon(j);
                matchList.add(subListTwo.get(i));
            }
        }
        return matchList;
    }

    /**
     * 班级与条数对比并下标
     */
    private static List<TchClasEntity> matchClasses(List<TchClasEntity> classListOne, List<TchClasEntity> classListTwo) {
        // Same matching as matchSubjects keyed by class id; e.g. classList ids [12, 15, 20] and
        // incoming [20, 12] give [20 at position 2, 12 at position 0].
        Map<Integer, Integer> map = new HashMap<>(classListOne.size() + classListTwo.size());
        List<TchClasEntity> matchList = new ArrayList<>();
        for (int i = 0; i < classListOne.size(); i++) {
            map.put(classListOne.get(i).getClaId(), i);
        }
        for (int i = 0; i < classListTwo.size(); i++) {
            Integer j = map.get(classListTwo.get(i).getClaId());
            if (j != null) {
                map.put(classListTwo.get(i).getClaId(), -1);
                classListTwo.get(i).setPositon(j);
                matchList.add(classListTwo.get(i));
            }
        }
        return matchList;
    }

    /**
     * 恢复昵称设置
     */
    private void restoreNickState() {
        // Only a nonzero stored value changes anything, because nickMode already starts at 0 with
        // the checkbox unchecked; a stored 1 checks the box, other nonzero values update nickMode
        // only.
        if (!(PrefUtils.getInt(this, "WorkNick") == 0)) {          //是否选择了需要提交的昵称
            nickMode = PrefUtils.getInt(this, "WorkNick");
            if (nickMode == 0) {
                misShowNick.setChecked(false);
            } else if (nickMode == 1) {
                misShowNick.setChecked(true);
            }
        }
    }

    /**
     * 恢复已选择的科目
     */
    private void restoreSubject() {
        // A null saved subject leaves the placeholder label, which blocks submission until a
        // subject is picked.
        String oldSubject = PrefUtils.getString(this, "workSub");
        List<TeacherAllParamsEntity.Subjectlist> newSubClaList = new ArrayList<>();
        List<TeacherAllParamsEntity.Subjectlist> showSelected = new ArrayList<>();
        if (oldSubject != null) {
            TeacherAllParamsEntity teacherAllParams = new TeacherAllParamsEntity();
            // Subjectlist is an inner class, so a throwaway outer entity is needed to create a
            // probe item carrying just the saved name.
            TeacherAllParamsEntity.Subjectlist savedSubject = teacherAllParams.new Subjectlist();
            savedSubject.setSubject(oldSubject);
            newSubClaList.add(savedSubject);
            // Matching against the current subject list both confirms the saved name still exists
            // and yields its tag index for later preselection.
            showSelected.addAll(matchSubjects(subjectList, newSubClaList));
            if (showSelected.size() > 0) {
                mTvSub.setText(showSelected.get(0).getSubject());
                subjectPosition = showSelected.get(0).getPositon();
            } else {
                mTvSub.setText("请选择科目");
            }
        } else {
            mTvSub.setText("请选择科目");
        }
    }

    /**
     * 获取每个班级的id
     */
    private void loadTeachingClasses() {
        // Copies the teacher's related classes from AppSession before filtering.
        List<TchClasEntity> claEntities = new ArrayList<>();
        claEntities.addAll(AppSession.teachInfo.getRelatedClass());
        if (claEntities != null && claEntities.size() > 0) {
            for (int i = 0; i < claEntities.size(); i++) {
                // Only teaching classes become selectable tags; their ids are also appended so
                // claIdsBuilder starts out listing all of them.
                if (claEntities.get(i).isTching()) {   //isTching是教学班级标志
                    classList.add(claEntities.get(i));
                    claIdsBuilder.append(claEntities.get(i).getClaId()).append(",");
                }
            }
        }
    }

    /**
     * 班级选择POP
     */
    private void createClassPopup() {
        final LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popu_class, null);
        final TextView selectAllView = (TextView) layout.findViewById(R.id.select_allCla_tv);
        TextView confirmView = (TextView) layout.findViewById(R.id.sureselect_clas_tv);
        confirmView.setVisibility(View.VISIBLE);
        selectAllView.setText("全选");
        final TagFlowLayout flowLayout = (TagFlowLayout) layout.findViewById(R.id.ft_select_class);
        // Full screen width, height wrapping the tag list.
        classPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it; focusable lets it take input.
        classPopup.setBackgroundDrawable(new ColorDrawable());
        classPopup.setOutsideTouchable(true);
        classPopup.setTouchable(true);
        classPopup.setFocusable(true);
        // Selections are applied live by the listeners below, so confirming only closes the popup.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classPopup.dismiss();
            }
        });
        // The button's own text acts as the toggle state: "全选" selects every tag, anything else
        // clears all.
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three selection fields are reset first so the branch below rebuilds them
                // without leftovers.
                selectedClasses.clear();
                claIdsBuilder.setLength(0);
                claNamesBuilder.setLength(0);
                if (selectAllView.getText().toString().equals("全选")) {
                    claNamesBuilder.setLength(0);
                    Set<Integer> set = new HashSet<>();
                    // Walks every adapter item (all of classList), marking each index selected and
                    // appending each id and name.
                    for (int i = 0; i < classAdapter.getCount(); i++) {
                        set.add(Integer.valueOf(i));
                        selectedClasses.add(classAdapter.getItem(i));
                        claIdsBuilder.append(classAdapter.getItem(i).getClaId()).append(",");
                        claNamesBuilder.append(classAdapter.getItem(i).getClaName()).append(",");
                    }
                    classAdapter.setSelectedList(set);
                    classAdapter.notifyDataChanged();
                    selectAllView.setText("取消全选");
                    mTvClas.setText(claNamesBuilder.toString());
                } else {
                    // Clearing restores the placeholder label, which makes submit refuse until a
                    // class is chosen.
                    classAdapter.clearSelected();
                    classAdapter.notifyDataChanged();
                    selectAllView.setText("全选");
                    claIdsBuilder.setLength(0);
                    claNamesBuilder.setLength(0);
                    mTvClas.setText("请选择班级");
                }
            }
        });

        selectAllView.setBackgroundResource(R.drawable.select_bg_enable_green);//设置全选textview背景（默认设置为可点击）
        classAdapter = new TagAdapter<TchClasEntity>(classList) {
            @Override
            public View getView(FlowLayout parent, int position, TchClasEntity o) {
                // Inflated against flowLayout for layout params but not attached; the flow layout
                // adds it itself.
                TextView tv = (TextView) inflater.inflate(
                        R.layout.tv, flowLayout, false);
                tv.setText(o.getClaName());
                return tv;
            }
        };
        flowLayout.setAdapter(classAdapter);
        // Preselects the classes matched by showClasses; since the popup is built once, positions
        // recorded after this point are not applied.
        if (selectedPositions.size() > 0) {
            classAdapter.setSelectedList(selectedPositions);
        }
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any individual tap resets the select-all button so its next press selects
                // everything again.
                if (selectAllView.getText().toString().equals("取消全选")) {
                    selectAllView.setText("全选");
                }
                return true;
            }
        });
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilds ids, names and the class list from the current selected positions;
                // their order follows the set's iteration order.
                if (selectPosSet.size() > 0) {
                    selectedClasses.clear();
                    claIdsBuilder.setLength(0);
                    claNamesBuilder.setLength(0);
                    for (int select : selectPosSet) {
                        selectedClasses.add(classAdapter.getItem(select));
                        claIdsBuilder.append(classAdapter.getItem(select).getClaId()).append(",");
                        claNamesBuilder.append(classAdapter.getItem(select).getClaName()).append(",");
                    }
                    mTvClas.setText(claNamesBuilder.toString());
                } else {
                    // An empty selection restores the placeholder, which blocks submission.
                    selectedClasses.clear();
                    claIdsBuilder.setLength(0);
                    claNamesBuilder.setLength(0);
                    mTvClas.setText("请选择班级");
                }
            }
        });
    }

    /**
     * 获取科目列表
     */
    private void loadSubjects() {
        // A fresh list filled from AppSession's subject list, so later changes to that list itself
        // do not reach this screen.
        subjectList = new ArrayList<>();
        subjectList.addAll(AppSession.subjectList);
    }

    /**
     * 科目选择POP
     */
    private void createSubjectPopup() {
        final LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popu_class, null);
        // The subject popup reuses the class popup layout but hides its select-all button.
        TextView selectAllView = (TextView) layout.findViewById(R.id.select_allCla_tv);
        selectAllView.setVisibility(View.GONE);
        final TagFlowLayout flowLayout = (TagFlowLayout) layout.findViewById(R.id.ft_select_class);
        subjectPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subjectPopup.setBackgroundDrawable(new ColorDrawable());
        subjectPopup.setOutsideTouchable(true);
        subjectPopup.setTouchable(true);
        subjectPopup.setFocusable(true);

        selectAllView.setBackgroundResource(R.drawable.select_bg_green);//设置全选textview背景

        subjectAdapter = new TagAdapter<TeacherAllParamsEntity.Subjectlist>(subjectList) {
            @Override
            public View getView(FlowLayout parent, int position, TeacherAllParamsEntity.Subjectlist o) {
                TextView tv = (TextView) inflater.inflate(
                        R.layout.tv, flowLayout, false);
                tv.setText(o.getSubject());
                return tv;
            }
        };
        flowLayout.setAdapter(subjectAdapter);
        // Only one subject can be checked at a time.
        flowLayout.setMaxSelectCount(1);
        if (subjectPosition != -1) {
            // Pre-checks the subject restored from preferences, if one matched.
            subjectAdapter.setSelectedList(new int[]{subjectPosition});
        }
        // The label text is the only record of the chosen subject; submit reads it back as the
        // subject value.
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (selectPosSet.size() > 0) {
                    for (int select : selectPosSet) {
                        mTvSub.setText(subjectAdapter.getItem(select).getSubject());
                    }
                } else {
                    mTvSub.setText("请选择科目");
                }
                // Closes after any change, including unchecking the only selected tag.
                subjectPopup.dismiss();
            }
        });
    }

    @Override
    @OnClick({R.id.addPhoto_work_iv, R.id.issue_work_btn, R.id.select_clsWork_ll, R.id.select_subWork_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_clsWork_ll:
                // Popups are created on first tap and reused, so their tag selections persist
                // between openings.
                if (classPopup == null) {
                    createClassPopup();
                }
                if (!classPopup.isShowing()) {
                    classPopup.showAsDropDown(mllCla);
                }
                break;
            case R.id.select_subWork_ll:
                if (subjectPopup == null) {
                    createSubjectPopup();
                }
                if (!subjectPopup.isShowing()) {
                    subjectPopup.showAsDropDown(mllSub);
                }
                break;
            case R.id.addPhoto_work_iv:
                // Marked as not in the foreground before handing off to the picker.
                AppSession.isForeground = false;
                pickPhotos();           //打开相册
                break;
            case R.id.issue_work_btn:
                // Validation compares label text with the placeholder strings, so the labels
                // double as selection state.
                if (mTvClas.getText().toString().equals("请选择班级")) {
                    ToastUtils.show(IssueWorkActivity.this, "请选择班级");
                    return;
                }
                if (mTvSub.getText().toString().equals("请选择科目")) {
                    ToastUtils.show(IssueWorkActivity.this, "请选择科目");
                    return;
                }
                // At least one of text content or an image is required.
                if (TextUtils.isEmpty(mEtWorkContent.getText().toString()) && selectedImages.size() == 0) {
                    ToastUtils.show(IssueWorkActivity.this, "请输入作业内容或选择图片");
                    return;
                }
                // Stays disabled until onIssueSuccess or showIssueError re-enables it and restores
                // the background.
                mBtnIssueWork.setEnabled(false);//防止重复提交
                mBtnIssueWork.setBackgroundResource(R.color.gray);
                //封装参数
                Map<String, RequestBody> params = new HashMap<>();
                // Every field is sent as a separate text part in the multipart request.
                params.put("usrName", RequestBody.create(MediaType.parse("multipart/form-data"), AppSession.currentUser.getUserName()));
                // Title is the subject name followed by "作业".
                params.put("Title", RequestBody.create(MediaType.parse("multipart/form-data"), (mTvSub.getText().toString() + "作业")));
                params.put("Subject", RequestBody.create(MediaType.parse("multipart/form-data"), mTvSub.getText().toString()));
                //多个班级id拼接成的字符串中去除末尾的逗号
                if (claIdsBuilder.length() > 1 && claIdsBuilder.charAt(claIdsBuilder.length() - 1) == ',')
                    claIdsBuilder.deleteCharAt(claIdsBuilder.length() - 1);
                params.put("claIds", RequestBody.create(MediaType.parse("multipart/form-data"), claIdsBuilder.toString()));
                params.put("IsUseNick", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(nickMode)));
                String content = mEtWorkContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    // Reached only when images are attached; the subject name then stands in as
                    // the content.
                    params.put("Content", RequestBody.create(MediaType.parse("multipart/form-data"), mTvSub.getText().toString()));
                } else {
                    // Angle brackets are escaped, e.g. "a<b" is sent as "a&lt;b".
                    String contentRe = content.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
                    params.put("Content", RequestBody.create(MediaType.parse("multipart/form-data"), contentRe));
                }
                params.put("CreateId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.currentUser.getUserId())));//提交作业教师id
                params.put("TeacherInfoId", RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.teachInfo.getId())));//提交作业教师id
                // The presenter receives the image paths and text parts; the saves below run right
                // after, whatever the outcome of the issue.
                mPresenter.issueWork(selectedImages, params);
                // Without the popup, selectedClasses holds only what showClasses set, and no save
                // is made.
                if (classPopup != null) {
                    mPresenter.saveClasses(selectedClasses);
                }
                // Preferences are written only when the value differs from what is stored.
                if (!mTvSub.getText().toString().equals(PrefUtils.getString(this, "workSub"))) {//科目新建或更改
                    PrefUtils.putString(this, "workSub", mTvSub.getText().toString());
                }
                if (PrefUtils.getInt(this, "WorkNick") != nickMode) {//是否选择了需要提交的昵称
                    PrefUtils.putInt(this, "WorkNick", nickMode);
                }
                break;

        }
    }

    /**
     * 上传图片选择
     */
    private void pickPhotos() {
        // The picker opens only once read-storage permission is granted; a refusal does nothing.
        performCodeWithPermission("浏览图片需要您提供浏览存储的权限", new PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        PhotoPickerIntent intent = new PhotoPickerIntent(IssueWorkActivity.this);
                        // Multi-select with a camera entry, capped at nine in total.
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(true);
                        intent.setMaxTotal(9); // 最多选择照片数量
                        // Passing the current paths lets the picker show them as already selected,
                        // so its result is the full new selection.
                        intent.setSelectedPaths(selectedImages); // 已选中的照片地址， 用于回显选中状态
                        // Request code 10 is matched in onActivityResult.
                        startActivityForResult(intent, 10);
                    }

                    @Override
                    public void noPermission() {
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current images untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10://多张图片选择
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    // The picker returns the complete selection, so the old list is replaced
                    // rather than appended to.
                    selectedImages.clear();             //先清空之前的再赋值
                    selectedImages.addAll(photos);
                    photoAdapter.setNewData(selectedImages);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showClasses(List<TchClasEntity> lists) {
        // Keeps only supplied classes that are also teaching classes, each tagged with its index
        // in classList.
        List<TchClasEntity> newClassList = new ArrayList<>();
        newClassList.addAll(matchClasses(classList, lists));
        if (newClassList.size() > 0) {
            // On any match the selection fields are rebuilt from the matches and their tag
            // positions are recorded for the class popup.
            claIdsBuilder.setLength(0);
            claNamesBuilder.setLength(0);
            selectedClasses.clear();
            for (int i = 0; i < newClassList.size(); i++) {
                claIdsBuilder.append(newClassList.get(i).getClaId()).append(",");
                selectedPositions.add(newClassList.get(i).getPositon());
                claNamesBuilder.append(newClassList.get(i).getClaName()).append(",");
                selectedClasses.add(newClassList.get(i));
            }
            mTvClas.setText(claNamesBuilder.toString());
        } else {
            // With no match the label returns to the placeholder, while claIdsBuilder keeps
            // whatever it held before.
            mTvClas.setText("请选择班级");
        }
    }

    @Override
    public void onIssueSuccess() {
        // Re-enables submit, reverting the duplicate-submit guard.
        mBtnIssueWork.setEnabled(true);
        mBtnIssueWork.setBackgroundResource(R.color.base_title_bg);
        // Success dialog with a single button and no outside-touch dismissal, so the user must
        // confirm.
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setContentText("作业发布成功!")
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)  //屏幕高度*0.23
                .setWidth(0.65f)  //屏幕宽度*0.65
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // Result code 2 with an empty intent is returned to the caller before the
                        // screen closes.
                        setResult(2, intent);
                        finish_Activity(IssueWorkActivity.this);
                    }
                })
                .setTouchOutside(false)
                .build()
                .show();
    }

    @Override
    public void showIssueError(String msg) {
        // Re-enables submit so the user can retry; all selections and images stay as they were.
        mBtnIssueWork.setEnabled(true);
        mBtnIssueWork.setBackgroundResource(R.color.base_title_bg);
        // Shows the supplied message under a failure title; confirming only closes the dialog and
        // leaves the screen open.
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setTitleText("作业发布失败!")
                .setContentText(msg)
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)  //屏幕高度*0.23
                .setWidth(0.65f)  //屏幕宽度*0.65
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
}
