/*
 * Binds class-circle posts in two layouts chosen by item type: a text post and a post with images.
 * Both show the author's name, avatar and creation time, plus a delete control that is registered
 * for child clicks but visible only when the signed-in user created the post. Image posts pass
 * their image list to MultiImageView, and tapping an image starts ShowImageActivity with the list
 * and the tapped index as extras. The Context given to the constructor is used to start that
 * activity.
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.CirlrcleListsEntity;
import com.prinerex.ziyiapp.utils.ImageLoader;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.view.MultiImageView;

import java.io.Serializable;
import java.util.List;

public class CircleListAdapter extends BaseMultiItemQuickAdapter {
    private Context context;

    public CircleListAdapter(Context context, List<CirlrcleListsEntity> list) {
        super(list);
        // Each item type constant is mapped to its layout; an item whose type matches neither case
        // falls through the switch in bindItem without being bound.
        addItemType(CirlrcleListsEntity.TEXT, R.layout.layout_item_cilrcle_txt);
        addItemType(CirlrcleListsEntity.IMGS, R.layout.layout_item_cilrcle_img);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {


        bindItem(helper, (CirlrcleListsEntity) item);

    }

    protected void bindItem(final BaseViewHolder helper, final CirlrcleListsEntity item) {
        switch (helper.getItemViewType()) {
            case CirlrcleListsEntity.TEXT:
                helper.setText(R.id.cilrcletxts_nameTv, item.getCreateName());
                // A null avatar URL is replaced with an empty string on the entity itself, so the
                // stored item is changed, not only the view.
                if (item.getHeadPhoto() == null) {
                    item.setHeadPhoto("");
                }
                ImageLoader.loadAvatar((ImageView) helper.getView(R.id.cilrcletxts_headIv), item.getHeadPhoto());
                // The text-post remark is parsed as HTML; the image-post remark below is set as
                // plain text.
                helper.setText(R.id.cilrcletxts_contentTv, Html.fromHtml(item.getRemark()));
                // getCreateDate must be non-null; its toString() result is shown unchanged.
                helper.setText(R.id.cilrcletxts_timeTv, item.getCreateDate().toString());

                // The listener is attached on every row, so visibility alone decides whether the
                // delete control can be tapped.
                helper.addOnClickListener(R.id.cilrcletxts_deleteTv);
                // AppSession.currentUser must be set before any row is bound.
                if (AppSession.currentUser.getUserId() == item.getCreateId()) {
                    helper.setVisible(R.id.cilrcletxts_deleteTv, true);

                } else {
                    helper.setVisible(R.id.cilrcletxts_deleteTv, false);

                }

                break;
            case CirlrcleListsEntity.IMGS:
                helper.setText(R.id.cilrcleimg_nameTv, item.getCreateName());
                if (item.getHeadPhoto() == null) {
                    item.setHeadPhoto("");
                }
                ImageLoader.loadAvatar((ImageView) helper.getView(R.id.cilrcleimg_headIv), item.getHeadPhoto());

                // A null or empty remark hides the caption, so an image-only post shows no empty
                // text line.
                if (item.getRemark() == null || item.getRemark().length() == 0) {
                    helper.setVisible(R.id.cilrcleimg_contentTv, false);
                } else {
                    helper.setVisible(R.id.cilrcleimg_contentTv, true);
                    helper.setText(R.id.cilrcleimg_contentTv, item.getRemark());

                }
                helper.setText(R.id.cilrcleimg_timeTv, item.getCreateDate().toString());
                helper.addOnClickListener(R.id.cilrcleimg_deleteTv);
                if (AppSession.currentUser.getUserId() == item.getCreateId()) {

                    helper.setVisible(R.id.cilrcleimg_deleteTv, true);
                } else {
                    helper.setVisible(R.id.cilrcleimg_deleteTv, false);
                }
                MultiImageView multiImageView = helper.getView(R.id.cilrcleimgMv);
                // Declared final so the click listener below can capture it.
                final List imgList = item.getImgList();
                if (imgList != null && imgList.size() > 0) {
                    multiImageView.setList(imgList);
                    multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(context, ShowImageActivity.class);
                            // The cast requires the runtime list to be Serializable, for example
                            // an ArrayList, for it to go into the Intent.
                            intent.putExtra("list", (Serializable) imgList);
                            intent.putExtra("number", position);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // Clearing the child views keeps a recycled row from showing images from the
                    // post previously bound to it.
                    multiImageView.removeAllViews();
                }


                break;
        }
    }
}
