/*
 * Follows a host going live. The Me tab opens StartLiveActivity; the cover comes from the image
 * picker over a one-picture media store and is uploaded; then starting the live creates the IM
 * room and sends the start request. The test checks the intent handed to LivePublisherActivity and
 * the home page's live list before and after the push fails for lack of a licence. pictureOnDevice
 * writes a PNG and registers Gallery under the MediaStore authority, sharing the file through a
 * static field that Gallery.query reads. liveTitles asks the server, through the app's own
 * request, which lives are on now.
 */
package com.altarel.app.ui.personalcenter.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.altarel.app.JobTest;
import com.altarel.app.R;
import com.altarel.app.api.data.homepage.HpSeedingListInfo;
import com.altarel.app.api.data.personalcenter.StartNormalLiveInfo;
import com.altarel.app.api.http.request.homepage.GetLiveVideoListRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.server.MockServer;
import com.lorvatia.library.utils.MD5;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 37: a host starts a live from the Me tab; the push stops at the live-video licence. */
public class StartLiveActivityTest extends JobTest {

    @Test
    public void hostStartsLiveWithCoverAndPushStopsAtLicence() throws Exception {
        hostSignIn("13900003701");
        // The picture and the provider must exist before the picker opens, or it has nothing to
        // list.
        pictureOnDevice();
        // For a host, the Me tab's apply_live entry opens the start screen rather than the
        // application form.
        StartLiveActivity start = launch(openFromMe(R.id.apply_live));
        start.<TextView>findViewById(R.id.edit_title).setText("男士油头造型教学");

        // the cover: the image picker, cropped, then uploaded
        Intent pick = tap(start, R.id.logopath);
        ImageGridActivity picker = launch(pick);
        // Reaches into the picker's content view: its root's second child is the grid, whose item
        // 0 is the one picture in the gallery.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(null, 0, 0);
        // A single pick finishes the picker at once.
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the start screen by hand, since each activity here is
        // launched separately.
        shadowOf(start).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload answer arrives later, so the test waits for its toast.
        idleUntil(() -> "上传封面成功".equals(ShadowToast.getTextOfLatestToast()));

        // the IM room, then the start request; the publisher gets the server's push address
        Intent publish = tap(start, R.id.start_live);
        // The start request's answer travels to the publisher inside the "info" extra.
        StartNormalLiveInfo info = publish.getParcelableExtra("info");
        assertTrue(info.getUrl().startsWith("rtmp://"));
        assertTrue(info.getRoomId().startsWith("avroom_"));
        // The live is listed as on now right after the start request.
        assertTrue(liveTitles().contains("男士油头造型教学"));

        LivePublisherActivity publisher = launch(publish);
        assertEquals("男士油头造型教学", publisher.<TextView>findViewById(R.id.title_tv).getText().toString());
        // no licence for the push: the push listener reports the live as ended, and it is closed on the server
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ended = ShadowDialog.getLatestDialog();
        assertEquals("当前直播已结束！！", ((TextView) ended.findViewById(R.id.library_message_tv)).getText().toString());
        // The ended live must disappear from the on-now list, which shows the screen closed it on
        // the server.
        idleUntil(() -> !liveTitles().contains("男士油头造型教学"));
        ended.findViewById(R.id.library_enter_tv).performClick();
        idleUntil(publisher::isFinishing);
    }

    @Test
    public void startNeedsTitleOfAtMost25AndCover() throws Exception {
        hostSignIn("13900003702");
        StartLiveActivity start = buildActivity(StartLiveActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // Each case is a title and the toast it must produce. The first title is short, but no
        // cover has been chosen. The second title is 26 characters long, one over the limit, and
        // it gets the length message even though the cover is also missing, so length is checked
        // before the cover.
        String[][] cases = {{"直播标题", "请选择直播封面"}, {"这是一个非常非常长的直播标题超过了二十五个字的限制呀", "标题字数超出25"}};
        for (String[] c : cases) {
            start.<TextView>findViewById(R.id.edit_title).setText(c[0]);
            start.findViewById(R.id.start_live).performClick();
            // Lets the click's work run before the toast is read.
            idleUntil(() -> true);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    /** A host (isLive) registered and signed in, with the stored sign-in that the app's start uses. */
    static void hostSignIn(String phone) throws Exception {
        // Each caller passes its own phone number, so every test registers a new user.
        register(phone, "secret37");
        // isLive "1" is what makes this user a host rather than a user who must apply.
        MockServer.setUser(phone, "isLive", "1");
        UserSignRequest sign = new UserSignRequest();
        sign.setType("1");
        sign.setUserName(phone);
        sign.setPwd(MD5.Str2MD5("secret37"));
        assertNotNull(answer(sign));
        LoadStore.getInstances().setFirstStart(false);
        LoadStore.getInstances().setIsLogin(true);
    }

    /** One picture in the device's gallery, as the picker lists it. */
    private static void pictureOnDevice() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        // A 1600 by 1000 bitmap filled with one colour, written out as a full-quality PNG for the
        // picker to list and crop.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stored in the static field because Gallery is created by the framework and can only
        // reach the file through it.
        gallery = file;
        // Registering under MediaStore.AUTHORITY makes the picker's media queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /**
     * Set by pictureOnDevice before any query; Gallery.query reads it and would fail while it is
     * null.
     */
    private static File gallery;

    /** The device's media store, holding the one picture. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row carries two values, path then name, so the caller's projection must name
            // exactly two columns in that order; MatrixCursor.addRow rejects a row whose length
            // differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{gallery.getPath(), gallery.getName()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored, so the store always holds the one picture.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Intent tap(Activity screen, int id) throws Exception {
        // Pops started intents until none is left, so nextStarted returns the one the click
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what was started before the tap
        }
        screen.findViewById(id).performClick();
        return nextStarted();
    }

    /** Titles of the lives on now, as the home page's live tab lists them. */
    @SuppressWarnings("unchecked")
    private static List<String> liveTitles() throws Exception {
        GetLiveVideoListRequest request = new GetLiveVideoListRequest();
        // "正在直播" selects the lives that are on now.
        request.setVideoTag("正在直播");
        List<String> titles = new ArrayList<>();
        // The answer's data is the list of HpSeedingListInfo; only item names are kept for the
        // checks.
        for (HpSeedingListInfo live : (List<HpSeedingListInfo>) answer(request).getData()) {
            titles.add(live.getItemName());
        }
        return titles;
    }
}
