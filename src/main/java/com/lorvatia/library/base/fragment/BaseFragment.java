/*
 * Fragment base that inflates the layout named by getLayoutId and binds ButterKnife fields and
 * click handlers against that root. It also provides a per-class logger and text and colour
 * helpers.
 */
package com.lorvatia.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvatia.library.utils.Logger;

/**
 * Fragment 基类：加载 getLayoutId() 的布局，并把 @BindView / @OnClick 绑定到根视图
 */
public abstract class BaseFragment extends Fragment {

    protected Logger logger = new Logger(getClass().getSimpleName());

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before the view is returned, so bound fields are usable from
        // onViewCreated onward.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 控件文字（去掉首尾空格）
     */
    public String getViewStr(TextView view) {
        return view.getText().toString().trim();
    }

    public int getResColor(int colorId) {
        // getContext() returns null while the fragment is detached, so call this only while
        // attached.
        return ContextCompat.getColor(getContext(), colorId);
    }
}
