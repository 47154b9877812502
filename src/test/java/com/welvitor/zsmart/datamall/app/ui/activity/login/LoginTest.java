/*
 * Robolectric tests that drive the login-side screens against a back end held in the inherited
 * `server` field, whose seed data the tests edit or whose answers they make empty. Each test
 * builds an activity, types into fields, clicks, then polls the main looper until a toast, a
 * dialog or a started intent shows the outcome. Screens opened by another screen are built from
 * the intent it started, through `open` and `started`, so one test can chain several screens.
 * State carries between steps through `AppContext` preferences and the static `HostConfig` fields,
 * which tests set before a screen opens and check after it acts.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.AppTestSupport;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.net.CustomerHttpclient;
import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.net.request.HttpRequest;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    // ---- the splash and the password login itself: StartupTest

    // ---- privilege list, kept preferences
    @Test
    public void loginScreenLoadsPrivilegesAndKeepsSettings() {
        // The account type is set before the screen opens so the last check can show that loading
        // the login screen clears it while the language survives.
        AppContext.set("language", "en");
        AppContext.set("acctType", "prepaid");
        openLogin();
        // The privilege list arrives asynchronously, so the test polls on one entry and only then
        // reads a second one loaded by the same answer.
        waitUntil(() -> "2".equals(AppContext.get("ServiceEntry.TopUp", "")));
        assertEquals("2", AppContext.get("My.TopUpHistroy", ""));
        assertEquals("en", AppContext.get("language", "my"));
        assertEquals("", AppContext.get("acctType", ""));
    }

    // ---- the password login's checks and error paths
    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = openLogin();
        // The account is emptied first, so the account toast shows before any password check runs.
        type(login, R.id.accountName, "");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.please_enter_your_account_mm), ShadowToast.getTextOfLatestToast());
        type(login, R.id.accountName, "771000001");
        type(login, R.id.password, "");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.please_enter_your_password_mm), ShadowToast.getTextOfLatestToast());

        // A wrong password gets past the local checks and is refused by the back end; afterwards
        // the button must be enabled again and no screen started.
        type(login, R.id.password, "654321");
        click(login, R.id.login_btn);
        waitToast("Wrong mobile number or password");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyAnswersLeaveLoginUsable() {
        LoginActivity login = openLogin();
        // Each path in turn answers empty, one step of the login chain at a time; every round must
        // close the wait dialog, re-enable the button and start nothing.
        for (String step : new String[] {"/auth/v1/login/subs", "/subscriber/v1/services/msisdn/", "/account/v1/code/"}) {
            server.answerEmpty(step);
            type(login, R.id.accountName, "771000001");
            type(login, R.id.password, "123456");
            click(login, R.id.login_btn);
            // The dialog is taken right after the click, because a later dialog would replace it
            // as the latest one.
            Dialog wait = ShadowDialog.getLatestDialog();
            waitUntil(() -> !wait.isShowing() && login.findViewById(R.id.login_btn).isEnabled());
            // The path is the assertion message, so a failure names the step that broke.
            assertEquals(step, null, shadowOf(login).getNextStartedActivity());
        }
        // The login-again screen asks only for a password, and the same empty login answer must
        // leave it usable too.
        server.answerEmpty("/auth/v1/login/subs");
        LoginAgainActivity again = Robolectric.buildActivity(LoginAgainActivity.class).setup().get();
        type(again, R.id.password, "123456");
        click(again, R.id.login_btn);
        Dialog wait = ShadowDialog.getLatestDialog();
        waitUntil(() -> !wait.isShowing() && again.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void profileWithoutStateLogsIn() {
        // Removes `state` from the first seeded subscriber; the login must still reach a main
        // screen that is not finishing.
        server.editData(d -> d.getAsJsonArray("subscribers").get(0).getAsJsonObject().remove("state"));
        assertFalse(loginAs("771000001", "123456").isFinishing());
    }

    @Test
    public void inactiveSubscriberGetsItsDialog() {
        LoginActivity login = openLogin();
        type(login, R.id.accountName, "771000005");
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        // The inactive number's dialog shows after the server answers, so the test polls for an
        // `AlertDialog` before reading its message.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg1);
        assertEquals(login.getString(R.string.login_Inactive), msg.getText().toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    // ---- remember me and the saved password fill the next login screen
    @Test
    public void rememberMeAndSavedPasswordFillNextStart() {
        LoginActivity login = openLogin();
        // The box is checked before logging in, so the account and password are kept for the next
        // start.
        click(login, R.id.checkbox_remind_me);
        type(login, R.id.accountName, "771000002");
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        // Consumes the main-screen intent so it is not read by a later check.
        nextStarted(login);
        AppContext.set("autoLogin", true); // the auto-login setting (login-settings screen)

        // Two fresh login screens in a row must each find the box checked and both fields filled,
        // so reading the kept values does not use them up.
        for (int start = 0; start < 2; start++) {
            login = openLogin();
            assertTrue("start " + start, ((CheckBox) login.findViewById(R.id.checkbox_remind_me)).isChecked());
            assertEquals("771000002", text(login, R.id.accountName));
            assertEquals("123456", text(login, R.id.password));
        }
    }

    // ---- sign up
    @Test
    public void signUpCreatesAccountAndHandsNumberBack() {
        // The controller is kept so the login screen can be paused and resumed once sign-up
        // finishes.
        ActivityController<LoginActivity> loginCtl = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginCtl.get();
        LoginRegisterActivity reg = open(login, R.id.register_ll, LoginRegisterActivity.class);
        type(reg, R.id.mobile_number_et, "771000004");
        click(reg, R.id.sms_code_get_tv);
        waitToast(reg.getString(R.string.get_sms_code_successful));
        // Moves the main looper's clock two seconds; the countdown label must then read between
        // 110S and 119S.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(reg, R.id.sms_code_get_tv).matches("11[0-9]S"));

        type(reg, R.id.password_et, "abc123");
        // The confirmation differs by one character, so sign-up is refused locally before any
        // request.
        type(reg, R.id.confirm_password_et, "abc124");
        type(reg, R.id.sms_code_et, server.lastSmsCode("263771000004"));
        click(reg, R.id.sign_up_btn);
        assertEquals(reg.getString(R.string.the_new_password_is_not_consistent), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.confirm_password_et, "abc123");
        click(reg, R.id.sign_up_btn);
        waitUntil(reg::isFinishing);
        // Pausing and resuming runs the login screen's resume path, which fills in the number the
        // sign-up screen hands back.
        loginCtl.pause().resume();
        assertEquals("771000004", text(login, R.id.accountName));
        type(login, R.id.password, "abc123");
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    // ---- recover password by SMS code
    @Test
    public void recoverPasswordThenLogInWithNewOne() {
        smsTimeout(JsonNull.INSTANCE); // the screen's timeout query answers null: the default stays
        LoginActivity login = openLogin();
        RecoverPasswordActivity rec = open(login, R.id.forgot_password, RecoverPasswordActivity.class);
        settle(500);
        // The timeout is changed only after the screen has opened; the countdown then starts from
        // 120, so its first tick reads 119S.
        smsTimeout(new JsonPrimitive("120"));
        type(rec, R.id.recover_mobile_number, "771000001");
        click(rec, R.id.button_get_code);
        waitToast(rec.getString(R.string.get_sms_code_successful));
        waitUntil(() -> text(rec, R.id.button_get_code).equals("119S"));
        type(rec, R.id.sms_code, server.lastSmsCode("263771000001"));
        click(rec, R.id.recover_submit);
        PasswordResetSuccessActivity done = started(rec, PasswordResetSuccessActivity.class);
        // After the reset, the latest code sent to this number is the new password, read the same
        // way as the SMS code.
        String newPassword = server.lastSmsCode("263771000001");
        LoginActivity again = open(done, R.id.Back_to_Log_in_Screen, LoginActivity.class);
        settle(300);
        type(again, R.id.accountName, "771000001");
        type(again, R.id.password, newPassword);
        click(again, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    // ---- SMS-code login, and a wrong code
    @Test
    public void smsCodeLoginReachesMainAndWrongCodeIsRefused() {
        LoginActivity login = openLogin();
        SMSRecoverPasswordActivity sms = open(login, R.id.sms_code_login, SMSRecoverPasswordActivity.class);
        type(sms, R.id.sms_login_number, "771000001");
        click(sms, R.id.sms_login_btn);
        assertEquals(sms.getString(R.string.please_enter_sms_code), ShadowToast.getTextOfLatestToast());
        click(sms, R.id.sms_login_get_code);
        waitToast(sms.getString(R.string.get_sms_code_successful));
        String code = server.lastSmsCode("263771000001");

        // Any six-digit value other than the real code serves as the wrong one: 000000, or 111111
        // when the real code happens to be 000000.
        type(sms, R.id.sms_login_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.sms_login_btn);
        waitToast("The SMS check code is wrong or has expired");
        assertEquals(null, shadowOf(sms).getNextStartedActivity());

        type(sms, R.id.sms_login_code, code);
        click(sms, R.id.sms_login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(sms).getComponent().getClassName());
    }

    // ---- register-on-web tip
    @Test
    public void registerTipOpensBrowser() {
        LoginActivity login = openLogin();
        click(login, R.id.register_tip);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.subscribe_tip)).getText().toString().contains("https://"));
        // The ok button must both start a view intent for the portal link and dismiss the dialog.
        dialog.findViewById(R.id.ok).performClick();
        Intent browser = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.example/selfservice/index.html", browser.getDataString());
        assertFalse(dialog.isShowing());
    }

    // ---- language switch
    @Test
    public void languageSwitchSwapsFontAndLocalHeader() throws Exception {
        LoginActivity login = openLogin();
        TextView loginBtn = (TextView) login.findViewById(R.id.login_btn);
        // English uses the default typeface, and requests built afterwards carry the header value
        // expected for English.
        click(login, R.id.english_language_text);
        assertEquals("en", AppContext.get("language", ""));
        assertEquals(Typeface.DEFAULT, loginBtn.getTypeface());
        assertEquals(login.getString(R.string.new_user), text(login, R.id.register));
        assertEquals("2", localHeader());

        // Switching back swaps the button's typeface away from the default and changes the request
        // header's value.
        click(login, R.id.mpt_language_text);
        assertEquals("my", AppContext.get("language", ""));
        assertNotEquals(Typeface.DEFAULT, loginBtn.getTypeface());
        assertEquals("20", localHeader());
    }

    // ---- read-phone-state permission refused
    @Test
    public void refusedPhoneStatePermissionShowsDialog() {
        // The permission is denied before the screen opens, so the login screen starts the
        // permission screen at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = openLogin();
        Intent ask = nextStarted(login);
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity perm = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // Feeds a denied result into the permission screen, which must finish, and hands its
        // result code back to the login screen.
        perm.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(perm.isFinishing());
        shadowOf(login).receiveResult(ask, shadowOf(perm).getResultCode(), null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.lack_permission_to_read_phone_state_mm),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Running the main looper lets the negative button's posted work finish the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    // ---- another server
    @Test
    public void connectServerSetsHostForNextLogin() {
        String hostPort = server.hostPort();
        // The host points at port 1, so only the host typed below can make the final login reach
        // the back end.
        HostConfig.HOST_PORT = "127.0.0.1:1";
        HostConfig.URL = "https://127.0.0.1:1/api/services";
        ConnectServerActivity connect = Robolectric.buildActivity(ConnectServerActivity.class).setup().get();
        type(connect, R.id.connect_server_iput, "");
        click(connect, R.id.login_btn);
        assertEquals("Invalid url,please check.", ((EditText) connect.findViewById(R.id.connect_server_iput)).getError());

        type(connect, R.id.connect_server_iput, hostPort);
        click(connect, R.id.login_btn);
        assertEquals(LoginActivity.class.getName(), nextStarted(connect).getComponent().getClassName());
        assertEquals("https://" + hostPort + "/api/services", HostConfig.URL);
        assertFalse(loginAs("771000001", "123456").isFinishing());
    }

    // ---- helpers

    private static String text(Activity activity, int id) {
        // Throws `ClassCastException` when the view with this id is not a `TextView`.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void smsTimeout(JsonElement value) {
        // Sets `value` on every parameter whose `code` is `SMS_CHECK_CODE_TIMEOUT`; each entry
        // needs a `code` field, or reading it as a string fails.
        server.editData(d -> d.getAsJsonArray("parameters").forEach(p -> {
            if (p.getAsJsonObject().get("code").getAsString().equals("SMS_CHECK_CODE_TIMEOUT")) {
                p.getAsJsonObject().add("value", value);
            }
        }));
    }

    private static void waitToast(final String text) {
        // Polls until the latest toast has exactly this text; an earlier toast with the same text
        // also satisfies it.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends Activity> T open(Activity from, int buttonId, Class<T> cls) {
        click(from, buttonId);
        return started(from, cls);
    }

    private static <T extends Activity> T started(Activity from, Class<T> cls) {
        // Checks that the started intent targets the expected class, then builds that activity
        // from the intent so its extras reach the new screen.
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The `local` header the app's request code puts on a request built now. */
    private static String localHeader() throws Exception {
        // Builds a GET through the app's client, then reads the private `httpRequest` field by
        // reflection to produce the final request and read its header.
        RequestCall call = CustomerHttpclient.get("/auth/v1/priv", new HashMap<String, String>(), "x");
        Field f = RequestCall.class.getDeclaredField("httpRequest");
        f.setAccessible(true);
        return ((HttpRequest) f.get(call)).generateRequest(null).header("local");
    }
}
