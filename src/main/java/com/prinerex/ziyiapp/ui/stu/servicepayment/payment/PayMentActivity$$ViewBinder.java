/*
 * Connects PayMentActivity's fields to its layout and sends five tappable views to the activity's
 * single onClick handler. Each lookup uses findRequiredView, so a missing id fails at bind time
 * naming the field or method. The payment-way icons, the pay-object list, the add-student text and
 * the cost text are kept as fields, while the pay-object selector, the three payment-way rows and
 * the pay button only get listeners, so onClick has to tell them apart by the view it receives.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class PayMentActivity$$ViewBinder<T extends PayMentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img_bank_card_way, "field 'mBankCard'");
    target.mBankCard = finder.castView(view, R.id.img_bank_card_way, "field 'mBankCard'");
    view = finder.findRequiredView(source, R.id.img_weixin_way, "field 'mWeixin'");
    target.mWeixin = finder.castView(view, R.id.img_weixin_way, "field 'mWeixin'");
    view = finder.findRequiredView(source, R.id.img_alipay_way, "field 'mAlipay'");
    target.mAlipay = finder.castView(view, R.id.img_alipay_way, "field 'mAlipay'");
    view = finder.findRequiredView(source, R.id.payObject_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.payObject_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.add_stu_tv, "field 'mAddStudent'");
    target.mAddStudent = finder.castView(view, R.id.add_stu_tv, "field 'mAddStudent'");
    view = finder.findRequiredView(source, R.id.tv_pay_cost, "field 'mTvPayCost'");
    target.mTvPayCost = finder.castView(view, R.id.tv_pay_cost, "field 'mTvPayCost'");
    // Each click listener is a DebouncingOnClickListener, which drops clicks arriving while an
    // earlier one is still pending, so a double tap on these rows or the pay button reaches
    // onClick once.
    view = finder.findRequiredView(source, R.id.select_payObject_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_bank_card, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_payment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the seven fields only; the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mBankCard = null;
    target.mWeixin = null;
    target.mAlipay = null;
    target.recyclerView = null;
    target.mAddStudent = null;
    target.mTvPayCost = null;
  }
}
