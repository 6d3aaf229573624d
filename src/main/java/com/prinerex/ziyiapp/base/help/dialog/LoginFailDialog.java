/*
 * A login-failure dialog showing a message, two phone contacts and a QQ contact as underlined
 * tappable text, plus an OK button. Taps on the contacts go to the listener set through
 * setBtnOkLinstener, with which values 1, 2 or 3. OK closes the dialog itself. The getters return
 * the contact text currently displayed. Both back and outside taps close the dialog.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;

/**
 * 登陆失败的界面
 */

public class LoginFailDialog extends Dialog implements View.OnClickListener {

    private Context mcontext;
    private TextView btn_phoneOne, btn_phoneTwo, btn_QQ, mHtvText, btn_ok;
    private String mText;
    private android.content.DialogInterface.OnClickListener mOnClickListener;

    public LoginFailDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        mcontext = context;
        init();
    }

    /**
     * msg becomes the message text. The one-argument constructor leaves mText null, so the message
     * view starts empty.
     */
    public LoginFailDialog(Context context, String msg) {
        super(context, R.style.NormalDialogStyle);
        this.mcontext = context;
        mText = msg;
        init();
    }

    private void init() {
        setContentView(R.layout.layout_dialog_loginfail);
        mHtvText = (TextView) findViewById(R.id.loginfail_msg_tv);
        mHtvText.setText(mText);
        btn_phoneOne = (TextView) findViewById(R.id.phoneOne_tv);
        btn_phoneTwo = (TextView) findViewById(R.id.phoneTwo_tv);
        btn_QQ = (TextView) findViewById(R.id.QQ_tv);
        btn_ok = (TextView) findViewById(R.id.btn_loginfail_ok);
        btn_phoneOne.setText("10000000001");
        btn_phoneTwo.setText("10000000002");
        btn_QQ.setText("100000001");
        // setFlags replaces all existing paint flags with the underline flag alone rather than
        // adding to them.
        btn_phoneOne.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btn_phoneTwo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btn_QQ.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btn_phoneOne.setOnClickListener(this);
        btn_phoneTwo.setOnClickListener(this);
        btn_QQ.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }


    /**
     * Dismisses only while showing, so calling it on a hidden dialog does nothing.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Returns the contact text currently shown in the view, or null if the view was never found.
     */
    public String getPhoneOne() {
        return btn_phoneOne != null ? btn_phoneOne.getText().toString() : null;
    }

    public String getPhoneTwo() {
        return btn_phoneTwo != null ? btn_phoneTwo.getText().toString() : null;
    }

    public String getQQ() {
        return btn_QQ != null ? btn_QQ.getText().toString() : null;
    }

    @Override
    public void onClick(View view) {
        // The mapping is fixed: first phone is 1, second phone is 2 and QQ is 3. Nothing is sent
        // when no listener is set. OK calls super.dismiss directly, with its own isShowing check.
        switch (view.getId()) {
            case R.id.phoneOne_tv:
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, 1);
                }
                break;
            case R.id.phoneTwo_tv:
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, 2);
                }
                break;
            case R.id.QQ_tv:
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, 3);
                }
                break;
            case R.id.btn_loginfail_ok:
                if (isShowing()) {
                    super.dismiss();
                }
                break;
        }
    }

    /**
     * Despite its name, this listener receives only the three contact taps, and the OK button
     * never reaches it.
     */
    public void setBtnOkLinstener(android.content.DialogInterface.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Hiding uses GONE, so the button also gives up its layout space.
     */
    public void setSureVisibility(boolean visibility) {
        if (visibility) {
            btn_ok.setVisibility(View.VISIBLE);
        } else {
            btn_ok.setVisibility(View.GONE);
        }
    }

    /**
     * A null title hides the message view and keeps the old mText. A non-null title replaces the
     * text but does not make a hidden view visible again.
     */
    public void setTitle(String title) {
        if (title == null) {
            mHtvText.setVisibility(View.GONE);
        } else {
            this.mText = title;
            mHtvText.setText(mText);
        }
    }

    /**
     * Swallows the first back-key press (repeat count 0) by returning true, and lets every other
     * key through.
     */
    private android.content.DialogInterface.OnKeyListener keylistener = new android.content.DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(android.content.DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };


}
