/*
 * Lets ButterKnife wire MainRecyclerAdapter.MainViewHolder. bind finds the title ImageView and
 * TextView by id in the source view and casts them into the holder's fields. It then returns an
 * InnerUnbinder whose unbind sets both fields back to null.
 */
package com.welvevia.inpark_merchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class MainRecyclerAdapter$MainViewHolder$$ViewBinder<T extends MainRecyclerAdapter.MainViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.main_title_iv, "field 'main_title_iv'");
    target.main_title_iv = finder.castView(view, R.id.main_title_iv, "field 'main_title_iv'");
    view = finder.findRequiredView(source, R.id.main_title_tv, "field 'main_title_tv'");
    target.main_title_tv = finder.castView(view, R.id.main_title_tv, "field 'main_title_tv'");
    return unbinder;
  }

  /**
   * The unbinder is made in its own protected method, so a subclass can supply a different
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainRecyclerAdapter.MainViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.main_title_iv = null;
      target.main_title_tv = null;
    }
  }
}
