package com.altarel.app.api.data.registerandlogin;

/**
 * 获取验证码
 * <p/>
 * {"code":"YHJJM_S"}
 */

public class VerifyCodeInfo {

    public String code;
}
