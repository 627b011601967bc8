/*
 * Checks that the system message list, opened while signed in, shows two messages with the
 * expected one at the top.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.ui.homepage.BannerDetailsActivity;
import com.altarel.app.ui.personalcenter.systemmessage.SystemMessageActivity;

import org.junit.Test;

/** Job 38: system messages, each opening its page. */
public class SystemMessageActivityTest extends SignedInTest {

    @Test
    public void messagesListNewestFirstAndOpenTheirPage() throws Exception {
        signIn("13900000381");
        SystemMessageActivity messages = open(SystemMessageActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_view);
        waitRows(list, 2);
        assertEquals("七月课程报名开启", ((TextView) row(list, 0).findViewById(R.id.title_tv)).getText().toString());
        // Tapping the top message starts BannerDetailsActivity with a url extra built from
        // HOST_URL and that message's id, here 2.
        tap(row(list, 0));
        Intent page = nextStarted();
        assertStarted(BannerDetailsActivity.class, page);
        assertEquals(HttpUrlManager.HOST_URL + "/page/messages.do?id=2", page.getStringExtra("url"));
    }
}
