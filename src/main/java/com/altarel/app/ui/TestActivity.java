/*
 * Test screen that only shows the activity_test layout on creation and adds nothing to
 * BaseActivity.
 */
package com.altarel.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.altarel.app.R;
import com.lorvatia.library.base.activity.BaseActivity;

/**
 * 测试页面
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
