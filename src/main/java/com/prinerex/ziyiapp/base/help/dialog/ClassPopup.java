/*
 * A popup menu that lists the class names of ActionItemEntity items below an anchor view.
 * addAction and cleanAction only change the backing list and set a dirty flag. show rebuilds the
 * ListView adapter when that flag is set, then places the popup near the screen's right edge at
 * the anchor's bottom. Tapping a row dismisses the popup and reports the entity and its position
 * to the OnItemOnClickListener. Adding actions without calling show leaves the list unbuilt.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.ActionItemEntity;
import com.prinerex.ziyiapp.view.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassPopup extends PopupWindow {
    private Context mContext;
    /**
     * True when mActionItemEntities has changed since the adapter was last built. It starts false,
     * so show never installs an adapter until actions have been added.
     */
    private boolean mIsDirty;
    /**
     * Pixel gap kept between the popup's computed x position and the screen's right edge.
     */
    protected final int LIST_PADDING = 10;
    /**
     * Anchor bounds in screen coordinates, filled in by show. Only the bottom is used, as the
     * popup's y.
     */
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int mScreenWidth, mScreenHeight;
    private ListView mListView;
    private OnItemOnClickListener mItemOnClickListener;
    private int popupGravity = Gravity.NO_GRAVITY;
    private ArrayList<ActionItemEntity> mActionItemEntities = new ArrayList<>();

    public ClassPopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ClassPopup(Context context, int width, int height) {
        mContext = context;
        // 设置可以获得焦点
        setFocusable(true);
        // 设置弹窗内可点击
        setTouchable(true);
        // 设置弹窗外可点击
        setOutsideTouchable(true);
        // 获得屏幕的宽度和高度
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The screen size is read once, here. show uses the width to compute the x offset.
        mScreenWidth = manager.getDefaultDisplay().getWidth();
        mScreenHeight = manager.getDefaultDisplay().getHeight();
        // 设置弹窗的宽度和高度
        setWidth(width);
        setHeight(height);
        // A background drawable is set so that touches outside the popup can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.class_popup, null));
        setAnimationStyle(R.style.normalDialogAnim);
        initUI();
    }

    private void initUI() {
        mListView = (ListView) getContentView().findViewById(R.id.title_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then notifies. position indexes mActionItemEntities directly
                // because the adapter reads that same list.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItemEntities.get(position), position);
                }
            }
        });
    }

    /**
     * Clears the dirty flag and installs a new adapter over the live action list. Each item's id
     * is its position.
     */
    private void populateActions() {
        mIsDirty = false;
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mActionItemEntities.size();
            }

            @Override
            public Object getItem(int position) {
                return mActionItemEntities.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a row only when no recycled convertView is supplied. Each row shows the
                // entity's class name on a single line.
                if (convertView == null)
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_pop, parent, false);
                TextView tv = (TextView) ViewHolderUtil.get(convertView, R.id.txt_title);
                tv.setSingleLine(true);
                tv.setText(mActionItemEntities.get(position).getClaName());
                return convertView;
            }
        });
    }

    /**
     * Appends rather than replaces, so call cleanAction first to swap the whole menu. A null list
     * is ignored and does not set the dirty flag.
     */
    public void addAction(List<ActionItemEntity> action) {
        if (action != null) {
            mActionItemEntities.addAll(action);
            mIsDirty = true;
        }
    }

    /**
     * The dirty flag is set only when something was actually removed, so clearing an already empty
     * list causes no rebuild.
     */
    public void cleanAction() {
        if (!mActionItemEntities.isEmpty()) {
            mActionItemEntities.clear();
            mIsDirty = true;
        }
    }

    /**
     * An out-of-range position, such as -1 or the list size, returns null instead of throwing.
     */
    public ActionItemEntity getAction(int position) {
        if (position < 0 || position >= mActionItemEntities.size())
            return null;
        return mActionItemEntities.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItemEntity item, int position);
    }

    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0]
                + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        if (mIsDirty) {
            populateActions();
        }
        // The x position is the screen width minus 10 minus half of getWidth(), and the y position
        // is the anchor's bottom. For example, a 1080-pixel screen with a popup width of 400 gives
        // x = 1080 - 10 - 200 = 870. With the default WRAP_CONTENT width (-2), x = 1080 - 10 -
        // (-1) = 1071.
        showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING - (this.getWidth() / 2), mRect.bottom);
    }
}
