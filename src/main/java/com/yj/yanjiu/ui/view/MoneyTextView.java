/*
 * Bolds each run of digits and decimal points in the given text and shows the result. For example,
 * "共12.5元" gets one bold span over "12.5". Everything else in the text keeps the view's normal
 * style.
 */
package com.yj.yanjiu.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for amounts and counts: setMoneyText shows the text with its numbers in bold, e.g.
 * "12个宝盒" with "12" bold.
 */
public class MoneyTextView extends AppCompatTextView {

    public MoneyTextView(Context context) {
        super(context);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoneyText(String text) {
        SpannableString span = new SpannableString(text);
        int i = 0;
        while (i < text.length()) {
            if (!isNumberChar(text.charAt(i))) {
                i++;
                continue;
            }
            // Each maximal run becomes a single span ending at the first non-number character or
            // at the end of the text. Because '.' counts, a lone dot is also bolded.
            int start = i;
            while (i < text.length() && isNumberChar(text.charAt(i))) {
                i++;
            }
            span.setSpan(new StyleSpan(Typeface.BOLD), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }

    private boolean isNumberChar(char c) {
        return (c >= '0' && c <= '9') || c == '.';
    }
}
