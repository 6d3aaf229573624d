/*
 * Binds student rows showing the name, student number, WeChat and payment indicators, and a
 * selection checkbox. The checkbox follows each item's isChecked flag and is shown only in edit
 * mode for students who have a mobile phone; its background image is swapped to match the checked
 * state. setEditable only stores the flag, so rows must be bound again for the change to show.
 */
package com.prinerex.ziyiapp.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;

import java.util.List;

public class StudentAdapter extends BaseQuickAdapter {

    private boolean editable = false;

    public StudentAdapter(List data) {
        super(R.layout.item_my_student, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (StuListsEntity) item);
    }

    protected void bindItem(final BaseViewHolder helper, final StuListsEntity item) {

        helper.setText(R.id.stuName_teach_tv, item.getStudentName());
        helper.setText(R.id.stuId_teach_tv, item.getStudentNo());
        // The checked state comes from the entity, so selection survives row recycling; the
        // background below is chosen from the state set here.
        helper.setChecked(R.id.mystu_cb, item.isChecked());

        // Only the value 1 shows the WeChat icon; any other value hides it.
        if (item.getIsValidWechat() == 1) {
            helper.setVisible(R.id.isshow_wechat_iv, true);

        } else {
            helper.setVisible(R.id.isshow_wechat_iv, false);

        }


        // Order state 0 shows the pay icon; any other state hides it.
        if (item.getOrderState() == 0) {
            helper.setVisible(R.id.isshow_pay_iv, true);

        } else {
            helper.setVisible(R.id.isshow_pay_iv, false);

        }


        CheckBox checkBox = helper.getView(R.id.mystu_cb);


        // A student with no mobile phone never gets a visible checkbox, even in edit mode.
        if (editable && item.getMobilePhone() != null) {
            helper.setVisible(R.id.mystu_cb, true);
        } else {
            helper.setVisible(R.id.mystu_cb, false);
        }
        // Reads back the state set above, so checked rows get icon_checkbox and unchecked rows get
        // icon_checkbox_normal.
        if (checkBox.isChecked()) {
            checkBox.setBackgroundResource(R.mipmap.icon_checkbox);
        } else {
            checkBox.setBackgroundResource(R.mipmap.icon_checkbox_normal);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }
}
