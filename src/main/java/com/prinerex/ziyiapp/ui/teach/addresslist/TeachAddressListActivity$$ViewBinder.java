/*
 * Connects the five view fields of TeachAddressListActivity to their layout ids and releases them
 * again. bind looks up each id under source through the finder, casts the view to the field's type
 * and assigns it to the target. unbind clears the same five fields to null. Because
 * findRequiredView is used, a layout that lacks any of these ids fails at bind time instead of
 * leaving a field null.
 */
package com.prinerex.ziyiapp.ui.teach.addresslist;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.view.ClearEditText;

public class TeachAddressListActivity$$ViewBinder<T extends TeachAddressListActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The field description is given to both the lookup and the cast, so either one can name the
    // field if it fails.
    target.toolbar = ((BaseToolbar)finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'"));
    target.right = ((TextView)finder.castView(finder.findRequiredView(source, R.id.toolbar_rightbutton, "field 'right'"), R.id.toolbar_rightbutton, "field 'right'"));
    target.progress = ((ProgressActivity)finder.castView(finder.findRequiredView(source, R.id.progress_addresslist, "field 'progress'"), R.id.progress_addresslist, "field 'progress'"));
    target.mRecyclerView = ((RecyclerView)finder.castView(finder.findRequiredView(source, R.id.addresslist_rv, "field 'mRecyclerView'"), R.id.addresslist_rv, "field 'mRecyclerView'"));
    target.clearEditText = ((ClearEditText)finder.castView(finder.findRequiredView(source, R.id.addresslist_query_cet, "field 'clearEditText'"), R.id.addresslist_query_cet, "field 'clearEditText'"));
  }

  public void unbind(T target)
  {
    target.toolbar = null;
    target.right = null;
    target.progress = null;
    target.mRecyclerView = null;
    target.clearEditText = null;
  }
}
