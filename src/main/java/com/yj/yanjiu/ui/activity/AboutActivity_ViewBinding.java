/*
 * Wires AboutActivity to its inflated layout with ButterKnife. It looks up the version text view
 * and the four row views, gives each row a debouncing click listener that forwards to the
 * activity's onClick, and undoes all of this in unbind. The one-argument constructor searches the
 * window's decor view, so it must run after the content view is set. unbind may run only once;
 * after it, the activity's field and every row listener are cleared.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used to detect a second unbind call.
     */
    private AboutActivity target;

    /**
     * Row references are kept only so unbind can detach each row's listener.
     */
    private View introLayoutClickView;
    private View helpLayoutClickView;
    private View lawLayoutClickView;
    private View commentLayoutClickView;

    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, so a
        // layout without a version TextView breaks binding when the screen starts.
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.introLayout, "method 'onClick'");
        introLayoutClickView = view;
        // The debouncing listener suppresses rapid repeat taps, so a fast double tap on a row
        // opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.helpLayout, "method 'onClick'");
        helpLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lawLayout, "method 'onClick'");
        lawLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.commentLayout, "method 'onClick'");
        commentLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            // A repeated call throws because the first call already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before anything else so the guard above catches every later call.
        this.target = null;

        target.version = null;

        introLayoutClickView.setOnClickListener(null);
        introLayoutClickView = null;
        helpLayoutClickView.setOnClickListener(null);
        helpLayoutClickView = null;
        lawLayoutClickView.setOnClickListener(null);
        lawLayoutClickView = null;
        commentLayoutClickView.setOnClickListener(null);
        commentLayoutClickView = null;
    }
}
