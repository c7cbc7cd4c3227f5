/*
 * Fills each of MyWalletActivity's fifteen view fields by finding the view with its resource id in
 * the source, casting it to the field's type and assigning it, and returns an unbinder that later
 * sets those same fields back to null. bind has to run after the activity's layout is inflated.
 * The returned InnerUnbinder keeps a reference to the activity until unbind is called, and it can
 * be unbound only once.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

/**
 * ButterKnife.bind(this) in MyWalletActivity.onCreate reaches this binder; T is bounded by the
 * activity so a binder for a subclass can reuse it.
 */
public class MyWalletActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.wallet.MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but a missing view makes findRequiredView throw,
    // so bind then returns nothing and no field after the missing one is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the exception message when the id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.wallte_ll, "field 'wallteLl'");
    // castView casts to the field's declared type, so a layout view of another class fails here
    // with a message naming the field.
    target.wallteLl = finder.castView(view, R.id.wallte_ll, "field 'wallteLl'");
    view = finder.findRequiredView(source, R.id.activity_my_wallet, "field 'activityMyWallet'");
    target.activityMyWallet = finder.castView(view, R.id.activity_my_wallet, "field 'activityMyWallet'");
    view = finder.findRequiredView(source, R.id.wallte_money, "field 'wallteMoney'");
    target.wallteMoney = finder.castView(view, R.id.wallte_money, "field 'wallteMoney'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head_iv, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.head_tv, "field 'headTv'");
    target.headTv = finder.castView(view, R.id.head_tv, "field 'headTv'");
    view = finder.findRequiredView(source, R.id.refresh_fl, "field 'refreshFl'");
    target.refreshFl = finder.castView(view, R.id.refresh_fl, "field 'refreshFl'");
    view = finder.findRequiredView(source, R.id.addparkList, "field 'addparkList'");
    target.addparkList = finder.castView(view, R.id.addparkList, "field 'addparkList'");
    view = finder.findRequiredView(source, R.id.empty_iv, "field 'emptyIv'");
    target.emptyIv = finder.castView(view, R.id.empty_iv, "field 'emptyIv'");
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.empty_tv, "field 'emptyTv'");
    view = finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'");
    target.emptyLl = finder.castView(view, R.id.empty_ll, "field 'emptyLl'");
    view = finder.findRequiredView(source, R.id.footer_iv, "field 'footerIv'");
    target.footerIv = finder.castView(view, R.id.footer_iv, "field 'footerIv'");
    view = finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'");
    target.footerTv = finder.castView(view, R.id.footer_tv, "field 'footerTv'");
    view = finder.findRequiredView(source, R.id.footer_fl, "field 'footerFl'");
    target.footerFl = finder.castView(view, R.id.footer_fl, "field 'footerFl'");
    view = finder.findRequiredView(source, R.id.parklot_refresh, "field 'parklotRefresh'");
    target.parklotRefresh = finder.castView(view, R.id.parklot_refresh, "field 'parklotRefresh'");
    return unbinder;
  }

  /**
   * The factory is protected so a binder for a subclass can return an unbinder that also clears
   * its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.wallet.MyWalletActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind throws instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference stops the unbinder from keeping the activity reachable after its
      // views are released.
      target = null;
    }

    /**
     * Clears the same fields that bind assigned, in the same order; a subclass unbinder can
     * override this and call it to add more.
     */
    protected void unbind(T target) {
      target.wallteLl = null;
      target.activityMyWallet = null;
      target.wallteMoney = null;
      target.hint = null;
      target.headIv = null;
      target.headTv = null;
      target.refreshFl = null;
      target.addparkList = null;
      target.emptyIv = null;
      target.emptyTv = null;
      target.emptyLl = null;
      target.footerIv = null;
      target.footerTv = null;
      target.footerFl = null;
      target.parklotRefresh = null;
    }
  }
}
