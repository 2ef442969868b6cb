package com.yj.yanjiu.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.SpUtils;

/**
 * Base of every tab and list fragment. Inflates the class' @Layout, binds it with ButterKnife, then
 * runs initView, initData and setEvent in that order. me is the host activity.
 */
public abstract class BFragment extends Fragment {
    public BaseActivity me;
    /**
     * Rows per page of every paged list request.
     */
    public int size = 10;

    public abstract void initView();

    public abstract void initData();

    public abstract void setEvent();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        me = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getClass().getAnnotation(Layout.class).value(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initData();
        setEvent();
    }

    public void jump(Class<?> cls) {
        me.jump(cls);
    }

    public void jump(Class<?> cls, JumpParameter parameter) {
        me.jump(cls, parameter);
    }

    public void toastCenter(String msg) {
        Toast toast = Toast.makeText(me, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public boolean isNull(String s) {
        return BaseActivity.isNull(s);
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
        return emptyView("暂无数据");
    }

    /**
     * The empty view of the home tab lists.
     */
    public View getHomeEmptyView() {
        return emptyView("暂无任务");
    }

    private View emptyView(String text) {
        TextView view = new TextView(me);
        view.setText(text);
        view.setTextColor(Color.parseColor("#999999"));
        view.setGravity(Gravity.CENTER);
        int padding = BitmapUtils.dip2px(me, 40);
        view.setPadding(0, padding, 0, padding);
        return view;
    }
}
