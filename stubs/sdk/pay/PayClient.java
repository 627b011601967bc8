/*
 * Stand-in for the WeChat Pay and Alipay app SDKs (the providers behind
 * com.lorvatia.library.payment.KAPPPaymentAPI). It charges nothing: every order answers NOT_PAID.
 * Only test code may switch it to PAID with setPaidForTest.
 */
package pay;

import java.util.Map;

public final class PayClient {

    public static final String WECHAT = "WECHAT";
    public static final String ALIPAY = "ALIPAY";

    /** The order was paid. */
    public static final int PAID = 0;
    /** The order is incomplete (no order number, amount or signature); nothing was shown. */
    public static final int FAILED = -1;
    /** The cashier closed without a payment. */
    public static final int NOT_PAID = -2;

    private static volatile boolean paidForTest = false;

    private PayClient() {
    }

    /** Test code only. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Hands an order to the provider's cashier and waits for its answer; call it off the main thread.
     *
     * @param channel WECHAT or ALIPAY
     * @param order   the order fields, with out_trade_no, total_fee (a positive amount) and sign
     */
    public static int pay(String channel, Map<String, String> order) {
        if (!WECHAT.equals(channel) && !ALIPAY.equals(channel)) {
            return FAILED;
        }
        if (isEmpty(order.get("out_trade_no")) || isEmpty(order.get("sign")) || !isPositive(order.get("total_fee"))) {
            return FAILED;
        }
        return paidForTest ? PAID : NOT_PAID;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean isPositive(String amount) {
        try {
            return Double.parseDouble(amount) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
