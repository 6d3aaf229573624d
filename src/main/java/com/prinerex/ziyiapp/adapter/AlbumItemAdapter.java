/*
 * Shows album photos as a grid of images, with a check mark on each photo whose entity is marked
 * as checked.
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.AlbumsItemListsEntity;
import com.prinerex.ziyiapp.utils.ImageLoader;

import java.util.List;

/**
 * 相册里的相片，编辑时显示选中标记
 */
public class AlbumItemAdapter extends BaseQuickAdapter<AlbumsItemListsEntity, BaseViewHolder> {
    private Context context;

    public AlbumItemAdapter(List<AlbumsItemListsEntity> data, Context context) {
        super(R.layout.item_album_photo, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumsItemListsEntity item) {
        // The logo resource is the placeholder shown while a photo loads or when it cannot be
        // loaded.
        ImageLoader.loadImage((ImageView) helper.getView(R.id.album_photo_iv), item.getFileUrl(), R.mipmap.zhiyitonglogo);
        // The mark follows item.isChecked() on every bind, so the host toggles the flag and then
        // notifies the adapter to redraw it.
        helper.setVisible(R.id.album_photo_check_iv, item.isChecked());
    }
}
