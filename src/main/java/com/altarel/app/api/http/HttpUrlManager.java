/*
 * Builds every server endpoint address the app calls, as static strings assembled once when the
 * class is first initialized. The private server helper picks either a built-in address or one
 * derived from the altarel.server system property. HOST_URL, HOST_IMAGE_URL, the update-check URL
 * and the site URL are all routed through it. Each endpoint field then joins HOST_URL with its own
 * path in declaration order, so HOST_URL must stay declared before any field that uses it. Because
 * these values are computed once, reassigning the public HOST_URL later leaves them unchanged;
 * only shareUserUrl and getImageHostPath read current values on every call.
 */
package com.altarel.app.api.http;

import com.altarel.app.api.utils.LoadStore;

/**
 * Http请求的地址管理器
 */

public class HttpUrlManager {
    /**
     * 服务器地址
     */
    public static String HOST_URL = server("http://app-server.example:8080/app/", "/app/");

    public static String HOST_IMAGE_URL = server("http://app-server.example:8080", "");

    //-------系统更新-------//

    public final static String UPDATE_APPID = "YOUR_UPDATE_APP_ID";

    /**
     * The update check also follows the altarel.server override and keeps its own path. Setting
     * the property therefore sends update checks to that same server instead of the built-in
     * update host, while UPDATE_APPID stays fixed either way.
     */
    public final static String URL_EXAMINE_UPDATE = server("http://update-service.example/app/project/info/examineUpdate", "/app/project/info/examineUpdate");

    /**
     * 官方网站（设置页）
     */
    public final static String URL_OFFICIAL_SITE = server("http://ios.update-site.example", "/");

    /**
     * 系统属性 altarel.server（"host:port"）设置时，地址指向该服务器；未设置时使用给定地址
     */
    private static String server(String given, String path) {
        // Read while the static fields above are being initialized, so the property has to be set
        // before anything first touches this class. Setting it afterwards leaves every computed
        // address as it was, because none of the fields calls this helper again.
        String server = System.getProperty("altarel.server");
        return server == null || server.isEmpty() ? given : "http://" + server + path;
    }


    /**
     * 获取验证码
     */
    public static String VERIFICATION_CODE_REQUEST = HOST_URL + "/phone/getPhoneCode.do";

    /**
     * 注册
     */
    public static String USER_REGISTER = HOST_URL + "/user/register.do";

    /**
     * 登录
     */
    public static String USER_SING = HOST_URL + "/user/sign.do";

    /**
     * 第三方登录绑定
     */
    public static String USER_BINDING = HOST_URL + "/user/binding.do";

    /**
     * 直播视频列表
     */
    public static String getLiveVideoListUrl = HOST_URL + "/livevideo/getLiveVideoList.do";

    /**
     * 忘记密码
     */
    public static String USER_RESET_PASSWORD = HOST_URL + "/user/resetPassword.do";

    /**
     * 获取轮播接口
     */
    public static String getGuideListUrl = HOST_URL + "/guide/getGuideList.do";

    /**
     * 获取留言列表
     */
    public static String getLiveVideoCommentListUrl = HOST_URL + "/livevideo/getVideoCommentList.do";

    /**
     * 留言
     */
    public static String saveLiveVideoComment = HOST_URL + "/livevideo/saveVideoComment.do";

    /**
     * 创建直播视频在线支付订单
     */
    public static String liveSaveOrderUrl = HOST_URL + "/liveorder/saveOrder.do";


    /*****************VIP视频********************************/

    /**
     * vip视频列表
     */
    public static String getVipVideoListUrl = HOST_URL + "/vipvideo/getVipVideoList.do";

    /**
     * 获取vip视频详情
     */
    public static String getVipDetailUrl = HOST_URL + "/vipvideo/getVipDetail.do";

    /**
     * 创建vipVideo在线支付订单
     */
    public static String savevipVideoOrderUrl = HOST_URL + "/vipvideo/saveVipVideoOrder.do";

    /**
     * 获取vip留言列表
     */
    public static String getVipVideoCommentListUrl = HOST_URL + "/vipvideo/getVideoCommentList.do";

    /**
     * vip留言
     */
    public static String saveVipVideoComment = HOST_URL + "/vipvideo/saveVideoComment.do";
    /***************获取收货地址*********************************/
    /**
     * 收货地址列表
     */
    public static String receiptAddressUrl = HOST_URL + "/useraddress/getUserAddressList.do";

    /**
     * 删除收货地址
     */
    public static String deleteAddressUrl = HOST_URL + "/useraddress/deleteUserAddress.do";

