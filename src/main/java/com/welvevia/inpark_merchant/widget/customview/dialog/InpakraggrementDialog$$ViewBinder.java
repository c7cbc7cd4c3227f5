/*
 * Wires six views of InpakraggrementDialog to its fields. bind looks up each view by id in the
 * given source through the Finder, casts it to the field's type and stores it on the target. It
 * then returns an unbinder that clears the same fields. The description string passed with each id
 * names the field in the error raised when a view is missing or has the wrong type.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class InpakraggrementDialog$$ViewBinder<T extends com.welvevia.inpark_merchant.widget.customview.dialog.InpakraggrementDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the target reference until unbind is called.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.hint2, "field 'hint2'");
    target.hint2 = finder.castView(view, R.id.hint2, "field 'hint2'");
    view = finder.findRequiredView(source, R.id.hint3, "field 'hint3'");
    target.hint3 = finder.castView(view, R.id.hint3, "field 'hint3'");
    view = finder.findRequiredView(source, R.id.inparkagreement_submit, "field 'inparkagreementSubmit'");
    target.inparkagreementSubmit = finder.castView(view, R.id.inparkagreement_submit, "field 'inparkagreementSubmit'");
    view = finder.findRequiredView(source, R.id.examine_cl, "field 'examineCl'");
    target.examineCl = finder.castView(view, R.id.examine_cl, "field 'examineCl'");
    view = finder.findRequiredView(source, R.id.examine_iv, "field 'examineIv'");
    target.examineIv = finder.castView(view, R.id.examine_iv, "field 'examineIv'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.widget.customview.dialog.InpakraggrementDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target reference is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the dialog no longer holds the views.
     */
    protected void unbind(T target) {
      target.hint = null;
      target.hint2 = null;
      target.hint3 = null;
      target.inparkagreementSubmit = null;
      target.examineCl = null;
      target.examineIv = null;
    }
  }
}
