/*
 * Covers a host's earnings screen and withdrawals to a bank card or WeChat, with the test server
 * holding balances, cards and bindings. The class extends JobTest and brings its own signIn, which
 * registers a phone on first use, can mark it as a host through isLive, and uses the password
 * secret34 that the withdrawals type later. Each withdrawal test starts from a 500.00 balance and
 * ends by reading the server balance through money, so refusals must leave it at 500 and a success
 * must subtract the amount. The tap helper drops earlier started intents so it returns the screen
 * its own click opened.
 */
package com.altarel.app.ui.personalcenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.data.personalcenter.SalesSystemInfo;
import com.altarel.app.api.http.request.homepage.SaveUserOrderRequest;
import com.altarel.app.api.http.request.personalcenter.GetSalesSystemRequest;
import com.altarel.app.api.http.request.personalcenter.SaveUserBankInfoRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.OutpourActivity;
import com.altarel.app.ui.OutpourTypeActivity;
import com.altarel.app.ui.registerandlogin.ThirdBindPhoneActivity;
import com.altarel.server.MockServer;
import com.lorvatia.library.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 34: a host's account and withdrawal, from the Me tab. */
public class LiveAccountActivityTest extends JobTest {

    @Test
    public void hostSeesEarningsFillsBankCardAndWithdraws() throws Exception {
        // The host is signed in once only to register it and get its uid; a second user then pays
        // it a 500 gift.
        String host = signIn("13900003401", false).getUid();
        signIn("13900003402", false);
        SaveUserOrderRequest gift = new SaveUserOrderRequest();
        gift.setToUid(host);
        gift.setPayAmount("500");
        gift.setPayMethod("微信");
        assertTrue(MockServer.pay(((LiveSaveOrderInfo) answer(gift).getData()).getOrderNo()));
        // Signing back in as the host with isLive set gives access to the account screen.
        signIn("13900003401", true);

        LiveAccountActivity account = launch(openFromMe(R.id.my_count));
        final TextView deposit = account.findViewById(R.id.deposit);
        final TextView received = account.findViewById(R.id.red_packet_receive);
        // The 500 gift shows both as the withdrawable amount and as received earnings.
        idleUntil(() -> "可提现500.00元".equals(deposit.getText().toString()) && "+500.00".equals(received.getText().toString()));
        assertEquals(3, account.<android.support.design.widget.TabLayout>findViewById(R.id.id_stickynavlayout_indicator).getTabCount());

        OutpourTypeActivity type = launch(tap(account, R.id.deposit_click));
        // no card on file yet: the card form, then the withdraw screen with the saved card
        FillBankCardActivity fill = launch(tap(type, R.id.btn_card));
        fill.findViewById(R.id.seleck_bank).performClick();
        idleUntil(() -> true);
        PopupWindow banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView bankList = banks.getContentView().findViewById(R.id.recycler_view);
        // The popup's list is not laid out on its own here, so measuring and laying it out gives
        // it children for getChildAt(0).
        bankList.measure(0, 0);
        bankList.layout(0, 0, 1000, 2000);
        bankList.getChildAt(0).performClick();
        String bank = fill.<TextView>findViewById(R.id.bank_name).getText().toString();
        // Picking the first bank fills bank_name; its text is reused to check the withdraw screen.
        assertTrue(!bank.isEmpty());
        fill.<TextView>findViewById(R.id.bank_msg).setText("天河支行");
        fill.<TextView>findViewById(R.id.bank_id).setText("6222000011112222");
        fill.<TextView>findViewById(R.id.user_name).setText("王主播");
        WithdrawActivity withdraw = launch(tap(fill, R.id.next_step));
        assertEquals(bank, withdraw.<TextView>findViewById(R.id.bank_name).getText().toString());
        assertEquals("6222000011112222", withdraw.<TextView>findViewById(R.id.card_id).getText().toString());
        assertEquals("可提现金额500.00", withdraw.<TextView>findViewById(R.id.withdraw_number).getHint().toString());

        withdraw.<TextView>findViewById(R.id.withdraw_number).setText("300");
        withdraw.<TextView>findViewById(R.id.password).setText("secret34");
        withdraw.findViewById(R.id.apply_withdraw).performClick();
        idleUntil(withdraw::isFinishing);
        assertEquals("您的申请将在2个工作日内完成", ShadowToast.getTextOfLatestToast());
        // 500 minus the 300 withdrawn leaves 200 on the server.
        assertEquals(200.0, money(), 0.001);
    }

