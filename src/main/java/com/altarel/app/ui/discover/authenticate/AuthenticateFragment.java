/*
 * Holds one search form of the certificate lookup. It reads a type label and hint from its
 * arguments, and keeps the confirm button greyed and unclickable while the input is empty. On
 * confirm it opens the result list with a detail type derived from its own type.
 */
package com.altarel.app.ui.discover.authenticate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.utils.UISkipUtils;
import com.lorvatia.library.base.fragment.BaseFragment;
import com.lorvatia.library.utils.ToastUtils;

/**
 * 认证查询
 * */
public class AuthenticateFragment extends BaseFragment implements TextWatcher{

    @BindView(R.id.type_tv) TextView typeTv;
    @BindView(R.id.number_et) EditText numberEt;
    @BindView(R.id.confirm_tv) TextView confirmTv;

    private String type = "";
    private String hint = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_authenticate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // Missing keys fall back to empty strings, and an empty type later makes a confirm tap do
        // nothing. getArguments must not return null here, since the result is used directly.
        type = bundle.getString("type","");
        hint = bundle.getString("hint","");

        typeTv.setText(type);
        numberEt.setHint(hint);

        confirmTv.setBackgroundColor(getResColor(R.color.color_F5969A));
        confirmTv.setClickable(false);

        numberEt.addTextChangedListener(this);
    }

    @OnClick(R.id.confirm_tv)
    public void onClick(){
        if (!"".equals(type)){
            if (TextUtils.isEmpty(getViewStr(numberEt))){
                ToastUtils.showToast("请输入关键字查询");
            }else {
                // A type of "导师名称" opens the list as "导师详情". Any other non-empty type, such as
                // "学员名称或编号", opens it as "学员详情", which the list turns into status 2 or 1.
                if ("导师名称".equals(type)){
                    UISkipUtils.startAuthenticateListActivity(getActivity(),"导师详情",getViewStr(numberEt));
                }else {
                    UISkipUtils.startAuthenticateListActivity(getActivity(),"学员详情",getViewStr(numberEt));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This runs after every edit, so clearing the field restores the greyed, unclickable state
        // and typing one character enables the pressed-state button.
        String number = getViewStr(numberEt);
        if (TextUtils.isEmpty(number)){
            confirmTv.setBackgroundColor(getResColor(R.color.color_F5969A));
            confirmTv.setClickable(false);
        }else {
            confirmTv.setBackgroundResource(R.drawable.selector_btn_press_red);
            confirmTv.setClickable(true);
        }
    }
}
