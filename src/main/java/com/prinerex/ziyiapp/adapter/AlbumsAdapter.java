/*
 * Binds each album entry to a list row showing its cover image (with a logo as fallback), title,
 * creator name and class name, plus a delete icon. The delete icon is shown and registered as a
 * child click only when edit mode is on and the signed-in teacher created that album. setEditable
 * does not refresh the list, so rows already bound change only when they are bound again.
 */
package com.prinerex.ziyiapp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;
import com.prinerex.ziyiapp.utils.ImageLoader;

import java.util.List;

public class AlbumsAdapter extends BaseQuickAdapter {

    private boolean editable = false;

    public AlbumsAdapter(List data) {
        super(R.layout.ablums_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is untyped, so every item must be an AlbumsListsEntity or this cast throws
        // ClassCastException.
        bindItem(helper, (AlbumsListsEntity) item);
    }

    protected void bindItem(final BaseViewHolder helper, final AlbumsListsEntity item) {

        ImageLoader.loadImage((ImageView) helper.getView(R.id.albumsitem_img), item.getCoverUrl(), R.mipmap.zhiyitonglogo);
        helper.setText(R.id.albumsitem_title, item.getTitle());
        helper.setText(R.id.albumsitem_name_tv, item.getCreatorName());

        helper.setText(R.id.albumsitem_claname_tv, item.getClassName());
        // teachInfo is checked for null before its id is read, so a session without teacher info
        // hides the icon instead of crashing.
        if (editable && AppSession.teachInfo != null && item.getCreateId() == AppSession.teachInfo.getUserId()) {

            helper.setVisible(R.id.delete_ablums_iv, true);
            helper.addOnClickListener(R.id.delete_ablums_iv);
        } else {

            // A recycled row may have shown the icon for another album, so it is hidden explicitly
            // in every other case.
            helper.setVisible(R.id.delete_ablums_iv, false);
        }

    }

    /**
     * Only the flag is stored; nothing is redrawn here.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
