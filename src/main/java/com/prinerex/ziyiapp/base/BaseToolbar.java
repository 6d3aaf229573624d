/*
 * Toolbar that inflates its own layout with a title and left and right text buttons, fills the
 * title and right-button text from XML attributes, and offers setters for the buttons' listeners,
 * text, visibility, enabled state and color.
 */
package com.prinerex.ziyiapp.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;

/**
 * 页面标题栏：标题、左边返回按钮、右边文字按钮
 */
public class BaseToolbar extends Toolbar {
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;

    public BaseToolbar(Context context) {
        this(context, null);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.toolbar, this, true);
        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        leftButton = (TextView) view.findViewById(R.id.toolbar_leftbutton);
        rightButton = (TextView) view.findViewById(R.id.toolbar_rightbutton);
        // The right button is made visible only when rightButtonText is set in XML; recycle
        // releases the TypedArray once both values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseToolbar);
        titleView.setText(a.getString(R.styleable.BaseToolbar_toolbarTitle));
        String rightText = a.getString(R.styleable.BaseToolbar_rightButtonText);
        if (rightText != null) {
            rightButton.setText(rightText);
            rightButton.setVisibility(VISIBLE);
        }
        a.recycle();
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView is assigned in the constructor body, so a call arriving earlier, such as from
        // the superclass constructor, finds it null and is skipped.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setLeftButtonOnClickLinster(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonOnClickLinster(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void showRightButton() {
        rightButton.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        rightButton.setVisibility(GONE);
    }

    public String getRightButtonText() {
        return rightButton.getText().toString();
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setRightButtonEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
    }

    /**
     * Takes a color resource id, resolved through ContextCompat, not a color value.
     */
    public void setRightButtonTextColor(int colorRes) {
        rightButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
