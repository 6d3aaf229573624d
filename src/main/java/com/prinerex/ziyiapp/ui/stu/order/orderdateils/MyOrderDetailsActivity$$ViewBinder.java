/*
 * Wires the six views of the order detail screen, the toolbar and five text fields, from the
 * inflated layout into the activity. bind looks up each id with findRequiredView, which fails with
 * the quoted field name if the id is missing, then casts it to the field's type. unbind sets the
 * same six fields back to null. The text fields receive the order number, remark, paid time, paid
 * amount and payer name once the activity fills them in initView.
 */
package com.prinerex.ziyiapp.ui.stu.order.orderdateils;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class MyOrderDetailsActivity$$ViewBinder<T extends MyOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the local view and assigns its field at once, so the pairs are independent
    // of each other.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.orederNo_tv, "field 'mTvOrederNo'");
    target.mTvOrederNo = finder.castView(view, R.id.orederNo_tv, "field 'mTvOrederNo'");
    view = finder.findRequiredView(source, R.id.orderRemark_tv, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.orderRemark_tv, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.order_paidTiem_tv, "field 'mTvPayidTiem'");
    target.mTvPayidTiem = finder.castView(view, R.id.order_paidTiem_tv, "field 'mTvPayidTiem'");
    view = finder.findRequiredView(source, R.id.order_paidAmount_tv, "field 'mTvPaidAmount'");
    target.mTvPaidAmount = finder.castView(view, R.id.order_paidAmount_tv, "field 'mTvPaidAmount'");
    view = finder.findRequiredView(source, R.id.order_paidName_tv, "field 'mTvPaidPerson'");
    target.mTvPaidPerson = finder.castView(view, R.id.order_paidName_tv, "field 'mTvPaidPerson'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field by field; any field added there must also be cleared here.
    target.toolbar = null;
    target.mTvOrederNo = null;
    target.mTvRemark = null;
    target.mTvPayidTiem = null;
    target.mTvPaidAmount = null;
    target.mTvPaidPerson = null;
  }
}
