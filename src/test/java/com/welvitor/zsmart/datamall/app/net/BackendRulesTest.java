/*
 * The tests drive the server through RequestApi the way screens call it. login sends a password
 * encrypted by SecurityUtil.dESEncrypt and saves the returned User into AppContext, and every
 * later call reads the account number, access token and security key from there. Each request is
 * asynchronous: Answer records either the body or the exception, and await blocks in waitUntil
 * until one of them is set. The cases are a balance read after login, a wrong security key that
 * triggers the token failure, and a voucher PIN that works only once.
 */
package com.welvitor.zsmart.datamall.app.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.AppTestSupport;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.User;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.util.SecurityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The back-end replacement's rules, through RequestApi as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest extends AppTestSupport {

    @Test
    public void loginThenSignedCallSucceeds() {
        login("771000001");
        assertEquals("50.00", mainBalance());
    }

    @Test
    public void wrongSignGetsTokenFailure() {
        login("771000001");
        // Only the key is replaced and the access token stays valid, so the sign header no longer
        // matches and the server answers the sign-check failure.
        AppContext.getInstance().setProperty("user.securityKey", "not-the-key");
        Answer a = new Answer();
        RequestApi.queryAccountBalanceList("Home.accountBalanceList",
                AppContext.getInstance().getProperty("user.acctNbr"), new HashMap<String, String>(), a);
        JsonObject body = a.await().errorBody();
        assertEquals("401", body.get("errorCode").getAsString());
        assertEquals("token sign check failed", body.get("errorDetail").getAsString());
        // dealWithError reads the 401 body from the exception and sets the tokenfailed flag in
        // AppContext.
        AppContext.dealWithError(a.error);
        assertTrue(AppContext.get("tokenfailed", false));
    }

    @Test
    public void voucherPinTopsUpOnce() {
        login("771000001");
        String first = topUp("1111222233334444").ok();
        // The main balance starts at 50.00, so a voucher worth 5.00 gives 55.00 in the first
        // answer.
        assertEquals("55.00", new JsonParser().parse(first).getAsJsonObject().get("balance").getAsString());
        // Reusing the same PIN is refused, and the balance read below shows that the refusal added
        // nothing.
        assertEquals("DM-S-RECHARGE-00002", topUp("1111222233334444").errorBody().get("errorCode").getAsString());
        assertEquals("55.00", mainBalance());
    }

    /** Logs in as LoginActivity does and stores the user the way it does. */
    private static void login(String sdn) {
        Map<String, String> params = new HashMap<>();
        params.put("prefix", "263");
        params.put("sdn", sdn);
        params.put("pwd", SecurityUtil.dESEncrypt("123456"));
        params.put("os", "Android");
        Answer a = new Answer();
        RequestApi.loginSubs("Login.loginBtn", params, a);
        // Later calls read user.acctNbr, the access token and the security key from AppContext, so
        // the login answer must be saved before any signed request.
        AppContext.getInstance().saveUserInfo(new Gson().fromJson(a.await().ok(), User.class));
        // topUp builds its MSISDN from this number with the 263 prefix, so the number is stored
        // without that prefix.
        AppContext.getInstance().setProperty("user.loginnumber", sdn);
    }

    private static Answer topUp(String pin) {
        Map<String, String> params = new HashMap<>();
        params.put("msisdn", "263" + AppContext.getInstance().getProperty("user.loginnumber"));
        params.put("voucherNumber", pin);
        Answer a = new Answer();
        RequestApi.voucherTopup("TopUp.TopUp", params, a);
        return a.await();
    }

    private static String mainBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("lang", "20");
        Answer a = new Answer();
        RequestApi.queryAccountBalanceList("Home.accountBalanceList",
                AppContext.getInstance().getProperty("user.acctNbr"), params, a);
        // The entry with balance type 0 is taken as the main balance; if no entry has that type,
        // null is returned and the caller's assertEquals fails.
        for (AcctBalanceList.BalanceListBean bean : new Gson().fromJson(a.await().ok(), AcctBalanceList.class).getBalanceList()) {
            if (bean.getBalanceType() == 0) {
                return bean.getBalance();
            }
        }
        return null;
    }

    /** Keeps what a request delivered to the main thread. */
    private static class Answer extends StringCallback {
        String body;
        Exception error;

        @Override
        public void onResponse(String response) {
            body = response;
        }

        @Override
        public void onError(Request request, Exception e) {
            error = e;
        }

        Answer await() {
            // The fields are set from the callbacks, so the test waits here until one of them is
            // non-null before reading either.
            waitUntil(() -> body != null || error != null);
            return this;
        }

        String ok() {
            // The error's message is used as the assertion text, so a failed call shows the
            // server's body in the test failure.
            assertNull(error == null ? null : error.getLocalizedMessage(), error);
            return body;
        }

        JsonObject errorBody() {
            assertNotNull("expected an error, got " + body, error);
            // The exception's message carries the JSON error body, which is parsed to read
            // errorCode and errorDetail.
            return new JsonParser().parse(error.getLocalizedMessage()).getAsJsonObject();
        }
    }
}
