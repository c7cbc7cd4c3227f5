/*
 * Binds the three text views of a scan-record row into a ScanRecoedAdapter.ScanRecordViewHolder
 * and returns an unbinder to clear them. bind finds each required view by id in the source, casts
 * it to the field type and stores it on the holder. The unbinder keeps the holder until unbind
 * sets all three fields to null.
 */
package com.welvevia.inpark_merchant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class ScanRecoedAdapter$ScanRecordViewHolder$$ViewBinder<T extends ScanRecoedAdapter.ScanRecordViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails, with a message naming the field, if the row layout has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.cast_money, "field 'cast_money'");
    target.cast_money = finder.castView(view, R.id.cast_money, "field 'cast_money'");
    view = finder.findRequiredView(source, R.id.car_number, "field 'car_number'");
    target.car_number = finder.castView(view, R.id.car_number, "field 'car_number'");
    view = finder.findRequiredView(source, R.id.parking_time, "field 'parking_time'");
    target.parking_time = finder.castView(view, R.id.parking_time, "field 'parking_time'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScanRecoedAdapter.ScanRecordViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call drops the reference to the holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cast_money = null;
      target.car_number = null;
      target.parking_time = null;
    }
  }
}
