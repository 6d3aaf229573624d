/*
 * A progress dialog for app updates. It wraps its content and cannot be closed with the back key
 * or an outside tap. init inflates the layout and wires the cancel text. setProgress pushes a
 * count into the number progress bar. A tap on the cancel text is forwarded to the listener stored
 * by setOnCacleOnClickListener, which the click handler reads at tap time, so set it before the
 * dialog is shown.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.view.numberProgressbar.NumberProgressBar;

public class AppUpdateDialog extends Dialog {

    private NumberProgressBar progressBar;
    private TextView title, mTvCacle;
    private int preProgress = 0;
    private OnCacleOnClickListener cacleOnClickListener;

    public AppUpdateDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        init();
    }

    public AppUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        setContentView(R.layout.app_update_dialog);
        title = (TextView) findViewById(R.id.appupdate_title);
        mTvCacle = (TextView) findViewById(R.id.appupdate_cacle_tv);
        progressBar = (NumberProgressBar) findViewById(R.id.appupdate_progress);
        // Because the dialog can't cancel itself, closing it is left to the cancel text's listener
        // or to the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        mTvCacle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cacleOnClickListener.OnCacleClick();
            }
        });
    }

    public void setOnCacleOnClickListener(OnCacleOnClickListener cacleOnClickListener) {
        this.cacleOnClickListener = cacleOnClickListener;
    }

    /**
     * The long is narrowed with a plain cast, so only values within int range reach the bar
     * unchanged. For example, 2^31 becomes -2^31.
     */
    public void setProgress(long count) {
        progressBar.setProgress((int) count);
    }


    public interface OnCacleOnClickListener {
        void OnCacleClick();
    }

}
