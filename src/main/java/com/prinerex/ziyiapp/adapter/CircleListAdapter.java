package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.CirlrcleListsEntity;
import com.prinerex.ziyiapp.utils.ImageLoader;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.view.MultiImageView;

import java.io.Serializable;
import java.util.List;

public class CircleListAdapter extends a_2 {
    private Context context;

    public CircleListAdapter(Context context, List<CirlrcleListsEntity> list) {
        super(list);
        a(1, R.layout.layout_item_cilrcle_txt);
        a(3, R.layout.layout_item_cilrcle_img);
        this.context = context;

    }

    @Override
    protected void convert(c_2 helper, Object item) {


        bindItem(helper, (CirlrcleListsEntity) item);

    }

    protected void bindItem(final c_2 helper, final CirlrcleListsEntity item) {
        switch (helper.h()) {
            case 1:
                helper.a(R.id.cilrcletxts_nameTv, item.getCreateName());
                if (item.getHeadPhoto() == null) {
                    item.setHeadPhoto("");
                }
                ImageLoader.loadAvatar((ImageView) helper.d(R.id.cilrcletxts_headIv), item.getHeadPhoto());
                helper.a(R.id.cilrcletxts_contentTv, Html.fromHtml(item.getRemark()));
                helper.a(R.id.cilrcletxts_timeTv, item.getCreateDate().toString());

                helper.c(R.id.cilrcletxts_deleteTv);
                if (AppSession.currentUser.getUserId() == item.getCreateId()) {
                    helper.b(R.id.cilrcletxts_deleteTv, true);

                } else {
                    helper.b(R.id.cilrcletxts_deleteTv, false);

                }

                break;
            case 3:
                helper.a(R.id.cilrcleimg_nameTv, item.getCreateName());
                if (item.getHeadPhoto() == null) {
                    item.setHeadPhoto("");
                }
                ImageLoader.loadAvatar((ImageView) helper.d(R.id.cilrcleimg_headIv), item.getHeadPhoto());

                if (item.getRemark() == null || item.getRemark().length() == 0) {
                    helper.b(R.id.cilrcleimg_contentTv, false);
                } else {
                    helper.b(R.id.cilrcleimg_contentTv, true);
                    helper.a(R.id.cilrcleimg_contentTv, item.getRemark());

                }
                helper.a(R.id.cilrcleimg_timeTv, item.getCreateDate().toString());
                helper.c(R.id.cilrcleimg_deleteTv);
                if (AppSession.currentUser.getUserId() == item.getCreateId()) {

                    helper.b(R.id.cilrcleimg_deleteTv, true);
                } else {
                    helper.b(R.id.cilrcleimg_deleteTv, false);
                }
                MultiImageView multiImageView = (MultiImageView) helper.d(R.id.cilrcleimgMv);
                final List imgList = item.getImgList();
                if (imgList != null && imgList.size() > 0) {
                    multiImageView.setList(imgList);
                    multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(context, ShowImageActivity.class);
                            intent.putExtra("list", (Serializable) imgList);
                            intent.putExtra("number", position);
                            context.startActivity(intent);
                        }
                    });
                }


                break;
        }
    }
}
