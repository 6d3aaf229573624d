/*
 * List dialog whose Builder sets row height, text size and color, dialog width, outside-touch
 * behaviour and the item listener. The constructor creates the dialog with an empty white vertical
 * panel as content and sets its width; setData then fills one clickable row per string, so it must
 * run before show for rows to appear. A tap reports the row index and leaves dismissing to the
 * listener.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.util.List;

/**
 * 选项列表对话框：每行一个选项
 */
public class NormalSelectionDialog {
    private final Dialog dialog;
    private final Builder builder;
    /**
     * Panel that setData refills; it is the dialog's whole content.
     */
    private final LinearLayout content;

    private NormalSelectionDialog(Builder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context, R.style.NormalDialogStyle);
        content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(builder.touchOutside);
        DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Only width is set, as a fraction of the screen: the default 0.9 on a 1080-pixel-wide
        // screen gives 972.
        params.width = (int) (metrics.widthPixels * builder.itemWidth);
        dialog.getWindow().setAttributes(params);
    }

    public void setData(List<String> items) {
        // Clearing first lets setData be called again without duplicating rows.
        content.removeAllViews();
        // Row height is given in dp and converted to pixels, e.g. the default 45 at density 2.0
        // becomes 90 pixels.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.itemHeight,
                builder.context.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            // Final copy of the index for the click listener: tapping the second row reports
            // position 1.
            final int position = i;
            TextView item = new TextView(builder.context);
            item.setText(items.get(i));
            item.setGravity(android.view.Gravity.CENTER);
            // setTextSize(float) reads the value as sp.
            item.setTextSize(builder.itemTextSize);
            // itemTextColor holds a color resource id, resolved here for each row.
            item.setTextColor(ResUtils.getColor(builder.itemTextColor));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.onItemListener != null) {
                        builder.onItemListener.onItemClick(NormalSelectionDialog.this, v, position);
                    }
                }
            });
            content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int itemHeight = 45;
        /**
         * Resource id, not a color value.
         */
        private int itemTextColor = R.color.text_color_gruy;
        private float itemTextSize = 14f;
        private float itemWidth = 0.9f;
        private boolean touchOutside = true;
        private DialogInterface.OnItemClickListener<NormalSelectionDialog> onItemListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
            return this;
        }

        public Builder setItemTextSize(float itemTextSize) {
            this.itemTextSize = itemTextSize;
            return this;
        }

        public Builder setItemWidth(float itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener<NormalSelectionDialog> onItemListener) {
            this.onItemListener = onItemListener;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
