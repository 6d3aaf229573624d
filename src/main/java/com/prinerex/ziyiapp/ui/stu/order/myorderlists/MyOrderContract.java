/*
 * Declares the callbacks the order-list presenter drives on its view, and an abstract presenter
 * base tied to that view type. The view methods cover the loading, content, empty and error states
 * plus delivery of the fetched orders.
 */
package com.prinerex.ziyiapp.ui.stu.order.myorderlists;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.OrderListsEntity;

import java.util.List;

public interface MyOrderContract {


    interface OrderListView extends BaseView {
        /*** 显示错误 */
        void showError(String e);

        /*** 请求成功 */
        void showOrders(List<OrderListsEntity> orders);


        /*** 显示空界面 */
        void showEmpty();

        /*** 显示加载圆 */
        void showLoading();

        /*** 显示内容 */
        void showContent();
    }

    /**
     * onStart is left empty here; loading begins only when the activity calls the subclass's
     * request method.
     */
    abstract class BaseOrderPresenter extends BasePresenter<OrderListView> {
        /*** 备用 */
        @Override
        public void onStart() {
        }
    }
}
