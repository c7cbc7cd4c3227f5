/*
 * Lets ButterKnife wire MyMessageAdapter.ViewHolder. bind finds the unread marker image, the
 * title, time and details TextViews and the row LinearLayout by id in the source view, and casts
 * each into the holder. It returns an InnerUnbinder that sets all five fields back to null exactly
 * once.
 */
package com.welvevia.inpark_merchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class MyMessageAdapter$ViewHolder$$ViewBinder<T extends MyMessageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_inform_message, "field 'ivInformMessage'");
    target.ivInformMessage = finder.castView(view, R.id.iv_inform_message, "field 'ivInformMessage'");
    view = finder.findRequiredView(source, R.id.tv_inform_title, "field 'tvInformTitle'");
    target.tvInformTitle = finder.castView(view, R.id.tv_inform_title, "field 'tvInformTitle'");
    view = finder.findRequiredView(source, R.id.tv_inform_time, "field 'tvInformTime'");
    target.tvInformTime = finder.castView(view, R.id.tv_inform_time, "field 'tvInformTime'");
    view = finder.findRequiredView(source, R.id.tv_inform_details, "field 'tvInformDetails'");
    target.tvInformDetails = finder.castView(view, R.id.tv_inform_details, "field 'tvInformDetails'");
    // This LinearLayout is the view MyMessageAdapter puts its tap listener on, so it must exist in
    // item_inform_lv like the other four.
    view = finder.findRequiredView(source, R.id.ll_inform_itme, "field 'llInformItme'");
    target.llInformItme = finder.castView(view, R.id.ll_inform_itme, "field 'llInformItme'");
    return unbinder;
  }

  /**
   * The unbinder is made in its own protected method, so a subclass can return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyMessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first call, so calling unbind again throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same five fields that bind set.
     */
    protected void unbind(T target) {
      target.ivInformMessage = null;
      target.tvInformTitle = null;
      target.tvInformTime = null;
      target.tvInformDetails = null;
      target.llInformItme = null;
    }
  }
}
