/*
 * Binds the two views of a recharge list row into a RechargeAdapter.ScanRecordViewHolder and later
 * clears them. bind looks up each required view by id in the source, casts it to the field type
 * and stores it on the holder. It then returns an unbinder that keeps the holder until unbind sets
 * both fields to null.
 */
package com.welvevia.inpark_merchant.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class RechargeAdapter$ScanRecordViewHolder$$ViewBinder<T extends RechargeAdapter.ScanRecordViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the row layout lacks this id, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.choose_money_bc, "field 'choose_money_bc'");
    target.choose_money_bc = finder.castView(view, R.id.choose_money_bc, "field 'choose_money_bc'");
    view = finder.findRequiredView(source, R.id.choose_money_money, "field 'choose_money_money'");
    target.choose_money_money = finder.castView(view, R.id.choose_money_money, "field 'choose_money_money'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RechargeAdapter.ScanRecordViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call dropped the reference to the holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.choose_money_bc = null;
      target.choose_money_money = null;
    }
  }
}
