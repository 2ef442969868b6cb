package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;

/**
 * Centered confirm dialog with a title and an HTML content line. confirm runs the listener, then
 * dismisses; cancel only dismisses.
 */
public class CommonDialog extends Dialog {

    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.content)
    TextView contentTv;
    /**
     * setTitle is called before the first show, when the views are not bound yet, so the texts are
     * kept here and applied in show().
     */
    private String title, content;
    private Context context;

    public interface OnbtnclickListener {
        void btn();
    }

    private OnbtnclickListener listener;

    public CommonDialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    public void setListener(OnbtnclickListener listener) {
        this.listener = listener;
    }

    /**
     * An empty title hides the title line. content is HTML.
     */
    public void setTitle(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        titleTv.setText(title);
        titleTv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        contentTv.setText(content == null ? "" : Html.fromHtml(content));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                listener.btn();
                dismiss();
                break;
        }
    }
}
