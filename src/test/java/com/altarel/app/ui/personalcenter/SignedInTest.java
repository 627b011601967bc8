/*
 * Shared base for the Me tab tests, built on JobTest. signIn registers a user, signs in with the
 * app's sign-in request and sets the stored login flag. startAtMeTab instead stores the account
 * and the hashed password and runs the start screen, then moves to the Me tab. The other helpers
 * wait for a shown fragment, read the last popup, answer the last confirmation dialog, count and
 * lay out list rows, read toasts, fetch a verification code and feed made-up pictures back as an
 * image picker result.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.mainactivity.MainActivity;
import com.altarel.app.ui.registerandlogin.StartActivity;
import com.lorvatia.library.utils.MD5;
import com.lorvatia.library.widget.dialog.RemindDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The Me tab's job tests: a registered user signed in as a successful sign-in leaves it. */
public abstract class SignedInTest extends JobTest {

    /**
     * Every test registers with this password and sends it MD5-hashed, as both sign-in paths below
     * do.
     */
    static final String PWD = "secret26";

    /** Registers the phone and signs in through the app's sign-in request, as LoginActivity does. */
    static void signIn(String phone) throws Exception {
        register(phone, PWD);
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5(PWD));
        // assertNotNull fails the test if the sign-in gives no reply; the login flag is then set
        // directly in the stored state.
        assertNotNull(answer(sign));
        LoadStore.getInstances().setIsLogin(true);
    }

    /** The app's own start with the stored sign-in of a registered user, up to the Me tab. */
    PersonCenterFragment startAtMeTab(String phone) throws Exception {
        // Written before the start screen is built, so that it starts with a stored account that
        // is not on its first start.
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setAcount(phone);
        LoadStore.getInstances().setPwd(MD5.Str2MD5(PWD));
        buildActivity(StartActivity.class).setup();
        // The start screen's next started intent is launched as the main screen, whose
        // personal-center tab then shows the Me fragment.
        MainActivity main = launch(nextStarted());
        tap(main, R.id.fragment_table_personalcenter);
        return shown(main, PersonCenterFragment.class);
    }

    static <T extends Fragment> T shown(final FragmentActivity screen, final Class<T> type) throws Exception {
        // The array slot lets the lambda hand back the fragment; only a visible fragment with a
        // view counts, and only the activity's top-level fragments are searched.
        final Object[] found = new Object[1];
        idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible() && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    static boolean popupShowing() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // False when no popup has been shown yet or when the last one is no longer showing.
        return window != null && window.isShowing();
    }

    /** The popup window shown last. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(window);
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** Answers the confirmation dialog shown last (RemindDialog). */
    static void confirmDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the dialogs from newest to oldest so that the latest showing RemindDialog is
        // answered; other or dismissed dialogs are skipped, and the test fails if none qualifies.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof RemindDialog && shown.get(i).isShowing()) {
                tap(shown.get(i).findViewById(R.id.library_enter_tv));
                return;
            }
        }
        fail("no confirmation shown");
    }

    <T extends Activity> T open(Class<T> type) throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String toast() {
        // Returns the newest toast's text, so if a step shows no toast, the text from an earlier
        // step is read.
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(final String text) throws Exception {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static int rows(final RecyclerView list) {
        // A list with no adapter yet counts as empty, so a wait can begin before the data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void waitRows(final RecyclerView list, final int count) throws Exception {
        idleUntil(() -> rows(list) == count);
    }

    /** The row's view at the adapter position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        // A fixed 1080 by 5000 layout pass creates holders for the rows that fit; a row past that
        // height gets no holder, and the assertion fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** A verification code for the phone, as the SMS would bring it. */
    static String code(String phone, String type) throws Exception {
        VerificationCodeRequest request = new VerificationCodeRequest();
        request.setPhone(phone);
        request.setType(type);
        // The code is the reply's data, read as a string.
        return (String) answer(request).getData();
    }

    /** Answers the image picker the screen started with the given number of pictures from the device. */
    static void pickImages(Activity screen, int count) throws Exception {
        Intent picker = nextStarted();
        // The screen must have just started the library's image grid activity; that intent is
        // answered below.
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files go into the app's cache dir as photo0.jpg, photo1.jpg and so on; the index
            // byte makes each file's content differ.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            // a JPEG's start and end markers around some bytes: the upload does not look inside
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.name = file.getName();
            items.add(item);
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        // The result carries the picker's own result code and the items under its result extra.
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, data);
    }
}
