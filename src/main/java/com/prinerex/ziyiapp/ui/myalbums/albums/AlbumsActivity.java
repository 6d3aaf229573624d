/*
 * Shows a two-column grid of photo albums, fetched by a comma-separated list of class ids chosen
 * from the signed-in user's session. initView works out that list from the user's bind type: a
 * student gets their own class, and a teacher gets the qualifying related classes plus a popup for
 * choosing one class. The activity then asks AlbumsPresenter to load the albums. The presenter
 * reports back through the AlbumsView callbacks, which fill the shared albums list and switch the
 * placeholder page between loading, content, empty and error. For teachers, the activity also
 * handles album deletion, an edit toggle and a bus event that reloads the list.
 */
package com.prinerex.ziyiapp.ui.myalbums.albums;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.AlbumsAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.ClassPopup;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.ActionItemEntity;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.event.RefreshEvent;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ImageLoader;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.myalbums.albumsitem.AlbumItemActivity;
import com.prinerex.ziyiapp.ui.myalbums.createalbums.CreateAlbumActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 类描述：相册module
 */
public class AlbumsActivity extends BaseActivity<AlbumsPresenter>
        implements PullRefreshLayout.OnRefreshListener, AlbumsContract.AlbumsView {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    //显示数据的列表
    @Bind(R.id.album_rv)
    RecyclerView mRecyclerView;
    //下拉刷新控件
    @Bind(R.id.swiperefresh_album)
    PullRefreshLayout mSwipeRefreshLayout;
    //相册列表的适配器
    AlbumsAdapter adapter;
    //缺省页
    @Bind(R.id.album_progress)
    ProgressActivity progress;
    //相册数据
    private List<AlbumsListsEntity> albums = new ArrayList<>();

    @Bind(R.id.teach_albums_select_ll)
    LinearLayout linearLayoutSelect;

    @Bind(R.id.teach_albums_select_tv)
    TextView textViewSelect;

    @Bind(R.id.add_teach_albums_tv)
    TextView addAlbumTv;

    /**
     * Created only on the teacher path, so it stays null for students and for any other bind type.
     */
    private ClassPopup classPopup;

    /**
     * Entries for the class popup. The first entry is always the "all classes" item with id 0,
     * followed by each qualifying related class.
     */
    private List<ActionItemEntity> actionItems;

    /**
     * Comma-separated ids of every qualifying related class, for example "7,9". It is the value
     * used for "all classes".
     */
    private StringBuilder relatedClassIds = new StringBuilder();

    /**
     * The class ids used by every album request: pull-to-refresh, the error retry, popup choices
     * and refresh events all read or reset this builder.
     */
    private StringBuilder classIds;

    /**
     * Holds the album whose delete request is in flight, so onDeleteSuccess knows which entry to
     * remove from the list.
     */
    private AlbumsListsEntity deletingAlbum;

    @Override
    public int getLayoutId() {
        return R.layout.act_teach_albums;
    }

    @Override
    public void initView() {

        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(AlbumsActivity.this);
            }
        });


        // Toggles edit mode by reading the button's current text: "编辑" turns editing on and
        // changes the label to "取消", and any other text turns editing off. setNewData then redraws
        // the items with or without their delete controls.
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolbar.getRightButtonText().equals("编辑")) {
                    toolbar.setRightButtonText("取消");
                    adapter.setEditable(true);
                    adapter.setNewData(albums);
                } else {
                    toolbar.setRightButtonText("编辑");
                    adapter.setEditable(false);
                    adapter.setNewData(albums);
                }
            }
        });


        //设置刷新显示的控件
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));
        //设置列表的布局
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new AlbumsAdapter(albums);
        mRecyclerView.setAdapter(adapter);
        // The tapped position indexes straight into albums, which the adapter shares, and the
        // whole album is passed on as a Serializable extra.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("albums", albums.get(position));
                start_Activity(AlbumItemActivity.class, bundle);


            }
        });
        // Only a tap on the delete icon inside an item opens the confirmation dialog; taps on
        // other child views fall through the switch and do nothing.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View itemView, final int position) {

                switch (itemView.getId()) {
                    case R.id.delete_ablums_iv:
                        NormalAlertDialog dialog = new NormalAlertDialog.Builder(AlbumsActivity.this)
                                .setContentText("确定删除本相册，并清空里面的所有相片?")
                                .setHeight(0.23f)
                                .setWidth(0.75f)
                                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                    @Override
                                    public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void clickRightButton(NormalAlertDialog dialog, View view) {
                                        // Stores the album before sending the request, because the
                                        // success callback receives only an Integer and must find
                                        // the entry to remove from this field.
                                        List<Integer> ids = new ArrayList<>();
                                        ids.add(albums.get(position).getId());
                                        deletingAlbum = albums.get(position);
                                        // The delete signature covers only the signing buffer
                                        // built from the token, and the album ids are not part of
                                        // the signed string.
                                        StringBuffer token = ParamBuilder.newSignBuffer();
                                        mPresenter.deleteAlbums(token.toString(),
                                                DigestUtils.digest(ParamBuilder.buildSignString(token).toString()),
                                                ids);
                                        dialog.dismiss();
                                    }
                                })
                                .setTouchOutside(true)
                                .build();
                        dialog.show();
                        break;
                }
            }
        });

        // Starts empty, so any bind type other than 5, 4 or 18 requests albums with an empty id
        // list and gets no popup.
        classIds = new StringBuilder();

        //请求数据
        if (AppSession.currentUser != null && AppSession.currentUser.getAppBindType() == 5
                && AppSession.stuInfo != null) {
            // A student account (bind type 5) sees only its own class. The class picker, the add
            // button and the edit button are hidden.
            classIds.append(AppSession.stuInfo.getClassId());
            linearLayoutSelect.setVisibility(View.GONE);
            addAlbumTv.setVisibility(View.GONE);
            toolbar.hideRightButton();

        } else if (AppSession.currentUser != null
                && (AppSession.currentUser.getAppBindType() == 4 || AppSession.currentUser.getAppBindType() == 18)
                && AppSession.teachInfo != null) {
            // Teacher accounts (bind type 4 or 18). loadRelatedClasses must run before classIds
            // copies relatedClassIds and before initClassPopup reads actionItems; otherwise both
            // would be empty or null.
            toolbar.showRightButton();
            toolbar.setRightButtonText("编辑");
            loadRelatedClasses();
            classIds.append(relatedClassIds);
            initClassPopup();
            subscribeRefresh();
        }

        // Runs for every user type, with the loading page shown.
        loadAlbums(classIds.toString(), true);
    }

    // 请求参数带签名
    private void loadAlbums(String classIds, boolean isShowLoading) {
        // The signed string is "claIds=<ids>&" followed by the signing string built from the
        // token. Its digest is sent as the signature, and the token text is sent as the nonce.
        StringBuffer token = ParamBuilder.newSignBuffer();
        StringBuffer sb = new StringBuffer().append("claIds=" + classIds + "&");
        mPresenter.loadAlbums(classIds, token.toString(),
                DigestUtils.digest(sb.append(ParamBuilder.buildSignString(token)).toString()), isShowLoading);
    }

    /**
     * 初始化班级弹窗
     */
    private void initClassPopup() {
        // The dismiss listener puts the down arrow back whether the popup closes by a choice or by
        // a tap outside it.
        classPopup = new ClassPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        classPopup.setItemOnClickListener(itemClickListener);
        classPopup.addAction(actionItems);
        classPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textViewSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_down), null);
            }
        });
    }

    private ClassPopup.OnItemOnClickListener itemClickListener = new ClassPopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItemEntity item, int position) {
            textViewSelect.setText(item.getClaName());
            textViewSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_down), null);
            // Position 0 is the "all classes" entry added first in loadRelatedClasses, so it
            // reloads with every related id. Any other position reloads with just that item's
            // class id.
            classIds.setLength(0);
            switch (position){
                case 0:
                    classIds.append(relatedClassIds);
                    loadAlbums(classIds.toString(), true);
                    break;
                default:
                    classIds.append(item.getClaId());
                    loadAlbums(classIds.toString(), true);
                    break;
            }

        }
    };

    // 收集可选的班级，并拼出以逗号分隔的班级id
    private void loadRelatedClasses() {
        List<TchClasEntity> relatedClasses = new ArrayList<>();
        // The related classes are copied into a fresh list, so the null part of the check below is
        // always true. An empty related list leaves relatedClassIds as "0".
        relatedClasses.addAll(AppSession.teachInfo.getRelatedClass());
        if (relatedClasses != null && relatedClasses.size() > 0) {
            if (relatedClasses.size() > 0) {
                actionItems = new ArrayList<>();
                ActionItemEntity item = new ActionItemEntity();
                item.setClaId(0);
                item.setClaName("全部班级");
                actionItems.add(item);
                for (int i = 0; i < relatedClasses.size(); i++) {

                    // Keeps relate types 1 to 9, or types above 10 whose value modulo 100 is not
                    // 10. For example, types 3, 10, 25 and 110 give 3 kept, 10 dropped (neither
                    // branch matches), 25 kept, and 110 dropped because 110 % 100 is 10.
                    if (relatedClasses.get(i).getRelateType() < 10
                            && relatedClasses.get(i).getRelateType() % 10 > 0) {
                        ActionItemEntity itemEntity = new ActionItemEntity();
                        itemEntity.setClaId(relatedClasses.get(i).getClaId());
                        itemEntity.setClaName(relatedClasses.get(i).getClaName());
                        actionItems.add(itemEntity);
                        relatedClassIds.append(relatedClasses.get(i).getClaId()).append(",");
                    } else if (relatedClasses.get(i).getRelateType() > 10
                            && relatedClasses.get(i).getRelateType() % 100 != 10) {
                        ActionItemEntity itemEntity = new ActionItemEntity();
                        itemEntity.setClaId(relatedClasses.get(i).getClaId());
                        itemEntity.setClaName(relatedClasses.get(i).getClaName());
                        actionItems.add(itemEntity);
                        relatedClassIds.append(relatedClasses.get(i).getClaId()).append(",");
                    }
                }
                // Removes the trailing comma: "7,9," becomes "7,9" and "5," becomes "5". If no
                // class qualifies, the builder stays empty.
                if (relatedClassIds.length() > 1) {
                    relatedClassIds.deleteCharAt(relatedClassIds.length() - 1);
                }
            }
        } else {
            relatedClassIds.append("0");
        }
    }

    private void subscribeRefresh() {
        // Each RefreshEvent posted on the RxBus is handled on the main thread. It resets classIds
        // to all related classes and reloads with the loading page, which also undoes any
        // single-class choice made in the popup.
        Observable event = RxBus.$().toObservable(RefreshEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        // Builds the related ids only if they are still empty; otherwise a second
                        // call would append the same ids and popup entries again.
                        if (relatedClassIds.length() == 0) {
                            loadRelatedClasses();
                        }
                        classIds.setLength(0);
                        classIds.append(relatedClassIds);
                        loadAlbums(classIds.toString(), true);
                    }
                });
        // Registered through the presenter so the subscription is tracked by its subscription
        // manager.
        mPresenter.addSubscription(event, RxBus.defaultSubscriber());
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // When albums are already on screen, the reload skips the loading page and keeps the grid
        // visible. With nothing shown, it uses the loading page as a first load would.
        if (albums.size() > 0) {
            loadAlbums(classIds.toString(), false);
        } else {
            loadAlbums(classIds.toString(), true);
        }
    }

    @Override
    public void onDeleteSuccess(Integer integer) {
        // Removal relies on AlbumsListsEntity equality with the stored deletingAlbum, and the grid
        // then redraws from the changed list.
        albums.remove(deletingAlbum);
        adapter.setNewData(albums);
    }

    @Override
    public void showError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // With albums already on screen the error is only a toast, so the grid stays; with none,
        // the placeholder shows an error page whose button retries with the current classIds.
        if (albums.size() > 0) {
            ToastUtils.show(this, msg);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi),
                    msg, ResUtils.getString(R.string.error_button),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadAlbums(classIds.toString(), true);
                        }
                    });
        }
    }

    @Override
    public void showAlbums(List<AlbumsListsEntity> albums) {
        // Copies into the existing list instead of replacing it, because the adapter and the
        // item-click listeners hold a reference to this same list.
        this.albums.clear();
        this.albums.addAll(albums);
        adapter.setNewData(this.albums);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Stops the refresh spinner before covering the grid with the empty placeholder.
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata),
                ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showDeleteError(String msg) {
        // The dialog can only be closed with its single button, because touching outside it is
        // disabled.
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setTitleText("图片删除失败!")
                .setContentText(msg)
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
     * 显示加载状态
     */
    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void showContent() {
        progress.showContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.release();
    }

    @OnClick({R.id.teach_albums_select_ll, R.id.add_teach_albums_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teach_albums_select_ll:
                // The popup exists only for teachers, so for other users the tap does nothing.
                if (classPopup == null) {
                    break;
                }
                classPopup.show(linearLayoutSelect);
                // Turns the arrow up while the popup is open; the popup's dismiss listener and
                // item click turn it back down.
                textViewSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_up), null);
                break;
            case R.id.add_teach_albums_tv:
                start_Activity(CreateAlbumActivity.class);
                break;
        }
    }
}
