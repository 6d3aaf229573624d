/*
 * Builds one plain Dialog that shows a loading message and exposes show and cancelDialog to drive
 * it. The constructor inflates the layout, sets the message text and configures cancelability. Any
 * cancel, whether from cancelDialog or from the back key when cancelable, reaches the
 * CancelListener stored by setOnCancelListener. Because that listener is read at cancel time, it
 * can be set after construction.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.R;

/**
 * 加载对话框
 */

public class LoadingDialog {
    private String title;
    private Context mcontext;
    private TextView txt;
    private Dialog mLoadingDialog;
    private CancelListener cancelListener;
    private boolean isCancle;

    public LoadingDialog(Context context) {
        // The default message comes from the load_dialog string resource, and the back key may
        // cancel the dialog.
        this(context, App.getInstance().getString(R.string.load_dialog), true);
    }

    public LoadingDialog(Context context, String title, boolean isCancle) {
        this.mcontext = context;
        this.title = title;
        this.isCancle = isCancle;
        init();
    }

    private void init() {
        View loadDialog = LayoutInflater.from(mcontext).inflate(R.layout.load_dialog, null);
        TextView txt = (TextView) loadDialog.findViewById(R.id.tv_load_dialog);
        txt.setText(title);
        mLoadingDialog = new Dialog(mcontext, R.style.NormalDialogStyle);
        mLoadingDialog.setCancelable(isCancle);
        // Outside taps never close the dialog, whatever isCancle says.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(loadDialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialogInterface) {
                if (cancelListener != null) {
                    cancelListener.cancelistener();
                }
            }
        });
    }

    public void cancelDialog() {
        if (mLoadingDialog != null) {
            // Uses cancel rather than dismiss, so the cancel listener also runs when the dialog is
            // closed from code.
            mLoadingDialog.cancel();
        }
    }

    public void setOnCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void show() {
        if (mLoadingDialog != null)
            mLoadingDialog.show();
    }

    public interface CancelListener {
        void cancelistener();
    }
}
