/*
 * Drives the home tab's featured-video screens under Robolectric. Most tests open the main
 * activity, switch to the featured page and tap a row, then build the details screen from the
 * intent that tap started. The tests cover free versus priced playback, the purchase popup (with
 * billing forced to pay or not pay through PayClient), a purchase against a stale price, and
 * writing comments. Sign-in, row lookup, clicking and page fetching use HomeTrailerTest's static
 * helpers, so both classes depend on the same behaviour.
 */
package com.altarel.app.ui.homepage;

import static com.altarel.app.ui.homepage.HomeTrailerTest.click;
import static com.altarel.app.ui.homepage.HomeTrailerTest.fetch;
import static com.altarel.app.ui.homepage.HomeTrailerTest.list;
import static com.altarel.app.ui.homepage.HomeTrailerTest.row;
import static com.altarel.app.ui.homepage.HomeTrailerTest.signIn;
import static com.altarel.app.ui.homepage.HomeTrailerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.LandPlayerInfo;
import com.altarel.app.api.data.homepage.HpChoiceListInfo;
import com.altarel.app.ui.homepage.choice.ChoiceDetailsActivity;
import com.altarel.app.ui.homepage.choice.HPChoiceFragment;
import com.altarel.app.ui.homepage.choice.VideoEvaluateActivity;
import com.altarel.app.ui.homepage.choice.fragment.ChoiceTeacherIntroFragment;
import com.altarel.app.ui.homepage.choice.fragment.ChoiceVideoEvaluateFragment;
import com.altarel.app.ui.homepage.choice.fragment.ChoiceVideoIntroFragment;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.registerandlogin.LoginActivity;
import com.altarel.app.ui.seedplayer.OnDemandSeedView;
import com.altarel.app.ui.vipvideo.VipVideoLandPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pay.PayClient;

/** Home tab jobs 12 (featured videos), 13 (buying one) and 14 (their comments). */
public class ChoiceVideoTest extends JobTest {

    @After
    public void billingUnpaid() {
        // Puts billing back to unpaid after every test, because the purchase test switches it on
        // through a static call that outlives the test.
        PayClient.setPaidForTest(false);
    }

    @Test
    public void featuredVideoShowsItsTabsAndPlaysWhenFree() throws Exception {
        // Row 1 is the free video and row 2 the priced one; later tests rely on the same
        // positions.
        RecyclerView videos = featured();
        assertEquals("免费", ((TextView) row(videos, 1).findViewById(R.id.amount_tv)).getText().toString());
        assertEquals("¥29.9", ((TextView) row(videos, 2).findViewById(R.id.amount_tv)).getText().toString());
        click(row(videos, 1));
        // A tap under Robolectric only records the started intent, so the details screen has to be
        // created from that intent here.
        ChoiceDetailsActivity details = launch(nextStarted());
        TabLayout tabs = details.findViewById(R.id.tabs);
        assertEquals("视频介绍", tabs.getTabAt(0).getText());
        assertEquals("老师介绍", tabs.getTabAt(1).getText());
        assertEquals("视频评价", tabs.getTabAt(2).getText());
        // Both intro tabs are web views, so the text is checked on the page the backend serves for
        // the loaded URL, not in the views.
        assertTrue(fetch(pageUrl(details, ChoiceVideoIntroFragment.class)).contains("短发修剪的五个要点。"));
        assertTrue(fetch(pageUrl(details, ChoiceTeacherIntroFragment.class)).contains("林老师，从业十五年。"));
        // The free video shows no bottom bar.
        assertEquals(View.GONE, details.findViewById(R.id.bottom_layout).getVisibility());

        click(details.findViewById(R.id.play_iv));
        OnDemandSeedView player = details.findViewById(R.id.demand_seed_view);
        assertTrue(player.isPlaying());
        click(details.findViewById(R.id.full_screen_iv));
        // Going full screen hands playback to the landscape player through an intent carrying the
        // item name and a LandPlayerInfo.
        Intent full = nextStarted();
        assertStarted(VipVideoLandPlayerActivity.class, full);
        assertEquals("短发修剪技巧", full.getStringExtra("itemName"));
        VipVideoLandPlayerActivity land = launch(full);
        assertTrue(((OnDemandSeedView) land.findViewById(R.id.demand_seed_view)).isPlaying());
        // The landscape player must get the same play URL the embedded player was using.
        assertEquals(player.getPlayUrl(), full.<LandPlayerInfo>getParcelableExtra("info").getPlayUrl());
    }

