/*
 * Connects the change-password screen's three inputs and its submit button to the activity's
 * fields. bind assigns each EditText and the button, and gives the button a listener that calls
 * the no-argument target.onClick. The returned unbinder keeps the button view so that unbind can
 * clear its listener and null all four fields.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class PasswordChangeActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.wallet.PasswordChangeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_password_old, "field 'etPasswordOld'");
    target.etPasswordOld = finder.castView(view, R.id.et_password_old, "field 'etPasswordOld'");
    view = finder.findRequiredView(source, R.id.et_password_new, "field 'etPasswordNew'");
    target.etPasswordNew = finder.castView(view, R.id.et_password_new, "field 'etPasswordNew'");
    view = finder.findRequiredView(source, R.id.et_password_verify, "field 'etPasswordVerify'");
    target.etPasswordVerify = finder.castView(view, R.id.et_password_verify, "field 'etPasswordVerify'");
    // The button is both a field and a click source. Only this view is kept on the unbinder,
    // because it alone has a listener to remove.
    view = finder.findRequiredView(source, R.id.tv_password_change, "field 'tvPasswordChange' and method 'onClick'");
    target.tvPasswordChange = finder.castView(view, R.id.tv_password_change, "field 'tvPasswordChange'");
    unbinder.tvPasswordChangeView = view;
    // Setting a click listener makes the view clickable. The activity therefore has to turn
    // clickability off again after bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.wallet.PasswordChangeActivity> implements Unbinder {
    private T target;

    View tvPasswordChangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The three EditTexts had no listeners attached here, so they only need their fields nulled.
     */
    protected void unbind(T target) {
      target.etPasswordOld = null;
      target.etPasswordNew = null;
      target.etPasswordVerify = null;
      tvPasswordChangeView.setOnClickListener(null);
      target.tvPasswordChange = null;
    }
  }
}
