/*
 * Checks the apply-to-go-live job for a user who may not go live yet. The user is registered and
 * signed in through the requests, then the app is started from StartActivity and the Me tab's
 * apply_live entry opens ApplyLiveActivity. The form's two required fields are filled one at a
 * time, and the toast after each submit is checked.
 */
package com.altarel.app.ui.personalcenter.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.registerandlogin.StartActivity;
import com.lorvatia.library.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 36: a user who may not go live yet applies for it, from the Me tab. */
public class ApplyLiveActivityTest extends JobTest {

    @Test
    public void normalUserAppliesToGoLive() throws Exception {
        // No isLive flag is set on this user, which is why the Me tab offers applying instead of
        // going live.
        register("13900003601", "secret36");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName("13900003601");
        sign.setPwd(MD5.Str2MD5("secret36"));
        assertNotNull(answer(sign));
        // These stored sign-in flags are what StartActivity reads to go straight to MainActivity.
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setIsLogin(true);

        buildActivity(StartActivity.class).setup();
        MainActivity main = launch(nextStarted());
        main.findViewById(R.id.fragment_table_personalcenter).performClick();
        // The personal tab fills in asynchronously, so the test waits for the entry to be shown
        // before tapping it.
        idleUntil(() -> main.findViewById(R.id.apply_live) != null && main.findViewById(R.id.apply_live).isShown());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what was started before the tap
        }
        // apply_live is the entry on the Me tab here and the submit button inside
        // ApplyLiveActivity below.
        main.findViewById(R.id.apply_live).performClick();
        Intent next = nextStarted();
        assertStarted(ApplyLiveActivity.class, next);
        ApplyLiveActivity apply = launch(next);

        // both fields are required
        apply.<TextView>findViewById(R.id.name).setText("王小明");
        apply.findViewById(R.id.apply_live).performClick();
        idleUntil(() -> true);
        // The phone field is still empty, so the submit is refused with the fill-in prompt.
        assertEquals("请填写个人资料", ShadowToast.getTextOfLatestToast());

        apply.<TextView>findViewById(R.id.phone).setText("13900003601");
        apply.findViewById(R.id.apply_live).performClick();
        // With both fields filled, the request goes out, and its success toast appears only once
        // the answer arrives.
        idleUntil(() -> "您的申请已提交，请等待工作人员与您联系".equals(ShadowToast.getTextOfLatestToast()));
    }
}
