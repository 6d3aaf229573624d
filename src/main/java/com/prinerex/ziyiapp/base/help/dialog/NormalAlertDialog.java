/*
 * Alert dialog built through its Builder, which collects texts, mode, size, cancel behaviour and
 * listeners and hands itself to the private constructor. The constructor fills the layout, shows
 * either the single button or the left and right pair, and sizes the window as fractions of the
 * screen. Every button reports to onClick, which forwards to the matching listener or, when none
 * is set for that button, dismisses the dialog.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;

/**
 * 提示对话框：单按钮或左右两个按钮
 */
public class NormalAlertDialog implements View.OnClickListener {
    private final Dialog dialog;
    /**
     * Kept so onClick can read the listeners chosen at build time.
     */
    private final Builder builder;

    private NormalAlertDialog(Builder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context, R.style.NormalDialogStyle);
        dialog.setContentView(R.layout.dialog_normal_alert);
        dialog.setCanceledOnTouchOutside(builder.touchOutside);
        dialog.setCancelable(builder.cancelable);
        TextView title = (TextView) dialog.findViewById(R.id.dialog_normal_title);
        title.setText(builder.titleText);
        // The title is hidden unless setBoolTitle(true) was called, whatever titleText holds.
        title.setVisibility(builder.boolTitle ? View.VISIBLE : View.GONE);
        ((TextView) dialog.findViewById(R.id.dialog_normal_content)).setText(builder.contentText);
        // Exactly one mode is visible: singleModel shows the single button and hides left and
        // right, otherwise the reverse.
        setButton(R.id.dialog_normal_single, builder.singleText, builder.singleModel);
        setButton(R.id.dialog_normal_left, builder.leftText, !builder.singleModel);
        setButton(R.id.dialog_normal_right, builder.rightText, !builder.singleModel);
        DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width and height are fractions of the screen, truncated to int: with the defaults 0.65
        // and 0.23 on a 1080×1920 display the window is 702 by 441 pixels.
        params.width = (int) (metrics.widthPixels * builder.width);
        params.height = (int) (metrics.heightPixels * builder.height);
        dialog.getWindow().setAttributes(params);
    }

    private void setButton(int id, String text, boolean visible) {
        TextView button = (TextView) dialog.findViewById(id);
        button.setText(text);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hidden buttons get this listener too; only visible ones can fire it.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A listener that is set runs instead of the dismiss, so it must call dismiss itself to
        // close the dialog; a button whose listener is unset just closes it.
        if (v.getId() == R.id.dialog_normal_single && builder.singleListener != null) {
            builder.singleListener.clickSingleButton(this, v);
        } else if (v.getId() == R.id.dialog_normal_left && builder.onclickListener != null) {
            builder.onclickListener.clickLeftButton(this, v);
        } else if (v.getId() == R.id.dialog_normal_right && builder.onclickListener != null) {
            builder.onclickListener.clickRightButton(this, v);
        } else {
            dismiss();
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
        private boolean boolTitle;
        private String titleText;
        private String contentText;
        private boolean singleModel;
        /**
         * Defaults used when the caller sets no button text.
         */
        private String singleText = "确定";
        private String leftText = "取消";
        private String rightText = "确定";
        /**
         * Fractions of screen width and height applied in the constructor.
         */
        private float width = 0.65f;
        private float height = 0.23f;
        /**
         * touchOutside controls closing on a touch outside the window; cancelable controls whether
         * it can be cancelled at all, such as by the back key.
         */
        private boolean touchOutside = true;
        private boolean cancelable = true;
        private DialogInterface.OnSingleClickListener<NormalAlertDialog> singleListener;
        private DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog> onclickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBoolTitle(boolean boolTitle) {
            this.boolTitle = boolTitle;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setSingleModel(boolean singleModel) {
            this.singleModel = singleModel;
            return this;
        }

        public Builder setSingleText(String singleText) {
            this.singleText = singleText;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSingleListener(DialogInterface.OnSingleClickListener<NormalAlertDialog> singleListener) {
            this.singleListener = singleListener;
            return this;
        }

        public Builder setOnclickListener(DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog> onclickListener) {
            this.onclickListener = onclickListener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings.
         */
        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
