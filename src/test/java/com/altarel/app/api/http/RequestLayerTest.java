/*
 * Sends the app's request classes to the local backend replacement and checks what reaches
 * OnResponseListener. run() waits for the callbacks by idling the main looper. The helpers chain
 * requests the way the app does: a verification code feeds registration, and registration comes
 * before sign-in. The cases cover success, server refusal, transport failure, paging echoes and
 * image upload.
 */
package com.altarel.app.api.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altarel.app.api.data.discover.mall.ProductListInfo;
import com.altarel.app.api.data.registerandlogin.UserLoginInfo;
import com.altarel.app.api.data.registerandlogin.UserRegisterInfo;
import com.altarel.app.api.http.request.discover.mall.ProductListRequest;
import com.altarel.app.api.http.request.personalcenter.ServiceTelRequest;
import com.altarel.app.api.http.request.registerandlogin.UserRegisterRequest;
import com.altarel.app.api.http.request.registerandlogin.UserSignRequest;
import com.altarel.app.api.http.request.registerandlogin.VerificationCodeRequest;
import com.altarel.app.api.utils.LoadStore;
import com.altarel.server.MockServer;
import com.lorvatia.library.KAPPApplication;
import com.lorvatia.library.api.http.AsyncHttpRequest;
import com.lorvatia.library.api.http.BaseResponse;
import com.lorvatia.library.api.http.OnResponseListener;
import com.lorvatia.library.utils.MD5;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The request layer through the app's own request classes against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KAPPApplication.class)
public class RequestLayerTest {

    /**
     * One server for the whole class, so accounts one test registers stay for the tests after it;
     * each test uses its own phone number.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // surefire points altarel.server (read when HttpUrlManager loads) at this port
        MockServer.start(Integer.getInteger("altarel.test.port"));
    }

    @AfterClass
    public static void stopServer() {
        MockServer.stop();
    }

    /**
     * Keeps the last response of each callback; a field stays null until that callback runs.
     */
    private static class Listener implements OnResponseListener {
        BaseResponse started, failed, succeeded;

        @Override
        public void onStart(BaseResponse response) {
            started = response;
        }

        @Override
        public void onFailure(BaseResponse response) {
            failed = response;
        }

        @Override
        public void onSuccess(BaseResponse response) {
            succeeded = response;
        }
    }

    /** Runs the request and idles the main looper until it answers. */
    private static Listener run(AsyncHttpRequest request) throws InterruptedException {
        Listener listener = new Listener();
        request.setOnResponseListener(listener);
        request.executePost();
        for (int i = 0; i < 1000 && listener.failed == null && listener.succeeded == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Every request must have reported onStart, whatever its outcome.
        assertNotNull(listener.started);
        return listener;
    }

    private static Listener register(String phone, String pwd, boolean askCode) throws InterruptedException {
        UserRegisterRequest register = new UserRegisterRequest();
        register.setUserName(phone);
        register.setPwd(pwd);
        // Without askCode the registration goes out with no code, which the server answers with a
        // refusal.
        if (askCode) {
            VerificationCodeRequest code = new VerificationCodeRequest();
            code.setPhone(phone);
            code.setType("1");
            // The code comes back as the data of the verification request's success and is passed
            // straight into the registration.
            register.setCode((String) run(code).succeeded.getData());
        }
        return run(register);
    }

    private static Listener signIn(String phone, String pwd) throws InterruptedException {
        UserSignRequest sign = new UserSignRequest();
        sign.setUserName(phone);
        // Sign-in sends the MD5 of the password, not the password itself.
        sign.setPwd(MD5.Str2MD5(pwd));
        sign.setType("1");
        return run(sign);
    }

    @Test
    public void registerWithCodeThenSignInFillsTheData() throws Exception {
        UserRegisterInfo registered = (UserRegisterInfo) register("13900000001", "secret1", true).succeeded.getData();
        assertEquals("13900000001", registered.getUserName());

        UserLoginInfo info = (UserLoginInfo) signIn("13900000001", "secret1").succeeded.getData();
        // The registered id is turned into text to compare it with the login id. Sign-in must also
        // have stored that id as LoadStore's uid.
        assertEquals(String.valueOf(registered.getId()), info.getId());
        assertEquals("1", info.getBindState());
        assertEquals(info.getId(), LoadStore.getInstances().getUid());
    }

    @Test
    public void serverRefusalReachesOnFailureWithTheServerMessage() throws Exception {
        Listener noCode = register("13900000002", "secret2", false);
        assertNull(noCode.succeeded);
        assertEquals("验证码错误", noCode.failed.getError_msg());

        // Registers properly with a code first, so the later refusal is about the password and not
        // a missing account.
        register("13900000002", "secret2", true);
        Listener wrongPassword = signIn("13900000002", "wrong");
        assertNull(wrongPassword.succeeded);
        assertEquals("密码错误", wrongPassword.failed.getError_msg());
    }

    @Test
    public void transportFailureReachesOnFailure() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket right away leaves nothing
        // listening there, so the connection fails.
        ServerSocket socket = new ServerSocket(0);
        final int closedPort = socket.getLocalPort();
        socket.close();
        Listener listener = run(new ServiceTelRequest() {
            @Override
            public String getRequestUrl() {
                // Only the host and port differ from the normal request; the path is kept.
                return "http://127.0.0.1:" + closedPort + "/app//user/getServiceTel.do";
            }
        });
        assertNull(listener.succeeded);
        assertEquals("网络连接失败，请检查网络！", listener.failed.getError_msg());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pagingEchoesLoadMoreAndRequestType() throws Exception {
        ProductListRequest request = new ProductListRequest();
        // The request type set here must come back unchanged in the response.
        request.setRequestType(2);
        assertEquals(3, ((List<ProductListInfo>) run(request).succeeded.getData()).size());

        // The same request object is reused, so request type 2 carries over to the second page.
        request.setPage(2);
        request.setLoadMore(true);
        BaseResponse second = run(request).succeeded;
        assertTrue(second.isLoadMore());
        assertEquals(2, second.getRequestType());
        // Page 2 holds no products, but the response still echoes loadMore and the request type.
        assertTrue(((List<ProductListInfo>) second.getData()).isEmpty());
    }

    @Test
    public void imageUploadAnswersThePathItIsServedAt() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        // Seven arbitrary bytes written to a temporary file; the test only checks that they come
        // back byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(file.toPath(), bytes);
        ImageUploadRequest upload = new ImageUploadRequest();
        upload.setFilePath(file.getPath());
        String path = (String) run(upload).succeeded.getData();

        // getImageHostPath turns the returned path into a full URL. One read must return all seven
        // bytes.
        try (InputStream in = new URL(HttpUrlManager.getImageHostPath(path)).openStream()) {
            byte[] served = new byte[bytes.length];
            assertEquals(bytes.length, in.read(served));
            assertArrayEquals(bytes, served);
        }
    }
}
