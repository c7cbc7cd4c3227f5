/*
 * Binds the activity's view fields from a source by id and later clears them. bind looks up each
 * of the eleven required views through the Finder, casts each to its field's type and stores it on
 * the target. It then returns an InnerUnbinder that holds the target. Calling unbind on that
 * object nulls the same eleven fields and drops the target, so a second call throws.
 */
package com.welvevia.inpark_merchant.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.widget.customview.PullToMoreAnimation;

public class SendGrantActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.SendGrantActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. ButterKnife's findRequiredView throws when an id
    // is absent, so bind stops partway and no unbinder reaches the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted string with each id is the description ButterKnife puts in its error message when
    // the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.empty_iv, "field 'emptyIv'");
    target.emptyIv = finder.castView(view, R.id.empty_iv, "field 'emptyIv'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'");
    target.emptyLl = finder.castView(view, R.id.empty_ll, "field 'emptyLl'");
    view = finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head_iv, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.head_tv, "field 'headTv'");
    target.headTv = finder.castView(view, R.id.head_tv, "field 'headTv'");
    view = finder.findRequiredView(source, R.id.refresh_fl, "field 'refreshFl'");
    target.refreshFl = finder.castView(view, R.id.refresh_fl, "field 'refreshFl'");
    view = finder.findRequiredView(source, R.id.addparkList, "field 'addparkList'");
    target.addparkList = finder.castView(view, R.id.addparkList, "field 'addparkList'");
    view = finder.findRequiredView(source, R.id.footer_iv, "field 'footerIv'");
    target.footerIv = finder.castView(view, R.id.footer_iv, "field 'footerIv'");
    view = finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'");
    target.footerTv = finder.castView(view, R.id.footer_tv, "field 'footerTv'");
    view = finder.findRequiredView(source, R.id.footer_fl, "field 'footerFl'");
    target.footerFl = finder.castView(view, R.id.footer_fl, "field 'footerFl'");
    view = finder.findRequiredView(source, R.id.parklot_refresh, "field 'parklotRefresh'");
    target.parklotRefresh = finder.castView(view, R.id.parklot_refresh, "field 'parklotRefresh'");
    return unbinder;
  }

  /**
   * Because it is protected, a subclass binder can override it to return an unbinder of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.SendGrantActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also works as the bound flag. It is null only after unbind has run, so a second
      // call fails here instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set, which releases the activity's view references. A new
     * bound field has to be added both here and in bind.
     */
    protected void unbind(T target) {
      target.emptyIv = null;
      target.emptyTv = null;
      target.emptyLl = null;
      target.headIv = null;
      target.headTv = null;
      target.refreshFl = null;
      target.addparkList = null;
      target.footerIv = null;
      target.footerTv = null;
      target.footerFl = null;
      target.parklotRefresh = null;
    }
  }
}
