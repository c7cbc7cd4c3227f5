/*
 * Wires the feedback screen's views into the activity's fields and routes clicks on the submit
 * view to the activity's onClick. It then returns an unbinder that reverses this. bind looks up
 * each required view by id and casts it into the target field. It also keeps the clickable view,
 * so the unbinder can later remove its listener without going through the activity.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class SendFeedbackActivity$$ViewBinder<T extends SendFeedbackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_edit_content, "field 'etEditContent'");
    target.etEditContent = finder.castView(view, R.id.et_edit_content, "field 'etEditContent'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_edit_content, "field 'tvEditContent' and method 'onClick'");
    target.tvEditContent = finder.castView(view, R.id.tv_edit_content, "field 'tvEditContent'");
    unbinder.tvEditContentView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, which limits double submits from quick taps.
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

  protected static class InnerUnbinder<T extends SendFeedbackActivity> implements Unbinder {
    private T target;

    View tvEditContentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding can happen only once, because the target is nulled afterwards; a second call
      // throws instead of touching an already cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.etEditContent = null;
      target.tvHint = null;
      tvEditContentView.setOnClickListener(null);
      target.tvEditContent = null;
    }
  }
}
