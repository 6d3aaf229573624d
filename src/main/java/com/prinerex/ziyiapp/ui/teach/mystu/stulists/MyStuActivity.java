/*
 * Lists a teacher's students, filtered by class and by a name query, and lets the teacher tick
 * students to send them a multi-person notice. initView reads the teacher's related classes from
 * AppSession into relatedClasses and allClassIds, then asks StuListsPresenter to fetch students;
 * the presenter answers through showLoading, showStus, showEmpty, showContent and showError.
 * selectedClassIds, the query text and selectedStus are shared state: the class popup, text
 * watcher, filter events and buttons change them and then call loadStus again. The notice screen
 * is opened with request code 2, and its results 2 and 3 either show only the chosen students or
 * reset the screen.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.stulists;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.StudentAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.bean.body.TeachStuBody;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.event.FilterEvent;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.teach.mystu.issuenotice.IssueOneNoticeActivity;
import com.prinerex.ziyiapp.ui.teach.mystu.studetail.MyStuDetailsActivity;
import com.prinerex.ziyiapp.view.ClearEditText;
import com.prinerex.ziyiapp.view.ListDividerDecoration;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 教师端-学生列表
 */
public class MyStuActivity extends BaseActivity<StuListsPresenter> implements StuListsContract.StuListsView{

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.qurey_stu_et)
    ClearEditText mEtQueryStu;
    @Bind(R.id.stuNumber_myStu_tv)
    TextView mStuNumber;
    @Bind(R.id.teachStu_selectClas_tv)
    TextView mTvSelectClas;
    @Bind(R.id.issue_manyPersonNotice_tv)
    TextView mTvIssue;
    @Bind(R.id.teachStu_selectClas_ll)
    LinearLayout mLlSelectClas;
    @Bind(R.id.selected_stu_tv)
    TextView mTvSelectedStu;
    @Bind(R.id.progress)
    ProgressActivity progress;
    @Bind(R.id.rl_my_student)
    RecyclerView mRecyclerView;
    /**
     * Created on the first class-selector click, and created again each time the selected-students
     * button is pressed.
     */
    private PopupWindow classPopup;//选择班级
    private TextView allClassTv;//“全部班级”按钮
    private StudentAdapter stuAdapter;
    private TagFlowLayout classFlowLayout;
    private TagAdapter<TchClasEntity> classTagAdapter;//班级标签适配器
    /**
     * Comma-terminated ids of the kept classes, e.g. "12,34,". It is copied into selectedClassIds
     * whenever the filter goes back to all classes.
     */
    private StringBuffer allClassIds; //教师相关所有班级的id集合
    /**
     * True while the list shows fetched students, false while it shows only selectedStus. The
     * selected-students button flips it, and showStus sets it back to true.
     */
    private boolean showingAllStus = true;//现在显示所有学生或已选择的学生，默认显示所有学生
    private List<StuListsEntity> stuList = new ArrayList<>();
    /**
     * Students ticked for the notice. The list is kept across reloads so markChecked can tick them
     * again in new results; entries are matched by student ID, not by object.
     */
    private List<StuListsEntity> selectedStus = new ArrayList<>();
    private List<TchClasEntity> relatedClasses = new ArrayList<>();
    /**
     * Class ids sent with each request, in the same comma-terminated form as allClassIds; loadStus
     * strips the final comma.
     */
    private StringBuffer selectedClassIds = new StringBuffer();

    /**
     * 标记选中的学生名单
     */
    private static List<StuListsEntity> markChecked(List<StuListsEntity> selectedStus, List<StuListsEntity> stus) {
        // Collects the selected IDs in a map so each student in stus needs one lookup instead of a
        // scan of selectedStus; the stored values are only markers.
        Map<Integer, Integer> selectedIds = new HashMap<>(selectedStus.size() + stus.size());
        for(int i = 0; i < selectedStus.size(); i ++) {
            selectedIds.put(selectedStus.get(i).getStudentID(), 1);
        }
        // Only sets the flag, so a student who is not selected keeps whatever checked state it
        // arrived with. The list passed in is changed and returned itself: selected IDs {3,7}
        // against IDs 3,5,7 tick the first and third entries.
        for(int i = 0; i < stus.size(); i ++) {
            if(selectedIds.get(stus.get(i).getStudentID()) != null) {
                stus.get(i).setChecked(true);
            }
        }
        return stus;
    }

    /**
     * 根据班级id和学生姓名加载学生名单
     */
    private void loadStus(String classIds, String stuName, boolean showLoading) {
        // With no related classes nothing is requested and the screen keeps its current content.
        if (relatedClasses.size() > 0) {
            TeachStuBody body = new TeachStuBody();
            body.setStudentName(stuName);
            body.setUserId(AppSession.teachInfo.getUserId());
            //去掉最后一个","
            body.setClassIdListStr(classIds.substring(0, classIds.length() - 1));
            // The presenter receives the signing parameters as a string, plus a digest that
            // DigestUtils computes over the sign string built from them.
            StringBuffer params = ParamBuilder.newSignBuffer();
            mPresenter.fetchStus(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body, showLoading);
        }
    }

    /**
     * 订阅筛选事件
     */
    private void subscribeFilterEvent() {
        //每次筛选后，重新加载学生名单
        Observable filterEvents = RxBus.$().toObservable(FilterEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<FilterEvent>() {
                    @Override
                    public void call(FilterEvent event) {
                        // Reloads with the current class filter and query but without the loading
                        // overlay, so the visible list stays until new data arrives.
                        loadStus(selectedClassIds.toString(), mEtQueryStu.getText().toString(), false);
                    }
                });
        // Handing the subscription to the presenter puts it under the presenter's RxManager
        // together with the fetch requests.
        mPresenter.addRxSubscription(filterEvents, RxBus.defaultSubscriber());
    }

    /**
     * 加载班级
     */
    private void loadRelatedClasses() {
        List<TchClasEntity> relatedClas = new ArrayList<>();
        // Copies the session's class list so the filtering below reads a local list.
        relatedClas.addAll(AppSession.teachInfo.getRelatedClass());
        if (relatedClas != null && relatedClas.size() > 0 && relatedClas.size() > 0) {
            allClassIds = new StringBuffer();
            //按关联类型筛选班级
            for (int i = 0; i < relatedClas.size(); i ++) {
                // A class is kept when its relate type is from 0 to 10, or when it is above 10 and
                // its last two digits are not 10. So 5, 10, 20 and 111 are kept, while 110 and 210
                // are skipped, and a negative type such as -3 fails the remainder test.
                if (relatedClas.get(i).getRelateType() <= 10 && (relatedClas.get(i).getRelateType() % 10) >= 0) {
                    // relatedClasses and allClassIds are filled in the same step, so the popup
                    // tags and the all-classes filter cover the same classes.
                    relatedClasses.add(relatedClas.get(i));
                    allClassIds.append(relatedClas.get(i).getClaId());
                    allClassIds.append(",");
                } else if (relatedClas.get(i).getRelateType() > 10 && (relatedClas.get(i).getRelateType() % 100) != 10) {
                    relatedClasses.add(relatedClas.get(i));
                    allClassIds.append(relatedClas.get(i).getClaId());
                    allClassIds.append(",");
                }
            }
        }
    }

    /**
     * 初始化班级选择窗口
     */
    private void initClassPopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.popu_class, null);
        allClassTv = (TextView) popView.findViewById(R.id.select_allCla_tv);
        classFlowLayout = (TagFlowLayout) popView.findViewById(R.id.ft_select_class);
        classPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        classPopup.setBackgroundDrawable(new ColorDrawable());
        classPopup.setOutsideTouchable(true);
        classPopup.setTouchable(true);
        classPopup.setFocusable(true);
        //点击“全部班级”，加载所有班级的学生
        allClassTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the filter to every related class and clears the tag selection, so the
                // tags and the "全部" label agree.
                selectedClassIds.setLength(0);
                selectedClassIds.append(allClassIds);
                classTagAdapter.clearSelected();
                classTagAdapter.notifyDataChanged();
                allClassTv.setBackgroundResource(R.drawable.select_bg_green);
                mTvSelectClas.setText("全部");
                loadStus(selectedClassIds.toString(), mEtQueryStu.getText().toString(), false);
                classPopup.dismiss();
            }
        });
        allClassTv.setBackgroundResource(R.drawable.select_bg_green);
        // The adapter is built over relatedClasses, so the positions handed to the select listener
        // are resolved through classTagAdapter.getItem.
        classFlowLayout.setAdapter(classTagAdapter = new TagAdapter<TchClasEntity>(relatedClasses) {
            @Override
            public View getView(FlowLayout parent, int position, TchClasEntity classEntity) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, classFlowLayout, false);
                tv.setText(classEntity.getClaName());
                return tv;
            }
        });
        //单选
        classFlowLayout.setMaxSelectCount(1);
        classFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any tag tap gives the all-classes button its unselected look.
                allClassTv.setBackgroundResource(R.drawable.select_bg_enable_green);
                return true;
            }
        });
        classFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With a max select count of 1 the loop runs at most once, so selectedClassIds
                // ends up as one id with a trailing comma, e.g. "34,", and the label shows that
                // class's name.
                if (selectPosSet.size() > 0) {
                    selectedClassIds.setLength(0);
                    for (int i : selectPosSet) {
                        selectedClassIds.append(classTagAdapter.getItem(i).getClaId());
                        selectedClassIds.append(",");
                        mTvSelectClas.setText(classTagAdapter.getItem(i).getClaName());
                    }
                } else {
                    //如果未选择过班级，则加载所有班级的学生
                    selectedClassIds.setLength(0);
                    selectedClassIds.append(allClassIds);
                    mTvSelectClas.setText("全部");
                }
                // A new class filter means the list shows fetched students again, so the
                // selected-students button returns to its unselected look.
                mTvSelectedStu.setBackgroundResource(R.drawable.select_bg_enable_green);
                loadStus(selectedClassIds.toString(), mEtQueryStu.getText().toString(), false);
                classPopup.dismiss();
            }
        });
    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void showError(String msg) {
        // When students are already on screen the error is only toasted and the list stays.
        // Otherwise the error page offers a retry that reloads with the loading overlay.
        if (stuList.size() > 0) {
            ToastUtils.show(this, msg);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg,
                    "重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadStus(selectedClassIds.toString(), mEtQueryStu.getText().toString(), true);
                        }
                    });
        }
    }

    @Override
    public void showStus(List<StuListsEntity> stuList) {
        this.stuList.clear();
        // The count is the size of the fetched list, not of stuList.
        mStuNumber.setText(String.valueOf(stuList.size()));
        // Selections survive a reload: students ticked earlier are ticked again when they appear
        // in the new results.
        if (selectedStus.size() > 0) {
            this.stuList.addAll(markChecked(selectedStus, stuList));
        } else {
            this.stuList.addAll(stuList);
        }
        stuAdapter.setNewData(this.stuList);
        // The selected-students button is visible only in edit mode. A fresh fetch there means all
        // students are shown again, so the toggle state is reset.
        if (mTvSelectedStu.getVisibility() == View.VISIBLE) {
            mTvSelectedStu.setBackgroundResource(R.drawable.select_bg_enable_green);
            showingAllStus = true;
        }
    }

    @Override
    public void showEmpty() {
        mStuNumber.setText(String.valueOf(0));
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata),
                ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showContent() {
        progress.showContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_my_stu;
    }

    @Override
    public void initView() {
        //返回-关闭
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(MyStuActivity.this);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter is given stuList; later code refills that same list and passes it back
        // through setNewData.
        stuAdapter = new StudentAdapter(stuList);
        mRecyclerView.setAdapter(stuAdapter);
        //根据名字查询学生名单
        mEtQueryStu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvSelectedStu.setBackgroundResource(R.drawable.select_bg_enable_green);
                // A non-empty query that ParamBuilder.isNumeric rejects empties the list locally
                // without a request. An empty query, or one that it accepts, reloads with the
                // loading overlay.
                if (!ParamBuilder.isNumeric(mEtQueryStu.getText().toString().trim()) && !TextUtils.isEmpty(mEtQueryStu.getText().toString().trim())) {
                    stuList.clear();
                    mStuNumber.setText(String.valueOf(stuList.size()));
                    stuAdapter.setNewData(stuList);
                } else {
                    loadStus(selectedClassIds.toString(), mEtQueryStu.getText().toString().trim(), true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //选择学生发送多人通知
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap toggles the student's tick, but only when the row's checkbox
                // is not GONE. Outside edit mode a tap opens the detail screen.
                if (stuAdapter.isEditable()) {
                    CheckBox cb = (CheckBox) view.findViewById(R.id.mystu_cb);
                    if(cb.getVisibility() != View.GONE){
                        stuList.get(position).changeChecked();
                        if (stuList.get(position).isChecked()) {
                            selectedStus.add(stuList.get(position));
                        } else {
                            mTvSelectedStu.setBackgroundResource(R.drawable.select_bg_enable_green);
                            // Removal matches by student ID rather than by object, so the entry in
                            // selectedStus is found even if it is a different instance.
                            for (int i = 0; i < selectedStus.size(); i ++) {
                                if (selectedStus.get(i).getStudentID() == stuList.get(position).getStudentID()) {
                                    selectedStus.remove(i);
                                }
                            }
                        }
                        // The button label carries the count; three ticked students give
                        // "发送多人通知(3)".
                        if (selectedStus.size() > 0) {
                            mTvIssue.setText("发送多人通知(" + selectedStus.size() + ")");
                        } else {
                            mTvIssue.setText("发送多人通知");
                        }
                        stuAdapter.setNewData(stuList);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the tapped student, serialized under the key
                    // "stuInfo".
                    bundle.putSerializable("stuInfo", stuList.get(position));
                    start_Activity(MyStuDetailsActivity.class, bundle);
                }
            }
        });
        //加载班级
        loadRelatedClasses();
        // Must come after loadRelatedClasses, which creates and fills allClassIds; the first load
        // then covers every related class.
        selectedClassIds.append(allClassIds);
        //加载学生列表
        loadStus(selectedClassIds.toString(), mEtQueryStu.getText().toString(), true);
        //订阅筛选事件
        subscribeFilterEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Request code 2 is the one used when IssueOneNoticeActivity is opened in onClick.
            if (2 == requestCode) {
                if (2 == resultCode) {
                    // Result 2 returns the chosen students under "stuLists". They become the new
                    // selection and the only rows shown.
                    selectedStus.clear();
                    stuList.clear();
                    List<StuListsEntity> selectedStu = (List<StuListsEntity>) data.getSerializableExtra("stuLists");
                    selectedStus.addAll(selectedStu);
                    stuList.addAll(selectedStus);
                    stuAdapter.setNewData(stuList);
                    mStuNumber.setText(String.valueOf(stuList.size()));
                    mTvSelectedStu.setBackgroundResource(R.drawable.select_bg_green);
                } else if (3 == resultCode) {
                    // Result 3 resets the screen: all classes, no selection, edit mode off and an
                    // empty query.
                    selectedClassIds.setLength(0);
                    selectedStus.clear();
                    stuAdapter.setEditable(false);
                    selectedClassIds.append(allClassIds);
                    mTvSelectClas.setText("全部");
                    mTvIssue.setText("发送多人通知");
                    // Clearing the query fires the text watcher, which reloads the all-class list
                    // with an empty name.
                    mEtQueryStu.setText("");
                    //还原查询状态
                    if (mTvSelectedStu.getVisibility() == View.VISIBLE) {
                        mTvSelectedStu.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @OnClick({R.id.teachStu_selectClas_tv, R.id.selected_stu_tv, R.id.issue_manyPersonNotice_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择班级
            case R.id.teachStu_selectClas_tv:
                // The popup is built on first use, after initView has filled relatedClasses and
                // allClassIds.
                if (classPopup == null) {
                    initClassPopup();
                }
                if (!classPopup.isShowing()) {
                    classPopup.showAsDropDown(mLlSelectClas);
                }
                break;
            //显示当前班级所有学生或已选择的学生
            case R.id.selected_stu_tv:
                // The empty page is shown when nothing is ticked, but the list is still switched
                // below.
                if (selectedStus.size() > 0) {
                    progress.showContent();
                } else {
                    progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata),
                            ResUtils.getString(R.string.load_empty));
                }
                mTvSelectClas.setText("全部");
                //显示已选择的学生
                if (showingAllStus) {
                    stuList.clear();
                    stuList.addAll(selectedStus);
                    stuAdapter.setNewData(stuList);
                    mStuNumber.setText(String.valueOf(stuList.size()));
                    initClassPopup();
                    allClassTv.setBackgroundResource(R.drawable.select_bg_enable_green);
                    mTvSelectedStu.setBackgroundResource(R.drawable.select_bg_green);
                    showingAllStus = false;
                } else {
                    //显示所有学生
                    selectedClassIds.setLength(0);
                    selectedClassIds.append(allClassIds);
                    loadStus(selectedClassIds.toString(), mEtQueryStu.getText().toString(), true);
                    initClassPopup();
                    mTvSelectedStu.setBackgroundResource(R.drawable.select_bg_enable_green);
                    showingAllStus = true;
                }
                break;
            //发送多人通知
            case R.id.issue_manyPersonNotice_tv:
                // Pressed in edit mode with nothing ticked, the button leaves edit mode and
                // restores the full query state. Otherwise it enters edit mode and, once students
                // are ticked, opens the notice screen.
                if (stuAdapter.isEditable() && selectedStus.size() == 0) {
                    selectedClassIds.setLength(0);
                    stuAdapter.setEditable(false);
                    selectedClassIds.append(allClassIds);
                    mTvSelectClas.setText("全部");
                    // This also fires the text watcher, which reloads the list.
                    mEtQueryStu.setText("");
                    mTvSelectedStu.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mTvSelectedStu.getVisibility()) {
                        mTvSelectedStu.setVisibility(View.VISIBLE);
                    }
                    stuAdapter.setEditable(true);
                    stuAdapter.setNewData(stuList);
                    if(selectedStus.size() == 0){
                        // Entering edit mode with nothing ticked clears the query, and the text
                        // watcher then reloads the list.
                        mEtQueryStu.setText("");
                    }else{
                        Intent intent = new Intent(this, IssueOneNoticeActivity.class);
                        // The selection is passed as a Serializable list with notice type 2, and
                        // the result comes back to onActivityResult with request code 2.
                        intent.putExtra("stuIdList", (Serializable) selectedStus);
                        intent.putExtra("NoticeType", 2);
                        startActivityForResult(intent, 2);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
