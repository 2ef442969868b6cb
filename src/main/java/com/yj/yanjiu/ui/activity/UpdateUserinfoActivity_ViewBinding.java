/*
 * Binds each annotated field of UpdateUserinfoActivity to its view by id and routes clicks on six
 * views to the activity's onClick, then undoes all of it in unbind. The constructor looks up every
 * view as required, so a missing id or wrong type fails binding at once. The six clickable views
 * are also kept here so that unbind can remove their listeners after clearing the activity's
 * fields.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.view.CircleImageView;

public class UpdateUserinfoActivity_ViewBinding implements Unbinder {
    private UpdateUserinfoActivity target;

    /**
     * These references are kept apart from the target's fields so their listeners can still be
     * removed after those fields are nulled.
     */
    private View birthDayView;

    private View gradeEtView;

    private View educationEtView;

    private View addressEtView;

    private View avatarView;

    private View nextView;

    /**
     * Uses the window's decor view as the root to search for all ids.
     */
    public UpdateUserinfoActivity_ViewBinding(UpdateUserinfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpdateUserinfoActivity_ViewBinding(final UpdateUserinfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as required, cast to the field type, saved,
        // then given a click listener.
        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
        target.radioMan = Utils.findRequiredViewAsType(source, R.id.radioMan, "field 'radioMan'", RadioButton.class);
        target.radioWoman = Utils.findRequiredViewAsType(source, R.id.radioWoman, "field 'radioWoman'", RadioButton.class);
        target.radioX = Utils.findRequiredViewAsType(source, R.id.radioX, "field 'radioX'", RadioButton.class);
        target.groupSex = Utils.findRequiredViewAsType(source, R.id.groupSex, "field 'groupSex'", RadioGroup.class);
        // The description names both the field and the method, so a failed lookup reports which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.birthDay, "field 'birthDay' and method 'onClick'");
        target.birthDay = Utils.castView(view, R.id.birthDay, "field 'birthDay'", TextView.class);
        birthDayView = view;
        // DebouncingOnClickListener drops rapid repeat clicks and then forwards the clicked view
        // to target.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.radioInSchool = Utils.findRequiredViewAsType(source, R.id.radioInSchool, "field 'radioInSchool'", RadioButton.class);
        target.radioFin = Utils.findRequiredViewAsType(source, R.id.radioFin, "field 'radioFin'", RadioButton.class);
        target.radioLast = Utils.findRequiredViewAsType(source, R.id.radioLast, "field 'radioLast'", RadioButton.class);
        target.groupSchool = Utils.findRequiredViewAsType(source, R.id.groupSchool, "field 'groupSchool'", RadioGroup.class);
        target.schoolEt = Utils.findRequiredViewAsType(source, R.id.schoolEt, "field 'schoolEt'", EditText.class);
        target.majorEt = Utils.findRequiredViewAsType(source, R.id.majorEt, "field 'majorEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.gradeEt, "field 'gradeEt' and method 'onClick'");
        target.gradeEt = Utils.castView(view, R.id.gradeEt, "field 'gradeEt'", TextView.class);
        gradeEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.educationEt, "field 'educationEt' and method 'onClick'");
        target.educationEt = Utils.castView(view, R.id.educationEt, "field 'educationEt'", TextView.class);
        educationEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.addressEt, "field 'addressEt' and method 'onClick'");
        target.addressEt = Utils.castView(view, R.id.addressEt, "field 'addressEt'", TextView.class);
        addressEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.signEt = Utils.findRequiredViewAsType(source, R.id.signEt, "field 'signEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
        avatarView = view;
        // The avatar click is routed the same way and opens the photo permission flow in the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Nulls the target first, so a second call finds it null and throws IllegalStateException
     * instead of clearing twice.
     */
    @Override
    public void unbind() {
        UpdateUserinfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All bound fields are cleared so the activity no longer holds its views.
        target.back = null;
        target.title = null;
        target.toolbar = null;
        target.nameEt = null;
        target.radioMan = null;
        target.radioWoman = null;
        target.radioX = null;
        target.groupSex = null;
        target.birthDay = null;
        target.radioInSchool = null;
        target.radioFin = null;
        target.radioLast = null;
        target.groupSchool = null;
        target.schoolEt = null;
        target.majorEt = null;
        target.gradeEt = null;
        target.educationEt = null;
        target.addressEt = null;
        target.signEt = null;
        target.avatar = null;
        target.next = null;

        // Each listener captures the activity, so removing them keeps the views from holding the
        // activity after unbind.
        birthDayView.setOnClickListener(null);
        birthDayView = null;
        gradeEtView.setOnClickListener(null);
        gradeEtView = null;
        educationEtView.setOnClickListener(null);
        educationEtView = null;
        addressEtView.setOnClickListener(null);
        addressEtView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
