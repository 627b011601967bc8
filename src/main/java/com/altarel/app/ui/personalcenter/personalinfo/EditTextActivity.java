/*
 * Lets the user edit a nickname. The current value arrives in the nick extra and pre-fills the
 * field. The title bar's save button either returns the entered text in the nick extra with result
 * code 100 and closes, or shows a toast if the text is empty.
 */
package com.altarel.app.ui.personalcenter.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.altarel.app.R;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.KeyboardUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * 编辑昵称
 */
public class EditTextActivity extends BaseActivity {

    /**
     * 顶部导航
     */
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    /**
     * 编辑框
     */
    @BindView(R.id.edit)
    EditText edit;
    /**
     * Holds the incoming nickname first, and after a save the text being returned.
     */
    private String nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);

        navigationView.setTitle("编辑");
        navigationView.setTxtBtn("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideInputSoft(EditTextActivity.this,v);
                nick = getViewStr(edit);
                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.showToast("请填写昵称");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("nick",nick);
                    // Result code 100 carries the new nickname in the nick extra.
                    setResult(100, intent);
                    finish();
                }
            }
        });
        nick = getIntent().getStringExtra("nick");
        // An empty or missing extra leaves the field blank.
        if (!TextUtils.isEmpty(nick)){
            edit.setText(nick);
        }
    }
}
