package com.prinerex.ziyiapp.adapter;

import android.widget.CheckBox;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;

import java.util.List;

public class StudentAdapter extends b_2 {

    private boolean editable = false;

    public StudentAdapter(List data) {
        super(R.layout.item_my_student, data);

    }

    @Override
    protected void convert(c_2 helper, Object item) {
        bindItem(helper, (StuListsEntity) item);
    }

    protected void bindItem(final c_2 helper, final StuListsEntity item) {

        helper.a(R.id.stuName_teach_tv, item.getStudentName());
        helper.a(R.id.stuId_teach_tv, item.getStudentNo());
        helper.c(R.id.mystu_cb, item.isChecked());

        if (item.getIsValidWechat() == 1) {
            helper.b(R.id.isshow_wechat_iv, true);

        } else {
            helper.b(R.id.isshow_wechat_iv, false);

        }


        if (item.getOrderState() == 0) {
            helper.b(R.id.isshow_pay_iv, true);

        } else {
            helper.b(R.id.isshow_pay_iv, false);

        }


        CheckBox checkBox = (CheckBox) helper.d(R.id.mystu_cb);


        if (editable && item.getMobilePhone() != null) {
            helper.b(R.id.mystu_cb, true);
        } else {
            helper.b(R.id.mystu_cb, false);
        }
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
