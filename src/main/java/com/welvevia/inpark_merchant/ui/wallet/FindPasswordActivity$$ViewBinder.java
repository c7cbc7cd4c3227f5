/*
 * Wires FindPasswordActivity's five view fields to their layout views by id and clears them again
 * on unbind; bind returns the unbinder, which holds the target until unbind is called once.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ViewBinder<T> {
  /**
   * Each pair looks a view up by id under source and then casts it to the field's type; the string
   * names the field in the error raised if the view is absent or of the wrong type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_edit_phone, "field 'etEditPhone'");
    target.etEditPhone = finder.castView(view, R.id.et_edit_phone, "field 'etEditPhone'");
    view = finder.findRequiredView(source, R.id.et_edit_qrcode, "field 'etEditQrcode'");
    target.etEditQrcode = finder.castView(view, R.id.et_edit_qrcode, "field 'etEditQrcode'");
    view = finder.findRequiredView(source, R.id.tv_get_qrcode, "field 'tvGetQrcode'");
    target.tvGetQrcode = finder.castView(view, R.id.tv_get_qrcode, "field 'tvGetQrcode'");
    view = finder.findRequiredView(source, R.id.tv_password_change, "field 'tvPasswordChange'");
    target.tvPasswordChange = finder.castView(view, R.id.tv_password_change, "field 'tvPasswordChange'");
    view = finder.findRequiredView(source, R.id.call_custom, "field 'call_custom'");
    target.call_custom = finder.castView(view, R.id.call_custom, "field 'call_custom'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can return its own unbinder that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FindPasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after its fields are cleared, so a second call fails here instead of
     * silently running the clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etEditPhone = null;
      target.etEditQrcode = null;
      target.tvGetQrcode = null;
      target.tvPasswordChange = null;
      target.call_custom = null;
    }
  }
}
