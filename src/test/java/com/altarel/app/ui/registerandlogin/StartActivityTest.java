/*
 * Checks where the app goes at launch and that the main screen's tabs work. With nothing stored,
 * StartActivity goes to the guide. With the first-start flag cleared but no account, it goes to
 * login. With a registered account and its MD5 password in LoadStore, it opens MainActivity, where
 * each of the four tab buttons must show its own fragment. MainActivity given a new intent while
 * running must return to the home tab.
 */
package com.altarel.app.ui.registerandlogin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.ui.discover.DiscoverFragment;
import com.altarel.app.ui.homepage.HomePageFragment;
import com.altarel.app.ui.personalcenter.PersonCenterFragment;
import com.altarel.app.ui.vipvideo.VipVideoFragment;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.lorvatia.library.utils.MD5;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launch, from StartActivity. */
public class StartActivityTest extends JobTest {

    @Test
    public void firstStartReachesTheGuide() throws Exception {
        // setup() runs the activity through create, start and resume, so the redirect is already
        // recorded when nextStarted reads it.
        buildActivity(StartActivity.class).setup();
        assertStarted(LoginGuideActivity.class, nextStarted());
    }

    @Test
    public void storedCredentialsSignInAndReachMainWithFourTabs() throws Exception {
        // The account must exist on the mock server before StartActivity signs in with the stored
        // values.
        register("13900000011", "secret11");
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setAcount("13900000011");
        // The password is stored as its MD5, the form the sign-in sends (see PasswordHashTest),
        // not as typed.
        LoadStore.getInstances().setPwd(MD5.Str2MD5("secret11"));
        buildActivity(StartActivity.class).setup();
        MainActivity main = launch(nextStarted());
        // tabs and shown are parallel arrays: clicking tabs[i] must leave shown[i] visible.
        int[] tabs = {R.id.fragment_table_homepage, R.id.fragment_table_video, R.id.fragment_table_discover,
                R.id.fragment_table_personalcenter};
        Class<?>[] shown = {HomePageFragment.class, VipVideoFragment.class, DiscoverFragment.class, PersonCenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The condition is true at once, so this stands for a single round of idleUntil,
            // enough for the fragment transaction from the click to settle before visibility is
            // read.
            idleUntil(() -> true);
            assertTrue(visible(main, shown[i]));
        }
    }

    /** Opened again while it runs (onNewIntent), main shows home alone, over the tab that was open. */
    @Test
    public void mainOpenedAgainShowsHomeAlone() throws Exception {
        ActivityController<MainActivity> controller = buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.fragment_table_discover).performClick();
        // newIntent hands the intent to the running instance through onNewIntent instead of
        // creating a second MainActivity.
        controller.newIntent(new Intent(main, MainActivity.class));
        idleUntil(() -> true);
        assertTrue(visible(main, HomePageFragment.class));
        assertFalse(visible(main, DiscoverFragment.class));
    }

    /**
     * Matches with isInstance, so subclasses count too; a fragment that is added but hidden fails
     * isVisible, which lets the checks tell the open tab from the others. An empty fragment list
     * gives false.
     */
    private static boolean visible(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void noStoredCredentialsReachLogin() throws Exception {
        // Only the first-start flag is cleared and no account or password is stored, so
        // StartActivity has nothing to sign in with.
        LoadStore.getInstances().setFirstStart(false);
        buildActivity(StartActivity.class).setup();
        assertStarted(LoginActivity.class, nextStarted());
    }
}
