/*
 * Checks how requests built by ServiceFactory and Api reach a server. It covers the shared device,
 * version and login parameters, passwords and codes travelling in the form body, multipart
 * uploads, and log-out on an expired token. The first test runs a bare JDK HttpServer on a
 * loopback port that records each request's raw query and body and answers a fixed success status,
 * so the parameters can be read back in the order they were sent. The last test uses the stub
 * server and AppHost for a real logged-in session.
 */
package com.veldatro.recova.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.veldatro.recova.AppHost;
import com.veldatro.recova.application.AppConfig;
import com.veldatro.recova.application.Config;
import com.veldatro.recova.function.other.splash.SplashActivity;
import com.veldatro.recova.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /** Each request the app sends carries the device, version and login parameters once, its own values kept. */
    @Test
    public void requestsCarryTheCommonParameters() throws Exception {
        // Each entry is the raw query, a bar, then the body, in order of arrival. The blocking
        // calls below keep that order fixed.
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back when SERVER_URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(exchange.getRequestURI().getRawQuery() + "|" + body);
            // Every request gets the same small JSON with status 1, enough for each call to
            // complete.
            byte[] answer = "{\"status\":1,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            AppConfig.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            AppConfig.saveUserId("7");
            AppConfig.saveToken("t1");
            AppConfig.setLoginState(true);
            // Config.TOKEN is cleared so that a value set elsewhere, such as the expired-token
            // test's, cannot change these requests.
            Config.TOKEN = null;

            ServiceFactory.getRetrofit(AppConfig.SERVER_URL).getTrainRecord(0, 10).execute();
            // For this GET the parameters sit in the query, the part before the bar. The leading ?
            // lets Uri parse them.
            Uri get = Uri.parse("?" + seen.get(0).split("\\|")[0]);
            assertEquals(AppConfig.getDevicesId(), get.getQueryParameter("deviceId"));
            assertEquals(AppConfig.getVersion(), get.getQueryParameter("version"));
            assertEquals("7", get.getQueryParameter("login_user_id"));
            assertEquals("t1", get.getQueryParameter("login_token"));

            ServiceFactory.getRetrofit(AppConfig.SERVER_URL).attentProject("7", 3).execute();
            // With limit −1 the split keeps a trailing empty field, so index 1 exists even when
            // the body is empty. Here the form body is read.
            Uri form = Uri.parse("?" + seen.get(1).split("\\|", -1)[1]);
            assertEquals(1, form.getQueryParameters("login_user_id").size());
            // courseId 3 comes from the call's second argument.
            assertEquals("3", form.getQueryParameter("courseId"));
            assertEquals("t1", form.getQueryParameter("login_token"));

            // 密码和验证码在表单中, 不在地址里
            Api.getService().resetPassword("13900000000", "p", "1234", "own").toBlocking().first();
            Uri reset = Uri.parse("?" + seen.get(2).split("\\|", -1)[1]);
            // The call's own token field keeps the value own, while the common login_token is
            // added beside it.
            assertEquals("own", reset.getQueryParameter("token"));
            assertEquals("t1", reset.getQueryParameter("login_token"));
            assertEquals("p", reset.getQueryParameter("newUserPass"));
            assertFalse(seen.get(2).split("\\|")[0].contains("code"));
            // Login likewise sends the password in the body and leaves it out of the query.
            Api.getService().login("13900000000", "h").toBlocking().first();
            assertEquals("h", Uri.parse("?" + seen.get(3).split("\\|", -1)[1]).getQueryParameter("userPass"));
            assertFalse(seen.get(3).split("\\|")[0].contains("userPass"));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The avatar upload goes as a multipart body that keeps its boundary. */
    @Test
    public void imageUploadIsMultipart() {
        // A one-byte part with no media type is enough, because only the request's content type is
        // read.
        MultipartBody.Part part = MultipartBody.Part.createFormData("aFile", "a.jpg", RequestBody.create(null, new byte[1]));
        // Retrofit's request() builds the request without sending it, so no server needs to listen
        // at this address.
        String type = ServiceFactory.getRetrofit("http://127.0.0.1/").uploadImage(part).request().body().contentType().toString();
        assertTrue(type, type.startsWith("multipart/form-data; boundary="));
    }

    /** A request refused for an expired token logs the user out and leads back to the splash. */
    @Test
    public void anExpiredTokenLeadsBackToTheSplash() throws Exception {
        StubServer server = AppHost.start();
        try {
            Activity main = AppHost.login("13800000000", "111111");
            // The token is set to expired so the next request is refused for it.
            Config.TOKEN = "expired";
            ServiceFactory.getRetrofit(AppConfig.SERVER_URL).getUserInfo().execute();
            // waitFor polls until the main screen finishes, which shows that the log-out has
            // reached the UI.
            AppHost.waitFor(main::isFinishing);
            assertFalse(AppConfig.isLogin());
            // The next started activity must be the splash, compared by class name.
            assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());
        } finally {
            server.stop();
        }
    }
}
