/*
 * Shows the locally chosen images, loaded from file paths, each with a delete button.
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;

import java.io.File;
import java.util.List;

/**
 * 发布页选中的图片，每张带删除按钮
 */
public class ImageGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public ImageGridAdapter(Context context, List<String> data) {
        super(R.layout.item_image_grid, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        // Each item is a file system path, not a URL, so it is wrapped in a File before Glide
        // loads it.
        Glide.with(context).load(new File(path)).into((ImageView) helper.getView(R.id.image_grid_iv));
        // Delete taps reach the adapter's child-click listener, where the position tells which
        // path to remove.
        helper.addOnClickListener(R.id.delete_img_iv);
    }
}
