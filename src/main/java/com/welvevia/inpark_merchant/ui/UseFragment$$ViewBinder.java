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

public class UseFragment$$ViewBinder<T extends UseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
    target.headIv = (PullToMoreAnimation) finder.castView(view, R.id.head_iv, "field 'headIv'");
    view = (View) finder.findRequiredView(source, R.id.head_tv, "field 'headTv'");
    target.headTv = (TextView) finder.castView(view, R.id.head_tv, "field 'headTv'");
    view = (View) finder.findRequiredView(source, R.id.refresh_fl, "field 'refreshFl'");
    target.refreshFl = (FrameLayout) finder.castView(view, R.id.refresh_fl, "field 'refreshFl'");
    view = (View) finder.findRequiredView(source, R.id.addparkList, "field 'addparkList'");
    target.addparkList = (RecyclerView) finder.castView(view, R.id.addparkList, "field 'addparkList'");
    view = (View) finder.findRequiredView(source, R.id.empty_iv, "field 'emptyIv'");
    target.emptyIv = (ImageView) finder.castView(view, R.id.empty_iv, "field 'emptyIv'");
    view = (View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = (TextView) finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = (View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'");
    target.emptyLl = (LinearLayout) finder.castView(view, R.id.empty_ll, "field 'emptyLl'");
    view = (View) finder.findRequiredView(source, R.id.footer_iv, "field 'footerIv'");
    target.footerIv = (PullToMoreAnimation) finder.castView(view, R.id.footer_iv, "field 'footerIv'");
    view = (View) finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'");
    target.footerTv = (TextView) finder.castView(view, R.id.footer_tv, "field 'footerTv'");
    view = (View) finder.findRequiredView(source, R.id.footer_fl, "field 'footerFl'");
    target.footerFl = (FrameLayout) finder.castView(view, R.id.footer_fl, "field 'footerFl'");
    view = (View) finder.findRequiredView(source, R.id.parklot_refresh, "field 'parklotRefresh'");
    target.parklotRefresh = (SmartRefreshLayout) finder.castView(view, R.id.parklot_refresh, "field 'parklotRefresh'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UseFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.headIv = null;
      target.headTv = null;
      target.refreshFl = null;
      target.addparkList = null;
      target.emptyIv = null;
      target.emptyTv = null;
      target.emptyLl = null;
      target.footerIv = null;
      target.footerTv = null;
      target.footerFl = null;
      target.parklotRefresh = null;
    }
  }
}
