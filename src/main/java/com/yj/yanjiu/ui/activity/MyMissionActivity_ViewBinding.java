/*
 * Fills MyMissionActivity's viewpager2 and tablayout fields by finding their ids in a view tree,
 * and unbind sets those fields back to null.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.yj.yanjiu.R;

public class MyMissionActivity_ViewBinding implements Unbinder {
  private MyMissionActivity target;

  public MyMissionActivity_ViewBinding(MyMissionActivity target) {
    // When only the activity is given, the window's decor view is searched, so views anywhere in
    // the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyMissionActivity_ViewBinding(MyMissionActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is absent or the view has a different type.
    target.viewpager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewpager2'", ViewPager2.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MyMissionActivity target = this.target;
    // Once unbind has run, target is null, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager2 = null;
    target.tablayout = null;
  }
}
