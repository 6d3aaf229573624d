/*
 * Binds the failure fragment's toolbar, time and amount views from its layout, and routes taps on
 * the pay-again button to the fragment's onClick.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.paysuccees;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class AliPayFailFragment$$ViewBinder<T extends AliPayFailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description if the id is absent from the layout,
        // and castView throws if the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.payTime_fail_tv, "field 'mTvPayTime'");
        target.mTvPayTime = finder.castView(view, R.id.payTime_fail_tv, "field 'mTvPayTime'");
        view = finder.findRequiredView(source, R.id.pay_fail_amount, "field 'mTvPayCost'");
        target.mTvPayCost = finder.castView(view, R.id.pay_fail_amount, "field 'mTvPayCost'");
        view = finder.findRequiredView(source, R.id.again_pay_btn, "method 'onClick'");
        // The debouncing listener drops repeat taps until the main thread resets it, so a quick
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mTvPayTime = null;
        target.mTvPayCost = null;
    }
}
