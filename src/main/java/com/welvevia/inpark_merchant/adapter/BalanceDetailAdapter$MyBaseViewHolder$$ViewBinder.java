/*
 * Lets ButterKnife wire BalanceDetailAdapter.MyBaseViewHolder. bind finds each of the three
 * TextViews by id in the source view and casts it into the matching holder field. It then returns
 * an InnerUnbinder that later sets those fields back to null.
 */
package com.welvevia.inpark_merchant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class BalanceDetailAdapter$MyBaseViewHolder$$ViewBinder<T extends BalanceDetailAdapter.MyBaseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is the text ButterKnife puts in its error when the id is
    // missing from the inflated row.
    view = finder.findRequiredView(source, R.id.tv_tixian_name, "field 'tvTixianName'");
    target.tvTixianName = finder.castView(view, R.id.tv_tixian_name, "field 'tvTixianName'");
    view = finder.findRequiredView(source, R.id.tv_tixian_jine, "field 'tvTixianJine'");
    target.tvTixianJine = finder.castView(view, R.id.tv_tixian_jine, "field 'tvTixianJine'");
    view = finder.findRequiredView(source, R.id.tv_tixian_time, "field 'tvTixianTime'");
    target.tvTixianTime = finder.castView(view, R.id.tv_tixian_time, "field 'tvTixianTime'");
    return unbinder;
  }

  /**
   * The unbinder is made in its own protected method, so a subclass can return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BalanceDetailAdapter.MyBaseViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls only the fields set in bind, which drops the holder's references to the row views.
     */
    protected void unbind(T target) {
      target.tvTixianName = null;
      target.tvTixianJine = null;
      target.tvTixianTime = null;
    }
  }
}