    @Test
    public void bankWithdrawalRefusesWrongPasswordUnder200AndOverBalance() throws Exception {
        signIn("13900003403", true);
        MockServer.setUser("13900003403", "balance", "500.00");
        // The card is saved through the app's request, so the card button goes straight to the
        // withdraw screen.
        SaveUserBankInfoRequest card = new SaveUserBankInfoRequest();
        card.setBankName("中国银行");
        card.setBankAddress("越秀支行");
        card.setCardNo("6013000011112222");
        card.setAcountName("李主播");
        assertNotNull(answer(card));

        // a card on file: straight to the withdraw screen
        OutpourTypeActivity type = buildActivity(OutpourTypeActivity.class).setup().get();
        WithdrawActivity withdraw = launch(tap(type, R.id.btn_card));
        // Each case is an amount, a password and the toast expected: a wrong password, 150 below
        // the 200 minimum, 600 above the 500 balance, and a lone point.
        String[][] cases = {{"300", "wrong-pwd", "密码错误！"}, {"150", "secret34", "提现金额不能小于200"},
                {"600", "secret34", "可提现金额不足600"}, {".", "secret34", "请输入提现金额"}};
        for (String[] c : cases) {
            withdraw.<TextView>findViewById(R.id.withdraw_number).setText(c[0]);
            withdraw.<TextView>findViewById(R.id.password).setText(c[1]);
            withdraw.findViewById(R.id.apply_withdraw).performClick();
            idleUntil(() -> true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the four refusals changed the balance.
        assertEquals(500.0, money(), 0.001);

        // opened without the card: it fetches it, with the withdrawable amount
        WithdrawActivity fetched = buildActivity(WithdrawActivity.class).setup().get();
        idleUntil(() -> "6013000011112222".equals(fetched.<TextView>findViewById(R.id.card_id).getText().toString()));
        assertEquals("可提现金额500.00", fetched.<TextView>findViewById(R.id.withdraw_number).getHint().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatWithdrawalBindsWeChatFirst() throws Exception {
        signIn("13900003404", true);
        MockServer.setUser("13900003404", "balance", "500.00");
        OutpourTypeActivity type = buildActivity(OutpourTypeActivity.class).setup().get();

        // WeChat not bound: the sign-in stand-in authorises, then the phone is confirmed by code
        ThirdBindPhoneActivity bind = launch(tap(type, R.id.btn_weChat));
        assertEquals("13900003404", bind.<TextView>findViewById(R.id.phone_text).getText().toString());
        VerificationCodeRequest sms = new VerificationCodeRequest();
        sms.setPhone("13900003404");
        sms.setType("2");
        // The code comes from the server's answer to a type 2 code request for the same phone.
        bind.<TextView>findViewById(R.id.code).setText((String) answer(sms).getData());
        // The agreement box must be checked before binding.
        bind.<CheckBox>findViewById(R.id.deal_agree).setChecked(true);
        bind.findViewById(R.id.bind).performClick();
        idleUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Once bound, the same button opens the WeChat withdraw screen.
        OutpourActivity outpour = launch(tap(type, R.id.btn_weChat));
        final TextView amount = outpour.findViewById(R.id.withdraw_number);
        idleUntil(() -> "可提现金额500.00".equals(String.valueOf(amount.getHint())));
        amount.setText("."); // a point alone is no amount
        tap(outpour.findViewById(R.id.apply_withdraw));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        outpour.<TextView>findViewById(R.id.password).setText("secret34");
        outpour.findViewById(R.id.apply_withdraw).performClick();
        idleUntil(outpour::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // Unlike the bank path, 100 is accepted here, leaving 500 - 100 = 400.
        assertEquals(400.0, money(), 0.001);
    }

    /** Signs in as LoginActivity does; registers the phone first if new, a host when asked. */
    private static LoadStore signIn(String phone, boolean host) throws Exception {
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret34"));
        // A null answer means the phone is not registered yet, so it is registered before the
        // second try.
        if (answer(sign) == null) {
            register(phone, "secret34");
        }
        if (host) {
            // isLive is set before the second sign-in, so that answer already carries the host
            // flag.
            MockServer.setUser(phone, "isLive", "1");
        }
        assertNotNull(answer(sign));
        // These flags make the app act as signed in and past its first start.
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setIsLogin(true);
        return LoadStore.getInstances();
    }

    /** Taps a view and returns the next screen the app starts (after anything started before). */
    private static Intent tap(Activity screen, int id) throws Exception {
        // Each getNextStartedActivity call removes one queued intent, so the empty loop runs until
        // none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what was started before the tap
        }
        screen.findViewById(id).performClick();
        return nextStarted();
    }

    /** The withdrawable amount as the server has it, through the app's own request. */
    private static double money() throws Exception {
        // The server's sales-system data holds the balance as a double.
        return ((SalesSystemInfo) answer(new GetSalesSystemRequest()).getData()).getMoney();
    }
}
