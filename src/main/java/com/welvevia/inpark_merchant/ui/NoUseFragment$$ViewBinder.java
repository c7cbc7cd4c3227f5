/*
 * Copies views from an inflated layout into the fragment's fields and hands back an object that
 * clears them again. bind looks up each id with the finder, casts the view to the field's declared
 * type and stores it on the target, one field at a time. The returned unbinder keeps the target
 * until its unbind is called. That call nulls the same fields once and then lets go of the target,
 * so the pair must be used as bind first, then a single unbind.
 */
package com.welvevia.inpark_merchant.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.widget.customview.PullToMoreAnimation;

public class NoUseFragment$$ViewBinder<T extends NoUseFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup but only returned after every field is set, so a
        // failed lookup leaves the caller with no unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View headIvView;
        // A required lookup fails when the id is absent from the layout; the quoted description
        // names the field in that error.
        headIvView = finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
        // The cast targets the field's declared type, so a layout whose view has another class
        // fails here with the same description.
        target.headIv = finder.castView(headIvView, R.id.head_iv, "field 'headIv'");
        View headTvView;
        headTvView = finder.findRequiredView(source, R.id.head_tv, "field 'headTv'");
        target.headTv = finder.castView(headTvView, R.id.head_tv, "field 'headTv'");
        View refreshFlView;
        refreshFlView = finder.findRequiredView(source, R.id.refresh_fl, "field 'refreshFl'");
        target.refreshFl = finder.castView(refreshFlView, R.id.refresh_fl, "field 'refreshFl'");
        View addparkListView;
        addparkListView = finder.findRequiredView(source, R.id.addparkList, "field 'addparkList'");
        target.addparkList = finder.castView(addparkListView, R.id.addparkList, "field 'addparkList'");
        View emptyIvView;
        emptyIvView = finder.findRequiredView(source, R.id.empty_iv, "field 'emptyIv'");
        target.emptyIv = finder.castView(emptyIvView, R.id.empty_iv, "field 'emptyIv'");
        View emptyTvView;
        emptyTvView = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
        target.emptyTv = finder.castView(emptyTvView, R.id.empty_tv, "field 'emptyTv'");
        View emptyLlView;
        emptyLlView = finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'");
        target.emptyLl = finder.castView(emptyLlView, R.id.empty_ll, "field 'emptyLl'");
        View footerIvView;
        footerIvView = finder.findRequiredView(source, R.id.footer_iv, "field 'footerIv'");
        target.footerIv = finder.castView(footerIvView, R.id.footer_iv, "field 'footerIv'");
        View footerTvView;
        footerTvView = finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'");
        target.footerTv = finder.castView(footerTvView, R.id.footer_tv, "field 'footerTv'");
        View footerFlView;
        footerFlView = finder.findRequiredView(source, R.id.footer_fl, "field 'footerFl'");
        target.footerFl = finder.castView(footerFlView, R.id.footer_fl, "field 'footerFl'");
        View parklotRefreshView;
        parklotRefreshView = finder.findRequiredView(source, R.id.parklot_refresh, "field 'parklotRefresh'");
        target.parklotRefresh = finder.castView(parklotRefreshView, R.id.parklot_refresh, "field 'parklotRefresh'");
        return unbinder;
    }

    /**
     * A protected hook, so a subclass of this binder can return its own InnerUnbinder that clears
     * further fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NoUseFragment> implements Unbinder {
        /**
         * Doubles as the once-only guard: non-null between bind and the first unbind, null
         * afterwards.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind a second time on the same object throws instead of touching the
            // fragment again.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        /**
         * Nulls the same eleven fields that bind assigns; a field added to bind has to be cleared
         * here as well.
         */
        protected void unbind(T target) {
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
