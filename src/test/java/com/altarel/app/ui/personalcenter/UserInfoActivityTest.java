/*
 * Exercises personal-info editing against the test server: changing the nickname through
 * EditTextActivity, uploading an avatar through the image picker, and rebinding the phone through
 * BindPhoneActivity with SMS codes for both numbers. Child screens are launched from the intent
 * their parent started. Their result is handed back to the parent through
 * ShadowActivity.receiveResult. The profile helper reads the stored profile back with
 * UserInfoRequest, so changes are checked on the server and not only on screen.
 */
package com.altarel.app.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.altarel.app.R;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.http.request.personalcenter.UserInfoRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.app.ui.personalcenter.StoreOrder.EvaluateActivity;
import com.altarel.app.ui.personalcenter.personalinfo.BindPhoneActivity;
import com.altarel.app.ui.personalcenter.personalinfo.EditTextActivity;
import com.altarel.app.ui.personalcenter.personalinfo.UserInfoActivity;
import com.lorvatia.library.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 27 and 28: personal info (nickname, avatar) and the bound phone, from UserInfoActivity. */
public class UserInfoActivityTest extends SignedInTest {

    @Test
    public void editNicknameAndAvatar() throws Exception {
        signIn("13900000271");
        final UserInfoActivity info = open(UserInfoActivity.class);
        final TextView nick = (TextView) info.findViewById(R.id.nick);
        // The expected starting nickname ends with the phone's last four digits, 0271.
        idleUntil(() -> "用户0271".equals(nick.getText().toString()));
        assertEquals("13900000271", ((TextView) info.findViewById(R.id.phone)).getText().toString());

        // nickname: an empty one is refused, a new one is saved on the server
        tap(info, R.id.edit_nick);
        Intent editIntent = nextStarted();
        EditTextActivity edit = launch(editIntent);
        EditText field = (EditText) edit.findViewById(R.id.edit);
        assertEquals("用户0271", field.getText().toString());
        field.setText("");
        tap(edit, R.id.library_right_tv);
        assertEquals("请填写昵称", toast());
        // An empty nickname shows a toast and keeps the edit screen open.
        assertFalse(edit.isFinishing());
        field.setText("发艺小林");
        tap(edit, R.id.library_right_tv);
        assertTrue(edit.isFinishing());
        ShadowActivity shadowEdit = shadowOf(edit);
        // The edit screen's result code and intent are passed to UserInfoActivity by hand, against
        // the intent that started it.
        shadowOf(info).receiveResult(editIntent, shadowEdit.getResultCode(), shadowEdit.getResultIntent());
        idleUntil(() -> "发艺小林".equals(nick.getText().toString()));
        assertEquals("发艺小林", profile().getNickName());

        // avatar: picked, uploaded, then saved as the logo
        String before = profile().getLogoPath();
        tap(info, R.id.avatar);
        pickImages(info, 1);
        waitToast("头像保存成功");
        String logo = profile().getLogoPath();
        assertNotEquals(before, logo);
        // The saved logo is a server-relative path under /upload/.
        assertTrue(logo.startsWith("/upload/"));
    }

    /** A review's photo pick left without photos takes no part in a later avatar pick. */
    @Test
    public void avatarPickAfterAnUnansweredReviewPick() throws Exception {
        signIn("13900000272");
        // The review screen is launched directly for order id 1, with no order list in front of
        // it.
        EvaluateActivity review = launch(new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("id", "1"));
        RecyclerView photos = (RecyclerView) review.findViewById(R.id.recycler_view);
        tap(row(photos, 0));
        // The picker started by the add tile is cancelled with no data.
        shadowOf(review).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);

        UserInfoActivity info = open(UserInfoActivity.class);
        tap(info, R.id.avatar);
        pickImages(info, 1);
        waitToast("头像保存成功");
        // The review list still holds only its add tile, so the avatar's picked image did not land
        // in it.
        assertEquals(1, rows(photos));
    }

    @Test
    public void changeBoundPhoneWithCodesForBothNumbers() throws Exception {
        signIn("13900000281");
        UserInfoActivity info = open(UserInfoActivity.class);
        tap(info, R.id.edit_phone);
        Intent bindIntent = nextStarted();
        BindPhoneActivity bind = launch(bindIntent);
        assertEquals("13900000281", ((TextView) bind.findViewById(R.id.edit_phone_pre)).getText().toString());
        EditText newPhone = (EditText) bind.findViewById(R.id.edit_phone_new);

        // refusals: a new number missing or malformed, codes missing, a wrong code
        tap(bind, R.id.get_code_new);
        // The code buttons and confirm each check their fields first, so every refusal shows a
        // toast without reaching the server.
        assertEquals("请填写手机号！", toast());
        newPhone.setText("1390000");
        tap(bind, R.id.get_code_new);
        assertEquals("请输入正确的手机号！", toast());
        newPhone.setText("13900000282");
        tap(bind, R.id.confirm);
        assertEquals("验证码不能为空！", toast());

        tap(bind, R.id.get_code_pre);
        waitToast("验证码已下发");
        tap(bind, R.id.get_code_new);
        // Requesting the new number's code makes its button unclickable.
        idleUntil(() -> !((TextView) bind.findViewById(R.id.get_code_new)).isClickable());
        ((EditText) bind.findViewById(R.id.code_pre)).setText(code("13900000281", ""));
        ((EditText) bind.findViewById(R.id.code_new)).setText("000000");
        tap(bind, R.id.confirm);
        waitToast("验证码错误");

        ((EditText) bind.findViewById(R.id.code_pre)).setText(code("13900000281", ""));
        ((EditText) bind.findViewById(R.id.code_new)).setText(code("13900000282", ""));
        tap(bind, R.id.confirm);
        waitToast("换绑成功！");
        assertTrue(bind.isFinishing());
        // Result code 101 marks a completed rebind; the same code is handed back to
        // UserInfoActivity below.
        assertEquals(101, shadowOf(bind).getResultCode());
        // The locally stored account already holds the new number before the parent refreshes.
        assertEquals("13900000282", LoadStore.getInstances().getAccount());
        shadowOf(info).receiveResult(bindIntent, 101, null);
        assertEquals("13900000282", ((TextView) info.findViewById(R.id.phone)).getText().toString());
        // the new number signs in
        UserSignRequest sign = new UserSignRequest();
        // Signing in with the new number and the shared password must get an answer.
        sign.setType("1");
        sign.setUserName("13900000282");
        sign.setPwd(MD5.Str2MD5(PWD));
        assertNotNull(answer(sign));
    }

    private static UserLoginInfo profile() throws Exception {
        UserInfoRequest request = new UserInfoRequest();
        // The profile is read for the uid held by LoadStore.
        request.setId(LoadStore.getInstances().getUid());
        return (UserLoginInfo) answer(request).getData();
    }
}
