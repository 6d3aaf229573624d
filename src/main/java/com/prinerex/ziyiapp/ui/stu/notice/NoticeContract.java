/*
 * Defines the callbacks between the parent notice list and its presenter: refresh results,
 * appended pages, load-more failure, empty, error and loading state. The presenter base does
 * nothing on start.
 */
package com.prinerex.ziyiapp.ui.stu.notice;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;

import java.util.List;

public interface NoticeContract {

    interface NoticeView extends BaseView {
        /*** 显示错误 */
        void showError(String e);

        /*** 刷新成功 */
        void showNotices(List<NoticeListsEntity> notices);

        /*** 加载更多成功 */
        void showMoreNotices(List<NoticeListsEntity> notices);

        /*** 加载更多失败 */
        void onLoadMoreFail();

        /*** 显示空界面 */
        void showEmpty();

        /*** 显示加载圆 */
        void showLoading();

        /*** 显示内容 */
        void showContent();
    }

    abstract class BaseNoticePresenter extends BasePresenter<NoticeView> {
        @Override
        public void onStart() {
        }
    }
}
