/*
 * Stand-in for Android-PickerView's OptionsPickerView: minimal replacement of the members this app
 * calls; not the original library. A dialog with a title bar (取消 / title / 确定) and up to three
 * linked lists: choosing a first-level item shows its second-level items, and so on. 确定 reports
 * the chosen index of each level (0 for a level without items) and closes the dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    private final Dialog dialog;
    private final LinearLayout container;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<?> options1Items = new ArrayList<>();
    private List<? extends List<?>> options2Items = new ArrayList<>();
    private List<? extends List<? extends List<?>>> options3Items = new ArrayList<>();
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColorCenter, int contentTextSize, boolean isDialog) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        final TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(Color.parseColor("#2086FF"));
        submit.setPadding(padding, padding, padding, padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        wheel1 = newWheel(context, dividerColor, textColorCenter, contentTextSize);
        wheel2 = newWheel(context, dividerColor, textColorCenter, contentTextSize);
        wheel3 = newWheel(context, dividerColor, textColorCenter, contentTextSize);
        int height = (int) (200 * density);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, height, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, height, 1));
        wheels.addView(wheel3, new LinearLayout.LayoutParams(0, height, 1));

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isDialog) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        }

        // Each index here changes only when a row is tapped, while the library reads each wheel's
        // centred item when 确定 is pressed.
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                option1 = index;
                fillSecond();
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                option2 = index;
                fillThird();
            }
        });
        wheel3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                option3 = index;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionsSelect(option1, option2, option3, submit);
                dialog.dismiss();
            }
        });
    }

    private static WheelView newWheel(Context context, int dividerColor, int textColorCenter, int contentTextSize) {
        WheelView wheel = new WheelView(context, null);
        wheel.setDivider(new ColorDrawable(dividerColor));
        wheel.setDividerHeight(1);
        wheel.setTextColorCenter(textColorCenter);
        wheel.setTextSize(contentTextSize);
        return wheel;
    }

    /**
     * The three lists line up by index: options2Items.get(i) holds the children of
     * options1Items.get(i), options3Items.get(i).get(j) those of options2Items.get(i).get(j).
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        // A null second or third list throws a NullPointerException here, in fillSecond or
        // fillThird, while the library accepts null and hides that wheel.
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter(options1Items));
        option1 = 0;
        fillSecond();
    }

    private void fillSecond() {
        List<?> items = option1 < options2Items.size() ? options2Items.get(option1) : new ArrayList<>();
        wheel2.setAdapter(new ArrayWheelAdapter(items));
        wheel2.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        option2 = 0;
        fillThird();
    }

    private void fillThird() {
        List<?> items = new ArrayList<>();
        if (option1 < options3Items.size() && option2 < options3Items.get(option1).size()) {
            items = options3Items.get(option1).get(option2);
        }
        wheel3.setAdapter(new ArrayWheelAdapter(items));
        wheel3.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        option3 = 0;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /**
     * Here a Dialog exists even when isDialog was false, so this never returns null, while the
     * library makes a Dialog only for isDialog true and returns null otherwise.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
