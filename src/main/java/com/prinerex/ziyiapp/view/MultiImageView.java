/*
 * Lays out image URLs as a vertical stack of horizontal rows, three per row, each a square
 * ImageView loaded through ImageLoader. A tap reports the image's index to an optional listener.
 */
package com.prinerex.ziyiapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinerex.ziyiapp.utils.ImageLoader;

import java.util.List;

/**
 * 班级圈的多图显示：每行三张，点击回调图片位置
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<String> list) {
        // Each call rebuilds from scratch and replaces every image; an empty list leaves the view
        // empty.
        removeAllViews();
        // Each image is 80dp square, for example 240px at density 3.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on, so row is already set before any
            // image is added to it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            // The right and bottom gaps are one sixteenth of the side, 5dp for an 80dp image.
            params.setMargins(0, 0, size / 16, size / 16);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            row.addView(imageView, params);
            ImageLoader.display(imageView, list.get(i));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
