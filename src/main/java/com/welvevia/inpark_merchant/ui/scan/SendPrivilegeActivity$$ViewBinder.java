/*
 * Fills the view fields of a SendPrivilegeActivity from its layout and clears them again later.
 * bind looks up each of the thirteen ids in the source, casts the view to the field's type and
 * stores it on the target. It then returns an InnerUnbinder that holds the target. Calling unbind
 * on it sets the same fields back to null. The unbinder can be used once only.
 */
package com.welvevia.inpark_merchant.ui.scan;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class SendPrivilegeActivity$$ViewBinder<T extends SendPrivilegeActivity> implements ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with the quoted field description when an id
   * is absent from the source, so no field is left null after a successful bind. castView then
   * converts the view to the declared type of the field it is assigned to.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.privilege_money, "field 'privilege_money'");
    target.privilege_money = finder.castView(view, R.id.privilege_money, "field 'privilege_money'");
    view = finder.findRequiredView(source, R.id.pay_account_ck, "field 'pay_account_ck'");
    target.pay_account_ck = finder.castView(view, R.id.pay_account_ck, "field 'pay_account_ck'");
    view = finder.findRequiredView(source, R.id.pay_alipay_ck, "field 'pay_alipay_ck'");
    target.pay_alipay_ck = finder.castView(view, R.id.pay_alipay_ck, "field 'pay_alipay_ck'");
    view = finder.findRequiredView(source, R.id.pay_weixin_ck, "field 'pay_weixin_ck'");
    target.pay_weixin_ck = finder.castView(view, R.id.pay_weixin_ck, "field 'pay_weixin_ck'");
    view = finder.findRequiredView(source, R.id.pay_AccountInfo, "field 'pay_AccountInfo'");
    target.pay_AccountInfo = finder.castView(view, R.id.pay_AccountInfo, "field 'pay_AccountInfo'");
    view = finder.findRequiredView(source, R.id.pay_account_rl, "field 'pay_account_rl'");
    target.pay_account_rl = finder.castView(view, R.id.pay_account_rl, "field 'pay_account_rl'");
    view = finder.findRequiredView(source, R.id.pay_alipay_rl, "field 'pay_alipay_rl'");
    target.pay_alipay_rl = finder.castView(view, R.id.pay_alipay_rl, "field 'pay_alipay_rl'");
    view = finder.findRequiredView(source, R.id.pay_weixin_rl, "field 'pay_weixin_rl'");
    target.pay_weixin_rl = finder.castView(view, R.id.pay_weixin_rl, "field 'pay_weixin_rl'");
    view = finder.findRequiredView(source, R.id.pay_privilege_tt, "field 'pay_privilege_tt'");
    target.pay_privilege_tt = finder.castView(view, R.id.pay_privilege_tt, "field 'pay_privilege_tt'");
    view = finder.findRequiredView(source, R.id.parking_space_name, "field 'parking_space_name'");
    target.parking_space_name = finder.castView(view, R.id.parking_space_name, "field 'parking_space_name'");
    view = finder.findRequiredView(source, R.id.parking_car_number, "field 'parking_car_number'");
    target.parking_car_number = finder.castView(view, R.id.parking_car_number, "field 'parking_car_number'");
    view = finder.findRequiredView(source, R.id.parking_starttime, "field 'parking_starttime'");
    target.parking_starttime = finder.castView(view, R.id.parking_starttime, "field 'parking_starttime'");
    view = finder.findRequiredView(source, R.id.parking_time, "field 'parking_time'");
    target.parking_time = finder.castView(view, R.id.parking_time, "field 'parking_time'");
    return unbinder;
  }

  /**
   * A subclass can override this hook to return its own InnerUnbinder, for example one that also
   * clears extra fields, while bind stays unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind runs; the target being null marks a binder whose fields
   * have already been cleared.
   */
  protected static class InnerUnbinder<T extends SendPrivilegeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws IllegalStateException, because the first call clears target after
     * nulling the fields. The method is final, so subclasses change what is cleared only through
     * unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the views are no longer
     * reachable through the target.
     */
    protected void unbind(T target) {
      target.privilege_money = null;
      target.pay_account_ck = null;
      target.pay_alipay_ck = null;
      target.pay_weixin_ck = null;
      target.pay_AccountInfo = null;
      target.pay_account_rl = null;
      target.pay_alipay_rl = null;
      target.pay_weixin_rl = null;
      target.pay_privilege_tt = null;
      target.parking_space_name = null;
      target.parking_car_number = null;
      target.parking_starttime = null;
      target.parking_time = null;
    }
  }
}
