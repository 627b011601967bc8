/*
 * Hosts four tab fragments in one container and switches between them by hiding every added
 * fragment and showing the chosen one. Tab taps from MainFragmentTable arrive through
 * tableItemClick and broadcasts arrive through onMessage, and both lead to setCurrentFragment,
 * which creates fragments lazily and stores them in fragmentMap by tab index. On creation and on
 * each new intent the activity signs in to the chat service. On creation it also asks a server
 * whether a newer app version exists and offers a download. The broadcast receiver and chat
 * listener registered on the way in are removed in onDestroy.
 */
package com.altarel.app.ui.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.altarel.app.AHRApplication;
import com.altarel.app.R;
import com.altarel.app.api.imsdk.ChatMsgInfo;
import com.altarel.app.api.imsdk.IMChatManager;
import com.altarel.app.api.imsdk.IMChatNewMsg;
import com.altarel.app.api.http.HttpUrlManager;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.api.utils.UserUtils;
import com.altarel.app.feiwei.AndroidUtils;
import com.altarel.app.feiwei.ApkDownloadService;
import com.altarel.app.feiwei.BaseCallBack;
import com.altarel.app.feiwei.HttpUtils;
import com.altarel.app.feiwei.MsgDialog;
import com.altarel.app.feiwei.RequestParams;
import com.altarel.app.ui.discover.DiscoverFragment;
import com.altarel.app.ui.homepage.HomePageFragment;
import com.altarel.app.ui.personalcenter.PersonCenterFragment;
import com.altarel.app.ui.vipvideo.VipVideoFragment;
import com.altarel.app.utils.NotifyContaces;
import com.altarel.app.utils.UISkipUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.broadnotify.BroadNotifyUtils;
import com.lorvatia.library.utils.AppUtils;
import com.lorvatia.library.utils.ToastUtils;
import com.sytarex.library.analytics.UmStateUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity implements MainFragmentTable.OnTableItemClickListener, IMChatNewMsg.OnImChatNewMsgListener, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.main_fragment_table)
    MainFragmentTable mainFragmentTable;

    private FragmentManager fragmentManager;
    /**
     * Fragments already added to the container, keyed by tab index 0 to 3; a key is present only
     * once its fragment has gone into a transaction.
     */
    private HashMap<Integer,Fragment> fragmentMap;
    private int currentFragment;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long firstBackDelayedTime = 0;

    /**
     * Kept apart from fragmentMap so onActivityResult can forward results to it; null until tab 1
     * is first shown.
     */
    private VipVideoFragment vipVideoFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and removed in onDestroy, so onMessage receives broadcasts for the
        // activity's whole life.
        BroadNotifyUtils.addReceiver(this);
        initMainFragment();
        initIMChat();
        updateVersion();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets the view to tab 0 and signs in to chat again, reusing the fragments
        // already added.
        initMainFragment();
        initIMChat();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The alias is the prefix "alias" followed by the user id, so a user with id 42 is
        // registered as alias42; the callback result is only logged.
        JPushInterface.resumePush(AHRApplication.getContext());
        StringBuffer buffer = new StringBuffer();
        buffer.append("alias").append(UserUtils.getIntances().getUserInfo().getId());
        logger.i("aliasId : " + buffer.toString());
        JPushInterface.setAlias(AHRApplication.getContext(), buffer.toString(), new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                logger.test_i("Set Jpush Alias : ", i + " ** " + s);
            }
        });
    }

    private void initMainFragment(){
        fragmentManager = getSupportFragmentManager();
        if (fragmentMap == null) {//新的intent到来时沿用已添加的fragment
            fragmentMap = new HashMap<>();
        }
        mainFragmentTable = findViewById(R.id.main_fragment_table);
        mainFragmentTable.setOnTableItemClickListener(this);
        setCurrentFragment(0);
    }

    public void setCurrentFragment(int value){
        // All changes go into one transaction: the target is added if new, every fragment in the
        // map is hidden, and then only the target is shown, so exactly one tab's fragment is
        // visible afterwards.
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        addFragmentIfAbsent(value, mTransaction);
        /*遍历HashMap中的value，在需要显示时show，不需要显示时hide即可*/
        for (Map.Entry<Integer, Fragment> entry : fragmentMap.entrySet()){
            mTransaction.hide(entry.getValue());
        }
        mTransaction.show(fragmentMap.get(value));
        // Allows the commit even after the activity state has been saved, as can happen when this
        // is called from onNewIntent or a broadcast, at the cost of the change not being kept in
        // that saved state.
        mTransaction.commitAllowingStateLoss();
    }

    private void addFragmentIfAbsent(int value, FragmentTransaction mTransaction) {
        // Only indices 0 to 3 create a fragment; the new fragment is stored in the map before it
        // is added, so later calls find it and skip the add.
        if(!fragmentMap.containsKey(value)) {
            switch (value) {
                case 0:
                    HomePageFragment homePageFragment = new HomePageFragment();
                    fragmentMap.put(value, homePageFragment);
                    break;
                case 1:
                    vipVideoFragment = new VipVideoFragment();
                    fragmentMap.put(value, vipVideoFragment);
                    break;
                case 2:
                    DiscoverFragment discoverFragment = new DiscoverFragment();
                    fragmentMap.put(value, discoverFragment);
                    break;
                case 3:
                    PersonCenterFragment personCenterFragment = new PersonCenterFragment();
                    fragmentMap.put(value, personCenterFragment);
                    break;
            }
            mTransaction.add(R.id.fragment_manager_layout, fragmentMap.get(value));
        }
    }

    @Override
    public void tableItemClick(View view, int position) {
        // Tabs 1 and 3 need a signed-in user; without one the login screen opens and the shown
        // fragment stays unchanged, while other tabs switch at once and the highlight is synced.
        if((position == 1 || position == 3) && !LoadStore.getInstances().isLogin()) {
            UISkipUtils.startLoginActivity(this);
        } else {
            setCurrentFragment(position);
            mainFragmentTable.setMixedStatus(position);
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at 10000 ms shows the hint and
        // records that time, and a second press at 11500 ms gives a gap of 1500, which is not
        // above 2000. So onKillProcess is reported to UmStateUtils and the default back action
        // runs.
        if(System.currentTimeMillis() - firstBackDelayedTime > 2000){
            ToastUtils.showToast("再按一次退出程序！");
            firstBackDelayedTime = System.currentTimeMillis();
        }else{
            UmStateUtils.getInstances().onKillProcess(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The VIP video fragment is hosted here, so its results are forwarded to it once it
        // exists.
        if (vipVideoFragment != null) {
            vipVideoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化聊天
     */
    private void initIMChat(){
        String chatId ;
        String chatUserSig ;
        // Signed-in users chat with the identity and signature from their profile; otherwise the
        // identity stored in LoadStore is used.
        if (LoadStore.getInstances().isLogin()) {
            chatId = UserUtils.getIntances().getUserInfo().getIdentifier();
            chatUserSig = UserUtils.getIntances().getUserInfo().getUserSig();
        } else {
            chatId = LoadStore.getInstances().getImChatId();
            chatUserSig = LoadStore.getInstances().getImChatUserSig();

        }
        IMChatManager.getInstances().loginIMChat(chatId, chatUserSig);
        // The listener is keyed by the class's simple name, which is the same key onDestroy
        // removes.
        IMChatManager.getInstances().getImChatNewMsg().addImChatNewMsgListener(getClass().getSimpleName(), this);
    }

    @Override
    public void imChatNewMsg(ChatMsgInfo info) {
        logger.test_i("Main UI Chat : ", info.getType() + " ** " + info.getMsg());

    }

    @Override
    public void sendError(int code, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.test_i("onDestroy", " is Finish !!");
        BroadNotifyUtils.removeReceiver(this);
        IMChatManager.getInstances().getImChatNewMsg().removeImChatNewMsgListener(getClass().getSimpleName());
    }

    @Override
    public void onMessage(int type, Bundle bundle) {
        switch (type) {
            // Logout opens the forced-logout screen; the VIP video message switches to tab 1
            // directly, without the sign-in check that tableItemClick applies.
            case NotifyContaces.NOTIFY_ACCOUNT_LOGOUT:
                UISkipUtils.startForceLogoutActivity(this, 0, null);
                break;
            case NotifyContaces.NOTIFY_TURN_TO_VIPVIDEO:
                setCurrentFragment(1);
                mainFragmentTable.setMixedStatus(1);
                break;
        }
    }


    /**
     * 版本更新
     */
    private void updateVersion() {
        // No version check runs while a download is already in progress.
        if (ApkDownloadService.isDownLoading) {
            Log.e("lygg", getClass().getSimpleName() + ":isDownLoading=" + ApkDownloadService.isDownLoading);
        } else {
            // Permissions are checked once up front, and again when the user accepts the upgrade,
            // where that result decides whether the download starts.
            AndroidUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.REQUEST_INSTALL_PACKAGES"});
            RequestParams params = new RequestParams(HttpUrlManager.URL_EXAMINE_UPDATE);
            params.addParamter("appid", "YOUR_APP_ID");
            params.addParamter("version", AppUtils.getVerName(this));
            HttpUtils.getInstance().get(params, new BaseCallBack() {
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    super.onResponse(call, response);
                    // The body is read once, before the status check, so the same text serves both
                    // the update test and the error log.
                    String responseStr = response.body().string();
                    if (response.isSuccessful()) {
                        // The pattern matches a "state" key with value 1 anywhere in the body,
                        // across line breaks. The \b keeps a value such as 10 from matching,
                        // because there the 1 is followed by another digit.
                        if (responseStr.matches("(?s).*\"state\"\\s*:\\s*1\\b.*")) {//返回state为1表示有新版本
                            // runOnUiThread moves dialog creation onto the main thread, where
                            // Android requires views to be built.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new MsgDialog(MainActivity.this, "发现新版本，立即升级？").setclickListener(new MsgDialog.MsgDialogClick() {
                                        @Override
                                        public void buttonClick(boolean bt) {
                                            if (bt) {
                                                if (AndroidUtils.checkPermission(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE", new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                                        "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.REQUEST_INSTALL_PACKAGES"})) {
                                                    Intent intent = new Intent(MainActivity.this, ApkDownloadService.class);
                                                    Gson gson = new Gson();
                                                    // The full response is parsed into a map only at
                                                    // this point. downloadUrl is passed as text, so a
                                                    // missing key becomes the string null through
                                                    // concatenation.
                                                    Map<String, Object> updateInfo = gson.fromJson(responseStr, new TypeToken<HashMap<String, Object>>() {
                                                    }.getType());
                                                    intent.putExtra("url", updateInfo.get("downloadUrl") + "");
                                                    startService(intent);
                                                    AndroidUtils.toast(MainActivity.this, "正在下载，请稍等！下载完成将自动打开安装页面。");
                                                }
                                            }
                                        }
                                    }).showDialog();
                                }
                            });
                        }
                    } else {
                        Log.e("feiweitag", "检查更新，网络连接错误！error:" + responseStr);
                    }
                }
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
              }
            });
        }
    }



}
