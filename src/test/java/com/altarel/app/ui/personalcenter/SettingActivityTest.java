/*
 * Covers the settings screen and account management. The first test waits until the contact row
 * starts a dialer, since the number comes from the server. It then checks that the help and about
 * rows open the banner detail screen with a url extra, and that the account row opens account
 * management. The second test sets the installed version name so that the update check finds
 * nothing new. The third binds the third-party account by confirming the account phone with a code
 * and the agreement box, then unbinds it through a confirmation dialog.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.ui.homepage.BannerDetailsActivity;
import com.altarel.app.ui.personalcenter.setting.AccountManagementActivity;
import com.altarel.app.ui.personalcenter.setting.SettingActivity;
import com.altarel.app.ui.registerandlogin.ThirdBindPhoneActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 39: settings (service phone, help and about pages) and linking WeChat to the account. */
public class SettingActivityTest extends SignedInTest {

    @Test
    public void servicePhoneAndInfoPages() throws Exception {
        signIn("13900000391");
        SettingActivity setting = open(SettingActivity.class);
        // the service phone comes from the server; the dialer opens with it once it has arrived
        idleUntil(() -> {
            tap(setting, R.id.contact_us_click);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6000", dial.getDataString());

        tap(setting, R.id.Introductions_click);
        // Both info rows start the same detail screen and differ only in their url extra.
        Intent help = nextStarted();
        assertStarted(BannerDetailsActivity.class, help);
        assertEquals("使用说明", help.getStringExtra("url"));
        tap(setting, R.id.about_us_click);
        assertEquals("关于我们", nextStarted().getStringExtra("url"));
        tap(setting, R.id.account_management_click);
        assertStarted(AccountManagementActivity.class, nextStarted());
    }

    @Test
    public void updateCheckSendsTheInstalledVersion() throws Exception {
        signIn("13900000393");
        // installed at the server's latest version: nothing to update
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.altarel.app").versionName = "1.13.0";
        tap(open(SettingActivity.class), R.id.version_click);
        waitToast("当前已是最新版本");
    }

    @Test
    public void bindWeChatWithTheAccountPhoneThenUnbind() throws Exception {
        signIn("13900000392");
        AccountManagementActivity accounts = open(AccountManagementActivity.class);
        CheckBox wx = (CheckBox) accounts.findViewById(R.id.bind_wx_cb);
        // As the waits show, the checkbox is checked when unbound and unchecked when bound, and
        // its label changes to match.
        idleUntil(() -> wx.isChecked() && "立即绑定".equals(wx.getText().toString()));

        tap(accounts, R.id.bind_wx);
        ThirdBindPhoneActivity bind = launch(nextStarted());
        assertEquals("13900000392", ((TextView) bind.findViewById(R.id.phone_text)).getText().toString());
        // Binding without a code is refused first.
        tap(bind, R.id.bind);
        assertEquals("请输入验证码！", toast());
        tap(bind, R.id.get_code);
        // Once a code is requested the button stops being clickable; the code itself comes through
        // the app's request with type 2.
        idleUntil(() -> !bind.findViewById(R.id.get_code).isClickable());
        ((EditText) bind.findViewById(R.id.code)).setText(code("13900000392", "2"));
        tap(bind, R.id.bind);
        // With a code but the agreement box unchecked, the bind is still refused.
        assertEquals("请同意该用户协议", toast());
        ((CheckBox) bind.findViewById(R.id.deal_agree)).setChecked(true);
        tap(bind, R.id.bind);
        waitToast("绑定成功");
        idleUntil(() -> !wx.isChecked() && "取消绑定".equals(wx.getText().toString()));

        // Tapping the row again while bound asks for confirmation before unbinding.
        tap(accounts, R.id.bind_wx);
        confirmDialog();
        waitToast("解绑成功");
        idleUntil(() -> wx.isChecked() && "立即绑定".equals(wx.getText().toString()));
    }
}
