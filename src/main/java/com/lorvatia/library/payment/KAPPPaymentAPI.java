/*
 * Builds WeChat Pay and Alipay orders from the info objects, signs each one and hands it to
 * PayClient on a background thread. The outcome is broadcast as a Bundle through BroadNotifyUtils
 * under the channel's result number. Callers must therefore register a receiver before paying
 * instead of waiting for a return value. A lazily created singleton holds one payer object per
 * channel.
 */
package com.lorvatia.library.payment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.payment.alipay.AlipayInfo;
import com.lorvatia.library.payment.wxpay.WXPayInfo;
import com.lorvatia.library.utils.MD5;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import pay.PayClient;

/**
 * 支付：把订单交给微信支付 / 支付宝，结果以 BroadNotifyUtils 广播返回
 * （支付宝 1000，微信 1002；Bundle 中 "result" 为提示文字，"resultFlag" 为是否支付成功）
 */
public class KAPPPaymentAPI {

    public static final int ALIPAY_RESULT = 1000;
    public static final int WXPAY_RESULT = 1002;

    private static KAPPPaymentAPI instances;

    private final WXPay wxPay = new WXPay();
    private final Alipay alipay = new Alipay();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized KAPPPaymentAPI getInstances() {
        if (instances == null) {
            instances = new KAPPPaymentAPI();
        }
        return instances;
    }

    public WXPay getWXPay() {
        return wxPay;
    }

    public Alipay getAlipay() {
        return alipay;
    }

    /**
     * 微信支付
     */
    public static class WXPay {
        public void payment(WXPayInfo info) {
            // TreeMap keeps the parameter names sorted, which is the order sign walks them in.
            Map<String, String> order = new TreeMap<>();
            order.put("partnerid", info.getPartnerid());
            order.put("out_trade_no", info.getOrderId());
            order.put("body", info.getBody());
            // The price is converted to whole hundredths: 12.34 * 100 is 1233.9999999999998, and
            // rounding gives 1234 where truncating would lose one.
            order.put("total_fee", String.valueOf(Math.round(info.getPrice() * 100)));
            order.put("notify_url", info.getNotifyUrl());
            pay(PayClient.WECHAT, order, info.getPartnerKey(), WXPAY_RESULT);
        }
    }

    /**
     * 支付宝支付
     */
    public static class Alipay {
        public void payment(Activity activity, AlipayInfo info) {
            Map<String, String> order = new TreeMap<>();
            order.put("partner", info.getPartner());
            order.put("seller_id", info.getSeller());
            order.put("out_trade_no", info.getOrderNo());
            order.put("subject", info.getGoodsName());
            order.put("body", info.getDescription());
            // Locale.US keeps the decimal separator a dot, and two places turn 5 into 5.00.
            order.put("total_fee", String.format(Locale.US, "%.2f", info.getPrice()));
            order.put("notify_url", info.getNotifyUrl());
            pay(PayClient.ALIPAY, order, info.getKey(), ALIPAY_RESULT);
        }
    }

    /**
     * 签名后在子线程调起支付，结果发送到 receiverType
     */
    private static void pay(final String channel, final Map<String, String> order, String key, final int receiverType) {
        // The signature is computed before the sign entry is added, so it does not cover itself.
        order.put("sign", sign(order, key));
        // The pay call and the building of the result Bundle both happen on this new thread;
        // BroadNotifyUtils then moves delivery to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int answer = PayClient.pay(channel, order);
                Bundle bundle = new Bundle();
                // resultFlag is true only for PAID. NOT_PAID and any other answer both give false,
                // each with its own text.
                bundle.putBoolean("resultFlag", answer == PayClient.PAID);
                bundle.putString("result", answer == PayClient.PAID ? "支付成功"
                        : answer == PayClient.NOT_PAID ? "支付未完成" : "支付失败");
                BroadNotifyUtils.sendReceiver(receiverType, bundle);
            }
        }).start();
    }

    /**
     * 按参数名排序拼成 k=v&...&key=KEY，取 MD5 大写
     */
    private static String sign(Map<String, String> order, String key) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : order.entrySet()) {
            // Null and empty values are left out of the signed string.
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // For example, {body=A, total_fee=150} with key K signs body=A&total_fee=150&key=K.
        builder.append("key=").append(key == null ? "" : key);
        return MD5.Str2MD5(builder.toString()).toUpperCase(Locale.US);
    }
}