    /**
     * 保存收货地址
     */
    public static String saveAddressUrl = HOST_URL + "/useraddress/saveUserAddress.do";

    /************************商品相关信息*********************************/

    /**
     * 获取收货地址
     */
    public static String getAddressList = HOST_URL + "/user/getAddressList.do";

    /**
     * 更改昵称
     */
    public static String changeUserNameUrl = HOST_URL + "/user/changeUserName.do";

    /**
     * 获取商品详情
     */
    public static String getProductDetail = HOST_URL + "/product/getProductDetail.do";

    /**
     * 获取商品列表
     */
    public static String getProductList = HOST_URL + "/product/getProductList.do";

    /**
     * 获取商品标签
     */
    public static String getProductCategory = HOST_URL + "/product/getProductCategory.do";

    /**
     * 获取商品详情留言
     */
    public static String getProductCommentList = HOST_URL + "/product/getProductCommentList.do";

    /**
     * 商品收藏
     */
    public static String saveProductCollect = HOST_URL + "/product/saveProductCollect.do";

    /**
     * 取消商品收藏
     */
    public static String deleteProductCollect = HOST_URL + "/product/deleteProductCollect.do";

    /**
     * 获取商品收藏列表
     */
    public static String getProductCollectList = HOST_URL + "/product/getProductCollectList.do";

    /**
     * 生成订单
     */
    public static String saveOrder = HOST_URL + "/productorder/saveOrder.do";

    /**
     * 获取个人信息
     */
    public static String getUserInfoUrl = HOST_URL + "/user/getDetailById.do";

    /**
     * 更新用户信息
     */
    public static String updateUserDetailUrl = HOST_URL + "/user/updateUserDetail.do";

    /****************************课程相关接口*******************************/

    /**
     * 获取课程列表
     */
    public static String getCourseOfflineListUrl = HOST_URL + "/courseoffline/getCourseOfflineList.do";

    /**
     * 获取课程详情
     */
    public static String getCourseOfflineDateilUrl = HOST_URL + "/courseoffline/getCourseOfflineDateil.do";

    /**
     * 课程收藏
     */
    public static String saveCourseCollectUrl = HOST_URL + "/courseoffline/saveCourseCollect.do";

    /**
     * 预约课程生成订单
     */
    public static String saveCourseOrderUrl = HOST_URL + "/courseorder/saveCourseOrder.do";

    /**
     * 获取课程订单详情
     */
    public static String getCourseOrderDetailUrl = HOST_URL + "/courseorder/getCourseOrderDetail.do";

    /**
     * 获取用户身份
     */
    public static String getUserIdentityList = HOST_URL + "/useridentity/getUserIdentityList.do";

    /**
     * online上课记录
     */
    public static String getLiveOnlineList = HOST_URL + "/liveonline/getLiveOnlineList.do";

    /**
     * 商品订单列表
     */
    public static String productOrderListUrl = HOST_URL + "/productorder/getOrderList.do";

    /**
     * 获取商品订单详情
     */
    public static String getOrderDetailUrl = HOST_URL + "/productorder/getOrderDetail.do";

    /**
     * 更新订单
     */
    public static String updateOrderUrl = HOST_URL + "/productorder/updateOrder.do";

    /**
     * 视频发布
     */
    public static String videoSaveLiveDataUrl = HOST_URL + "/livevideo/saveLiveData.do";

    /**
     * online发布
     */
    public static String onlineSaveLiveDataUrl = HOST_URL + "/liveonline/saveLiveData.do";

    /**
     * 申请直播
     */
    public static String saveLiveApplyUrl = HOST_URL + "/livevideo/saveLiveApply.do";

    /**
     * 查看销售团队
     */
    public static String getSalesSystemUrl = HOST_URL + "/user/getSalesSystem.do";

    /**
     * 分佣记录
     */
    public static String getCentCommissionDetailUrl = HOST_URL + "/user/getCentCommissionDetail.do";

    /**
     * 提现申请
     */
    public static String saveCashApplyUrl = HOST_URL + "/user/saveCashApply.do";

    /**
     * 提现申请微信
     */
    public static String saveCashApplyWeChatUrl = HOST_URL + "/pay/withraw.do";

    /**
     * 获取客服信息
     */
    public static String getCustomerUrl = HOST_URL + "/user/getCustomer.do";

    /**
     * 第三方登录
     */
    public static String getThirdParty = HOST_URL + "/user/getThirdParty.do";

