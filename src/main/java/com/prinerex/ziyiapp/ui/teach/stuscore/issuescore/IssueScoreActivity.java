/*
 * Lets a teacher enter and publish one test's scores for a single class and subject. initView
 * wires up the toolbar, the score list and the two checkboxes, then fills mClasses from the
 * session. Tapping the class or subject label lazily builds a single-choice popup, and picking a
 * class signs a request and asks the presenter for that class's students. The presenter reports
 * back through showStudents, showEmpty or showError, and each successful load installs a fresh
 * StuScoreAdapter. The toolbar's right button validates the title and both selections, gathers the
 * adapter's scores by position into an AddStuScoreBody, and submits it while the button is
 * disabled.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.issuescore;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.StuScoreAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.AddStuScoreBody;
import com.prinerex.ziyiapp.bean.body.IssueScoreContent;
import com.prinerex.ziyiapp.bean.body.StuScore;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.view.ListDividerDecoration;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IssueScoreActivity extends BaseActivity<IssueScorePresenter> implements IssueScoreContract.IssueScoreView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.teachScore_title_et)
    EditText mEtScoreTile;
    @Bind(R.id.add_stuScore_rl)
    RecyclerView mRecyclerView;
    @Bind(R.id.stulists_progress)
    ProgressActivity progress;
    @Bind(R.id.toolbar_rightbutton)
    TextView mIssueBtn;
    @Bind(R.id.select_clasScore_tv)
    TextView mTvClas;
    @Bind(R.id.select_subjectScore_tv)
    TextView mTvSub;
    @Bind(R.id.isShow_rank_tb)
    CheckBox mToIsShowRank;
    @Bind(R.id.select_clasScore_ll)
    LinearLayout mllClas;
    @Bind(R.id.select_subjectScore_ll)
    LinearLayout mllSubject;
    @Bind(R.id.isShow_nick_score)
    CheckBox misShowNick;
    /**
     * Sent as isUseNick on submit: 1 when the nickname checkbox is checked, 0 otherwise.
     */
    private int mIsUseNick = 0;
    /**
     * Sent as isClassRank on submit. The rank checkbox's listener sets 0 when checked and 1 when
     * unchecked, so the default of 1 matches an unchecked box.
     */
    private int mClassRankFlag = 1;//1为不让班级排名
    private PopupWindow mClassPopup;
    private PopupWindow mSubjectPopup;
    /**
     * Replaced on every successful student load; the submit handler reads scores and the item
     * count from whichever instance is current.
     */
    StuScoreAdapter mAdapter;
    /**
     * Shared by the adapter and the submit loop, which pairs score position i with
     * mStudents.get(i).
     */
    private List<StuListsEntity> mStudents = new ArrayList<>();
    /**
     * Filled by loadRelatedClasses during initView, and it backs the class popup's adapter.
     */
    private List<TchClasEntity> mClasses = new ArrayList<>();
    private TagAdapter<TeacherAllParamsEntity.Subjectlist> mSubjectFlowAdapter;
    private TagAdapter<TchClasEntity> mClassFlowAdapter;
    /**
     * Holds the digits of the one chosen class id, or is empty when no class is chosen. It is
     * parsed with Integer.valueOf when loading students or submitting.
     */
    private StringBuffer mSelectedClassId = new StringBuffer();
    private StringBuffer mClassIdsBuffer;


    /**
     * The sign is the digest of the classId parameter followed by the sign string built from the
     * header buffer; for classId 12 the digested text starts with "classId=12&". The header
     * buffer's own text is passed as head. The progress view shows loading until the presenter
     * calls back.
     */
    private void loadStudents(int classId) {
        progress.showLoading();
        StringBuffer headBuilder = ParamBuilder.newSignBuffer();
        StringBuffer buffer = new StringBuffer();
        buffer.append("classId=" + classId + "&");
        buffer.append(ParamBuilder.buildSignString(headBuilder));
        mPresenter.loadStudents(classId, headBuilder.toString(), DigestUtils.digest(buffer.toString()));

    }

    /**
     * Unlike loadStudents, the signed text here covers only the header-derived string; the body's
     * contents are not part of the digest.
     */
    private void submitScore(AddStuScoreBody body) {
        StringBuffer headBuilder = ParamBuilder.newSignBuffer();
        mPresenter.submitScore(headBuilder.toString(), DigestUtils.digest(ParamBuilder.buildSignString(headBuilder).toString()), body);
    }

    /**
     * Copies the session's related classes and keeps those that pass the relate-type filter in
     * mClasses. It also records their ids, comma-separated, in mClassIdsBuffer.
     */
    private void loadRelatedClasses() {
        List<TchClasEntity> lists = new ArrayList<>();
        lists.addAll(AppSession.teachInfo.getRelatedClass());
        if (lists != null && lists.size() > 0) {
            if (lists.size() > 0) {
                mClassIdsBuffer = new StringBuffer();
                // Worked example: relateType 21 passes because 21 % 10 = 1, and relateType 20
                // passes because 20 % 100 = 20. relateType 100 fails both tests, since each
                // remainder is 0.
                for (int i = 0; i < lists.size(); i++) {
                    // keep classes whose relate type is set in the ones or the tens digit
                    if (lists.get(i).getRelateType() % 10 >= 1 || lists.get(i).getRelateType() % 100 >= 10) {
                        mClasses.add(lists.get(i));
                        mClassIdsBuffer.append(lists.get(i).getClaId());
                        mClassIdsBuffer.append(",");
                    }
                }
            }
        }
    }

    /**
     * Built on the first tap of the class label, so its adapter reflects mClasses as filled by
     * initView. The hidden select-all view and setMaxSelectCount(1) make it a single-choice list.
     */
    private void initClassPopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popu_class, null);
        TextView selectAllView = (TextView) contentView.findViewById(R.id.select_allCla_tv);
        selectAllView.setVisibility(View.GONE);
        final TagFlowLayout tagLayout = (TagFlowLayout) contentView.findViewById(R.id.ft_select_class);
        mClassPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside touchability lets a tap outside the popup
        // dismiss it.
        mClassPopup.setBackgroundDrawable(new ColorDrawable());
        mClassPopup.setOutsideTouchable(true);
        mClassPopup.setTouchable(true);
        mClassPopup.setFocusable(true);
        mClassFlowAdapter = new TagAdapter<TchClasEntity>(mClasses) {
            @Override
            public View getView(FlowLayout parent, int position, TchClasEntity o) {
                TextView textView = (TextView) inflater.inflate(R.layout.tv, tagLayout, false);
                textView.setText(o.getClaName());
                return textView;
            }
        };
        tagLayout.setAdapter(mClassFlowAdapter);
        tagLayout.setMaxSelectCount(1);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With at most one tag selectable, the loop runs once: it overwrites the buffer
                // with that class's id, shows the class name, and then loads the class's students.
                // For a class with claId 305 the buffer becomes "305" and loadStudents(305) runs.
                if (selectPosSet.size() > 0) {
                    mSelectedClassId.setLength(0);
                    for (int position : selectPosSet) {
                        mSelectedClassId.append(mClassFlowAdapter.getItem(position).getClaId());
                        mTvClas.setText(mClassFlowAdapter.getItem(position).getClaName());
                    }
                    loadStudents(Integer.valueOf(mSelectedClassId.toString()));
                } else {
                    // Deselecting empties the list and restores the placeholder label, which the
                    // submit handler compares against to tell that no class is chosen.
                    mStudents.clear();
                    mAdapter.setData(mStudents);
                    mSelectedClassId.setLength(0);
                    mTvClas.setText("请选择班级");
                }
                // The popup closes after either branch, so each selection takes a single tap.
                mClassPopup.dismiss();
            }
        });
    }

    private void initSubjectPopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popu_class, null);
        TextView selectAllView = (TextView) contentView.findViewById(R.id.select_allCla_tv);
        selectAllView.setVisibility(View.GONE);
        final TagFlowLayout tagLayout = (TagFlowLayout) contentView.findViewById(R.id.ft_select_class);
        mSubjectPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSubjectPopup.setBackgroundDrawable(new ColorDrawable());
        mSubjectPopup.setOutsideTouchable(true);
        mSubjectPopup.setTouchable(true);
        mSubjectPopup.setFocusable(true);
        // Subjects come straight from AppSession.subjectList, with no filtering as is done for
        // classes.
        mSubjectFlowAdapter = new TagAdapter<TeacherAllParamsEntity.Subjectlist>(AppSession.subjectList) {
            @Override
            public View getView(FlowLayout parent, int position, TeacherAllParamsEntity.Subjectlist o) {
                TextView textView = (TextView) inflater.inflate(R.layout.tv, tagLayout, false);
                textView.setText(o.getSubject());
                return textView;
            }
        };
        tagLayout.setAdapter(mSubjectFlowAdapter);
        tagLayout.setMaxSelectCount(1);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Only the label records the chosen subject: the submit handler sends its text as
                // the subject and treats the placeholder as no selection.
                if (selectPosSet.size() > 0) {
                    for (int position : selectPosSet) {
                        mTvSub.setText(mSubjectFlowAdapter.getItem(position).getSubject());
                    }
                } else {
                    mTvSub.setText("请选择科目");
                }
                mSubjectPopup.dismiss();
            }
        });
    }

    @Override
    public void onIssueSuccess() {
        mIssueBtn.setEnabled(true);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setContentText("成绩发布成功!")
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        setResult(2, intent);
                        finish_Activity(IssueScoreActivity.this);
                    }
                })
                .setTouchOutside(false)
                .build()
                .show();
    }

    @Override
    public void showError(String msg) {
        mIssueBtn.setEnabled(true);
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadStudents(Integer.valueOf(mSelectedClassId.toString()));
            }
        });
    }

    @Override
    public void showStudents(List<StuListsEntity> students) {
        progress.showContent();
        mStudents.clear();
        mStudents.addAll(students);
        mAdapter = new StuScoreAdapter(this, mStudents);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onIssueFailure() {
        mIssueBtn.setEnabled(true);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setContentText("成绩发布失败!")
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
    public void showEmpty() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_issue_score;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(IssueScoreActivity.this);
            }
        });
        toolbar.showRightButton();
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order title, class, subject. The class and subject checks
                // compare the label text with the placeholders that the popup listeners restore.
                if (TextUtils.isEmpty(mEtScoreTile.getText().toString())) {
                    ToastUtils.show(IssueScoreActivity.this, "请输入成绩标题");
                } else if ("请选择班级".equals(mTvClas.getText().toString())) {
                    ToastUtils.show(IssueScoreActivity.this, "请选择班级");

                } else if ("请选择科目".equals(mTvSub.getText().toString())) {
                    ToastUtils.show(IssueScoreActivity.this, "请选择科目");
                } else {
                    // Disabled before the request is built so repeated taps cannot submit twice;
                    // the presenter's callbacks enable it again.
                    mIssueBtn.setEnabled(false);
                    IssueScoreContent content = new IssueScoreContent();
                    content.setTestName(mEtScoreTile.getText().toString());
                    content.setClassId(Integer.valueOf(mSelectedClassId.toString()));
                    content.setClassName(mTvClas.getText().toString());
                    content.setSubject(mTvSub.getText().toString());
                    content.setCreateId(AppSession.teachInfo.getUserId());
                    content.setCreateName(AppSession.teachInfo.getUserName());
                    // The title text fills both testName and testText.
                    content.setTestText(mEtScoreTile.getText().toString());
                    content.setSchoolId(String.valueOf(AppSession.teachInfo.getSchoolId()));
                    content.setSchoolName(AppSession.teachInfo.getSchoolName());
                    content.setIsClassRank(mClassRankFlag);
                    // Scores are keyed by adapter position, and a position with no entry gives a
                    // null score string for that student.
                    Map<Integer, String> scoreByPosition = mAdapter.getScoreMap();
                    List<StuScore> scores = new ArrayList<>();
                    // Looping to the adapter's item count while indexing mStudents relies on the
                    // adapter showing exactly mStudents.
                    for (int i = 0; i < mAdapter.getItemCount(); i++) {
                        StuScore stuScore = new StuScore();
                        stuScore.setStuId(mStudents.get(i).getStudentId());
                        stuScore.setScoreStr(scoreByPosition.get(i));
                        scores.add(stuScore);
                    }
                    // A class with no students is not submitted; only the toast is shown.
                    if (scores.size() == 0) {
                        ToastUtils.show(IssueScoreActivity.this, "该班级没有学生");
                    } else {
                        AddStuScoreBody body = new AddStuScoreBody();
                        body.setTestModel(content);
                        body.setStuScoreList(scores);
                        body.setIsUseNick(mIsUseNick);
                        submitScore(body);
                    }


                }

            }
        });
        // An adapter over the empty list is set up here so that mAdapter exists before any class
        // is chosen.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new StuScoreAdapter(this, mStudents);
        mRecyclerView.setAdapter(mAdapter);
        mToIsShowRank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mClassRankFlag = 0;
                } else {
                    mClassRankFlag = 1;
                }
            }
        });
        misShowNick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsUseNick = 1;
                } else {
                    mIsUseNick = 0;
                }
            }
        });
        loadRelatedClasses();
    }

    /**
     * Clicks on the rank checkbox reach here too but match no case; its state is tracked by the
     * change listener set in initView.
     */
    @OnClick({R.id.select_clasScore_tv, R.id.select_subjectScore_tv, R.id.isShow_rank_tb})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_subjectScore_tv:
                // Each popup is built on first use and shown below its row only when it is not
                // already open.
                if (mSubjectPopup == null) {
                    initSubjectPopup();
                }
                if (!mSubjectPopup.isShowing()) {
                    mSubjectPopup.showAsDropDown(mllSubject);
                }
                break;
            case R.id.select_clasScore_tv:
                if (mClassPopup == null) {
                    initClassPopup();
                }
                if (!mClassPopup.isShowing()) {
                    mClassPopup.showAsDropDown(mllClas);
                }
                break;
        }
    }


}
