/*
 * Connects ServiceTypeOneActivity to its layout through ButterKnife. bind finds the toolbar, three
 * tick images and three price labels by id and stores them in the activity's fields. It then wires
 * the three option rows and the confirm button to the activity's single onClick, which branches on
 * the view id. unbind nulls the seven view fields and leaves the listeners on the views.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.selectservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class ServiceTypeOneActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.stu.servicepayment.selectservice.ServiceTypeOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A required lookup fails with an error that quotes the field or method text when the id is
    // missing, so each id must be present in the activity's layout.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView checks the found view against the field's type, BaseToolbar here, before the
    // assignment.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.act_typeone_oneyear_img, "field 'mIvOneYear'");
    target.mIvOneYear = finder.castView(view, R.id.act_typeone_oneyear_img, "field 'mIvOneYear'");
    view = finder.findRequiredView(source, R.id.act_typeone_twoyear_img, "field 'mIvTwoYear'");
    target.mIvTwoYear = finder.castView(view, R.id.act_typeone_twoyear_img, "field 'mIvTwoYear'");
    view = finder.findRequiredView(source, R.id.act_typeone_threeyear_img, "field 'mIvThreeYear'");
    target.mIvThreeYear = finder.castView(view, R.id.act_typeone_threeyear_img, "field 'mIvThreeYear'");
    view = finder.findRequiredView(source, R.id.act_typeone_oneyear_cost_tv, "field 'mTvOneYearCost'");
    target.mTvOneYearCost = finder.castView(view, R.id.act_typeone_oneyear_cost_tv, "field 'mTvOneYearCost'");
    view = finder.findRequiredView(source, R.id.act_typeone_twoyear_cost_tv, "field 'mTvTwoYearCost'");
    target.mTvTwoYearCost = finder.castView(view, R.id.act_typeone_twoyear_cost_tv, "field 'mTvTwoYearCost'");
    view = finder.findRequiredView(source, R.id.act_typeone_threeyear_cost_tv, "field 'mTvThreeeYearCost'");
    target.mTvThreeeYearCost = finder.castView(view, R.id.act_typeone_threeyear_cost_tv, "field 'mTvThreeeYearCost'");
    // Every listener is a DebouncingOnClickListener, so a click that comes right after another is
    // dropped and only one reaches onClick.
    view = finder.findRequiredView(source, R.id.act_typeone_oneyear_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_typeone_twoyear_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.act_typeone_threeyear_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // Confirm shares the handler, and the activity separates it from the options by id.
    view = finder.findRequiredView(source, R.id.act_sure_select_typeone, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listener references stay on the views.
    target.toolbar = null;
    target.mIvOneYear = null;
    target.mIvTwoYear = null;
    target.mIvThreeYear = null;
    target.mTvOneYearCost = null;
    target.mTvTwoYearCost = null;
    target.mTvThreeeYearCost = null;
  }
}
