package com.altarel.app.ui.personalcenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.homepage.LiveSaveOrderInfo;
import com.altarel.app.api.http.request.homepage.SaveUserOrderRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.server.MockServer;
import com.lorvatia.library.utils.MD5;

import org.junit.Test;

/** Job 33: a normal user's account, from the Me tab. */
public class MyAccountActivityTest extends JobTest {

    @Test
    public void normalUserSeesRedPacketRecordAndTotal() throws Exception {
        // a viewer sends this user a 66 yuan red packet, paid as the pay provider would confirm it
        String receiver = signIn("13900003301", "secret33").getUid();
        signIn("13900003302", "secret33");
        SaveUserOrderRequest gift = new SaveUserOrderRequest();
        gift.setToUid(receiver);
        gift.setPayAmount("66");
        gift.setPayMethod("微信");
        assertTrue(MockServer.pay(((LiveSaveOrderInfo) answer(gift).getData()).getOrderNo()));
        gift.setToUid("nobody");
        assertNull(answer(gift)); // 主播不存在: a red packet goes to a user only
        signIn("13900003301", "secret33");

        MyAccountActivity account = launch(openFromMe(R.id.my_count));
        final RecyclerView list = account.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("66.00", ((TextView) list.findViewById(R.id.red_packet)).getText().toString());
        assertTrue(((TextView) list.findViewById(R.id.remark_tv)).getText().toString().contains("红包"));
        assertEquals("¥66.00", ((TextView) list.findViewById(R.id.amount_tv)).getText().toString());
    }

    /** Signs in as LoginActivity does (UserSignRequest, then the stored sign-in); registers the phone first if new. */
    private static LoadStore signIn(String phone, String pwd) throws Exception {
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5(pwd));
        if (answer(sign) == null) {
            register(phone, pwd);
            assertNotNull(answer(sign));
        }
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setIsLogin(true);
        return LoadStore.getInstances();
    }
}
