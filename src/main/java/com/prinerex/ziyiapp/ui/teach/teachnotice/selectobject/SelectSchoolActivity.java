/*
 * Lets the user tick schools in a tree up to five levels deep, fetching each level from the
 * presenter the first time it is entered and returning the picks as an activity result. Each depth
 * has its own list field plus the index of the entry opened there, and a loaded child list is
 * attached to its parent with setList, so rootList ends up holding the whole loaded tree. Item
 * taps descend, checkbox taps toggle a state that spreads down through applyState and up through
 * updateParentState, and the two bottom buttons climb back. The level field must be set before
 * each load, because showSchools files the answer by it. Saved entries passed in under
 * "schoolData" are merged by id into lists as they load.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.selectobject;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AndroidException;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.SchoolAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.SchoolListsEntity;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.view.ListDividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view side of SelectObjectContract: the presenter answers through showSchools,
 * showEmpty, showError and the two loading callbacks.
 */
public class SelectSchoolActivity extends BaseActivity<SelectObjectPresenterImpl> implements SelectObjectContract.SelectObjectView {
    //未选中
    private static final int SCH_NORMAL   = 0;
    //已选中
    private static final int SCH_SELECTED = 1;
    //部分子项选中
    private static final int SCH_MIX      = 2;

    @Bind(R.id.recyclerview)
    RecyclerView          mRecyclerView;
    @Bind(R.id.progress)
    ProgressActivity      progress;
    @Bind(R.id.toolbar)
    BaseToolbar           toolbar;
    @Bind(R.id.tv_grade)
    TextView              mTvGrade;//当前层级路径
    @Bind(R.id.tv_last)
    TextView              mTvLast;
    @Bind(R.id.tv_next)
    TextView              mTvNext;

    /**
     * Top level of the tree. The adapter is built on this same object, and it is returned whole as
     * "schoolData".
     */
    private List<SchoolListsEntity> rootList;
    /**
     * Lists for depths two to five. Each is replaced by a new list whenever that depth is entered,
     * while its entities stay shared with the parent's cached child list.
     */
    private List<SchoolListsEntity> secondList;
    private List<SchoolListsEntity> thirdList;
    private List<SchoolListsEntity> fourthList;
    private List<SchoolListsEntity> fifthList;
    /**
     * Entries restored from the starting intent, matched by id against each freshly loaded list.
     */
    private List<SchoolListsEntity> selectedSchools;
    private SchoolAdapter           adapter;
    /**
     * Current depth, from 1 to 5. It decides which list a click touches and which list an answer
     * fills.
     */
    private int                     level;
    /**
     * Position last opened or toggled at each depth. Deeper code uses these to find the parent
     * entity, so each must stay a valid index into the list one level up.
     */
    private int                     rootIndex   = 0;
    private int                     secondIndex = 0;
    private int                     thirdIndex  = 0;
    private int                     fourthIndex = 0;
    private int                     fifthIndex  = 0;
    /**
     * Reused text buffer for the path label, cleared on every rebuild.
     */
    private StringBuffer breadcrumb  = new StringBuffer();
    /**
     * Filled by collectSelectedIds on an io thread and read on the main thread after onNext. It is
     * cleared before each collection.
     */
    private StringBuffer selectedIds = new StringBuffer();
    /**
     * Kept so the collection can be unsubscribed once its value arrives.
     */
    private Subscription subscription;

    /**
     * 显示当前层级的路径
     *
     * @param level 当前层级
     */
    private void showGradePath(int level) {
        // Rebuilt from scratch on each call. Level 1 shows the fixed root label, and deeper levels
        // list only the ancestors' names, so level 3 under root "A" and second "B" shows "/A/B".
        // Any level outside 1–5 leaves the text empty.
        breadcrumb.setLength(0);
        switch (level) {
            case 1:
                breadcrumb.append("全部学校");
                break;
            case 2:
                breadcrumb.append("/");
                breadcrumb.append(rootList.get(rootIndex).getName());
                break;
            case 3:
                breadcrumb.append("/");
                breadcrumb.append(rootList.get(rootIndex).getName());
                breadcrumb.append("/");
                breadcrumb.append(secondList.get(secondIndex).getName());
                break;
            case 4:
                breadcrumb.append("/");
                breadcrumb.append(rootList.get(rootIndex).getName());
                breadcrumb.append("/");
                breadcrumb.append(secondList.get(secondIndex).getName());
                breadcrumb.append("/");
                breadcrumb.append(thirdList.get(thirdIndex).getName());
                break;
            case 5:
                breadcrumb.append("/");
                breadcrumb.append(rootList.get(rootIndex).getName());
                breadcrumb.append("/");
                breadcrumb.append(secondList.get(secondIndex).getName());
                breadcrumb.append("/");
                breadcrumb.append(thirdList.get(thirdIndex).getName());
                breadcrumb.append("/");
                breadcrumb.append(fourthList.get(fourthIndex).getName());
                break;
        }
        mTvGrade.setText(breadcrumb.toString());
    }

