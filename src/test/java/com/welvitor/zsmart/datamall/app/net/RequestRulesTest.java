/*
 * The tests cover the request layer shared by all calls: the default and signed headers, delivery
 * of error bodies to onError, AppContext.dealWithError's response to them, privilege codes loaded
 * by the login screen, and StringUtil's MSISDN normalization. The local sign helper recomputes the
 * expected sign with a Mac keyed by the stored security key, over the access token, the timestamp
 * header and the URL path, and compares it with what was sent. Answer also keeps the Request
 * passed to onError, so headers can be read from a failed call.
 */
package com.welvitor.zsmart.datamall.app.net;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.AppTestSupport;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules every request rests on: headers, sign, error delivery, privileges, MSISDN prefixes. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest extends AppTestSupport {

    @Test
    public void loggedInCallsCarryDefaultHeadersAndSignOverPathWithoutQuery() throws Exception {
        // The subscriber types his number with the trunk prefix and spaces.
        loginAs("0771 000 001", "123456");
        // The trunk 0 and the spaces are removed before the number is stored, leaving the nine
        // digits 771000001.
        assertEquals("771000001", AppContext.getInstance().getProperty("user.loginnumber"));
        // Both the +263 form with hyphens and the 00263 form reduce to 263 followed by the nine
        // digits.
        assertEquals("263771000001", StringUtil.dealWithPrefixOfMsisdn("+263 771-000-001"));
        assertEquals("263771000001", StringUtil.dealWithPrefixOfMsisdn("00263771000001"));

        // An unknown number gets a business error past the sign check; onError hands back the request sent.
        Map<String, String> params = new HashMap<>();
        params.put("lang", "20");
        Answer a = new Answer();
        RequestApi.queryVasList("Vas.list", "263771999999", params, a);
        assertEquals("DM-S-SUBS-00001", a.await().errorBody().get("errorCode").getAsString());

        Request sent = a.request;
        // The msisdn argument is placed in the query ahead of the params map's entries.
        assertEquals("msisdn=263771999999&lang=20", sent.url().query());
        String token = AppContext.getInstance().getProperty("user.accesstoken");
        assertEquals(token, sent.header("accesstoken"));
        // The signed text is the token, then the timestamp, then the path alone, so the query
        // string does not affect the sign.
        assertEquals(sign(AppContext.getInstance().getProperty("user.securityKey"),
                token + sent.header("timestamp") + "/api/services/offer/v1/VAS"), sent.header("sign"));
        // The timestamp is in epoch milliseconds and must be within one minute of the test clock.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(sent.header("timestamp"))) < 60000);
        assertEquals("Vas.list", sent.header("element"));
        assertEquals("20", sent.header("local"));
        assertEquals("DataMall Client", sent.header("User-Agent"));
        assertEquals("application/json", sent.header("Accept"));
        assertEquals("USER", sent.header("user-role"));
        assertEquals("1", sent.header("terminal-Type"));
    }

    @Test
    public void errorBodiesReachOnErrorAndDealWithErrorMarksTokenFailure() {
        // Not logged in: no accesstoken nor sign is sent, and the server answers the token failure.
        Answer a = new Answer();
        RequestApi.queryAccountBalanceList("Home.accountBalanceList", "A0001", new HashMap<String, String>(), a);
        JsonObject body = a.await().errorBody();
        assertEquals("401", body.get("errorCode").getAsString());
        assertEquals("token sign check failed", body.get("errorDetail").getAsString());
        // Without a stored token the request carries neither header, yet it still reaches the
        // server, which returns the 401 body.
        assertNull(a.request.header("accesstoken"));
        assertNull(a.request.header("sign"));
        AppContext.dealWithError(a.error);
        assertTrue(AppContext.get("tokenfailed", false));
        assertEquals(AppContext.getInstance().getString(R.string.token_sign_check_failed), ShadowToast.getTextOfLatestToast());

        // Any other error body shows its errorDetail and clears the token failure.
        Map<String, String> login = new HashMap<>();
        login.put("prefix", "263");
        login.put("sdn", "771000001");
        login.put("pwd", SecurityUtil.dESEncrypt("wrong-password"));
        Answer b = new Answer();
        RequestApi.loginSubs("Login.loginBtn", login, b);
        assertEquals("DM-S-AUTH-00001", b.await().errorBody().get("errorCode").getAsString());
        AppContext.dealWithError(b.error);
        // The default passed is true, so the assertion only passes if dealWithError actually
        // stored false.
        assertFalse(AppContext.get("tokenfailed", true));
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privilegesAreThoseTheLoginScreenLoads() {
        // StringUtil reads privileges from AppContext under the code itself, so this stale 0 must
        // be overwritten by the list the login screen loads.
        AppContext.set("My.Bill", "0"); // left from an earlier session
        assertTrue(StringUtil.isZero("My.Bill"));

        openLogin();
        // The privilege list arrives asynchronously after the login screen opens, so the test
        // waits until the value becomes 2.
        waitUntil(() -> "2".equals(StringUtil.getPrivilegeNb("My.Bill")));
        assertFalse(StringUtil.isZero("My.Bill"));
        assertEquals("2", StringUtil.getPrivilegeNb("ServiceEntry"));
        assertEquals("2", StringUtil.getPrivilegeNb("ServiceEntry.TopUp"));
        // A code the list does not name is shown but not operable.
        assertEquals("1", StringUtil.getPrivilegeNb("No.Such.Entry"));
        assertFalse(StringUtil.isZero("No.Such.Entry"));
    }

    private static String sign(String key, String text) throws Exception {
        // The algorithm name comes from a string resource and is used for both the Mac and its key
        // spec.
        String algorithm = AppContext.getInstance().getString(R.string.the_algorithm_name);
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), algorithm));
        // The expected sign is the standard Base64 encoding of the MAC over the UTF-8 bytes of the
        // text.
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes("UTF-8")));
    }

    /** Keeps what a request delivered to the main thread. */
    private static class Answer extends StringCallback {
        String body;
        Request request;
        Exception error;

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onError(Request request, Exception e) {
            // The Request is kept only on the error path, so header checks depend on a call that
            // fails.
            this.request = request;
            error = e;
        }

        Answer await() {
            waitUntil(() -> body != null || error != null);
            return this;
        }

        JsonObject errorBody() {
            assertNotNull("expected an error, got " + body, error);
            // The exception's message holds the server's JSON error body.
            return new JsonParser().parse(error.getLocalizedMessage()).getAsJsonObject();
        }
    }
}
