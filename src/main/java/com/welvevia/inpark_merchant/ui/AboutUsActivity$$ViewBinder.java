/*
 * ButterKnife view binder for AboutUsActivity. bind finds the call_services view, assigns it to
 * callServices, and routes debounced clicks to onViewClicked. The returned unbinder keeps the view
 * so that unbind can detach the listener and clear the field.
 */
package com.welvevia.inpark_merchant.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks call_services; the text is used in that error
    // message.
    view = finder.findRequiredView(source, R.id.call_services, "field 'callServices' and method 'onViewClicked'");
    target.callServices = finder.castView(view, R.id.call_services, "field 'callServices'");
    unbinder.callServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity> implements Unbinder {
    private T target;

    View callServicesView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is allowed only once; clearing target makes a second call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      callServicesView.setOnClickListener(null);
      target.callServices = null;
    }
  }
}
