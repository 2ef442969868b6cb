/*
 * Binds the views of GroupDetailActivity's layout to its fields and routes clicks on submit,
 * buttonComment and close to its onClick method. The constructor finds each view by id under a
 * root view and throws if one is missing or of another class. The three clickable views are kept
 * so unbind can remove their listeners. unbind nulls every bound field once and throws on a repeat
 * call.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yj.yanjiu.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses a null here to detect a second
   * call.
   */
  private GroupDetailActivity target;

  /**
   * These three fields keep the views that received listeners, in the same order the constructor
   * attaches them.
   */
  private View submitClickView;

  private View buttonCommentClickView;

  private View closeClickView;

  /**
   * Searches from the decor view, so the content layout must be set before this runs, or the
   * required lookups throw.
   */
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field named refreshLayout is bound as a RecyclerView, and the SmartRefreshLayout goes
    // into smartRefresh on the next line.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // Found as a View, then cast to Button for the field. The same instance gets the listener and
    // is saved for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
    // Debounced, so a second tap before the main thread resets the listener does not call onClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same onClick with the clicked view, so the activity has to
        // branch on its id.
        target.onClick(clickedView);
      }
    });
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.commentEt, "field 'commentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonComment, "field 'buttonComment' and method 'onClick'");
    target.buttonComment = Utils.castView(view, R.id.buttonComment, "field 'buttonComment'", Button.class);
    buttonCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.commentLine = Utils.findRequiredViewAsType(source, R.id.commentLine, "field 'commentLine'", LinearLayout.class);
    target.replyNow = Utils.findRequiredViewAsType(source, R.id.replyNow, "field 'replyNow'", TextView.class);
    target.replyName = Utils.findRequiredViewAsType(source, R.id.replyName, "field 'replyName'", TextView.class);
    // close is an ImageView that acts as a click target, bound like the two buttons.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.replyLine = Utils.findRequiredViewAsType(source, R.id.replyLine, "field 'replyLine'", RelativeLayout.class);
  }

  /**
   * Nulls the target reference before clearing, so a second call hits the check and throws.
   */
  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.smartRefresh = null;
    target.submit = null;
    target.commentEt = null;
    target.buttonComment = null;
    target.commentLine = null;
    target.replyNow = null;
    target.replyName = null;
    target.close = null;
    target.replyLine = null;

    // The anonymous listeners capture the activity. Setting them to null drops that reference from
    // the views.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    buttonCommentClickView.setOnClickListener(null);
    buttonCommentClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
