/*
 * Shows the contacts of the current student's class, grouped by grade, with a search box that
 * filters the list as the user types. initView sets up the list and starts the first load from
 * AppSession.stuInfo. The presenter then calls back showLoading, showGroups, showEmpty,
 * showContent or showError. showGroups flattens the groups into allEntries, and displayedList
 * holds the subset on screen, which is either every entry or a SearchUtil result. Tapping the
 * phone view of an entry whose contacts are shown opens a dialog that starts an SMS or a call.
 */
package com.prinerex.ziyiapp.ui.teach.addresslist;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.AddressListAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.AddressListGroupEntity;
import com.prinerex.ziyiapp.bean.json.AddressListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.SearchUtil;
import com.prinerex.ziyiapp.view.ClearEditText;
import com.prinerex.ziyiapp.view.ListDividerDecoration;
import com.prinerex.ziyiapp.view.SectionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长端/教师模块
 * 通讯录
 */

public class ParentAddressListActivity extends BaseActivity<AddressListPresenterImpl> implements AddressListContract.AddressListView {
    @Bind(R.id.addresslist_rv)
    RecyclerView mRecyclerView;
    private AddressListAdapter adapter;
    /**
     * initView builds both the adapter and the SectionDecoration on this same list, and every
     * update clears and refills it in place instead of assigning a new list.
     */
    private ArrayList<AddressListsEntity> displayedList = new ArrayList<>();
    /**
     * Holds the full flattened result of the last showGroups call; search filters from this list
     * and never from displayedList.
     */
    private ArrayList<AddressListsEntity> allEntries = new ArrayList<>();
    @Bind(R.id.addresslist_query_cet)
    ClearEditText clearEditText;
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.toolbar_rightbutton)
    TextView right;
    @Bind(R.id.progress_addresslist)
    ProgressActivity progress;

    /**
     * Builds a signed request for one class and asks the presenter for its filtered groups. The
     * sign is a digest of "classId=<id>&" followed by ParamBuilder.buildSignString of the
     * newSignBuffer buffer, so for class 12 the digested text starts with "classId=12&". The
     * buffer itself is sent as the params string, and isUpdate becomes the presenter's showLoading
     * flag.
     */
    private void loadAddressList(int classId, boolean isUpdate) {
        StringBuffer nonceParams = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        params.append("classId=" + classId + "&");
        mPresenter.loadFilteredAddressGroups(classId, nonceParams.toString(),
                DigestUtils.digest(params.append(ParamBuilder.buildSignString(nonceParams)).toString()), isUpdate);
    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void showError(String errorMessage) {
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), errorMessage, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the student's class only while stuInfo is still set; otherwise the
                // button does nothing.
                if (AppSession.stuInfo != null) {
                    //刷新界面
                    loadAddressList(AppSession.stuInfo.getClassId(), true);
                }
            }
        });
    }

    @Override
    public void showGroups(List<AddressListGroupEntity> entries) {
        // The list is rebuilt from scratch on each result, so entries from an earlier load never
        // linger.
        allEntries.clear();
        int addrListGroupSize = entries.size();
        for (int m = 0; m < addrListGroupSize; m++) {
            List<AddressListsEntity> bookList = entries.get(m).getBookList();
            int bookListSize = bookList.size();
            for (int n = 0; n < bookListSize; n++) {
                // Each contact takes its group's grade name, so it keeps its grade after the
                // groups are flattened into one list.
                bookList.get(n).setGroupName(entries.get(m).getGradeName());
                allEntries.add(bookList.get(n));
            }
            //若某一个年级没有学生数据，则添加一个标记为无数据的条目
            if (bookList.size() == 0) {
                AddressListsEntity entity = new AddressListsEntity();
                entity.setGroupName(entries.get(m).getGradeName());
                // For grade A with two contacts and grade B with none, allEntries ends with three
                // items: A's two contacts and this placeholder for B.
                entity.setNo(true);
                allEntries.add(entity);
            }
        }
        // Text still in the search box is not applied again here, so the full list shows until the
        // query changes.
        displayedList.clear();
        displayedList.addAll(allEntries);
        adapter.setNewData(displayedList);
    }

    @Override
    public void showEmpty() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showContent() {
        progress.showContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_teach_address_list;
    }

    @Override
    public void initView() {
        // This screen has no class switch; the right button stays hidden and the left button
        // closes the activity.
        toolbar.hideRightButton();
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(ParentAddressListActivity.this);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(displayedList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SectionDecoration(this, displayedList));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));

        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 查询关键词不空则显示查询结果
                if (s != null && s.length() > 0) {
                    displayedList.clear();
                    // Matches come from allEntries, so each keystroke searches the full list
                    // instead of narrowing the previous result.
                    displayedList.addAll(SearchUtil.search(s, allEntries));
                    if (displayedList != null && displayedList.size() > 0) {
                        progress.showContent();
                    } else {
                        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
                    }
                    adapter.setNewData(displayedList);
                } else {
                    // Clearing the query restores the content view, which undoes any empty state
                    // left by a search with no matches, and brings back every entry.
                    progress.showContent();
                    displayedList.clear();
                    displayedList.addAll(allEntries);
                    adapter.setNewData(displayedList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only taps on the phone child view do anything. The position indexes displayedList, which
        // matches what is on screen after filtering.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.addresslist_phone:
                        // An entry whose isContactsShow is not 1 gets no dialog.
                        if (displayedList.get(position).getIsContactsShow() == 1) {
                            NormalAlertDialog callDialog = new NormalAlertDialog.Builder(ParentAddressListActivity.this)
                                    .setBoolTitle(true).setTitleText("联系用户").setContentText("给该学生发送短信或拨打电话!")
                                    .setLeftText("发送短信").setRightText("拨打电话")
                                    .setHeight(0.23f).setWidth(0.75f)
                                    .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener() {
                                        public void onSmsClick(NormalAlertDialog dialog, View view) {
                                            // The flag is cleared before handing off to the SMS
                                            // app, and onResume sets it back to true on return.
                                            AppSession.isForeground = false;
                                            // position is captured as final, so the number is read
                                            // from displayedList when the button is pressed, not
                                            // when the dialog opened.
                                            Uri uri = Uri.parse("smsto:" + displayedList.get(position).getMobilePhone());
                                            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                            startActivity(it);
                                            dialog.dismiss();
                                        }

                                        public void onCallClick(NormalAlertDialog dialog, View view) {
                                            AppSession.isForeground = false;
                                            // ACTION_VIEW with a tel: URI opens the number in the
                                            // dialer instead of placing the call directly.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + displayedList.get(position).getMobilePhone()));
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void clickLeftButton(Object o, View view) {
                                            // The left button is the SMS action and the right
                                            // button is the call, matching setLeftText and
                                            // setRightText above.
                                            onSmsClick((NormalAlertDialog) o, view);
                                        }

                                        @Override
                                        public void clickRightButton(Object o, View view) {
                                            onCallClick((NormalAlertDialog) o, view);
                                        }
                                    }).setTouchOutside(true)
                                    .build();
                            callDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Without student info no request is made and the list stays empty.
        if (AppSession.stuInfo != null) {
            loadAddressList(AppSession.stuInfo.getClassId(), true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as being in the foreground each time this screen becomes visible again,
        // including on return from the SMS or call app.
        AppSession.isForeground = true;
    }

}
