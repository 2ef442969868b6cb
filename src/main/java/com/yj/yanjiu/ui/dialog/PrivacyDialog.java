/*
 * Shows a privacy notice whose body holds two tappable titles, each opening WebviewActivity on a
 * web page, plus two buttons that report the user's choice to a listener as a boolean. onCreate
 * builds the two styled text pieces and appends them to the content view. Tapping outside does not
 * close the dialog, so it stays until a button is pressed. show stretches the window to full width
 * and centers it.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.activity.WebviewActivity;

public class PrivacyDialog extends Dialog {

    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.content)
    TextView content;
    OnbtnClickListener listener;
    private String title;
    private Context context;

    public PrivacyDialog(@NonNull Context context, String title) {
        super(context, R.style.Diglogtransparent);
        this.title = title;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        ButterKnife.bind(this);
        // Keeps the notice up until one of the two buttons is pressed.
        setCanceledOnTouchOutside(false);
        SpannableString privacyText = new SpannableString("请您了解，您需要注册成为研鸠用户后才能使用本软件的大部分功能，在您注册前您仍然可以浏览本软件中的部分内容。关于注册及个人信息相关问题，请您务必审慎阅读并充分理解《研鸠隐私政策》");
        SpannableString agreementText = new SpannableString("和《研鸠用户协议》的详细信息。您在使用本软件过程中我们可能会收集、使用或共享您的个人信息，特向您着重说明如下：");
        // Without LinkMovementMethod, taps on the ClickableSpan ranges are not delivered to their
        // onClick.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Offsets are character indices with an exclusive end. The first string is 88 characters
        // long and its bracketed policy title starts at index 80, so the range 80 to 88 covers the
        // title through the closing bracket. Any edit to the text means recomputing these numbers.
        privacyText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The page address travels to WebviewActivity in the "url" extra, started from the
                // dialog's context.
                Intent i = new Intent(context, WebviewActivity.class);
                i.putExtra("url", "https://www.studyapp.example/privacy/index.html");
                context.startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 80, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // In the second string, index 0 is the leading connective character and the bracketed
        // agreement title fills indices 1 to 8, hence the range 1 to 9.
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent(context, WebviewActivity.class);
                i.putExtra("url", "https://www.studyapp.example/agreement.html");
                context.startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 1, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Uses the same ranges as the click spans, so the colored text is exactly the tappable
        // text.
        privacyText.setSpan(new ForegroundColorSpan(Color.parseColor("#2086FF")), 80, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setSpan(new ForegroundColorSpan(Color.parseColor("#2086FF")), 1, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy part is appended first so that the two strings read as one continuous
        // passage.
        content.append(privacyText);
        content.append(agreementText);

    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // btn1 reports false and btn2 reports true, and both close the dialog. Taps on the
            // content view match neither case and do nothing here, leaving link taps to the spans.
            case R.id.btn1:
                listener.buttons(false);
                dismiss();
                break;
            case R.id.btn2:
                listener.buttons(true);
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public void setListener(OnbtnClickListener listener) {
        this.listener = listener;
    }


    public interface OnbtnClickListener {
        void buttons(boolean isConfirm);
    }


}
