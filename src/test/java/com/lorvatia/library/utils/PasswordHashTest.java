/*
 * Checks that MD5.Str2MD5 gives the lower-case hex digest and that UserRegisterRequest posts that
 * digest, not the typed password, as its "pwd" field.
 */
package com.lorvatia.library.utils;

import static org.junit.Assert.assertEquals;

import com.altarel.app.api.http.request.registerandlogin.UserRegisterRequest;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswordHashTest {

    /** Sign-in and register send the lower-case hex MD5 of the typed password, never the password. */
    @Test
    public void registerPostsTheMd5OfThePassword() {
        // The expected value is the standard digest of "123456", which fixes both the hashing and
        // its lower-case hex form.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.Str2MD5("123456"));

        UserRegisterRequest request = new UserRegisterRequest();
        request.setUserName("13800000000");
        // The plain password goes in here, so the hashing must happen inside the request.
        request.setPwd("123456");
        List<NameValuePair> nvps = new ArrayList<>();
        // setRequestPostValue fills the given list with the form fields to be posted.
        request.setRequestPostValue(nvps);
        String posted = null;
        for (NameValuePair pair : nvps) {
            // The scan keeps the last "pwd" pair; posted stays null if there is none, which fails
            // the final check.
            if ("pwd".equals(pair.getName())) {
                posted = pair.getValue();
            }
        }
        assertEquals("e10adc3949ba59abbe56e057f20f883e", posted);
    }
}
