/*
 * Lets the user edit an existing album's title and remark and send the change to the server.
 * initView reads the album passed under the "albums" extra, fills both fields and wires the
 * toolbar. The right toolbar button checks the title and calls updateAlbum, which signs the
 * request and hands it to the presenter. The presenter reports back through onUpdateSuccess or
 * onUpdateFailed, and each shows a one-button dialog.
 */
package com.prinerex.ziyiapp.ui.myalbums.changealbums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.CreateAlbumBody;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;
import com.prinerex.ziyiapp.event.RefreshEvent;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ToastUtils;

public class ChangeAlbumsActivity extends BaseActivity<ChangeAlbumsPresenter> implements ChangeAlbumsContract.ChangeAlbumsView {


    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.changealbum_title_et)
    EditText mEtAlbumTitle;
    @Bind(R.id.changealbum_remark_et)
    EditText mEtAlbumRemark;

    /**
     * Album being edited, taken from the launching intent; its class id, creator id and id are
     * copied into the update body unchanged.
     */
    private AlbumsListsEntity album;


    /**
     * Builds the update body from the current field text plus the album's fixed ids, then builds
     * the sign data. paramBuff goes to the server as the nonce string, and its sign string is
     * digested as the signature. Unlike album creation, no userId prefix is added before
     * digesting.
     */
    private void updateAlbum(AlbumsListsEntity album) {
        CreateAlbumBody body = new CreateAlbumBody();
        body.setTitle(mEtAlbumTitle.getText().toString());
        body.setClassId(album.getClassId());
        body.setRemark(mEtAlbumRemark.getText().toString());
        body.setCreateId(album.getCreateId());
        body.setId(this.album.getId());
        //请求参数及其签名摘要
        StringBuffer paramBuff = ParamBuilder.newSignBuffer();
        StringBuffer buff = new StringBuffer();
        buff.append(ParamBuilder.buildSignString(paramBuff));
        String digest = DigestUtils.digest(buff.toString());
        mPresenter.updateAlbum(paramBuff.toString(), digest, body);
    }

    @Override
    public void onUpdateSuccess(int response) {
        new NormalAlertDialog.Builder(this).setBoolTitle(true).setContentText("修改成功!")
                .setSingleModel(true).setSingleText("确认").setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                        RxBus.$().postEvent(new RefreshEvent());
                        Intent intent = new Intent();
                        intent.putExtra("title", mEtAlbumTitle.getText().toString());
                        intent.putExtra("remark", mEtAlbumRemark.getText().toString());
                        // Result code 2 carries the edited title and remark back to the launching
                        // screen; the RefreshEvent posted just before goes to RxBus listeners.
                        setResult(2, intent);
                        finish_Activity(ChangeAlbumsActivity.this);
                    }
                })
                .setTouchOutside(false)
                .build().show();
    }

    @Override
    public void onUpdateFailed(String msg) {
        // Failure only shows a dialog; the screen stays open with the edits kept, so the user can
        // press the button again.
        new NormalAlertDialog.Builder(this).setBoolTitle(true).setContentText("修改相册失败!")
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
        return R.layout.act_updata_albums;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(ChangeAlbumsActivity.this);
            }
        });
        toolbar.showRightButton();
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title only shows a toast; whitespace-only text is not empty and passes.
                // When AppSession.teachInfo is null the tap does nothing at all.
                if (mEtAlbumTitle.getText().toString().isEmpty()) {
                    ToastUtils.show(ChangeAlbumsActivity.this, "请输入相册标题");
                } else {
                    if (AppSession.teachInfo != null) {
                        updateAlbum(album);
                    }
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Prefills the form from the album, so an unchanged field is resent with its old
            // value.
            album = (AlbumsListsEntity) bundle.getSerializable("albums");
            mEtAlbumTitle.setText(album.getTitle());
            mEtAlbumRemark.setText(album.getRemark());
        }
    }
}
