/*
 * Binds LoginActivity's views with Butter Knife. bind looks up each required view in source by its
 * id, casts it and stores it in a field of target. Three of those views also get debouncing click
 * listeners that forward to target.onClick. The returned InnerUnbinder keeps target and those
 * three clickable views, so that unbind can null the fields and clear the listeners. A second
 * unbind throws.
 */
package com.welvevia.inpark_merchant.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welvevia.inpark_merchant.R;

public class LoginActivity$$ViewBinder<T extends com.welvevia.inpark_merchant.ui.LoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be recorded on it as soon
        // as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field in the error Butter Knife raises when the id is
        // absent from source, so a missing view fails during binding rather than later.
        view = finder.findRequiredView(source, R.id.edt_zhanghao, "field 'edt_zhanghao'");
        target.edt_zhanghao = finder.castView(view, R.id.edt_zhanghao, "field 'edt_zhanghao'");
        view = finder.findRequiredView(source, R.id.edt_mima, "field 'edt_mima'");
        target.edt_mima = finder.castView(view, R.id.edt_mima, "field 'edt_mima'");
        // The id tev_sure is stored in the field login_bt, and the description uses the field name
        // rather than the id.
        view = finder.findRequiredView(source, R.id.tev_sure, "field 'login_bt'");
        target.login_bt = finder.castView(view, R.id.tev_sure, "field 'login_bt'");
        view = finder.findRequiredView(source, R.id.tev_xieyi, "field 'tev_xieyi' and method 'onClick'");
        target.tev_xieyi = finder.castView(view, R.id.tev_xieyi, "field 'tev_xieyi'");
        // The unbinder needs its own reference because unbind nulls target.tev_xieyi before it
        // clears the listener.
        unbinder.tevXieyiView = view;
        // Butter Knife's DebouncingOnClickListener ignores a repeat click that arrives before the
        // previous click's re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.view_mima, "field 'viewMima'");
        // viewMima is declared as a plain View, so the found view is stored without castView.
        target.viewMima = view;
        view = finder.findRequiredView(source, R.id.rel_mima, "field 'relMima'");
        target.relMima = finder.castView(view, R.id.rel_mima, "field 'relMima'");
        view = finder.findRequiredView(source, R.id.activity_login, "field 'activityLogin'");
        target.activityLogin = finder.castView(view, R.id.activity_login, "field 'activityLogin'");
        view = finder.findRequiredView(source, R.id.login_ll, "field 'loginLl'");
        target.loginLl = finder.castView(view, R.id.login_ll, "field 'loginLl'");
        view = finder.findRequiredView(source, R.id.tv_tiaokuan, "field 'tvTiaokuan' and method 'onClick'");
        target.tvTiaokuan = finder.castView(view, R.id.tv_tiaokuan, "field 'tvTiaokuan'");
        unbinder.tvTiaokuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // login_forgetpass is bound only for its click, with no field on target, so the unbinder
        // holds the only reference used to clear its listener.
        view = finder.findRequiredView(source, R.id.login_forgetpass, "method 'onClick'");
        unbinder.loginForgetpassView = view;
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

    protected static class InnerUnbinder<T extends com.welvevia.inpark_merchant.ui.LoginActivity> implements Unbinder {
        private T target;

        View tevXieyiView;

        View tvTiaokuanView;

        View loginForgetpassView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first unbind target is null, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target only after unbind(target) returns is what marks the bindings as
            // cleared.
            this.target = null;
        }

        /**
         * The fields are cleared in the same order bind set them, and each stored view has its
         * listener removed.
         */
        protected void unbind(T target) {
            target.edt_zhanghao = null;
            target.edt_mima = null;
            target.login_bt = null;
            tevXieyiView.setOnClickListener(null);
            target.tev_xieyi = null;
            target.tv = null;
            target.viewMima = null;
            target.relMima = null;
            target.activityLogin = null;
            target.loginLl = null;
            tvTiaokuanView.setOnClickListener(null);
            target.tvTiaokuan = null;
            loginForgetpassView.setOnClickListener(null);
        }
    }
}
