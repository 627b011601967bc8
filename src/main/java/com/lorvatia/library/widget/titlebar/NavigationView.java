/*
 * Title bar. init inflates the layout, binds the back button, title, right text button and two
 * right image buttons, and makes the back button finish the hosting Activity. The setters change
 * text or icons, attach click listeners and make the right buttons visible. Either setImageLeftBtn
 * overload replaces the back button's default behavior.
 */
package com.lorvatia.library.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.library.R;

/**
 * 标题栏：左侧返回（默认关闭所在页面），中间标题，右侧文字按钮 / 两个图片按钮（R.id.right_ibtn、R.id.right2_ibtn）
 */
public class NavigationView extends RelativeLayout {

    private TextView leftBtn;
    private TextView titleTv;
    private TextView rightTv;
    private ImageButton rightIbtn;
    private ImageButton right2Ibtn;

    public NavigationView(Context context) {
        super(context);
        init();
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.library_navigation_view, this);
        // The theme color is applied only when no background came from the layout attributes.
        if (getBackground() == null) setBackgroundResource(R.color.library_theme);
        leftBtn = (TextView) findViewById(R.id.library_left_btn);
        titleTv = (TextView) findViewById(R.id.library_title_tv);
        rightTv = (TextView) findViewById(R.id.library_right_tv);
        rightIbtn = (ImageButton) findViewById(R.id.right_ibtn);
        right2Ibtn = (ImageButton) findViewById(R.id.right2_ibtn);
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the context chain holds no Activity.
                Activity activity = getActivity();
                if (activity != null) activity.finish();
            }
        });
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper around the Activity, until an
        // Activity appears; returns null if the chain ends first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 替换返回按钮的点击
     */
    public void setImageLeftBtn(OnClickListener listener) {
        // The new listener fully replaces the default finish behavior.
        leftBtn.setOnClickListener(listener);
    }

    /**
     * 替换返回按钮的图标和点击
     */
    public void setImageLeftBtn(int imageId, OnClickListener listener) {
        // imageId goes in the left slot, and the zeros clear the top, right and bottom drawables.
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, 0, 0);
        leftBtn.setOnClickListener(listener);
    }

    /**
     * 右侧文字按钮
     */
    public void setTxtBtn(String text, OnClickListener listener) {
        rightTv.setText(text);
        // In the shown code, this is the only place the text button is made visible, together with
        // its text and listener.
        rightTv.setVisibility(VISIBLE);
        rightTv.setOnClickListener(listener);
    }

    /**
     * 右侧第一个图片按钮，id 为 R.id.right_ibtn
     */
    public void setImageBtn(int imageId, OnClickListener listener) {
        rightIbtn.setImageResource(imageId);
        // Made visible together with its icon and listener; setImageTwoBtn does the same for the
        // second button.
        rightIbtn.setVisibility(VISIBLE);
        rightIbtn.setOnClickListener(listener);
    }

    /**
     * 右侧第二个图片按钮，id 为 R.id.right2_ibtn
     */
    public void setImageTwoBtn(int imageId, OnClickListener listener) {
        right2Ibtn.setImageResource(imageId);
        right2Ibtn.setVisibility(VISIBLE);
        right2Ibtn.setOnClickListener(listener);
    }
}
