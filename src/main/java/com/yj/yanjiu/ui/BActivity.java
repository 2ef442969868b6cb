package com.yj.yanjiu.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.Province;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.SpUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of every screen. Before initView the layout is bound with ButterKnife and the
 * province/city/district lists are read from the asset city.json; then initView, initData (with
 * the jump parameters) and setEvent run in that order.
 */
public abstract class BActivity extends BaseActivity {
    /**
     * Rows per page of every paged list request.
     */
    public int size = 10;
    public List<Province> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<Province.ChildrenBeanX>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<Province.ChildrenBeanX.ChildrenBean>>> options3Items = new ArrayList<>();

    public abstract void initView();

    public abstract void initData(JumpParameter paramer);

    public abstract void setEvent();

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        initCityData();
        initView();
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        initData(parameter);
    }

    @Override
    public void setEvents() {
        setEvent();
    }

    /**
     * Fills the three lists index-aligned: options2Items.get(i) holds the cities of province i,
     * options3Items.get(i).get(j) the districts of city j of province i (empty lists where the data
     * has no children).
     */
    private void initCityData() {
        List<Province> provinces;
        try (Reader reader = new InputStreamReader(getAssets().open("city.json"), StandardCharsets.UTF_8)) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        for (Province province : provinces) {
            ArrayList<Province.ChildrenBeanX> cities = new ArrayList<>();
            ArrayList<ArrayList<Province.ChildrenBeanX.ChildrenBean>> districts = new ArrayList<>();
            if (province.getChildren() != null) {
                for (Province.ChildrenBeanX city : province.getChildren()) {
                    cities.add(city);
                    districts.add(city.getChildren() != null ? new ArrayList<>(city.getChildren()) : new ArrayList<Province.ChildrenBeanX.ChildrenBean>());
                }
            }
            options1Items.add(province);
            options2Items.add(cities);
            options3Items.add(districts);
        }
    }

    /**
     * Shows the title in the toolbar's R.id.title and lets R.id.back close the screen.
     */
    public void initToolBar(String title) {
        TextView titleTv = findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    public void initToolBar(int resId) {
        initToolBar(getString(resId));
    }

    public void toastS(String msg) {
        Toast.makeText(me, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastS(int resId) {
        Toast.makeText(me, resId, Toast.LENGTH_SHORT).show();
    }

    public void toastCenter(String msg) {
        Toast toast = Toast.makeText(me, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setStatus(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public void hideIME(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * true when logged in; otherwise opens LoginActivity and returns false.
     */
    public boolean getLogin() {
        if (SpUtils.getLogin(me)) {
            return true;
        }
        jump(LoginActivity.class);
        return false;
    }

    /**
     * Whether a user is logged in, without opening the login screen.
     */
    public boolean getLoginIndex() {
        return SpUtils.getLogin(me);
    }

    /**
     * A new "no data" view for a list, text centred in the list's area.
     */
    public View getEmptyView() {
        return emptyView(Gravity.CENTER);
    }

    /**
     * Like getEmptyView, with the text near the top of the list's area.
     */
    public View getEmptyViewTop() {
        return emptyView(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    private View emptyView(int gravity) {
        TextView view = new TextView(me);
        view.setText("暂无数据");
        view.setTextColor(Color.parseColor("#999999"));
        view.setGravity(gravity);
        int padding = BitmapUtils.dip2px(me, 40);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    public int getColorS(int colorRes) {
        return ContextCompat.getColor(me, colorRes);
    }

    /**
     * Code of the checked button's label, e.g. 男 -> MALE; "" when nothing is checked or the label
     * has no code.
     */
    public String getText(RadioGroup radioGroup) {
        RadioButton checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (checked == null) {
            return "";
        }
        switch (checked.getText().toString()) {
            case "研究生":
                return "POSTGRADUATE";
            case "本科":
                return "BACHELOR";
            case "在读":
                return "STUDYING";
            case "往届":
                return "GRADUATED";
            case "应届":
                return "GRADUATING";
            case "保密":
                return "UNKNOWN";
            case "男":
                return "MALE";
            case "女":
                return "FEMALE";
        }
        return "";
    }

    /**
     * Label of a code, e.g. MALE -> 男; "" for null or an unknown code.
     */
    public String getText(String code) {
        if (code == null) {
            return "";
        }
        switch (code) {
            case "POSTGRADUATE":
                return "研究生";
            case "BACHELOR":
                return "本科";
            case "STUDYING":
                return "在读";
            case "GRADUATED":
                return "往届";
            case "GRADUATING":
                return "应届";
            case "UNKNOWN":
                return "保密";
            case "MALE":
                return "男";
            case "FEMALE":
                return "女";
        }
        return "";
    }

    public String getGradeText(int index) {
        switch (index) {
            case 0:
                return "已毕业";
            case 1:
                return "一年级";
            case 2:
                return "二年级";
            case 3:
                return "三年级";
            case 4:
                return "四年级";
            case 5:
                return "五年级";
        }
        return "";
    }

    /**
     * The current time moved by offset milliseconds, as "yyyy-MM-dd HH:mm:ss".
     */
    public String getDateStr(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset));
    }

    /**
     * 0 when the text is no whole number.
     */
    public int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 0 when the text is no number.
     */
    public double todouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * true when the password mixes at least two of: digits, letters, other symbols.
     */
    public boolean passWord(String password) {
        boolean digit = false;
        boolean letter = false;
        boolean symbol = false;
        for (char c : password.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                symbol = true;
            }
        }
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (symbol ? 1 : 0) >= 2;
    }

    /**
     * 60-second countdown on the send-code button: disabled and showing the seconds left, then back
     * to its text.
     */
    public void times(final TextView textView) {
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                textView.setText(l / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(text);
            }
        }.start();
    }

    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The text on the clipboard, or "".
     */
    public String textPaste() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            return clip.getItemAt(0).getText().toString();
        }
        return "";
    }

    /**
     * The text of an HTML fragment: scripts, styles and all tags removed.
     */
    public String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?is)<script[^>]*>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .trim();
    }

    /**
     * A whole page around an HTML body, fitted to the screen width (images and videos included).
     */
    public String getHtmlData(String body) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img,video{max-width:100%;width:auto;height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + body + "</body></html>";
    }

    /**
     * Whether the screen shows a navigation bar (the real display is taller than the app's area).
     */
    public boolean isNavigationBarExist(Activity activity) {
        return navigationBarHeight(activity) > 0;
    }

    /**
     * Height in pixels of the navigation bar.
     */
    public int getNavigationBarHeight() {
        return navigationBarHeight(this);
    }

    private int navigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        return real.heightPixels - shown.heightPixels;
    }
}
