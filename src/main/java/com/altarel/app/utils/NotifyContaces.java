/*
 * Holds fifteen int codes, 0 through 14, each naming an app-wide event such as logout, a city
 * update, or a payment finishing. Code elsewhere compares events by these values, so a new code
 * needs a number not already taken, such as 15.
 */
package com.altarel.app.utils;

/**
 * Has only static constants and is read through the class name, without creating an instance.
 */
public class NotifyContaces {
    /**
     * 更新定位城市
     */
    public static final int UPDATE_LBS_CITY = 0;

    /**
     * 视频直播评价完毕
     */
    public static final int LIVE_VEDIO_EVALUATE_SUCCESS = 1;

    /**
     * 刷新地址数据
     */
    public static final int NOTIFY_REFRESH_ADDRESS_DATA = 2;

    /**
     * 刷新基础数据
     */
    public static final int NOTIFY_REFRESH_BASE_DATA = 3;

    /**
     * 评价完成
     */
    public static final int NOTIFY_EVALUATE_FINISH = 4;

    /**
     * 退出登录
     */
    public static final int NOTIFY_ACCOUNT_LOGOUT = 5;

    /**
     * 通知跳转至VIP页面
     */
    public static final int NOTIFY_TURN_TO_VIPVIDEO = 6;

    /**
     * 点播或回播视频付款完成
     */
    public static final int NOTIFY_PAY_SUCCESS_CHOICEVEDIO = 7;

    /**
     * VIP视频购买完成
     */
    public static final int NOTIFY_PAY_SUCCESS_VIPVEDIO = 8;

    /**
     * 显示发送红包动画
     */
    public static final int NOTIFY_SEND_REDPACK = 9;

    /**
     * 回播视频付款完成
     */
    public static final int NOTIFY_BACK_VEDIO_PAY = 10;

    /**
     * VIP支付完成
     */
    public static final int NOTIFY_VIP_BUY_SUCCESS = 11;

    /**
     * 关闭直播
     */
    public static final int SEND_CLOSE_LIVE_JSON_TYPE = 12;

    /**
     * 通知订单状态更新
     */
    public static final int NOTIFY_ORDER_UPDATE = 13;

    /**
     * 绑定成功
     */
    public static final int NOTIFY_BIND_SUCCESS = 14;
}