    /**
     * 查询选中学校下面的所有子学校
     *
     * @param nId   学校ID
     * @param level 学校级别
     * @param type  学校类型
     */
    private void loadChildSchools(int nId, int level, int type) {
        // The nonce is sent with the request, and the same buffer is also folded into the signed
        // text below.
        StringBuffer nonce = ParamBuilder.newSignBuffer();
        // The fields are joined in a fixed order, each followed by '&'. For example, nId 7, level
        // 2, type 3 gives "nId=7&level=2&customType=3&isChecked=false&" before the nonce part is
        // appended and the whole string is digested.
        StringBuffer signText = new StringBuffer()
                .append("nId=" + nId + "&")
                .append("level=" + level + "&")
                .append("customType=" + type + "&")
                .append("isChecked=false&");
        // The level argument is the parent's level, not the target one. The answer arrives in
        // showSchools, which reads the level field instead, so callers set that field first.
        mPresenter.loadSchools(nId, level, type, false,
                nonce.toString(),
                DigestUtils.digest(signText.append(ParamBuilder.buildSignString(nonce)).toString()));
    }

    /**
     * 设置列表中每一项的级别
     */
    private void applyLevel(List<SchoolListsEntity> list, int level) {
        // Overwrites every entry's level so collectSelectedIds later reports the depth at which
        // this screen loaded it.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setLevel(level);
        }
    }

    /**
     * 将选中状态应用到所有子和孙中
     */
    private List<SchoolListsEntity> applyState(List<SchoolListsEntity> list, int state) {
        // Works depth-first: each entry, then its cached child list, gets the same state, reaching
        // every loaded descendant. Branches not yet loaded (null list) are skipped; showSchools
        // gives them the parent's state when they are first fetched.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setState(state);
            if (list.get(i).getList() != null) {
                applyState(list.get(i).getList(), state);
            }
        }
        return list;
    }

    /**
     * 刷新列表显示,年级路径也会同时更新
     *
     * @param level 当前层级
     */
    private void refreshList(int level) {
        // Picks the list by the level field. onClick sets that field before calling, so the field
        // and the argument agree there. Only cached lists are shown and no request is made.
        breadcrumb.setLength(0);
        switch (this.level) {
            case 1:
                adapter.setNewData(rootList);
                break;
            case 2:
                adapter.setNewData(secondList);
                break;
            case 3:
                adapter.setNewData(thirdList);
                break;
            case 4:
                adapter.setNewData(fourthList);
                break;
            case 5:
                adapter.setNewData(fifthList);
                break;
        }
        //更新年级
        showGradePath(this.level);
    }

    /**
     * 遍历选中的列表
     */
    private void collectSelectedIds(List<SchoolListsEntity> list) {
        // A selected entry is recorded and its subtree is not searched. Any other entry with a
        // loaded child list is searched further, so a mixed branch yields only its selected
        // descendants.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getState() == SCH_SELECTED) {
                // Each record is nId-level-customType-pId-schId followed by '#'. For example, nId
                // 12, level 2, type 1, pId 3, schId 40 gives "12-2-1-3-40#"; the final '#' is
                // stripped in the right-button handler.
                selectedIds.append(list.get(i).getnId()); //学校ID
                selectedIds.append("-");
                selectedIds.append(list.get(i).getLevel()); //学校级别
                selectedIds.append("-");
                selectedIds.append(list.get(i).getCustomType()); //学校类型
                selectedIds.append("-");
                selectedIds.append(list.get(i).getpId());  //学校父ID
                selectedIds.append("-");
                selectedIds.append(list.get(i).getSchId());
                selectedIds.append("#");
            } else if (list.get(i).getList() != null) {
                collectSelectedIds(list.get(i).getList());
            }
        }
    }

    /**
     * 将获取的值与之前的选中值合并
     */
    private void mergeSelected(List<SchoolListsEntity> list) {
        // Swaps, in place, each loaded entry whose id equals a saved entry's id for that saved
        // object, bringing back its state and cached children. With duplicate saved ids the later
        // one wins. Saved entries need a non-null id, since equals is called on it.
        if (list.size() > 0) {
            if (selectedSchools.size() > 0) {
                for (int i = 0; i < selectedSchools.size(); i++) {
                    for (int k = 0; k < list.size(); k++) {
                        if (selectedSchools.get(i).getId().equals(list.get(k).getId())) {
                            list.set(k, selectedSchools.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新父列表的checkbox状态
     */
    private void updateParentState(List<SchoolListsEntity> list, int level) {
        // The level argument names the parent's depth. The children in list decide the state of
        // the entry at that depth's stored index, then the call repeats one level up and stops
        // after level 1.
        switch (level) {
            case 1: {
                // count tallies unselected children. A mixed child sets it to -1 and ends the
                // scan, because the parent is then mixed anyway.
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState() == SCH_NORMAL) {
                        count += 1;
                    } else if (list.get(i).getState() == SCH_MIX) {
                        count = -1;
                        break;
                    }
                }
                // All unselected gives NORMAL, some gives MIX and none gives SELECTED. For
                // example, [SELECTED, NORMAL, SELECTED] counts 1 of 3, so MIX. An empty list
                // counts 0, equal to its size 0, so NORMAL.
                if (count == list.size()) {
                    rootList.get(rootIndex).setState(SCH_NORMAL);
                } else if (count > 0 && count < list.size()) {
                    rootList.get(rootIndex).setState(SCH_MIX);
                } else if (count == -1) {
                    rootList.get(rootIndex).setState(SCH_MIX);
                } else {
                    rootList.get(rootIndex).setState(SCH_SELECTED);
                }
            }
            break;
            case 2: {
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState() == SCH_NORMAL) {
                        count += 1;
                    } else if (list.get(i).getState() == SCH_MIX) {
                        count = -1;
                        break;
                    }
                }
                if (count == list.size()) {
                    secondList.get(secondIndex).setState(SCH_NORMAL);
                } else if (count > 0 && count < list.size()) {
                    secondList.get(secondIndex).setState(SCH_MIX);
                } else if (count == -1) {
                    secondList.get(secondIndex).setState(SCH_MIX);
                } else {
                    secondList.get(secondIndex).setState(SCH_SELECTED);
                }
                // Recursing with the parent's own list carries the change on toward the root.
                updateParentState(secondList, 1);
            }
            break;
            case 3: {
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState() == SCH_NORMAL) {
                        count += 1;
                    } else if (list.get(i).getState() == SCH_MIX) {
                        count = -1;
                        break;
                    }
                }
                if (count == list.size()) {
                    thirdList.get(thirdIndex).setState(SCH_NORMAL);
                } else if (count > 0 && count < list.size()) {
                    thirdList.get(thirdIndex).setState(SCH_MIX);
                } else if (count == -1) {
                    thirdList.get(thirdIndex).setState(SCH_MIX);
                } else {
                    thirdList.get(thirdIndex).setState(SCH_SELECTED);
                }
                updateParentState(thirdList, 2);
            }
            break;
            case 4: {
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState() == SCH_NORMAL) {
                        count += 1;
                    } else if (list.get(i).getState() == SCH_MIX) {
                        count = -1;
                        break;
                    }
                }
                if (count == list.size()) {
                    fourthList.get(fourthIndex).setState(SCH_NORMAL);
                } else if (count > 0 && count < list.size()) {
                    fourthList.get(fourthIndex).setState(SCH_MIX);
                } else if (count == -1) {
                    fourthList.get(fourthIndex).setState(SCH_MIX);
                } else {
                    fourthList.get(fourthIndex).setState(SCH_SELECTED);
                }
                updateParentState(fourthList, 3);
            }
            break;
        }
    }

    /**
     * 设置列表状态
     */
    private void setStateForAll(List<SchoolListsEntity> list, int state) {
        // Unlike applyState, this sets only the given entries and leaves their children untouched.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setState(state);
        }
    }

    /**
     * {@link SelectObjectContract.SelectObjectView#showEmpty()}
     */
    @Override
    public void showEmpty() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    /**
     * {@link SelectObjectContract.SelectObjectView#showError(String)}
     */
    @Override
    public void showError(String message) {
        // Steps level back by one, undoing the increment the item-click handler makes before
        // requesting children. The list still on screen then matches the level again.
        level--;
        ToastUtils.show(this, message);
    }

    /**
     * {@link SelectObjectContract.SelectObjectView#showSchools(List)}
     */

    @Override
    public void showSchools(List<SchoolListsEntity> schools) {
        // Both buttons start disabled and gray in initView and become usable once an answer
        // arrives.
        mTvLast.setEnabled(true);
        mTvLast.setBackgroundResource(R.color.base_title_bg);
        mTvNext.setEnabled(true);
        mTvNext.setBackgroundResource(R.color.base_title_bg);
        // level was set before the request, so it names the list that receives this answer.
        switch (level) {
            case 1: {
                level = 1;
                // Refilled in place rather than replaced, because the adapter and the returned
                // result both hold this same list object.
                rootList.clear();
                rootList.addAll(schools);
                applyLevel(rootList, 1);
                mergeSelected(rootList);
                adapter.setNewData(rootList);
            }
            break;
            case 2: {
                // A fresh list is made for each load. After merging saved entries, every entry
                // takes the parent's current state, so children of a selected parent arrive
                // selected and a mixed parent passes SCH_MIX down.
                secondList = new ArrayList<>();
                secondList.addAll(schools);
                applyLevel(secondList, 2);
                mergeSelected(secondList);
                setStateForAll(secondList, rootList.get(rootIndex).getState());
                // Caching the children on the parent lets a later tap reuse them without a
                // request, and lets applyState and collectSelectedIds walk them.
                rootList.get(rootIndex).setList(secondList);
                adapter.setNewData(secondList);
            }
            break;
            case 3: {
                thirdList = new ArrayList<>();
                thirdList.addAll(schools);
                applyLevel(thirdList, 3);
                mergeSelected(thirdList);
                setStateForAll(thirdList, secondList.get(secondIndex).getState());
                secondList.get(secondIndex).setList(thirdList);
                adapter.setNewData(thirdList);
            }
            break;
            case 4: {
                fourthList = new ArrayList<>();
                fourthList.addAll(schools);
                applyLevel(fourthList, 4);
                mergeSelected(fourthList);
                setStateForAll(fourthList, thirdList.get(thirdIndex).getState());
                thirdList.get(thirdIndex).setList(fourthList);
                adapter.setNewData(fourthList);
            }
            break;
            case 5: {
                fifthList = new ArrayList<>();
                fifthList.addAll(schools);
                applyLevel(fifthList, 5);
                mergeSelected(fifthList);
                setStateForAll(fifthList, fourthList.get(fourthIndex).getState());
                fourthList.get(fourthIndex).setList(fifthList);
                adapter.setNewData(fifthList);
            }
            break;
        }
        // Refreshes the path label for the level just filled.
        showGradePath(level);
    }

    /**
     * {@link SelectObjectContract.SelectObjectView#showLoading()}
     */
    @Override
    public void showLoading() {
        progress.showLoading();
    }

    /**
     * {@link SelectObjectContract.SelectObjectView#hideLoading()}
     */
    @Override
    public void hideLoading() {
        progress.showContent();
    }

    /**
     * 返回当前布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_school;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // The left toolbar button closes the screen without setting a result.
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(SelectSchoolActivity.this);
            }
        });
        toolbar.showRightButton();
        // The right toolbar button collects the selection and returns it.
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so that a repeated tap does not append to an earlier result.
                selectedIds.setLength(0);
                // The tree walk runs on an io thread, and the check below runs on the main thread
                // after onNext, by which time selectedIds is complete.
                subscription = Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        //遍历列表查询选中状态
                        collectSelectedIds(rootList);
                        subscriber.onNext(1);
                        subscriber.onCompleted();
                        subscriber.onError(new AndroidException());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                        // An empty buffer means the walk found no selected entry anywhere in the
                        // loaded tree.
                        if (selectedIds.length() == 0) {
                            //如果当前没有选择任何对象
                            ToastUtils.show(SelectSchoolActivity.this, "请选择发送的对象");
                        } else {
                            Intent intent = new Intent();
                            // Drops the trailing '#', so "a#b#" becomes "a#b". The length check
                            // above keeps substring from being given -1.
                            intent.putExtra("SelLis", selectedIds.toString().substring(0, selectedIds.length() - 1));
                            // The whole root tree, with states and cached children, goes back too.
                            // It is an ArrayList, so the Serializable cast holds.
                            intent.putExtra("schoolData", (Serializable) rootList);
                            setResult(RESULT_OK, intent);
                            finish_Activity(SelectSchoolActivity.this);
                        }
                    }
                });
            }
        });
        // Every list exists before any tap or answer, so size checks and clear never meet null.
        rootList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();
        fourthList = new ArrayList<>();
        fifthList = new ArrayList<>();
        selectedSchools = new ArrayList<>();
        //恢复获取选中的列表数据
        List<SchoolListsEntity> data = (List<SchoolListsEntity>) getIntent().getSerializableExtra("schoolData");
        if (data != null) {
            selectedSchools.addAll(data);
        }
        // Navigation stays disabled and gray until showSchools delivers data.
        mTvLast.setEnabled(false);
        mTvLast.setBackgroundResource(R.color.gray);
        mTvNext.setEnabled(false);
        mTvNext.setBackgroundResource(R.color.gray);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // Built on rootList itself, so filling rootList in place also updates the list the adapter
        // holds.
        adapter = new SchoolAdapter(rootList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item descends. The position becomes the parent index for the next
                // depth, and level is raised before any load because showSchools and showError
                // depend on it.
                switch (level) {
                    case 1: {
                        rootIndex = position;
                        level = 2;
                        // A cached child list is copied into a new list of the same entity
                        // objects, so state changes still reach the tree. No request is made, so
                        // showSchools does not run here.
                        if (rootList.get(position).getList() != null) {
                            //已加载过子列表
                            secondList = new ArrayList<>();
                            secondList.addAll(rootList.get(position).getList());
                            SelectSchoolActivity.this.adapter.setNewData(secondList);
                        } else {
                            // Root entries are queried with type 0; deeper levels pass the tapped
                            // entry's own customType.
                            loadChildSchools(rootList.get(position).getnId(), 1, 0);
                        }
                    }
                    break;
                    case 2: {
                        secondIndex = position;
                        level = 3;
                        if (secondList.get(position).getList() != null) {
                            //已加载过子列表
                            thirdList = new ArrayList<>();
                            thirdList.addAll(secondList.get(position).getList());
                            SelectSchoolActivity.this.adapter.setNewData(thirdList);
                        } else {
                            loadChildSchools(secondList.get(position).getnId(), 2, secondList.get(position).getCustomType());
                        }
                    }
                    break;
                    case 3: {
                        thirdIndex = position;
                        level = 4;
                        if (thirdList.get(thirdIndex).getList() != null) {
                            //已加载过子列表
                            fourthList = new ArrayList<>();
                            fourthList.addAll(thirdList.get(thirdIndex).getList());
                            SelectSchoolActivity.this.adapter.setNewData(fourthList);
                        } else {
                            loadChildSchools(thirdList.get(position).getnId(), 3, thirdList.get(position).getCustomType());
                        }
                    }
                    break;
                    case 4: {
                        fourthIndex = position;
                        level = 5;
                        if (fourthList.get(position).getList() != null) {
                            //已加载过子列表
                            fifthList = new ArrayList<>();
                            fifthList.addAll(fourthList.get(position).getList());
                            SelectSchoolActivity.this.adapter.setNewData(fifthList);
                        } else {
                            loadChildSchools(fourthList.get(position).getnId(), 4, fourthList.get(position).getCustomType());
                        }
                    }
                    break;
                    // Level 5 is the deepest, so a tap only records the index.
                    case 5:
                        fifthIndex = position;
                        break;
                }
                // The path updates at once; for an uncached load, showSchools updates it again
                // when the answer comes.
                showGradePath(level);
            }
        });
        // Checkbox taps change selection state without changing depth.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the entry: SELECTED becomes NORMAL, while NORMAL or MIX becomes
                // SELECTED, so a mixed branch tapped once becomes fully selected.
                switch (level) {
                    case 1: {
                        rootIndex = position;
                        if (rootList.get(position).getState() != SCH_NORMAL &&
                                rootList.get(position).getState() != SCH_MIX) {
                            rootList.get(position).setState(SCH_NORMAL);
                        } else {
                            rootList.get(position).setState(SCH_SELECTED);
                        }
                        // Pushes the new state into every loaded descendant of the tapped entry.
                        if (rootList.get(rootIndex).getList() != null) {
                            applyState(rootList.get(rootIndex).getList(), rootList.get(rootIndex).getState());
                        }
                        SelectSchoolActivity.this.adapter.setNewData(rootList);
                    }
                    break;
                    case 2: {
                        secondIndex = position;
                        if (secondList.get(position).getState() != SCH_NORMAL &&
                                secondList.get(position).getState() != SCH_MIX) {
                            secondList.get(position).setState(SCH_NORMAL);
                        } else {
                            secondList.get(position).setState(SCH_SELECTED);
                        }
                        if (secondList.get(secondIndex).getList() != null) {
                            applyState(secondList.get(secondIndex).getList(), secondList.get(secondIndex).getState());
                        }
                        // Recomputes the ancestors up to the root from the shown list. The list is
                        // then set back on its parent entity, so a copy made by a cached descent
                        // becomes that parent's child list.
                        updateParentState(secondList, 1);
                        rootList.get(rootIndex).setList(secondList);
                        SelectSchoolActivity.this.adapter.setNewData(secondList);
                    }
                    break;
                    case 3: {
                        thirdIndex = position;
                        if (thirdList.get(position).getState() != SCH_NORMAL &&
                                thirdList.get(position).getState() != SCH_MIX) {
                            thirdList.get(position).setState(SCH_NORMAL);
                        } else {
                            thirdList.get(position).setState(SCH_SELECTED);
                        }
                        if (thirdList.get(thirdIndex).getList() != null) {
                            applyState(thirdList.get(thirdIndex).getList(), thirdList.get(thirdIndex).getState());
                        }
                        updateParentState(thirdList, 2);
                        secondList.get(secondIndex).setList(thirdList);
                        SelectSchoolActivity.this.adapter.setNewData(thirdList);
                    }
                    break;
                    case 4: {
                        fourthIndex = position;
                        if (fourthList.get(position).getState() != SCH_NORMAL &&
                                fourthList.get(position).getState() != SCH_MIX) {
                            fourthList.get(position).setState(SCH_NORMAL);
                        } else {
                            fourthList.get(position).setState(SCH_SELECTED);
                        }
                        if (fourthList.get(fourthIndex).getList() != null) {
                            applyState(fourthList.get(fourthIndex).getList(), fourthList.get(fourthIndex).getState());
                        }
                        updateParentState(fourthList, 3);
                        thirdList.get(thirdIndex).setList(fourthList);
                        SelectSchoolActivity.this.adapter.setNewData(fourthList);
                    }
                    break;
                    case 5: {
                        fifthIndex = position;
                        if (fifthList.get(position).getState() != SCH_NORMAL &&
                                fifthList.get(position).getState() != SCH_MIX) {
                            fifthList.get(position).setState(SCH_NORMAL);
                        } else {
                            fifthList.get(position).setState(SCH_SELECTED);
                        }
                        if (fifthList.get(fifthIndex).getList() != null) {
                            applyState(fifthList.get(fifthIndex).getList(), fifthList.get(fifthIndex).getState());
                        }
                        updateParentState(fifthList, 4);
                        fourthList.get(fourthIndex).setList(fifthList);
                        SelectSchoolActivity.this.adapter.setNewData(fifthList);
                    }
                    break;
                }
            }
        });
        // level is set to 1 before the first request so the top-level answer lands in rootList.
        // The ids 0, 0, 0 ask for the top level.
        level = 1;
        loadChildSchools(0, 0, 0);
    }

    /**
     * 对按钮的点击事件进行具体处理
     */
    @Override
    @OnClick({R.id.tv_last, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last:
                // Climbs one level, never below 1, and shows the list cached for that depth.
                // hideLoading restores the content view in case progress was still showing.
                if (level != 1) {
                    level--;
                    hideLoading();
                    refreshList(level);
                }
                break;
            case R.id.tv_next:
                // Jumps straight back to the root list, keeping every state and cached branch.
                level = 1;
                hideLoading();
                refreshList(level);
                break;
        }
    }
}
