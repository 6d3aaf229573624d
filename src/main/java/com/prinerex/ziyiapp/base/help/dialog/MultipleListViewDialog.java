/*
 * A centered dialog as wide as the screen for choosing among stored users whose bind type name is
 * "学生". The constructor loads every UserEntity from DatabaseManager, filters them, checks the
 * first one and hands both the list and the checked map to UserCheckAdapter. OK writes each
 * position's flag from the adapter's map into isSelected and reports the checked users. Cancel
 * gives isSelected back to the adapter and redraws. setState gives the adapter a fresh copy of
 * isSelected. isSelected is the state confirmed by the last OK.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.UserCheckAdapter;
import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.bean.json.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultipleListViewDialog extends Dialog {
    private ListView listView;
    private Button okBtn, cancelBtn;
    private Context mcontext;
    private OnItemListener onItemListener;
    private ArrayList<UserEntity> datas = new ArrayList<UserEntity>();
    /**
     * A reused result list, cleared on each OK. The same instance goes to the listener, so its
     * contents change on the next OK.
     */
    private ArrayList<UserEntity> item = new ArrayList<UserEntity>();
    private UserCheckAdapter adapter;
    /**
     * Maps position to checked flag, with keys 0 to datas.size()-1, as confirmed by the last OK.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();


    public MultipleListViewDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.mcontext = context;
        init();
        initWindowParams();
    }

    private void init() {
        setContentView(R.layout.layout_multipledialog_bottom);
        listView = (ListView) findViewById(R.id.bottom_multipledialog_rv);
        okBtn = (Button) findViewById(R.id.btn_ok_multipledialog);
        cancelBtn = (Button) findViewById(R.id.btn_cacel_multipledialog);
        List<UserEntity> list = DatabaseManager.getInstance().getQueryAll(UserEntity.class);
        for (int i = 0; i < list.size(); i++) {
            // Only users of the fixed type "学生" are offered. The filter runs once, at
            // construction, so later database changes are not picked up.
            if (list.get(i).getAppBindTypeName().equals("学生")) {
                datas.add(list.get(i));
            }
        }
        // The default selection checks position 0 and clears the rest. For example, three students
        // give {0:true, 1:false, 2:false}.
        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        adapter = new UserCheckAdapter(mcontext, datas, isSelected);
        listView.setAdapter(adapter);
        // Single choice mode affects only the ListView's own check state. The users that count as
        // chosen come from the adapter's checked map, read in the OK handler.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.clear();
                // With no students, neither the selection nor the listener is touched, but the
                // dialog still closes.
                if (datas.size() > 0) {
                    // Walks keys 0 to size-1 of the adapter's map, which relies on those keys
                    // matching positions in datas.
                    for (int i = 0; i < adapter.getCheckedMap().size(); i++) {
                        if (adapter.getCheckedMap().get(i).equals(true)) {
                            item.add(datas.get(i));
                            isSelected.put(i, true);
                        } else {
                            isSelected.put(i, false);
                        }
                    }
                    if (onItemListener != null) {
                        onItemListener.onItemClick(item);
                    }
                }
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the last confirmed selection in the adapter and redraws before closing.
                adapter.setCheckedMap(isSelected);
                adapter.notifyDataSetChanged();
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
        // The window is as wide as the screen, like the bottom dialog, but centered on it.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    // 设置item点击事件
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    //设置已选中的人物
    public void setState() {
        HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
        // Copies each confirmed flag into a new map, so the adapter receives a map distinct from
        // isSelected.
        for (int i = 0; i < this.isSelected.size(); i++) {
            if (true == this.isSelected.get(i)) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        adapter.setCheckedMap(isSelected);
        adapter.notifyDataSetChanged();
    }

    public interface OnItemListener {
        void onItemClick(ArrayList<UserEntity> entity);
    }
}
