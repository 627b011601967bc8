/*
 * Covers account jobs through the real screens, with requests answered by the test server. A
 * @Before step clears the process-wide user cache and the traveler flag, because both outlive each
 * test's app. Most tests type into fields, tap, and then read either the next started intent or
 * the latest toast; tapForToast waits for a toast that answers a request, since answers arrive
 * later on the main looper. sms fetches a verification code through the app's own request. The
 * forced sign-out uses a second TIMManager signed in with the same identity.
 */
package com.altarel.app.ui.registerandlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.http.request.registerandlogin.UserBindingRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.personalcenter.setting.SettingActivity;
import com.lorvatia.library.utils.AppUtils;
import com.lorvatia.library.utils.MD5;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Account jobs 2-9: register, sign in, WeChat/QQ sign-in, passwords, guest, forced and plain sign-out. */
public class AccountJobsTest extends JobTest {

    @Before
    public void signedOut() {
        // the user cache is a process-wide singleton that outlives each test's app
        UserUtils.getIntances().clearUserData();
        // The traveler flag is turned off too, so no test inherits it from a previous one.
        UserUtils.getIntances().setTravelerTarget(false);
    }

    @Test
    public void registerSignsInAndReachesMain() throws Exception {
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.register));
        // Tapping register on the sign-in screen opens RegisterActivity.
        RegisterActivity screen = launch(nextStarted());
        type(screen, R.id.phone, "13900000021");
        // The code is requested on screen first; sms then fetches a code for the same phone and
        // type to type into the form.
        requestCode(screen);
        type(screen, R.id.code, sms("13900000021", "1"));
        type(screen, R.id.password, "secret21");
        ((CheckBox) screen.findViewById(R.id.deal_agree)).setChecked(true);
        tap(screen.findViewById(R.id.register));
        // A successful registration signs in at once and goes to the main page, storing the phone
        // as the account.
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(LoadStore.getInstances().isLogin());
        assertEquals("13900000021", LoadStore.getInstances().getAccount());
    }

    @Test
    public void registerChecksPhonePasswordAndAgreement() throws Exception {
        RegisterActivity screen = buildActivity(RegisterActivity.class).setup().get();
        View register = screen.findViewById(R.id.register);
        tap(screen.findViewById(R.id.get_code));
        // With the phone empty, asking for a code is refused before any request is made.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());

        // "1390000" has only seven digits, so the register tap below must reject it.
        type(screen, R.id.phone, "1390000");
        type(screen, R.id.code, "123456");
        type(screen, R.id.password, "secret");
        // The register button stays unclickable until the agreement box is checked, even with
        // every field filled.
        assertFalse(register.isClickable()); // the agreement box is still empty
        ((CheckBox) screen.findViewById(R.id.deal_agree)).setChecked(true);
        assertTrue(register.isClickable());
        tap(register);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.phone, "13900000022");
        // 12345 has 5 characters and 123456789012345678901 has 21, one each side of the 6 to 20
        // range, so both must be refused with the same toast.
        for (String pwd : new String[]{"12345", "123456789012345678901"}) {
            type(screen, R.id.password, pwd);
            tap(register);
            assertEquals("请输入6-20位数字或字母！", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts may open another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signInWithPhoneAndPasswordReachesMain() throws Exception {
        register("13900000031", "secret31");
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, "13900000031");
        type(login, R.id.password, "secret31");
        tap(login.findViewById(R.id.login));
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(LoadStore.getInstances().isLogin());
        // The stored password is the MD5 of what was typed, never the plain text.
        assertEquals(MD5.Str2MD5("secret31"), LoadStore.getInstances().getPwd());
    }

    @Test
    public void serverRefusalsShowItsMessage() throws Exception {
        register("13900000032", "secret32");
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, "13900000032");
        type(login, R.id.password, "wrong32");
        // These refusals come from the server, and its message is shown as the toast.
        assertEquals("密码错误", tapForToast(login.findViewById(R.id.login)));

        RegisterActivity screen = buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.phone, "13900000033");
        // 000000 is not the code the server issued for this phone.
        type(screen, R.id.code, "000000");
        type(screen, R.id.password, "secret33");
        ((CheckBox) screen.findViewById(R.id.deal_agree)).setChecked(true);
        assertEquals("验证码错误", tapForToast(screen.findViewById(R.id.register)));

        type(screen, R.id.code, sms("13900000033", "1"));
        // With a valid code, the registration now fails only on the unknown invite code.
        type(screen, R.id.et_push_code, "99999");
        assertEquals("邀请码不存在", tapForToast(screen.findViewById(R.id.register)));
        // None of the refused attempts may leave the user signed in.
        assertFalse(LoadStore.getInstances().isLogin());
    }

    @Test
    public void weChatSignInBindsPhoneOfExistingAccount() throws Exception {
        register("13900000041", "secret41");
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        // A WeChat account not yet bound to a phone goes to the bind screen with type "1".
        tap(login.findViewById(R.id.login_wx));
        Intent next = nextStarted();
        assertStarted(ThirdBindPhoneActivity.class, next);
        assertEquals("1", next.getStringExtra("type"));
        ThirdBindPhoneActivity bind = launch(next);
        type(bind, R.id.phone, "13900000041");
        requestCode(bind);
        // Binding uses verification codes of type "2", unlike registration's "1".
        type(bind, R.id.code, sms("13900000041", "2"));
        ((CheckBox) bind.findViewById(R.id.deal_agree)).setChecked(true);
        tap(bind.findViewById(R.id.bind));
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(LoadStore.getInstances().isLogin());

        // once bound, WeChat signs in to that account at once
        LoadStore.getInstances().setAcount("");
        tap(login.findViewById(R.id.login_wx));
        assertStarted(MainActivity.class, nextStarted());
        assertEquals("13900000041", LoadStore.getInstances().getAccount());
    }

    @Test
    public void qqAccountWithoutPasswordSetsOne() throws Exception {
        // a QQ account bound to a new phone has no password yet ("test_qq_openid": the sign-in stand-in's QQ user)
        UserBindingRequest binding = new UserBindingRequest();
        binding.setCode(sms("13900000051", "2"));
        binding.setUserName("13900000051");
        binding.setUid("test_qq_openid");
        binding.setType("2");
        binding.setState("1");
        assertNotNull(answer(binding));

        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_qq));
        // A QQ account without a password is sent to set one instead of to the main page.
        PassWordSettingActivity setting = launch(nextStarted());
        tap(setting.findViewById(R.id.toHomePage));
        // An empty password is refused.
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        type(setting, R.id.password, "secret51");
        tap(setting.findViewById(R.id.toHomePage));
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(LoadStore.getInstances().isLogin());

        // the phone now signs in with that password
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName("13900000051");
        sign.setPwd(MD5.Str2MD5("secret51"));
        // The new password is accepted for the phone, which shows it was saved on the server.
        assertNotNull(answer(sign));
    }

    @Test
    public void forgottenPasswordIsResetWithCode() throws Exception {
        register("13900000061", "secret61");
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forget_password));
        Intent next = nextStarted();
        // The forget-password entry opens the reset screen with type "1"; its code request uses
        // type "78".
        assertEquals("1", next.getStringExtra("type"));
        ResetPwdActivity reset = launch(next);
        type(reset, R.id.phone, "13900000061");
        requestCode(reset);
        type(reset, R.id.code, sms("13900000061", "78"));
        type(reset, R.id.password, "newpass61");
        type(reset, R.id.password_confirm, "newpass61");
        assertEquals("密码设置成功!", tapForToast(reset.findViewById(R.id.finish)));
        // The reset screen closes itself after success, leaving the sign-in screen under it.
        assertTrue(reset.isFinishing());

        // The same sign-in screen, still open, now signs in with the new password.
        type(login, R.id.account, "13900000061");
        type(login, R.id.password, "newpass61");
        tap(login.findViewById(R.id.login));
        assertStarted(MainActivity.class, nextStarted());
    }

    @Test
    public void guestBrowsesButVipAndMeAskForSignIn() throws Exception {
        // Turning off the first-start flag sends StartActivity straight to the sign-in page, and
        // nothing is stored to sign in with.
        LoadStore.getInstances().setFirstStart(false);
        buildActivity(StartActivity.class).setup();
        LoginActivity login = launch(nextStarted());
        // The sign-in page's left button enters as a guest.
        tap(login.findViewById(R.id.library_left_btn));
        MainActivity main = launch(nextStarted());
        // A guest's IM id is "guest" followed by the mch id.
        assertEquals("guest" + AppUtils.getMchId(), LoadStore.getInstances().getImChatId());

        Intent next = null;
        for (int tab : new int[]{R.id.fragment_table_video, R.id.fragment_table_personalcenter}) {
            tap(main.findViewById(tab));
            next = nextStarted();
            assertStarted(LoginActivity.class, next);
            // Both tabs must ask for sign-in with fromFlag set to true.
            assertTrue(next.getBooleanExtra("fromFlag", false));
        }
        // back from that sign-in page: the guest stays on the main page already open
        LoginActivity again = launch(next);
        // Leaving that sign-in page finishes only it and starts nothing new.
        tap(again.findViewById(R.id.library_left_btn));
        assertTrue(again.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signInElsewhereForcesSignOut() throws Exception {
        MainActivity main = signedIn("13900000081", "secret81");
        // A second IM client signs in with the same identifier and signature, which makes the
        // app's session a sign-in elsewhere.
        TIMManager otherDevice = new TIMManager();
        otherDevice.init(RuntimeEnvironment.getApplication());
        TIMUser user = new TIMUser();
        user.setIdentifier(UserUtils.getIntances().getUserInfo().getIdentifier());
        otherDevice.login(0, user, UserUtils.getIntances().getUserInfo().getUserSig(), null);
        try {
            launch(nextStartedOf(ForceLogoutActivity.class));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("当前帐号在其他设备登录，请重新登录!!",
                    ((TextView) dialog.findViewById(R.id.library_message_tv)).getText().toString());
            tap(dialog.findViewById(R.id.library_enter_tv));
            // Moves the main looper's clock on two seconds, so the sign-in page is started only
            // after this delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // With a default of true, false here means the extra is present and set to false,
            // unlike the guest's sign-in page.
            assertFalse(nextStartedOf(LoginActivity.class).getBooleanExtra("fromFlag", true));
            assertTrue(main.isFinishing());
            assertFalse(LoadStore.getInstances().isLogin());
            // The forced sign-out clears the stored password as well as the sign-in flag.
            assertEquals("", LoadStore.getInstances().getPwd());
        } finally {
            // Signs the second client out even when an assertion fails, so it does not affect
            // later tests.
            otherDevice.logout(null);
        }
    }

    @Test
    public void signOutFromSettingsReturnsToSignIn() throws Exception {
        MainActivity main = signedIn("13900000091", "secret91");
        tap(main.findViewById(R.id.fragment_table_personalcenter));
        tap(main.findViewById(R.id.system_setting));
        SettingActivity setting = launch(nextStarted());
        tap(setting.findViewById(R.id.logout_click));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Signing out from settings ends the same way as the forced sign-out: fromFlag false, main
        // page finished.
        assertFalse(nextStartedOf(LoginActivity.class).getBooleanExtra("fromFlag", true));
        assertTrue(main.isFinishing());
        assertFalse(LoadStore.getInstances().isLogin());
        // Uid and password are both emptied, so the next start cannot sign in from them.
        assertEquals("", LoadStore.getInstances().getUid());
        assertEquals("", LoadStore.getInstances().getPwd());
    }

    /** Signs in with stored credentials from the app's start and returns the main page, IM signed in. */
    private static MainActivity signedIn(String phone, String pwd) throws Exception {
        register(phone, pwd);
        LoadStore.getInstances().setFirstStart(false);
        // StartActivity signs in with the stored account and MD5 password, which is how this path
        // differs from typing in LoginActivity.
        LoadStore.getInstances().setAcount(phone);
        LoadStore.getInstances().setPwd(MD5.Str2MD5(pwd));
        buildActivity(StartActivity.class).setup();
        MainActivity main = launch(nextStarted());
        // Runs the sign-in work queued on the main looper, including the IM sign-in that the
        // forced sign-out test depends on.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The next started activity of that type (main pages left by earlier tests may also react to broadcasts). */
    private static Intent nextStartedOf(Class<?> type) throws Exception {
        // Skips at most ten intents of other types; if none of them matches, the method fails with
        // an AssertionError.
        for (int i = 0; i < 10; i++) {
            Intent next = nextStarted();
            // Intents are matched on the target's class name.
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    /** Taps "获取验证码" and waits for the countdown to start. */
    private static void requestCode(Activity screen) throws Exception {
        final TextView getCode = screen.findViewById(R.id.get_code);
        tap(getCode);
        // The button turning into the countdown shows the code request was accepted.
        idleUntil(() -> "60s重获".equals(getCode.getText().toString()));
    }

    /** The code the server sends to the phone by SMS, asked for once more through the app's request. */
    private static String sms(String phone, String type) throws Exception {
        VerificationCodeRequest request = new VerificationCodeRequest();
        request.setPhone(phone);
        request.setType(type);
        // The answer's data is the code, as a String.
        return (String) answer(request).getData();
    }

    /** Taps and waits for the toast that answers it (a request's answer arrives on the main looper later). */
    private static String tapForToast(View view) throws Exception {
        // Clears earlier toasts so that an old one cannot end the wait.
        ShadowToast.reset();
        tap(view);
        // Waits until any toast is shown; the reset above makes it the one answering this tap.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Works for every input field here, as each of them is a TextView.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
