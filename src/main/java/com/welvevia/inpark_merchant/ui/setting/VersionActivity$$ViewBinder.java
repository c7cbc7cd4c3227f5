/*
 * Binds VersionActivity's views to its fields and click handlers through ButterKnife's Finder, and
 * returns an InnerUnbinder that later undoes both. bind looks up each view by id and casts it into
 * the matching field. For the five clickable views it also keeps a reference in the unbinder and
 * attaches a debouncing listener that forwards to target.onClick. unbind must run after bind, and
 * only once: it clears the listener on each kept view and nulls the same fields.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class VersionActivity$$ViewBinder<T extends VersionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.tev_banben, "field 'tevBanben'");
    target.tevBanben = finder.castView(view, R.id.tev_banben, "field 'tevBanben'");
    view = finder.findRequiredView(source, R.id.tev_title, "field 'tevTitle'");
    target.tevTitle = finder.castView(view, R.id.tev_title, "field 'tevTitle'");
    view = finder.findRequiredView(source, R.id.img_tubiao, "field 'imgTubiao'");
    target.imgTubiao = finder.castView(view, R.id.img_tubiao, "field 'imgTubiao'");
    view = finder.findRequiredView(source, R.id.version_fl, "field 'versionFl' and method 'onClick'");
    target.versionFl = finder.castView(view, R.id.version_fl, "field 'versionFl'");
    unbinder.versionFlView = view;
    // All five listeners forward to the same onClick, which tells the views apart by id. The
    // debouncing base suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version_no, "field 'versionNo'");
    target.versionNo = finder.castView(view, R.id.version_no, "field 'versionNo'");
    view = finder.findRequiredView(source, R.id.ly_version, "field 'lyVersion'");
    target.lyVersion = finder.castView(view, R.id.ly_version, "field 'lyVersion'");
    view = finder.findRequiredView(source, R.id.tev_yonghu, "field 'tevYonghu' and method 'onClick'");
    target.tevYonghu = finder.castView(view, R.id.tev_yonghu, "field 'tevYonghu'");
    unbinder.tevYonghuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next two have no field. Only their listener is bound, and the view is kept
    // so the listener can be removed.
    view = finder.findRequiredView(source, R.id.ly_problem, "method 'onClick'");
    unbinder.lyProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_intro, "method 'onClick'");
    unbinder.lyIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_find_us, "method 'onClick'");
    unbinder.lyFindUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VersionActivity> implements Unbinder {
    private T target;

    View versionFlView;

    View tevYonghuView;

    View lyProblemView;

    View lyIntroView;

    View lyFindUsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the kept views rather than through target fields, because
     * three of the clickable views have no field.
     */
    protected void unbind(T target) {
      target.tevBanben = null;
      target.tevTitle = null;
      target.imgTubiao = null;
      versionFlView.setOnClickListener(null);
      target.versionFl = null;
      target.versionNo = null;
      target.lyVersion = null;
      tevYonghuView.setOnClickListener(null);
      target.tevYonghu = null;
      lyProblemView.setOnClickListener(null);
      lyIntroView.setOnClickListener(null);
      lyFindUsView.setOnClickListener(null);
    }
  }
}