    @Test
    public void pricedVideoDoesNotPlayUntilBought() throws Exception {
        click(row(featured(), 2));
        ChoiceDetailsActivity details = launch(nextStarted());
        assertEquals("¥29.9", text(details, R.id.price_tv));
        click(details.findViewById(R.id.play_iv));
        // Playback is refused with a toast, and the player stays stopped.
        assertEquals("还未购买该视频，无法观看", ShadowToast.getTextOfLatestToast());
        assertFalse(((OnDemandSeedView) details.findViewById(R.id.demand_seed_view)).isPlaying());
    }

    @Test
    public void buyingShowsTheUnpaidOutcomeWhenBillingDoesNotPay() throws Exception {
        signIn("13900000911");
        click(row(featured(), 2));
        final ChoiceDetailsActivity details = launch(nextStarted());
        click(details.findViewById(R.id.submit_btn));
        View popup = popup();
        // The popup writes the price with a different yen sign than the list and the details
        // screen do.
        assertEquals("￥29.9", ((TextView) popup.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("染发调色进阶", ((TextView) popup.findViewById(R.id.controls)).getText().toString());
        click(popup.findViewById(R.id.submit_btn));
        // The payment outcome arrives asynchronously, so the looper is run until the unpaid toast
        // appears.
        idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid attempt leaves the button label unchanged and playback still locked.
        assertEquals("立即购买", text(details, R.id.submit_btn));
        click(details.findViewById(R.id.play_iv));
        assertEquals("还未购买该视频，无法观看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingNeedsSignInChecksTheServerPriceAndUnlocksPlaybackWhenPaid() throws Exception {
        RecyclerView videos = featured();
        click(row(videos, 2));
        Intent intent = nextStarted();
        ChoiceDetailsActivity guest = launch(intent);
        click(guest.findViewById(R.id.submit_btn));
        // A guest's buy tap opens the login screen instead of the popup.
        assertStarted(LoginActivity.class, nextStarted());

        signIn("13900000912");
        // the same video with a price older than the server's (a parcelled copy, as another process would get)
        Parcel parcel = Parcel.obtain();
        // The parcel is rewound to position 0 before reading; otherwise the read would start at
        // the end of the written data.
        parcel.writeParcelable(intent.getParcelableExtra("info"), 0);
        parcel.setDataPosition(0);
        HpChoiceListInfo stale = parcel.readParcelable(HpChoiceListInfo.class.getClassLoader());
        // 19.90 differs from the 29.9 the server holds for this video, so the server rejects the
        // payment.
        stale.setAmount("19.90");
        // A copy of the intent is changed, leaving the original intent unchanged for the paid
        // launch below.
        ChoiceDetailsActivity staleDetails = launch(new Intent(intent).putExtra("info", stale));
        click(staleDetails.findViewById(R.id.submit_btn));
        click(popup().findViewById(R.id.submit_btn));
        // The server's rejection is shown as a toast, and the video stays unbought.
        idleUntil(() -> "非法操作，请联系客服！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即购买", text(staleDetails, R.id.submit_btn));

        // From here billing reports success; the After hook undoes this.
        PayClient.setPaidForTest(true);
        final ChoiceDetailsActivity details = launch(intent);
        click(details.findViewById(R.id.submit_btn));
        View popup = popup();
        // Picks the Alipay option in the popup before submitting.
        click(popup.findViewById(R.id.alipay_parent_layout));
        click(popup.findViewById(R.id.submit_btn));
        // When the payment succeeds, the button label changes and the button can no longer be
        // tapped.
        idleUntil(() -> "已购买".equals(text(details, R.id.submit_btn)));
        assertFalse(details.findViewById(R.id.submit_btn).isClickable());
        click(details.findViewById(R.id.play_iv));
        assertTrue(((OnDemandSeedView) details.findViewById(R.id.demand_seed_view)).isPlaying());
    }

    @Test
    public void writtenCommentShowsInTheCommentTab() throws Exception {
        signIn("13900000913");
        click(row(featured(), 1));
        ChoiceDetailsActivity details = launch(nextStarted());
        ((ViewPager) details.findViewById(R.id.view_pager)).setCurrentItem(2);
        final View comments = page(details, ChoiceVideoEvaluateFragment.class);
        click(comments.findViewById(R.id.write_again_btn));
        Intent write = nextStarted();
        assertStarted(VideoEvaluateActivity.class, write);
        VideoEvaluateActivity evaluate = launch(write);
        ((EditText) evaluate.findViewById(R.id.edt)).setText("讲得很清楚");
        click(evaluate.findViewById(R.id.submit_btn));
        // Submitting closes the write screen once the comment is accepted.
        idleUntil(evaluate::isFinishing);
        final RecyclerView list = comments.findViewById(R.id.recycler_view);
        // The comment tab's list refreshes on its own; polling waits until it holds exactly the
        // one new comment.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("讲得很清楚", ((TextView) row(list, 0).findViewById(R.id.details_tv)).getText().toString());
    }

    @Test
    public void commentingNeedsSignInAndTextOfAtMost150Characters() throws Exception {
        // No sign-in yet, so the write button leads to login.
        click(row(featured(), 1));
        ChoiceDetailsActivity details = launch(nextStarted());
        ((ViewPager) details.findViewById(R.id.view_pager)).setCurrentItem(2);
        View write = page(details, ChoiceVideoEvaluateFragment.class).findViewById(R.id.write_again_btn);
        click(write);
        assertStarted(LoginActivity.class, nextStarted());

        signIn("13900000914");
        click(write);
        VideoEvaluateActivity evaluate = launch(nextStarted());
        // Submit cannot be tapped while the text is empty.
        assertFalse(evaluate.findViewById(R.id.submit_btn).isClickable());
        StringBuilder text = new StringBuilder();
        // 151 characters, one over the limit.
        for (int i = 0; i < 151; i++) {
            text.append('字');
        }
        ((EditText) evaluate.findViewById(R.id.edt)).setText(text);
        click(evaluate.findViewById(R.id.submit_btn));
        assertEquals("评论最多不超过150字", ShadowToast.getTextOfLatestToast());
        // The screen stays open so the text can be shortened.
        assertFalse(evaluate.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** The home tab's 精选视频 page, once its rows have arrived. */
    private static RecyclerView featured() throws Exception {
        // Tab index 1 on the home page is the featured page; list waits until its rows have
        // loaded.
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        return list(main, HPChoiceFragment.class);
    }

    /**
     * Finds the view of the details page's fragment of the given type, polling until that fragment
     * has created its view.
     */
    private static View page(ChoiceDetailsActivity details, Class<? extends Fragment> type) throws Exception {
        // A one-element array lets the lambda hand back its result, since captured locals must be
        // effectively final.
        final View[] view = new View[1];
        idleUntil(() -> {
            for (Fragment f : details.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static String pageUrl(ChoiceDetailsActivity details, Class<? extends Fragment> type) throws Exception {
        final WebView web = page(details, type).findViewById(R.id.wv);
        // The web view loads its URL after the fragment appears, so this waits for it.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static View popup() {
        // Takes the most recent popup window; asserting it is showing keeps an earlier closed
        // popup from being used.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }
}
