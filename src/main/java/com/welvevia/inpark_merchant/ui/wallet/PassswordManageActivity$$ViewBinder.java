/*
 * Connects the password-management screen's views to its fields and click handler, and later
 * disconnects them. bind looks up each view in the source layout, stores it on the target
 * activity, and gives the three clickable rows a listener that calls target.onClick with the
 * tapped view. It returns an InnerUnbinder that keeps those three row views so their listeners can
 * be cleared later. unbind must run once, after bind.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class PassswordManageActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.wallet.PassswordManageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field or method in that error, so a renamed layout id fails here at bind time.
    view = finder.findRequiredView(source, R.id.ll_password_set, "field 'llPasswordSet' and method 'onClick'");
    target.llPasswordSet = finder.castView(view, R.id.ll_password_set, "field 'llPasswordSet'");
    unbinder.llPasswordSetView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a double tap on the row opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_password_set, "field 'vPasswordSet'");
    target.vPasswordSet = view;
    view = finder.findRequiredView(source, R.id.ll_password_alter, "field 'llPasswordAlter' and method 'onClick'");
    target.llPasswordAlter = finder.castView(view, R.id.ll_password_alter, "field 'llPasswordAlter'");
    unbinder.llPasswordAlterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_password_alter, "field 'vPasswordAlter'");
    target.vPasswordAlter = view;
    // This row has a click handler but no field on the activity, so only the unbinder keeps a
    // reference to it, for clearing its listener.
    view = finder.findRequiredView(source, R.id.ll_password_find, "method 'onClick'");
    unbinder.llPasswordFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.wallet.PassswordManageActivity> implements Unbinder {
    private T target;

    View llPasswordSetView;

    View llPasswordAlterView;

    View llPasswordFindView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every click listener set in bind and nulls every field it assigned, so the released
     * views no longer point back to the activity.
     */
    protected void unbind(T target) {
      llPasswordSetView.setOnClickListener(null);
      target.llPasswordSet = null;
      target.vPasswordSet = null;
      llPasswordAlterView.setOnClickListener(null);
      target.llPasswordAlter = null;
      target.vPasswordAlter = null;
      llPasswordFindView.setOnClickListener(null);
    }
  }
}
