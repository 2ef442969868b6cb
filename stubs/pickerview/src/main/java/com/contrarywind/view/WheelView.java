/*
 * Stand-in for Android-PickerView's WheelView: minimal replacement of the members this app calls;
 * not the original library. A plain list instead of a wheel: tapping a row selects it, the
 * selected row is drawn in the centre colour, and the listener gets its index. The first row is
 * selected when items are set.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {

    private final List<String> items = new ArrayList<>();
    private int selected = 0;
    private int textColorCenter = Color.BLACK;
    private float textSize = 18;
    // Named in full: inside a ListView the short name is AdapterView's own listener type.
    private com.contrarywind.listener.OnItemSelectedListener listener;
    private final ArrayAdapter<String> rows;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) convertView;
                if (row == null) {
                    row = new TextView(getContext());
                    row.setGravity(Gravity.CENTER);
                    int padding = (int) (10 * getResources().getDisplayMetrics().density);
                    row.setPadding(padding, padding, padding, padding);
                }
                row.setText(items.get(position));
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                row.setTextColor(position == selected ? textColorCenter : Color.parseColor("#A8A8A8"));
                return row;
            }
        };
        super.setAdapter(rows);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                rows.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    /**
     * A list does not wrap around, which is the non-cyclic behaviour the app asks for.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        items.clear();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            Object item = adapter.getItem(i);
            items.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        selected = 0;
        rows.notifyDataSetChanged();
        setSelection(0);
    }

    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Used by this stand-in's OptionsPickerView for the builder's centre colour.
     */
    public void setTextColorCenter(int color) {
        textColorCenter = color;
        rows.notifyDataSetChanged();
    }

    /**
     * Used by this stand-in's OptionsPickerView for the builder's content size (sp).
     */
    public void setTextSize(float size) {
        textSize = size;
        rows.notifyDataSetChanged();
    }
}
