/*
 * Base activity that binds ButterKnife fields and click handlers as soon as a layout resource is
 * set. It also provides a per-class logger and small text and colour helpers.
 */
package com.lorvatia.library.base.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvatia.library.utils.Logger;

/**
 * 所有页面的基类：子类在 onCreate 里 setContentView 后，@BindView / @OnClick 即已绑定
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Tagged with the runtime subclass's simple name, so each screen logs under its own name.
     */
    protected Logger logger = new Logger(getClass().getSimpleName());

    @Override
    public void setContentView(int layoutResID) {
        // Binding follows only this int overload; setContentView(View) is not overridden and does
        // not bind.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * 控件文字（去掉首尾空格）
     */
    public String getViewStr(TextView view) {
        return view.getText().toString().trim();
    }

    public int getResColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }
}
