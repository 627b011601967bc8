/*
 * Application entry point that, on creation, turns on log writing, initialises the HTTP helper and
 * the crash handler, then registers itself as the Tencent live SDK listener and sets the SDK
 * licence. It also forwards the SDK's log callbacks to android.util.Log by level.
 */
package com.altarel.app;

import android.util.Log;

import com.altarel.app.feiwei.CrashHandler;
import com.altarel.app.feiwei.HttpUtils;
import com.lorvatia.library.KAPPApplication;
import com.lorvatia.library.utils.Logger;
import com.tencent.rtmp.ITXLiveBaseListener;
import com.tencent.rtmp.TXLiveBase;

public class AHRApplication extends KAPPApplication implements ITXLiveBaseListener {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setWriteLog(true);
        HttpUtils.getInstance().init(this);
        CrashHandler.getInstance().init(this);//异常监控

        String url = "http://license.vod2.myqcloud.com/license/v1/YOUR_LICENCE_ID/TXLiveSDK.licence"; // 获取到的 licence url
        String key = ""; // 获取到的 license key
        // The listener is registered before setLicence, so OnLog is already in place for messages
        // the SDK emits from then on.
        TXLiveBase.setListener(this);
        TXLiveBase.getInstance().setLicence(this, url, key);
    }

    @Override
    public void OnLog(int level, String module, String log) {
        //这里可以拦截打印log，根据不同级别适配到安卓的log接口
        switch (level) {
            case 1:
                Log.d(module, log);
                break;

            case 2:
                Log.i(module, log);
                break;

            case 3:
                Log.w(module, log);
                break;
            case 4:
                Log.e(module, log);
                break;
            default:
                Log.d(module, log);
                break;
        }
    }
}
