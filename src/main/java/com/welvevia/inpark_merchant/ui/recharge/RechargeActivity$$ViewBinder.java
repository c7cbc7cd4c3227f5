/*
 * Binds the eight views that RechargeActivity's layout must contain to the activity's fields, and
 * returns an object that clears them again. bind looks up each ID through the Finder, casts the
 * view to the field's type and stores it, in a fixed order. InnerUnbinder keeps the target and, on
 * unbind, sets the same eight fields to null. bind must run before the activity uses any of these
 * fields, and the returned Unbinder works only once.
 */
package com.welvevia.inpark_merchant.ui.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class RechargeActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.recharge.RechargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first and holds the same target the fields are written to. A subclass
    // can override createUnbinder to return an extended unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the ID is missing from source, and the quoted text names the
    // field in that error. castView reports a type mismatch with the same text.
    view = finder.findRequiredView(source, R.id.recharge_rv, "field 'recharge_rv'");
    target.recharge_rv = finder.castView(view, R.id.recharge_rv, "field 'recharge_rv'");
    view = finder.findRequiredView(source, R.id.recharge_ll, "field 'rechargeLl'");
    target.rechargeLl = finder.castView(view, R.id.recharge_ll, "field 'rechargeLl'");
    view = finder.findRequiredView(source, R.id.recharge, "field 'recharge'");
    target.recharge = finder.castView(view, R.id.recharge, "field 'recharge'");
    view = finder.findRequiredView(source, R.id.pay_alipay_rl, "field 'pay_alipay_rl'");
    target.pay_alipay_rl = finder.castView(view, R.id.pay_alipay_rl, "field 'pay_alipay_rl'");
    view = finder.findRequiredView(source, R.id.pay_weixin_rl, "field 'pay_weixin_rl'");
    target.pay_weixin_rl = finder.castView(view, R.id.pay_weixin_rl, "field 'pay_weixin_rl'");
    view = finder.findRequiredView(source, R.id.pay_alipay_ck, "field 'pay_alipay_ck'");
    target.pay_alipay_ck = finder.castView(view, R.id.pay_alipay_ck, "field 'pay_alipay_ck'");
    view = finder.findRequiredView(source, R.id.pay_weixin_ck, "field 'pay_weixin_ck'");
    target.pay_weixin_ck = finder.castView(view, R.id.pay_weixin_ck, "field 'pay_weixin_ck'");
    view = finder.findRequiredView(source, R.id.recharge_agreement, "field 'recharge_agreement'");
    target.recharge_agreement = finder.castView(view, R.id.recharge_agreement, "field 'recharge_agreement'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.recharge.RechargeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the unbinder as used: a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field that bind assigns is cleared here, so a binding added to bind needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.recharge_rv = null;
      target.rechargeLl = null;
      target.recharge = null;
      target.pay_alipay_rl = null;
      target.pay_weixin_rl = null;
      target.pay_alipay_ck = null;
      target.pay_weixin_ck = null;
      target.recharge_agreement = null;
    }
  }
}
