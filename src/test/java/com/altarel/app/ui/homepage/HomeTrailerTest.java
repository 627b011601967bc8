/*
 * Tests the home tab's banners, upcoming-show reminders and web pages, and also provides the
 * static helpers ChoiceVideoTest imports. The helpers wrap Robolectric. click and row run the main
 * looper after acting. list, loadedUrl and tapBanner poll with idleUntil until asynchronous
 * content has arrived. fetch downloads a page from the backend so its text can be checked. signIn
 * registers an account, answers a sign request and then sets the login flag in LoadStore, which is
 * the state every signed-in test depends on.
 */
package com.altarel.app.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.api.data.homepage.HpTrailerInfo;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.homepage.choice.ChoiceDetailsActivity;
import com.altarel.app.ui.homepage.trailer.HPTrailerFragment;
import com.altarel.app.ui.homepage.trailer.TrailerDetailsActivity;
import com.altarel.app.ui.homepage.trailer.TrailerLandPlayerActivity;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.personalcenter.setting.SettingActivity;
import com.altarel.app.ui.registerandlogin.LoginActivity;
import com.altarel.app.ui.registerandlogin.RegisterActivity;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.lorvatia.library.utils.MD5;
import com.lorvatia.library.widget.CarouselWidget;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** Home tab jobs 10 (banners), 11 (upcoming shows and reminders) and 42 (web pages). */
public class HomeTrailerTest extends JobTest {

    @Test
    public void bannersOpenThePageForTheirTag() throws Exception {
        RecyclerView trailers = list(buildActivity(MainActivity.class).setup().get(), HPTrailerFragment.class);
        // Banner 0 opens trailer details, banner 1 opens a featured video, and banner 3 opens a
        // web page.
        tapBanner(trailers, 0);
        Intent trailer = nextStarted();
        assertStarted(TrailerDetailsActivity.class, trailer);
        assertEquals("新季流行发色", trailer.<HpTrailerInfo>getParcelableExtra("info").getItemName());
        tapBanner(trailers, 1);
        Intent choice = nextStarted();
        assertStarted(ChoiceDetailsActivity.class, choice);
        assertEquals("短发修剪技巧", choice.<HpChoiceListInfo>getParcelableExtra("info").getItemName());
        tapBanner(trailers, 3);
        BannerDetailsActivity page = launch(nextStarted());
        assertEquals("详情", text(page, R.id.library_title_tv));
        assertTrue(fetch(loadedUrl(page, R.id.web_view)).contains("五月线下课程报名开启。"));
    }

    @Test
    public void reminderNeedsSignInThenMarksTheRow() throws Exception {
        RecyclerView trailers = list(buildActivity(MainActivity.class).setup().get(), HPTrailerFragment.class);
        // Without sign-in, the reminder icon leads to login.
        click(row(trailers, 1).findViewById(R.id.remind_iv));
        assertStarted(LoginActivity.class, nextStarted());

        signIn("13900000901");
        // The main activity is rebuilt after sign-in so the list loads in the signed-in state; row
        // 1 then starts with the plain reminder icon.
        trailers = list(buildActivity(MainActivity.class).setup().get(), HPTrailerFragment.class);
        assertEquals(R.mipmap.icon_remind, image(row(trailers, 1), R.id.remind_iv));
        click(row(trailers, 1).findViewById(R.id.remind_iv));
        idleUntil(() -> "已设置，开播前15分钟将会通知您！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_has_remind, image(row(trailers, 1), R.id.remind_iv));
        // the next visit to the home tab gets the reminder from the server
        trailers = list(buildActivity(MainActivity.class).setup().get(), HPTrailerFragment.class);
        // The marked icon on a fresh visit shows the reminder was saved on the server, not just in
        // the row.
        assertEquals(R.mipmap.icon_has_remind, image(row(trailers, 1), R.id.remind_iv));
    }

    @Test
    public void trailerDetailsPlayThePreviewFullScreenRemindAndShare() throws Exception {
        signIn("13900000902");
        RecyclerView trailers = list(buildActivity(MainActivity.class).setup().get(), HPTrailerFragment.class);
        click(row(trailers, 2));
        // The controller is kept so the screen can be paused, stopped and brought back later.
        ActivityController<TrailerDetailsActivity> screen = buildActivity(TrailerDetailsActivity.class, nextStarted()).setup();
        final TrailerDetailsActivity details = screen.get();
        assertEquals("烫发基础", text(details, R.id.title_tv));
        assertTrue(fetch(loadedUrl(details, R.id.web_view)).contains("烫发基础课预告。"));
        click(details.findViewById(R.id.share_wx_iv));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(details.findViewById(R.id.remind_iv));
        idleUntil(() -> "已设置提醒，开播前15分钟将会通知您！".equals(ShadowToast.getTextOfLatestToast()));

        click(details.findViewById(R.id.play_iv));
        OnDemandSeedView player = details.findViewById(R.id.demand_seed_view);
        assertTrue(player.isPlaying());
        // Advancing the looper three seconds lets playback progress above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.getPlayProgress() > 0);
        click(details.findViewById(R.id.full_screen_iv));
        Intent full = nextStarted();
        assertStarted(TrailerLandPlayerActivity.class, full);
        LandPlayerInfo handed = full.getParcelableExtra("info");
        // The handed-over info says playback was running, so the landscape player keeps playing.
        assertTrue(handed.isPlaying());
        assertEquals(player.getPlayUrl(), handed.getPlayUrl());
        // The details screen is paused and stopped, as when another activity covers it.
        screen.pause().stop();
        TrailerLandPlayerActivity land = launch(full);
        assertTrue(((OnDemandSeedView) land.findViewById(R.id.demand_seed_view)).isPlaying());
        click(land.findViewById(R.id.back_ibtn));
        assertTrue(land.isFinishing());
        // Back finishes the landscape player with result code 2.
        assertEquals(2, shadowOf(land).getResultCode());

        // back on the details, which fetch the reminder state again
        screen.restart().start().resume();
        // Polls the decor view until the reminder icon shows the marked state fetched on return.
        idleUntil(() -> image(details.getWindow().getDecorView(), R.id.remind_iv) == R.mipmap.icon_has_remind);
    }

    @Test
    public void webPagesShowTheAgreementHelpAboutAndSitePages() throws Exception {
        Activity register = buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.deal));
        BannerDetailsActivity agreement = launch(nextStarted());
        assertEquals("用户协议", text(agreement, R.id.library_title_tv));
        assertTrue(fetch(loadedUrl(agreement, R.id.web_view)).contains("服务条款"));

