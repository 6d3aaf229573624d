/*
 * Collects a new album's title, remark and class, and asks the server to create it. initView wires
 * the toolbar and fills classList from the teacher's related classes. Tapping the class row builds
 * a single-choice tag popup once and shows it, and choosing a tag sets selectedClassId and the
 * label text. The right toolbar button validates the title and the label, then createAlbum signs
 * and sends the request. On success a local album record is built from the form and opened in
 * AlbumItemActivity.
 */
package com.prinerex.ziyiapp.ui.myalbums.createalbums;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.CreateAlbumBody;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.event.RefreshEvent;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.myalbums.albumsitem.AlbumItemActivity;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class CreateAlbumActivity extends BaseActivity<CreateAlbumPresenter> implements CreateAlbumContract.CreateAlbumView {


    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.album_title_et)
    EditText mEtAlbumTitle;
    @Bind(R.id.album_remark_et)
    EditText mEtAlbumRemark;
    @Bind(R.id.select_albumClas_tv)
    TextView mTvClas;
    @Bind(R.id.select_albumClas_ll)
    LinearLayout mllCla;

    /**
     * Classes offered in the popup. loadClasses only appends to this list, so it relies on running
     * once per activity.
     */
    private List<TchClasEntity> classList = new ArrayList<>();
    /**
     * Built on the first tap of the class row and reused afterwards, so the adapter keeps the same
     * classList.
     */
    private PopupWindow classPopup;
    private TagAdapter<TchClasEntity> classAdapter;
    /**
     * Class id of the chosen tag, or -1 when none is selected; it is sent as the album's class id.
     */
    private int selectedClassId = -1;
    private AlbumsListsEntity createdAlbum;


    /**
     * Keeps a related class when relateType is 1 to 9, or when it is above 10 and its last two
     * digits are not 10. For example 3 and 25 pass, while 10, 110 and 210 are dropped, and 0 or
     * negative values fail both tests. Reads AppSession.teachInfo directly, so it must be set when
     * initView runs.
     */
    private void loadClasses() {
        List<TchClasEntity> classes = new ArrayList<>();
        classes.addAll(AppSession.teachInfo.getRelatedClass());
        if (classes != null && classes.size() > 0) {
            if (classes.size() > 0) {
                for (int i = 0; i < classes.size(); i++) {
                    if (classes.get(i).getRelateType() < 10 && classes.get(i).getRelateType() % 10 > 0) {
                        classList.add(classes.get(i));
                    } else if (classes.get(i).getRelateType() > 10 && classes.get(i).getRelateType() % 100 != 10) {
                        classList.add(classes.get(i));
                    }
                }
            }
        }
    }

    /**
     * The signed string starts with "userId=<tchId>&" before the common sign string; for example,
     * tchId 42 gives "userId=42&" followed by it. The same tchId is passed to the presenter and
     * set as the body's creator id.
     */
    private void createAlbum(int tchId, int classId) {
        CreateAlbumBody body = new CreateAlbumBody();
        body.setTitle(mEtAlbumTitle.getText().toString());
        body.setClassId(classId);
        body.setRemark(mEtAlbumRemark.getText().toString());
        body.setCreateId(tchId);
        //请求参数及其签名摘要
        StringBuffer paramBuff = ParamBuilder.newSignBuffer();
        StringBuffer buff = new StringBuffer();
        buff.append("userId=" + tchId + "&");
        buff.append(ParamBuilder.buildSignString(paramBuff));
        String digest = DigestUtils.digest(buff.toString());
        mPresenter.createAlbum(tchId, paramBuff.toString(), digest, body);
    }

    /**
     * Inflates the class popup and hides its select-all and confirm views, since one tap already
     * picks the class and closes the popup. The tag layout is limited to one selection.
     */
    private void showClassPopup() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popu_class, null);
        TextView selectAllTv = (TextView) view.findViewById(R.id.select_allCla_tv);
        TextView sureSelectTv = (TextView) view.findViewById(R.id.sureselect_clas_tv);
        selectAllTv.setVisibility(View.GONE);
        sureSelectTv.setVisibility(View.GONE);
        final TagFlowLayout tagLayout = (TagFlowLayout) view.findViewById(R.id.ft_select_class);

        classPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable with outside touch and focus enabled lets a tap outside the popup,
        // or the back key, close it.
        classPopup.setBackgroundDrawable(new ColorDrawable());
        classPopup.setOutsideTouchable(true);

        classPopup.setTouchable(true);
        classPopup.setFocusable(true);
        tagLayout.setMaxSelectCount(1);
        classAdapter = new TagAdapter<TchClasEntity>(classList) {
            @Override
            public View getView(FlowLayout parent, int position, TchClasEntity entity) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, tagLayout, false);
                tv.setText(entity.getClaName());
                return tv;
            }
        };
        tagLayout.setAdapter(classAdapter);
        tagLayout.setMaxSelectCount(1);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With at most one selection, the loop sets the id and label from that single
                // position. An empty set means the tag was deselected, so both fall back to -1 and
                // to the placeholder text that the submit check looks for. The popup closes on
                // every change.
                if (selectPosSet.size() > 0) {
                    for (Integer pos : selectPosSet) {
                        selectedClassId = classAdapter.getItem(pos).getClaId();
                        mTvClas.setText(classAdapter.getItem(pos).getClaName());
                    }

                } else {
                    selectedClassId = -1;
                    mTvClas.setText("请选择班级");
                }
                classPopup.dismiss();
            }
        });

    }

    @Override
    public void onCreateSuccess(int albumId) {
        // The new album record uses the id returned by the server, the current user as creator,
        // the chosen class, and the local time in yyyy-MM-dd HH:mm:ss as creation date, not a
        // value from the server.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = format.format(new Date());
        createdAlbum = new AlbumsListsEntity();
        createdAlbum.setId(albumId);
        createdAlbum.setCreateId(AppSession.currentUser.getUserId());
        createdAlbum.setClassId(selectedClassId);
        createdAlbum.setTitle(mEtAlbumTitle.getText().toString());
        createdAlbum.setRemark(mEtAlbumRemark.getText().toString());
        createdAlbum.setCreateDate(currentTime);

        new NormalAlertDialog.Builder(this).setBoolTitle(true).setContentText("创建成功!")
                .setSingleModel(true).setSingleText("确认").setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                        // Posts RefreshEvent to RxBus listeners, then opens the new album under
                        // the "albums" key and closes this screen.
                        RxBus.$().postEvent(new RefreshEvent());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("albums", createdAlbum);
                        start_Activity(AlbumItemActivity.class, bundle);
                        finish_Activity(CreateAlbumActivity.this);
                    }
                })
                .setTouchOutside(false)
                .build().show();
    }

    @Override
    public void onCreateFailed(String msg) {
        new NormalAlertDialog.Builder(this).setBoolTitle(true).setContentText("创建相册失败!")
                .setSingleModel(true).setSingleText("确认").setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setTouchOutside(false)
                .build().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_album;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(CreateAlbumActivity.this);
            }
        });
        toolbar.showRightButton();
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: first an empty title, then a label still showing the
                // placeholder, which means no class was picked. Only after both pass, and only
                // when AppSession.teachInfo is non-null, is the album created for the current
                // user.
                if (mEtAlbumTitle.getText().toString().isEmpty()) {
                    ToastUtils.show(CreateAlbumActivity.this, "请输入相册标题");
                } else if ("请选择班级".equals(mTvClas.getText().toString())) {
                    ToastUtils.show(CreateAlbumActivity.this, "请选择班级");
                } else {
                    if (AppSession.teachInfo != null) {
                        createAlbum(AppSession.currentUser.getUserId(), selectedClassId);
                    }
                }
            }
        });
        // Fills classList once, before the popup can be built from it.
        loadClasses();
    }

    @Override
    @OnClick({R.id.select_albumClas_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_albumClas_ll:
                // The first tap builds the popup; a tap while it is already showing does nothing.
                if (classPopup == null) {
                    showClassPopup();
                }
                if (!classPopup.isShowing()) {
                    classPopup.showAsDropDown(mllCla);
                }
                break;
            default:
                break;
        }
    }
}
