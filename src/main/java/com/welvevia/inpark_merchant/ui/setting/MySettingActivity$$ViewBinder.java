/*
 * Finds the settings screen's views in a source, fills two TextView fields on the target activity,
 * and gives eight row views a debounced click listener that forwards to the target's single
 * onClick(View). bind() stores each row view in the InnerUnbinder it returns. Calling unbind() on
 * that object nulls the two fields and removes the eight listeners. A second call throws
 * IllegalStateException, so bind must come first and unbind may run only once for each binding.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class MySettingActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.setting.MySettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each row view can be stored on it right
    // after its listener is set. unbind needs those references later to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field or method in the error ButterKnife raises when a
    // required view is missing from source.
    view = finder.findRequiredView(source, R.id.tv_setting_paypass, "field 'tvSettingPaypass'");
    target.tvSettingPaypass = finder.castView(view, R.id.tv_setting_paypass, "field 'tvSettingPaypass'");
    view = finder.findRequiredView(source, R.id.setting_redpoint, "field 'settingRedpoint'");
    target.settingRedpoint = finder.castView(view, R.id.setting_redpoint, "field 'settingRedpoint'");
    view = finder.findRequiredView(source, R.id.ll_setting_problem, "method 'onClick'");
    unbinder.problemView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous click
    // has been handled. Rapid taps on two rows therefore do not both fire.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight rows call the same target.onClick, and the activity tells them apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_versions, "method 'onClick'");
    unbinder.versionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_contact_us, "method 'onClick'");
    unbinder.contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_opinion, "method 'onClick'");
    unbinder.opinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_logout, "method 'onClick'");
    unbinder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_fingerpost, "method 'onClick'");
    unbinder.fingerpostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_loginpass, "method 'onClick'");
    unbinder.loginpassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting_paypass, "method 'onClick'");
    unbinder.paypassItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This method is protected so a subclass binder can return its own InnerUnbinder subclass that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the row views that received listeners, because unbind has to reach them after bind has
   * returned.
   */
  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.setting.MySettingActivity> implements Unbinder {
    private T target;

    View problemView;

    View versionsView;

    View contactUsView;

    View opinionView;

    View logoutView;

    View fingerpostView;

    View loginpassView;

    View paypassItemView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a repeated unbind fails at once
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the two fields were assigned on the target. The rows are released by removing their
     * listeners, which drop the anonymous listeners' references to the target.
     */
    protected void unbind(T target) {
      target.tvSettingPaypass = null;
      target.settingRedpoint = null;

      problemView.setOnClickListener(null);
      versionsView.setOnClickListener(null);
      contactUsView.setOnClickListener(null);
      opinionView.setOnClickListener(null);
      logoutView.setOnClickListener(null);
      fingerpostView.setOnClickListener(null);
      loginpassView.setOnClickListener(null);
      paypassItemView.setOnClickListener(null);
    }
  }
}
