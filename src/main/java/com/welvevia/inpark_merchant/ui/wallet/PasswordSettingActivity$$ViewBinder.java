/*
 * Connects PasswordSettingActivity's two input fields and its submit view to the views with
 * matching ids, and sends taps on the submit view to the activity's onClick. bind fills the
 * target's fields and returns an InnerUnbinder. The unbinder keeps the submit view so that unbind
 * can later detach its listener and null the same fields. unbind may be called only once per bind.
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

public class PasswordSettingActivity$$ViewBinder<T extends PasswordSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description text when the id is absent from source, so
    // every bound view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_password_new, "field 'etPasswordNew'");
    target.etPasswordNew = finder.castView(view, R.id.et_password_new, "field 'etPasswordNew'");
    view = finder.findRequiredView(source, R.id.et_password_verify, "field 'etPasswordVerify'");
    target.etPasswordVerify = finder.castView(view, R.id.et_password_verify, "field 'etPasswordVerify'");
    view = finder.findRequiredView(source, R.id.tv_password_change, "field 'tvPasswordChange' and method 'onClick'");
    target.tvPasswordChange = finder.castView(view, R.id.tv_password_change, "field 'tvPasswordChange'");
    // Kept on the unbinder so that unbind can still reach the view to clear its listener after
    // target.tvPasswordChange has been nulled.
    unbinder.tvPasswordChangeView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been
    // dispatched, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PasswordSettingActivity> implements Unbinder {
    private T target;

    View tvPasswordChangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws here instead of nulling
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etPasswordNew = null;
      target.etPasswordVerify = null;
      tvPasswordChangeView.setOnClickListener(null);
      target.tvPasswordChange = null;
    }
  }
}
