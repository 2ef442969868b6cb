/*
 * Connects FeedbackActivity's annotated fields to views in its layout and routes taps on the five
 * clickable views to its onClick. The constructor looks up each view by id and fails if a required
 * view is absent or of the wrong type. It keeps its own references to the clickable views so
 * unbind can detach their listeners. unbind clears the activity's fields and those listeners, and
 * works only once per binding.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.yanjiu.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FeedbackActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the activity's own fields are cleared
   * separately.
   */
  private View type1View;
  private View type2View;
  private View type3View;
  private View uploadLayoutView;
  private View submitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titlemore = Utils.findRequiredViewAsType(source, R.id.titlemore, "field 'titlemore'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    // Reused for each clickable view: it holds the found view long enough to cast it into the
    // field, store it for unbind and attach the listener.
    View view;
    target.type1 = Utils.castView(view = Utils.findRequiredView(source, R.id.type1, "field 'type1' and method 'onClick'"), R.id.type1, "field 'type1'", TextView.class);
    type1View = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, then
    // forwards to the single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.type2 = Utils.castView(view = Utils.findRequiredView(source, R.id.type2, "field 'type2' and method 'onClick'"), R.id.type2, "field 'type2'", TextView.class);
    type2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.type3 = Utils.castView(view = Utils.findRequiredView(source, R.id.type3, "field 'type3' and method 'onClick'"), R.id.type3, "field 'type3'", TextView.class);
    type3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", ConstraintLayout.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.inputEt, "field 'inputEt'", EditText.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.uploadLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'onClick'"), R.id.uploadLayout, "field 'uploadLayout'", FrameLayout.class);
    uploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.uploadHint = Utils.findRequiredViewAsType(source, R.id.uploadHint, "field 'uploadHint'", TextView.class);
    target.submit = Utils.castView(view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'"), R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Guards against unbinding twice, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.titlemore = null;
    target.toolbar = null;
    target.question = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.feedbackLayout = null;
    target.inputEt = null;
    target.cover = null;
    target.uploadLayout = null;
    target.uploadHint = null;
    target.submit = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer refer to it.
    type1View.setOnClickListener(null);
    type1View = null;
    type2View.setOnClickListener(null);
    type2View = null;
    type3View.setOnClickListener(null);
    type3View = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
