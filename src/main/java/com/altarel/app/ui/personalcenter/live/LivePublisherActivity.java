/*
 * Full-screen host for a broadcast. It keeps the screen on and, on Lollipop and later, lays
 * content under a transparent status bar. It reads the "info" parcel from its intent and closes at
 * once when that is missing. Once camera and microphone are granted, either already or through the
 * permission callback, initFragment places the publishing fragment in R.id.video and the business
 * fragment in R.id.business. Camera changes reported by the business fragment go to the publishing
 * fragment, and key presses go to the business fragment once it exists.
 */
package com.altarel.app.ui.personalcenter.live;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.altarel.app.R;
import com.altarel.app.api.data.personalcenter.StartNormalLiveInfo;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.utils.ToastUtils;

public class LivePublisherActivity extends BaseActivity implements LivePublishBusinessFragment.OnCameraChangeListener {

    private LivePublishFragment livePublishFragment;
    private LivePublishBusinessFragment livePublishBusinessFragment;
    private StartNormalLiveInfo info;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // requestFeature has to run before setContentView, so the window feature is requested
            // first.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_live_publisher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        info = getIntent().getParcelableExtra("info");
        type = getIntent().getIntExtra("type", 1);
        // Without info there is no address or room to use, so the screen closes before any
        // permission request or fragment setup.
        if (info==null){
            this.finish();
            return;
        }
        if (checkPermission(Manifest.permission.CAMERA) && checkPermission(Manifest.permission.RECORD_AUDIO)){
            initFragment();
        }else {
            // The answer comes back in onRequestPermissionsResult under REQUEST_PERMISSION_CAMERA.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_PERMISSION_CAMERA);
        }
    }
    public static final int REQUEST_PERMISSION_CAMERA = 2;
    /**
     * True only when the permission is currently granted to this app.
     */
    public boolean checkPermission(@NonNull String permission){
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==REQUEST_PERMISSION_CAMERA){
            // Both the camera and the microphone must be granted. A denial leaves the screen
            // without fragments.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                initFragment();
            }else {
                ToastUtils.showToast("权限被禁止，无法打开相机");
            }
        }
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated screen gets back the fragments it had.
        livePublishFragment = (LivePublishFragment) fragmentManager.findFragmentById(R.id.video);
        livePublishBusinessFragment = (LivePublishBusinessFragment) fragmentManager.findFragmentById(R.id.business);
        // When the publishing fragment was restored, nothing new is added, which avoids a second
        // pair of fragments on top of the restored ones.
        if (livePublishFragment != null) {
            return;
        }

        livePublishFragment = new LivePublishFragment();

        Bundle publishBundle = new Bundle();
        // The address goes in both by argument and by setter. Arguments survive recreation, and
        // the fragment prefers a non-empty argument.
        publishBundle.putString("url", info.getUrl());
        livePublishFragment.setLiveUrl(info.getUrl());
        livePublishFragment.setArguments(publishBundle);

        livePublishBusinessFragment = new LivePublishBusinessFragment();
        Bundle bundle = new Bundle();
        // The business fragment gets info both ways too, plus the room id under "groupId".
        bundle.putParcelable("info", info);
        livePublishBusinessFragment.setInfo(info);
        bundle.putString("groupId", info.getRoomId());
        livePublishBusinessFragment.setArguments(bundle);

        // Each fragment is added in its own transaction and commit.
        fragmentManager.beginTransaction().add(R.id.video, livePublishFragment, null).commit();
        fragmentManager.beginTransaction().add(R.id.business, livePublishBusinessFragment, null).commit();
    }

    @Override
    public void onCaneraChange(boolean isCammear) {
        // Passes the front-camera flag on to the publishing fragment's changeCamera.
        livePublishFragment.changeCamera(isCammear);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the business fragment exists, its return value decides whether the key is handled.
        // Before that, the default handling applies.
        return livePublishBusinessFragment!=null?livePublishBusinessFragment.onKeyDown(keyCode, event):super.onKeyDown(keyCode, event);
    }

}
