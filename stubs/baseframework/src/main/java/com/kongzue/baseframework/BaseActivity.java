/*
 * Stand-in for kongzue BaseFramework: minimal replacement of the members this app calls; not the
 * original library.
 */
package com.kongzue.baseframework;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;

/**
 * Sets the content view named by the class' @Layout, applies @DarkStatusBarTheme and
 * @NavigationBarBackgroundColor, then calls initViews, initDatas (with the parameters the caller
 * passed to jump, or an empty set) and setEvents, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String EXTRA_PARAMETER = "com.kongzue.baseframework.JumpParameter";

    public BaseActivity me = this;

    public abstract void initViews();

    public abstract void initDatas(JumpParameter parameter);

    public abstract void setEvents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().pushActivity(this);
        Layout layout = getClass().getAnnotation(Layout.class);
        if (layout != null) {
            setContentView(layout.value());
        }
        DarkStatusBarTheme dark = getClass().getAnnotation(DarkStatusBarTheme.class);
        if (dark != null && dark.value()) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        NavigationBarBackgroundColor navigation = getClass().getAnnotation(NavigationBarBackgroundColor.class);
        if (navigation != null) {
            getWindow().setNavigationBarColor(Color.rgb(navigation.r(), navigation.g(), navigation.b()));
        }
        JumpParameter parameter = (JumpParameter) getIntent().getSerializableExtra(EXTRA_PARAMETER);
        if (parameter == null) {
            parameter = new JumpParameter();
        }
        initViews();
        initDatas(parameter);
        setEvents();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().deleteActivity(this);
        super.onDestroy();
    }

    public void jump(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void jump(Class<?> cls, JumpParameter parameter) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(EXTRA_PARAMETER, parameter);
        startActivity(intent);
    }

    public void toast(final Object obj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(me, String.valueOf(obj), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty();
    }
}
