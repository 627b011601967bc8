// Stand-in for the Tencent live video SDK com.tencent.rtmp.TXLiveBase (plain stand-in, no engine).
// It keeps the licence the app sets, but there is no licence server here and no key is accepted:
// every push start is refused (see TXLivePusher). Its log lines go to the listener set on it.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    static final int LOG_INFO = 2;
    static final int LOG_ERROR = 4;
    private static final String MODULE = "TXLiveBase";

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static ITXLiveBaseListener listener;

    private String licenceUrl;
    private String licenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(ITXLiveBaseListener l) {
        listener = l;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
        log(LOG_INFO, MODULE, "setLicence: " + url);
    }

    /** Why the licence does not allow pushing; it never does in this stand-in. */
    String licenceError() {
        String reason;
        if (licenceUrl == null || licenceUrl.isEmpty() || licenceKey == null || licenceKey.isEmpty()) {
            reason = "licence 无效：未设置 licence url 或 key";
        } else {
            reason = "licence 无效：key 校验失败";
        }
        log(LOG_ERROR, MODULE, reason);
        return reason;
    }

    static void log(int level, String module, String text) {
        ITXLiveBaseListener l = listener;
        if (l != null) l.OnLog(level, module, text);
    }
}
