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

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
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
        adapter = new DialogAadpter(datas);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnItemTouchListener(new com.a.a.a.a.c.b() {
            @Override
            public void onSimpleItemClick(b_2 adapter, View view, int i) {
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
        lp.width = dm.widthPixels;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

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

    private class DialogAadpter extends b_2<UserEntity, c_2> {

        public DialogAadpter(List<UserEntity> list) {
            super(R.layout.item_select_user, list);
        }

        @Override
        protected void convert(c_2 helper, UserEntity item) {
            helper.a(R.id.Item_Select_User_TextView_UserName, item.getUserName())
                    .a(R.id.Item_Select_User_TextView_TypeName, item.getAppBindTypeName());
        }
    }

}
