/*
 * Stand-in for the WeChat and QQ open-platform SDKs (app sign-in and share) behind
 * com.sytarex.library.UMManagerAPI. No platform app is involved: sign-in answers on the main
 * thread with a test account built from the platform name (or a refusal when test code asks for
 * one), and a share is accepted for the platforms the SDKs know.
 */
package social;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class SocialClient {

    public static final String WECHAT = "wechat";
    public static final String WECHAT_CIRCLE = "wechat_circle";
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";
    public static final String SINA = "sina";

    public interface AuthListener {
        /** Profile keys: "uid", "name", "iconurl". */
        void onComplete(Map<String, String> profile);

        void onCancel();
    }

    private static Context appContext;
    private static volatile boolean refuseForTest = false;

    private SocialClient() {
    }

    /** Registers the app with the platforms; the stand-in keeps only the context. */
    public static void init(Context context) {
        appContext = context;
    }

    /** Test code only: the next sign-ins are refused. */
    public static void setRefuseForTest(boolean refuse) {
        refuseForTest = refuse;
    }

    /** Signs in on the given platform; the answer arrives later on the main thread. */
    public static void authorize(final String platform, final AuthListener listener) {
        Looper looper = appContext != null ? appContext.getMainLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (refuseForTest || !(WECHAT.equals(platform) || QQ.equals(platform))) {
                    listener.onCancel();
                    return;
                }
                Map<String, String> profile = new HashMap<>();
                profile.put("uid", "test_" + platform + "_openid");
                profile.put("name", platform + " test user");
                profile.put("iconurl", "");
                listener.onComplete(profile);
            }
        });
    }

    /**
     * Shares to a platform. The image may be a url String, a Bitmap or a drawable resource id.
     *
     * @return false for an unknown platform or when there is nothing to share
     */
    public static boolean share(String platform, String title, String text, String url, Object image) {
        boolean known = WECHAT.equals(platform) || WECHAT_CIRCLE.equals(platform) || QQ.equals(platform)
                || QZONE.equals(platform) || SINA.equals(platform);
        return known && (url != null || image != null || title != null || text != null);
    }
}
