/*
 * Connects ChangeLoginPassWordActivity's layout to its fields and its click handler: bind finds
 * each required view, casts it into the target's field, and routes the change and forget views to
 * target.onViewClicked. The returned InnerUnbinder keeps both clicked views so unbind can clear
 * the fields and listeners, and it may run only once.
 */
package com.welvevia.inpark_merchant.ui.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class ChangeLoginPassWordActivity$$ViewBinder<T extends ChangeLoginPassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be stored on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_password_old, "field 'etPasswordOld'");
    target.etPasswordOld = finder.castView(view, R.id.login_password_old, "field 'etPasswordOld'");
    view = finder.findRequiredView(source, R.id.login_password_new, "field 'etPasswordNew'");
    target.etPasswordNew = finder.castView(view, R.id.login_password_new, "field 'etPasswordNew'");
    view = finder.findRequiredView(source, R.id.login_password_verify, "field 'etPasswordVerify'");
    target.etPasswordVerify = finder.castView(view, R.id.login_password_verify, "field 'etPasswordVerify'");
    view = finder.findRequiredView(source, R.id.login_password_change, "field 'tvPasswordChange' and method 'onViewClicked'");
    target.tvPasswordChange = finder.castView(view, R.id.login_password_change, "field 'tvPasswordChange'");
    unbinder.loginPasswordChangeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field on the activity; only its listener is bound, so the unbinder is the
    // only holder of it.
    view = finder.findRequiredView(source, R.id.loginpass_forget, "method 'onViewClicked'");
    unbinder.loginpassForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChangeLoginPassWordActivity> implements Unbinder {
    private T target;

    View loginPasswordChangeView;

    View loginpassForgetView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each binding is released exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etPasswordOld = null;
      target.etPasswordNew = null;
      target.etPasswordVerify = null;
      // Listeners are cleared through the views stored at bind time, since the forget view cannot
      // be reached through any field of the target.
      loginPasswordChangeView.setOnClickListener(null);
      target.tvPasswordChange = null;
      loginpassForgetView.setOnClickListener(null);
    }
  }
}