        Activity setting = buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.Introductions_click));
        BannerDetailsActivity help = launch(nextStarted());
        assertEquals("使用说明", text(help, R.id.library_title_tv));
        assertTrue(fetch(loadedUrl(help, R.id.web_view)).contains("首页观看预告"));
        click(setting.findViewById(R.id.about_us_click));
        BannerDetailsActivity about = launch(nextStarted());
        assertEquals("关于我们", text(about, R.id.library_title_tv));
        assertTrue(fetch(loadedUrl(about, R.id.web_view)).contains("在线学习平台"));
        click(setting.findViewById(R.id.about_us_click2));
        // The official-site page appears in a dialog whose custom container holds the web view as
        // its first child; it is not checked against HOST_URL.
        WebView site = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        assertTrue(fetch(shadowOf(site).getLastLoadedUrl()).contains("官方网站"));
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in as LoginActivity does after a successful UserSignRequest. */
    static void signIn(String phone) throws Exception {
        // Registers with a fixed password, then signs in with that password's MD5, type "1" and an
        // empty uid.
        register(phone, "secret99");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUid("");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret99"));
        assertNotNull(answer(sign));
        // The login flag is set by hand after the sign request gets a reply.
        LoadStore.getInstances().setIsLogin(true);
    }

    /** The list of the home tab's page of the given type, once its rows have arrived. */
    static RecyclerView list(MainActivity main, final Class<? extends Fragment> page) throws Exception {
        // The home page is the main activity's first fragment; the tab pages are its child
        // fragments.
        final HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView[] found = new RecyclerView[1];
        idleUntil(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // A page may have no view yet while the pager is still creating it.
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            // More than one item is required, so a list that has shown only its first row is not
            // taken as loaded.
            return found[0] != null && found[0].getAdapter().getItemCount() > 1;
        });
        return found[0];
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and running the looper make sure the row is laid out; otherwise no holder
        // exists and the assert fails.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Swipes the carousel in the list's first row to the banner and taps it. */
    static void tapBanner(RecyclerView list, int index) throws Exception {
        // The carousel sits in the list's first row, and its pager gets an adapter only after the
        // banners load.
        final ViewPager pager = ((CarouselWidget) row(list, 0).findViewById(R.id.carousel_widget)).getVp();
        idleUntil(() -> pager.getAdapter() != null);
        int current = pager.getCurrentItem();
        // Pages repeat in groups of four, so this moves to the given banner within the current
        // group, without animation; for example, current 10 with index 1 gives 10 - 2 + 1 = 9.
        pager.setCurrentItem(current - current % 4 + index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("banner " + index + " not shown");
    }

    /** A tap, then the main looper runs (ButterKnife re-enables clicks in a post). */
    static void click(View view) {
        // performClick returns true only when a click listener handled the tap, so a dead view
        // fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int image(View parent, int id) {
        // Returns the resource id the shown drawable was created from, for comparison with mipmap
        // ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String loadedUrl(Activity activity, int id) throws Exception {
        final WebView web = activity.findViewById(id);
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // Every page checked this way must come from the backend host; the URL is the failure
        // message.
        assertTrue(url, url.startsWith(HttpUrlManager.HOST_URL));
        return url;
    }

    /** The page the web view shows, as the backend serves it. */
    static String fetch(String url) throws Exception {
        // toASCIIString percent-encodes non-ASCII characters in the URL before it is opened.
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the whole stream one token; an empty response throws
            // NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