    /**
     * 获取课程订单列表
     */
    public static String getCourseOrderListUrl = HOST_URL + "/courseorder/getCourseOrderList.do";

    /**
     * 获取普通用户账号信息
     */
    public static String getCommonUserAccountUrl = HOST_URL + "/user/getCommonUserAccount.do";

    /**
     * 获取直播账号信息
     */
    public static String getLiveUserAccountUrl = HOST_URL + "/user/getLiveUserAccount.do";

    /**
     * 删除课程收藏
     */
    public static String deleteCourseCollectUrl = HOST_URL + "/courseoffline/deleteCourseCollect.do";

    /**
     * 获取当前课程收藏列表
     */
    public static String getCourseCollectListUrl = HOST_URL + "/courseoffline/getCourseCollectList.do";

    /**
     * 分佣说明
     */
    public static String CommissionDescriptionUrl = HOST_URL + "/public/getPublicDetail.do?title=分佣说明";

    /**
     * 红包说明
     */
    public static String RedPacketsDescriptionUrl = HOST_URL + "/public/getPublicDetail.do?title=红包说明";

    /**
     * 使用说明
     */
    public static String InstructionsUrl = HOST_URL + "/public/getPublicDetail.do?title=使用说明";

    /**
     * 关于我们
     */
    public static String AboutUsUrl = HOST_URL + "/public/getPublicDetail.do?title=关于我们";

    /**
     * 用户协议
     */
    public static String UserAgreementUrl = HOST_URL + "/public/getPublicDetail.do?title=用户协议";


    /**
     * 获取用户银行卡信息
     */
    public static String getUserBankInfoUrl = HOST_URL + "/user/getUserBankInfo.do";

    /**
     * 申请
     */
    public static String saveApplyUrl = HOST_URL + "/user/saveApply.do";

    /**
     * save银行卡信息
     */
    public static String saveUserBankInfoUrl = HOST_URL + "/user/saveUserBankInfo.do";

    /**
     * 商品收藏列表
     */
    public static String getProductCollectListUrl = HOST_URL + "/product/getProductCollectList.do";

    /**
     * 回放直播订单
     */
    public static String getLiveOrderListUrl = HOST_URL + "/liveorder/getLiveOrderList.do";

    /**
     * 获取消息通知
     */
    public static String getMessageListUrl = HOST_URL + "/messagepush/getMessageList.do";

    /**
     * 保存直播提醒
     */
    public static String saveLiveRemindUrl = HOST_URL + "/livevideo/saveLiveRemind.do";

    /**
     * 关闭直播
     */
    public static String closeLiveUrl = HOST_URL + "/livevideo/updateState.do";

    /**
     * 获取直播详情
     */
    public static String getVideoDetailByUidUrl = HOST_URL + "/livevideo/getVideoDetailByUid.do";


    /**
     * 游客详情
     */
    public static String getSightseerDetailUrl = HOST_URL + "/user/getSightseerDetail.do";

    /**
     * 分享直播
     */
    public static String shareVideoUrl = HOST_URL + "/livevideo/shareVideo.do";

    /**
     * 分享vip
     */
    public static String vipshareVideoUrl = HOST_URL + "/vipvideo/shareVideo.do";

    /**
     * 分享商品
     */
    public static String shareProductUrl = HOST_URL + "/product/shareProduct.do";

    /**
     * 分享课程
     */
    public static String shareCourseUrl = HOST_URL + "/courseoffline/shareCourse.do";

    /**
     * 保存用户订单
     */
    public static String saveUserOrderUrl = HOST_URL + "/user/saveUserOrder.do";

    /**
     * 分享用户
     */
    public static String shareUserUrl() {
        // Built on each call rather than stored in a field, so it picks up the uid that LoadStore
        // holds at that moment and the current HOST_URL. A static field would have fixed both
        // values once, at class initialization. The uid is appended as the id query value exactly
        // as getUid returns it.
        return HOST_URL + "/user/shareUser.do?" + "id=" + LoadStore.getInstances().getUid();
    }

    /**
     * 获取预约课程状态
     */
    public static String getCourseStateUrl = HOST_URL + "/courseoffline/getCourseState.do";

    /**
     * 获取客服电话
     */
    public static String getServiceTelUrl = HOST_URL + "/user/getServiceTel.do";

    /**
     * 获取支付开关
     */
    public static String getIsShowPayUrl = HOST_URL + "/user/getIsShowPay.do";


    public static String getImageHostPath(String endUrl) {
        return HOST_IMAGE_URL + endUrl;
    }

}
