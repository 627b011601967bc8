/*
 * Calls the WeChat and Alipay payment paths of KAPPPaymentAPI and checks the result broadcast they
 * send through BroadNotifyUtils. A receiver registered per test stores the message type and
 * bundle. awaitResult steps the main looper until the bundle arrives. PayClient's paid switch
 * picks the outcome: unpaid by default, paid only when a test sets it. tearDown removes the
 * receiver and resets the switch.
 */
package com.lorvatia.library.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.payment.alipay.AlipayInfo;
import com.lorvatia.library.payment.wxpay.WXPayInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pay.PayClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KAPPPaymentAPITest {

    /**
     * These are written by the receiver; result stays null until a payment message arrives, which
     * is what awaitResult polls.
     */
    private int receiverType;
    private Bundle result;

    private final BroadNotifyUtils.MessageReceiver receiver = new BroadNotifyUtils.MessageReceiver() {
        @Override
        public void onMessage(int type, Bundle bundle) {
            receiverType = type;
            result = bundle;
        }
    };

    /**
     * The receiver is removed and the switch reset so that neither a registration nor the paid
     * state carries into another test.
     */
    @After
    public void tearDown() {
        BroadNotifyUtils.removeReceiver(receiver);
        PayClient.setPaidForTest(false);
    }

    /** The provider answers unpaid, and the WeChat result (1002) tells the screen so. */
    @Test
    public void wxPayIsUnpaidByDefault() throws InterruptedException {
        // The receiver is registered before paying so the result message cannot be missed.
        BroadNotifyUtils.addReceiver(receiver);
        WXPayInfo info = new WXPayInfo();
        info.setPartnerid("1900000109");
        info.setOrderId("NO20240001");
        info.setPrice(0.01);
        info.setNotifyUrl("http://localhost/notify");
        info.setPartnerKey("key");
        info.setBody("VIP套餐购买");
        KAPPPaymentAPI.getInstances().getWXPay().payment(info);

        awaitResult();
        assertEquals(1002, receiverType);
        // The default is true, so the check passes only when the bundle carries resultFlag set to
        // false.
        assertFalse(result.getBoolean("resultFlag", true));
        assertEquals("支付未完成", result.getString("result"));
    }

    /** Only when the test sets the provider to paid does the Alipay result (1000) report success. */
    @Test
    public void alipayIsPaidOnlyWhenTestSetsIt() throws InterruptedException {
        PayClient.setPaidForTest(true);
        BroadNotifyUtils.addReceiver(receiver);
        AlipayInfo info = new AlipayInfo();
        info.setPartner("2088000000000000");
        info.setSeller("seller@example.com");
        info.setKey("key");
        info.setOrderNo("NO20240002");
        info.setGoodsName("红包");
        info.setDescription("红包");
        info.setPrice(2.5);
        info.setNotifyUrl("http://localhost/notify");
        // No activity is passed; the test only needs the broadcast that the call sends.
        KAPPPaymentAPI.getInstances().getAlipay().payment(null, info);

        awaitResult();
        assertEquals(1000, receiverType);
        // The default is false, so only an explicit true flag passes.
        assertTrue(result.getBoolean("resultFlag", false));
        assertEquals("支付成功", result.getString("result"));
    }

    private void awaitResult() throws InterruptedException {
        // The loop polls up to 500 times, sleeping 10 ms and then running the main looper, where
        // the result is delivered. After about 5 s a still-null result fails the assertion.
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result);
    }
}
