package com.prinerex.ziyiapp.adapter;

import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;
import com.prinerex.ziyiapp.utils.ImageLoader;

import java.util.List;

public class AlbumsAdapter extends b_2 {

    private boolean editable = false;

    public AlbumsAdapter(List data) {
        super(R.layout.ablums_adapter_item, data);
    }

    @Override
    protected void convert(c_2 helper, Object item) {
        bindItem(helper, (AlbumsListsEntity) item);
    }

    protected void bindItem(final c_2 helper, final AlbumsListsEntity item) {

        ImageLoader.loadImage((ImageView) helper.d(R.id.albumsitem_img), item.getCoverUrl(), R.mipmap.zhiyitonglogo);
        helper.a(R.id.albumsitem_title, item.getTitle());
        helper.a(R.id.albumsitem_name_tv, item.getCreatorName());

        helper.a(R.id.albumsitem_claname_tv, item.getClassName());
        if (editable && AppSession.userManager != null && item.getCreateId() == AppSession.userManager.getUserId()) {

            helper.b(R.id.delete_ablums_iv, true);
            helper.c(R.id.delete_ablums_iv);
        } else {

            helper.b(R.id.delete_ablums_iv, false);
        }

    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
