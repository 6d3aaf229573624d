/*
 * A bottom dialog as wide as the screen, for picking one UserEntity. The constructor builds the
 * RecyclerView with a BaseQuickAdapter showing each user's name and bind type name, then sizes and
 * pins the window. setListData supplies the rows afterwards. A tap reports the tapped entity and
 * its position to the OnItemListener, then dismisses the dialog. Rows must come through
 * setListData before any tap, because the click handler indexes the same datas field that the
 * adapter is given.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.view.ListDividerDecoration;

import java.util.List;

public class BottomDialog extends Dialog {
    private RecyclerView recyclerview;
    private Button bottomBtn;
    private Context mcontext;
    private OnItemListener onItemListener;
    private List<UserEntity> datas;
    private DialogAadpter adapter;

    public BottomDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.mcontext = context;
        init();
        initWindowParams();
    }

    private void init() {
        setContentView(R.layout.layout_dialog_bottom);
        recyclerview = (RecyclerView) findViewById(R.id.bottom_dialog_rv);
        recyclerview.setLayoutManager(new LinearLayoutManager(mcontext));
        recyclerview.addItemDecoration(new ListDividerDecoration(mcontext, LinearLayout.VERTICAL));
        // datas has not been assigned yet at this point, so rows only arrive later through
        // setListData.
        adapter = new DialogAadpter(datas);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The listener is optional, and the dialog dismisses on every tap whether or not
                // one is registered.
                if (onItemListener != null) {
                    onItemListener.onItemClick(datas.get(i), i);
                }
                dismiss();
            }
        });
    }

    private void initWindowParams() {
        Window dialogWindow = getWindow();
        WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //获取屏幕大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the display's full pixel width and the gravity is bottom, so the dialog
        // spans the screen's lower edge. The height keeps whatever the style's attributes already
        // hold.
        lp.width = dm.widthPixels;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    /**
     * The list is stored in datas as well as given to the adapter, so a click position maps to the
     * same entry the row displays.
     */
    public void setListData(List<UserEntity> list) {
        this.datas = list;
        adapter.setNewData(this.datas);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(UserEntity entity, int position);
    }

    /**
     * Binds each item_select_user row with the user's name in one text view and the bind type name
     * in the other.
     */
    private class DialogAadpter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

        public DialogAadpter(List<UserEntity> list) {
            super(R.layout.item_select_user, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserEntity item) {
            helper.setText(R.id.Item_Select_User_TextView_UserName, item.getUserName())
                    .setText(R.id.Item_Select_User_TextView_TypeName, item.getAppBindTypeName());
        }
    }

}
