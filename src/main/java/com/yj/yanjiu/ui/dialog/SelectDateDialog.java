/*
 * Bottom-sheet wheel picker whose options depend on type: 1 gives education-level labels, 2 gives
 * school years, and any other value gives three graduate years. The wheel records the selected
 * index in positon. The confirm button passes the chosen label and a second value from getData2 to
 * the listener, then dismisses; the cancel button only dismisses.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.yj.yanjiu.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDateDialog extends Dialog {

    @BindView(R.id.wheel)
    WheelView wheel;
    TextView textView;
    List<String> mOptionsItems = new ArrayList<>();
    private Context context;
    private int type;
    private PriorityListener listener;
    private List<String> list = new ArrayList<>();
    /**
     * Index of the current wheel item. It stays 0 until the wheel is scrolled, so confirming at
     * once selects the first option.
     */
    private int positon = 0;

    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                dismiss();
                break;
            case R.id.btn2:
                // The listener must be set before confirm is pressed.
                listener.refreshPriorityUI(getData(), getData2());
                dismiss();
                break;
        }
    }

    public SelectDateDialog(Context context, int type) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectdata);
        ButterKnife.bind(this);
        // These codes match the three type-1 labels by position; only type 1 reads them.
        list.add("POSTGRADUATE");
        list.add("BACHELOR");
        list.add("UNKNOWN");
        // The type given to the constructor picks the label set.
        if (type == 1) {
            mOptionsItems.add("研究生");
            mOptionsItems.add("本科");
            mOptionsItems.add("保密");
        } else if (type == 2) {
            mOptionsItems.add("已毕业");
            mOptionsItems.add("一年级");
            mOptionsItems.add("二年级");
            mOptionsItems.add("三年级");
            mOptionsItems.add("四年级");
            mOptionsItems.add("五年级");
        } else
        {
            mOptionsItems.add("研一");
            mOptionsItems.add("研二");
            mOptionsItems.add("研三");
        }
        // Non-cyclic, so the reported index stays between 0 and the last option.
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                positon = index;
            }
        });

    }


    @Override
    public void show() {
        super.show();

        LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.gravity = Gravity.BOTTOM;

        layoutParams.width = LayoutParams.MATCH_PARENT;

        layoutParams.height = LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(layoutParams);

        // The slide animation is applied on every show, after the window is moved to the bottom.
        getWindow().setWindowAnimations(R.style.picker_view_slide_anim);

    }

    public void setListener(PriorityListener listener) {
        this.listener = listener;
    }


    public interface PriorityListener {
        void refreshPriorityUI(String data, String data2);
    }

    /**
     * Every branch returns the label at positon; for example, type 3 at index 1 returns 研二.
     */
    public String getData() {
        if (type == 1) {

            return mOptionsItems.get(positon);
        } else if (type == 2) {

            return mOptionsItems.get(positon);
        } else {
            return mOptionsItems.get(positon);
        }

    }

    /**
     * Type 1 maps the index to the matching code, so index 2 gives "UNKNOWN". Other types return
     * the index as a decimal string, such as "1" for the second item.
     */
    public String getData2() {
        if (type == 1) {

            return list.get(positon);
        } else if (type == 2) {

            return positon + "";
        } else {
            return positon + "";
        }
    }
}
