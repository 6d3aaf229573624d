/*
 * RelativeLayout that wraps its XML-declared children and switches between showing them and a
 * centred state panel holding a progress bar, image, text and button. onFinishInflate records the
 * inflated children as content and adds the panel on top; each show method then goes through
 * switchState, which sets the visibility of every part.
 */
package com.prinerex.ziyiapp.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住页面内容的状态布局：内容、加载中、空数据、错误（带重试按钮）
 */
public class ProgressActivity extends RelativeLayout {
    /**
     * Children present when inflation finished; views added later are not in this list.
     */
    private final List<View> contentViews = new ArrayList<>();
    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final ImageView stateImage;
    private final TextView stateText;
    private final Button stateButton;
    private String state = "content";

    public ProgressActivity(Context context) {
        this(context, null);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        stateImage = new ImageView(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateButton = new Button(context);
        stateView.addView(progressBar);
        stateView.addView(stateImage);
        stateView.addView(stateText);
        stateView.addView(stateButton);
        stateView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        // Added after the children are recorded, so the panel is not counted as content, and last,
        // so it draws above them.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        switchState("content", null, null, null, null);
    }

    public void showLoading() {
        switchState("loading", null, null, null, null);
    }

    public void showEmpty(Drawable drawable, String title) {
        switchState("empty", drawable, title, null, null);
    }

    public void showError(Drawable drawable, String title, String buttonText, OnClickListener listener) {
        switchState("error", drawable, title, buttonText, listener);
    }

    /**
     * Any state other than content hides all content views and shows the panel. The progress bar
     * appears only for loading, the image only when a drawable is given, the button only when a
     * listener is given. E.g. showEmpty(d, title) shows image and text with no spinner or button;
     * showLoading passes nulls, which clears the text and hides image and button.
     */
    private void switchState(String state, Drawable drawable, String title, String buttonText, OnClickListener listener) {
        this.state = state;
        boolean content = "content".equals(state);
        for (View view : contentViews) {
            view.setVisibility(content ? VISIBLE : GONE);
        }
        stateView.setVisibility(content ? GONE : VISIBLE);
        progressBar.setVisibility("loading".equals(state) ? VISIBLE : GONE);
        stateImage.setImageDrawable(drawable);
        stateImage.setVisibility(drawable != null ? VISIBLE : GONE);
        stateText.setText(title);
        stateButton.setText(buttonText);
        stateButton.setOnClickListener(listener);
        stateButton.setVisibility(listener != null ? VISIBLE : GONE);
    }
}
