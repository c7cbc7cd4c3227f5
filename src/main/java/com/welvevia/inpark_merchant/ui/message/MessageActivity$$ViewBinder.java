/*
 * Butter Knife view binder for MessageActivity. bind finds the required pull-to-refresh layout by
 * id and casts it into the ptrl field, throwing if the view is absent. The returned unbinder nulls
 * that field once, and a second unbind throws.
 */
package com.welvevia.inpark_merchant.ui.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.pulltorefresh.PullToRefreshLayout;

public class MessageActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.message.MessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'ptrl'");
    target.ptrl = finder.castView(view, R.id.refresh_view, "field 'ptrl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.message.MessageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference is what makes a second unbind throw.
      target = null;
    }

    protected void unbind(T target) {
      target.ptrl = null;
    }
  }
}
