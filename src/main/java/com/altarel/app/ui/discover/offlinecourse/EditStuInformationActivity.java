/*
 * Edits a student's name, phone, ID card number and address and returns them to the calling
 * activity. initData fills the form from the "info" extra, or starts from an empty StudentInfo.
 * The confirm tap writes all four fields back into that same object and returns it under "info"
 * with result code 100, but only when none of the fields is empty.
 */
package com.altarel.app.ui.discover.offlinecourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.altarel.app.R;
import com.altarel.app.api.data.discover.offlinecourse.StudentInfo;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class EditStuInformationActivity extends BaseActivity {

    @BindView(R.id.nv)
    NavigationView nv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.identity_et)
    EditText identityEt;
    @BindView(R.id.address_et)
    EditText addressEt;

    /**
     * Holds either the object received in the intent or a fresh one. onClick writes into it, so
     * any fields not shown in this form keep their incoming values.
     */
    private StudentInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_stu_information);
        nv.setTitle("填写学员信息");
        initData();
    }

    private void initData() {
        info = getIntent().getParcelableExtra("info");
        if (info != null) {
            nameEt.setText(info.getName());
            phoneEt.setText(info.getPhone());
            identityEt.setText(info.getIdcard());
            addressEt.setText(info.getAddress());
        } else {
            info = new StudentInfo();
        }
    }

    @OnClick(R.id.confirm_tv)
    public void onClick(View view) {
        String name = getViewStr(nameEt);
        String phone = getViewStr(phoneEt);
        String card = getViewStr(identityEt);
        String address = getViewStr(addressEt);
        // All four fields must be non-empty. Otherwise a toast is shown and the activity stays
        // open without returning anything.
        if (!TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(card)
                && !TextUtils.isEmpty(address)) {
            Intent intent = new Intent();
            info.setName(name);
            info.setPhone(phone);
            info.setIdcard(card);
            info.setAddress(address);
            intent.putExtra("info", info);
            // Callers must check for result code 100, not RESULT_OK.
            setResult(100, intent);
            finish();
        } else {
            ToastUtils.showToast("资料填写不完整");
        }
    }
}
