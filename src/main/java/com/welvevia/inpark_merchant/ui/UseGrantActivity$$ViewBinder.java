/*
 * Butter Knife view binder for UseGrantActivity. bind looks up the tab layout and the pager by id
 * and casts each into its field on the target, throwing if either view is absent. It returns an
 * unbinder that later sets those same two fields back to null.
 */
package com.welvevia.inpark_merchant.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.welvevia.inpark_merchant.R;

public class UseGrantActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.UseGrantActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, so it holds the target that the view fields are written into.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.temporary_tab, "field 'temporaryTab'");
    target.temporaryTab = finder.castView(view, R.id.temporary_tab, "field 'temporaryTab'");
    view = finder.findRequiredView(source, R.id.temporary_vp, "field 'temporaryVp'");
    target.temporaryVp = finder.castView(view, R.id.temporary_vp, "field 'temporaryVp'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.UseGrantActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once only. A second call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference afterwards is what makes a repeated unbind throw instead of
      // clearing the fields again.
      target = null;
    }

    protected void unbind(T target) {
      target.temporaryTab = null;
      target.temporaryVp = null;
    }
  }
}
