/*
 * Declares the school-picker view callbacks and a presenter with a single abstract load. That load
 * takes an id, level, custom type, checked flag and a nonce and sign pair. onStart is left empty,
 * so loading begins only when loadSchools is called.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.selectobject;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.SchoolListsEntity;

import java.util.List;

/**
 * 选择学校界面
 */

public interface SelectObjectContract {
    interface SelectObjectView extends BaseView {
        /**
         * 显示加载为空
         */
        void showEmpty();

        /**
         * 显示错误信息
         */
        void showError(String error);

        /**
         * 显示学校列表
         */
        void showSchools(List<SchoolListsEntity> schoolList);

        /**
         * 显示加载动画
         */
        void showLoading();

        /**
         * 隐藏加载动画
         */
        void hideLoading();

    }

    abstract class SelectObjectPresenter extends BasePresenter<SelectObjectView> {
        /**
         * 获取学校列表
         */
        abstract void loadSchools(int nId, int level, int customType, boolean isChecked, String nonce,String sign);

        @Override
        public void onStart() {
        }
    }

}
