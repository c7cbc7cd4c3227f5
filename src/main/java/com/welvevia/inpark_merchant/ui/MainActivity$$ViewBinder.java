/*
 * Binds the views of MainActivity's layout to its annotated fields through ButterKnife, and clears
 * those fields again on request. bind looks up each of eighteen ids in the source, casts each
 * found view to its field's declared type and stores it on the target. It then returns an
 * InnerUnbinder that remembers that target. Calling unbind on that object nulls the same eighteen
 * fields in one pass. It may be called only once, because it drops its own reference to the target
 * afterwards.
 */
package com.welvevia.inpark_merchant.ui;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvevia.inpark_merchant.R;

/**
 * The bound fields are package-private in MainActivity, so this binder has to sit in the same
 * package to assign them.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a lookup below throws, the fields already
    // assigned stay set on the target and no unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception carrying the description string when the id is not
    // in the source. castView then checks the view against the field's type, so a layout whose
    // view has a different class fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.merchant_head, "field 'merchant_head'");
    target.merchant_head = finder.castView(view, R.id.merchant_head, "field 'merchant_head'");
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchant_name'");
    target.merchant_name = finder.castView(view, R.id.merchant_name, "field 'merchant_name'");
    view = finder.findRequiredView(source, R.id.main_recycler_view, "field 'main_recycler_view'");
    target.main_recycler_view = finder.castView(view, R.id.main_recycler_view, "field 'main_recycler_view'");
    view = finder.findRequiredView(source, R.id.home_top, "field 'homeTop'");
    target.homeTop = finder.castView(view, R.id.home_top, "field 'homeTop'");
    view = finder.findRequiredView(source, R.id.home_cd, "field 'homeCd'");
    target.homeCd = finder.castView(view, R.id.home_cd, "field 'homeCd'");
    view = finder.findRequiredView(source, R.id.home_totalNum, "field 'homeTotalNum'");
    target.homeTotalNum = finder.castView(view, R.id.home_totalNum, "field 'homeTotalNum'");
    view = finder.findRequiredView(source, R.id.home_totalType, "field 'homeTotalType'");
    target.homeTotalType = finder.castView(view, R.id.home_totalType, "field 'homeTotalType'");
    view = finder.findRequiredView(source, R.id.home_surplusNum, "field 'homeSurplusNum'");
    target.homeSurplusNum = finder.castView(view, R.id.home_surplusNum, "field 'homeSurplusNum'");
    view = finder.findRequiredView(source, R.id.home_surplusType, "field 'homeSurplusType'");
    target.homeSurplusType = finder.castView(view, R.id.home_surplusType, "field 'homeSurplusType'");
    view = finder.findRequiredView(source, R.id.home_grantNum, "field 'homeGrantNum'");
    target.homeGrantNum = finder.castView(view, R.id.home_grantNum, "field 'homeGrantNum'");
    view = finder.findRequiredView(source, R.id.home_grantType, "field 'homeGrantType'");
    target.homeGrantType = finder.castView(view, R.id.home_grantType, "field 'homeGrantType'");
    view = finder.findRequiredView(source, R.id.home_useNum, "field 'homeUseNum'");
    target.homeUseNum = finder.castView(view, R.id.home_useNum, "field 'homeUseNum'");
    view = finder.findRequiredView(source, R.id.home_useType, "field 'homeUseType'");
    target.homeUseType = finder.castView(view, R.id.home_useType, "field 'homeUseType'");
    view = finder.findRequiredView(source, R.id.home_nouseNum, "field 'homeNouseNum'");
    target.homeNouseNum = finder.castView(view, R.id.home_nouseNum, "field 'homeNouseNum'");
    view = finder.findRequiredView(source, R.id.home_nouseType, "field 'homeNouseType'");
    target.homeNouseType = finder.castView(view, R.id.home_nouseType, "field 'homeNouseType'");
    view = finder.findRequiredView(source, R.id.home_overNum, "field 'homeOverNum'");
    target.homeOverNum = finder.castView(view, R.id.home_overNum, "field 'homeOverNum'");
    view = finder.findRequiredView(source, R.id.home_overType, "field 'homeOverType'");
    target.homeOverType = finder.castView(view, R.id.home_overType, "field 'homeOverType'");
    // homeRf is bound last. MainActivity attaches its refresh listener to it only after bind has
    // returned.
    view = finder.findRequiredView(source, R.id.home_rf, "field 'homeRf'");
    target.homeRf = finder.castView(view, R.id.home_rf, "field 'homeRf'");
    return unbinder;
  }

  /**
   * This factory is protected, so a subclass binder can return its own InnerUnbinder subclass that
   * overrides unbind(T) to clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind runs. A null target is what marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing means the unbinder no longer keeps the activity
      // reachable.
      target = null;
    }

    /**
     * Clears exactly the eighteen fields that bind sets, in the same order. Any field added to
     * bind must also be nulled here, or it keeps pointing at the old view.
     */
    protected void unbind(T target) {
      target.merchant_head = null;
      target.merchant_name = null;
      target.main_recycler_view = null;
      target.homeTop = null;
      target.homeCd = null;
      target.homeTotalNum = null;
      target.homeTotalType = null;
      target.homeSurplusNum = null;
      target.homeSurplusType = null;
      target.homeGrantNum = null;
      target.homeGrantType = null;
      target.homeUseNum = null;
      target.homeUseType = null;
      target.homeNouseNum = null;
      target.homeNouseType = null;
      target.homeOverNum = null;
      target.homeOverType = null;
      target.homeRf = null;
    }
  }
}
