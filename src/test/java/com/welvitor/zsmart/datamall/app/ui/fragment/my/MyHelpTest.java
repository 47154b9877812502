/*
 * Robolectric tests that log in through the real app and walk the My tab and the help centre
 * screens as a user would, with `server` holding the data the app's requests are answered from;
 * `server.editData` rewrites that data before a step. Each test logs in with `loginAs`, moves by
 * clicking the bottom bar or calling a side-menu item, then polls with `waitUntil` until the top
 * fragment, a text or a list reaches the expected state. Every view helper reads from
 * `MainActivity.currentFragment`'s top child fragment at call time, so a lookup is only meaningful
 * after `waitFor` has confirmed the wanted screen is on top and has a view. `rows` and `texts`
 * flatten a list or view tree into one `text|text|` string so that tests can compare whole rows
 * with `contains`.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.AppTestSupport;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.ui.activity.HomeAdsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.ContactUsFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.ContactUsWithWebViewFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpCenterFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpInfoFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.TopUpSuccessFragment;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab (summary, bills, histories, profile, password, PUK, settings, login setting) and the
 * help centre screens (contacts, contact us, help info), against the back-end replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHelpTest extends AppTestSupport {

    @Test
    public void mySummaryShowsNumberBalanceAndPrepaidRows() {
        loginAs("771000001", "123456");
        openMyTab();
        assertEquals("771000001", text(R.id.my_account_number));
        assertEquals(str(R.string.my_balance_text) + ":", text(R.id.balance_text));
        assertEquals("RTGS$ 50", text(R.id.amount_balance));
        // The bill entry is hidden for this prepaid subscriber; the postpaid test below finds it
        // shown and the top-up history hidden instead.
        assertEquals(View.GONE, view(R.id.my_bill).getVisibility());
        for (int id : new int[]{R.id.offer_history, R.id.my_topup_history, R.id.my_profile, R.id.change_password,
                R.id.query_puk, R.id.my_setting}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
    }

    @Test
    public void myRowsAtPrivilegeZeroAreHidden() {
        // Lowers three GUI elements to privilege level 0 before login, so the privileges the app
        // receives already hide them; the regex must match the element codes exactly as the server
        // data spells them.
        server.editData(d -> {
            for (JsonElement group : d.getAsJsonObject("privileges").getAsJsonArray("guiList")) {
                for (JsonElement element : group.getAsJsonObject().getAsJsonArray("elementList")) {
                    if (element.getAsJsonObject().get("code").getAsString()
                            .matches("My\\.(TopUpHistroy|ChangePassword|LoginSetting)")) {
                        element.getAsJsonObject().addProperty("privLevel", "0");
                    }
                }
            }
        });
        loginAs("771000001", "123456");
        openMyTab();
        // Each hidden row takes its divider line with it, while the offer history, whose code is
        // not matched, stays visible.
        for (int id : new int[]{R.id.my_topup_history, R.id.my_topup_history_line, R.id.change_password,
                R.id.change_password_underline, R.id.my_setting, R.id.setting_underline}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        assertEquals(View.VISIBLE, view(R.id.offer_history).getVisibility());
    }

    @Test
    public void postpaidBillsShowMonthsAmountDetailRowsAndRefresh() {
        // Subscriber 771000003 is the postpaid account, which shows the available credit limit
        // instead of a balance.
        loginAs("771000003", "123456");
        openMyTab();
        assertEquals(str(R.string.avail_credit_limit) + ":", text(R.id.balance_text));
        assertEquals("RTGS$ 154.5", text(R.id.amount_balance));
        assertEquals(View.GONE, view(R.id.my_topup_history).getVisibility());
        tap(R.id.my_bill);
        waitFor(MyBillFragment.class);
        // The invoice number is awaited first because the bill loads asynchronously after the
        // screen appears.
        waitForText(R.id.mybill_no, "INV-1003-0001");
        // `rows` renders each row as `[label|amount|]`, and the amounts come out without trailing
        // zeros.
        waitUntil(rowsContain(R.id.list_item, "Closing Balance|38.7|"));
        assertEquals("Farai Ndlovu", text(R.id.cust_name));
        assertEquals("RTGS$ 38.7", text(R.id.mybill_amout));
        // Three months of bills show three month buttons; the fourth stays hidden.
        assertEquals(View.VISIBLE, view(R.id.btn_3).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_4).getVisibility());
        assertTrue(rows(R.id.list_item).contains("Monthly plan fee|30|"));

        // The second month button loads the second bill, with its own invoice number and closing
        // balance.
        tap(R.id.btn_2);
        waitForText(R.id.mybill_no, "INV-1003-0002");
        waitUntil(rowsContain(R.id.list_item, "Closing Balance|40.2|"));
        assertEquals("RTGS$ 40.2", text(R.id.mybill_amout));

        // The refresh goes back to the first month's bill, and the spinner must have stopped once
        // the answer arrives.
        pullToRefresh((SuperSwipeRefreshLayout) view(R.id.swipe_refresh));
        waitForText(R.id.mybill_no, "INV-1003-0001");
        waitUntil(rowsContain(R.id.list_item, "Closing Balance|38.7|"));
        assertFalse(((SuperSwipeRefreshLayout) view(R.id.swipe_refresh)).isRefreshing());

        // The month shown is the first one: a refresh still brings its new bill.
        server.editData(d -> {
            // Index 2 in the seed's subscriber array is the postpaid number logged in here, and
            // bill 0 is the month shown after a refresh.
            JsonObject bill = d.getAsJsonArray("subscribers").get(2).getAsJsonObject()
                    .getAsJsonArray("bills").get(0).getAsJsonObject();
            bill.addProperty("closingBalance", "43.70");
            bill.getAsJsonArray("items").add(JsonParser.parseString("[\"Roaming\", \"5.00\"]"));
        });
        pullToRefresh((SuperSwipeRefreshLayout) view(R.id.swipe_refresh));
        waitUntil(rowsContain(R.id.list_item, "Roaming|5|"));
        assertEquals("RTGS$ 43.7", text(R.id.mybill_amout));

        // A refresh with fewer bills hides the buttons of the months that are gone.
        server.editData(d -> d.getAsJsonArray("subscribers").get(2).getAsJsonObject().getAsJsonArray("bills").remove(2));
        pullToRefresh((SuperSwipeRefreshLayout) view(R.id.swipe_refresh));
        waitUntil(() -> view(R.id.btn_3).getVisibility() == View.GONE);
    }

    @Test
    public void addOnHistoryListsPurchasesPerMonth() {
        loginAs("771000001", "123456");
        openMyTab();
        tap(R.id.offer_history);
        waitFor(MyAddOnOfferHistoryFragment.class);
        // The first load shows the last three months together.
        waitUntil(rowsContain(R.id.my_offer_history_listview, "Voice 100 Min Weekly"));
        assertTrue(rows(R.id.my_offer_history_listview).contains("Data 1GB Weekly|RTGS$ 2|"));
        // The seed's data bundle was bought two days ago, the voice bundle 35 days ago.
        LocalDate now = LocalDate.now();
        LocalDate bought = now.minusDays(2);
        // Month distance between today and the data bundle's purchase date, counted as year times
        // 12 plus month so that a January-versus-December pair still gives 1; it is 0 unless today
        // is the first or second of a month, when the purchase falls in the previous month.
        int tab = now.getYear() * 12 + now.getMonthValue() - bought.getYear() * 12 - bought.getMonthValue();
        // Index 0 selects the current month's button and index 1 the previous month's; the voice
        // bundle, 33 days older, always lies in a different month, so it must drop out of the
        // list.
        tap(new int[]{R.id.btn_1, R.id.btn_2}[tab]);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows(R.id.my_offer_history_listview).contains("Voice 100 Min Weekly");
            }
        });
        assertTrue(rows(R.id.my_offer_history_listview).contains("Data 1GB Weekly"));
    }

    @Test
    public void newTopUpShowsInTopUpHistory() {
        loginAs("771000001", "123456");
        drawer(R.id.nav_top_up);
        waitFor(SelectTopupMethodFragment.class);
        ((EditText) view(R.id.topup_voucher_card_pin)).setText("1234567812345678");
        tap(R.id.top_up);
        waitFor(TopUpSuccessFragment.class);
        drawer(R.id.nav_top_up_history);
        waitFor(MyTopUpHistoryFragment.class);
        // Waits for an older 10-dollar entry so that the list is known to be fully loaded before
        // it is read.
        waitUntil(rowsContain(R.id.my_topup_history_listview, "RTGS$ 10|"));
        String rows = rows(R.id.my_topup_history_listview);
        // The newest entry comes first, with the number in its country-code form, the amount and
        // today's date.
        assertTrue(rows, rows.startsWith("[263771000001|RTGS$ 20|" + LocalDate.now()));
        assertTrue(rows, rows.contains(str(R.string.voucher_card)));
        // Three rows in total, the fresh top-up included.
        assertEquals(3, ((ListView) view(R.id.my_topup_history_listview)).getAdapter().getCount());
    }

    @Test
    public void profileShowsCustomerAndSubscriberDetails() {
        loginAs("771000001", "123456");
        openMyTab();
        tap(R.id.my_profile);
        waitFor(MyProfileFragment2.class);
        waitForText(R.id.my_profile_cust_name, "Tendai Moyo");
        assertEquals("63-123456A78", text(R.id.nrc_passport_number));
        assertEquals("A1001", text(R.id.accout_number));
        assertEquals(str(R.string.prepaid), text(R.id.account_type));
        assertEquals("tendai@mail.example", text(R.id.email_address));
        assertEquals("89263010000000000011", text(R.id.iccid));
        assertEquals("263771000001", text(R.id.msisdn));
    }

    @Test
    public void changePasswordChecksConfirmationAndOldPassword() {
        loginAs("771000001", "123456");
        openChangePassword();
        fillPasswords("123456", "112233", "112234");
        // Read without waiting: a confirmation that does not match is rejected by the click
        // itself, before any request.
        assertEquals(str(R.string.the_new_password_is_not_consistent), ShadowToast.getTextOfLatestToast());
        fillPasswords("654321", "112233", "112233");
        // Here the confirmation matches, so the request goes out and the server's error text comes
        // back as a toast.
        waitForToast("The old password is wrong");
        // Nothing changed: the old password still logs in.
        loginAs("771000001", "123456");
    }

    @Test
    public void changedPasswordWorksAtNextLogin() {
        MainActivity main = loginAs("771000001", "123456");
        openChangePassword();
        fillPasswords("123456", "112233", "112233");
        // A successful change sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(str(R.string.modify_the_password_successfully), ShadowToast.getTextOfLatestToast());
        loginAs("771000001", "112233");
    }

    @Test
    public void errorsAfterLeavingAScreenAreDropped() {
        MainActivity main = loginAs("771000001", "123456");
        openChangePassword();
        // The screen is captured before the click so that it is this screen, not whatever is on
        // top later, that gets popped.
        SupportFragment screen = top();
        ((EditText) view(R.id.oldpassword)).setText("654321");
        ((EditText) view(R.id.newpassword)).setText("112233");
        ((EditText) view(R.id.confirmpassword)).setText("112233");
        // The click sends a request with a wrong old password, and the screen is popped before the
        // looper runs, so the error arrives after the screen is gone.
        view(R.id.savenewpassword).performClick();
        screen.pop();
        settle(1000);

        // The session has expired when the login setting is saved and the screen is left.
        top().start(LoginSettingFragment.newInstance());
        waitFor(LoginSettingFragment.class);
        tap(R.id.auto_login);
        // From here on the session token is the literal `expired`, so the login-setting save is
        // answered with a session error.
        AppContext.getInstance().setProperty("user.accesstoken", "expired");
        screen = top();
        view(R.id.btn_ok).performClick();
        screen.pop();
        settle(1000);
        // Neither late error may finish the main activity or start another one, such as the login
        // screen.
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myTabWithEmptyBalanceListAndRecreatedViews() {
        loginAs("771000003", "123456");
        // The balance query answered an empty list.
        AppContext.getInstance().setAcctBalanceList(new Gson().fromJson("{\"balanceList\": []}", AcctBalanceList.class));
        openMyTab();
        assertEquals("771000003", text(R.id.my_account_number));
        SupportFragment my = top();
        tap(R.id.my_bill);
        waitFor(MyBillFragment.class);
        // Detaching and reattaching the bill screen and the My screen destroys and recreates their
        // views; each must still be registered on the EventBus afterwards.
        for (SupportFragment screen : new SupportFragment[] {top(), my}) {
            screen.getFragmentManager().beginTransaction().detach(screen).commitNow();
            screen.getFragmentManager().beginTransaction().attach(screen).commitNow();
            assertTrue(screen.getClass().getSimpleName(), EventBus.getDefault().isRegistered(screen));
        }
    }

    @Test
    public void queryPukShowsBothCodes() {
        loginAs("771000001", "123456");
        openMyTab();
        tap(R.id.query_puk);
        waitFor(QueryPukFragment.class);
        waitForText(R.id.puk1, "12345678");
        assertEquals("87654321", text(R.id.puk2));
    }

    @Test
    public void settingsShowVersionAndOpenUpdateLink() {
        // Lowering the installed version name below the version the server offers makes the
        // settings screen show the new-version row.
        Application app = RuntimeEnvironment.getApplication();
        // The phone has an older app than the server offers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        loginAs("771000001", "123456");
        openMyTab();
        tap(R.id.my_setting);
        waitFor(UpdateTipFragment.class);
        assertEquals("0.9.0", text(R.id.version_name));
        assertEquals(View.VISIBLE, view(R.id.new_version).getVisibility());
        assertEquals(View.GONE, view(R.id.already_latest).getVisibility());
        tap(R.id.version_update);
        // The browser is started from the application context, so the intent is read from the
        // application shadow, not from the main activity.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.operator.example/app", browser.getDataString());
    }

    @Test
    public void loginSettingDecidesWhetherLoginScreenFillsPassword() {
        loginAs("771000001", "123456");
        top().start(LoginSettingFragment.newInstance());
        waitFor(LoginSettingFragment.class);
        // Auto login is chosen and saved, and the option label then shows it.
        tap(R.id.auto_login);
        tap(R.id.btn_ok);
        waitForText(R.id.current_login_option, str(R.string.my_login_setting_auto_login));
        // With auto login the login screen comes up with the saved password filled in; with
        // password login the field is empty.
        assertEquals("123456", passwordOnLoginScreen());

        tap(R.id.pwd_login);
        tap(R.id.btn_ok);
        waitForText(R.id.current_login_option, str(R.string.my_login_setting_password_login));
        assertEquals("", passwordOnLoginScreen());
    }

    @Test
    public void helpCentreShowsHotlineAndCallsItOncePermitted() {
        MainActivity main = loginAs("771000001", "123456");
        openHelpCentre();
        // The hotline number is filled in once the help centre's request has answered.
        waitForText(R.id.contact_us, "114");

        // No call permission yet: the permission screen answers the help centre itself.
        tap(R.id.contact_us);
        // Without CALL_PHONE the tap starts `PermissionsActivity` for a result instead of calling.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        // A denial is handed back to the main activity, and the help centre answers it with a
        // no-permission dialog after the short settle.
        shadowOf(main).receiveResult(request.intent, PermissionsActivity.PERMISSIONS_DENIED, null);
        settle(100);
        assertEquals(str(R.string.no_permission_to_call_phone), dialogMessage());

        // With the permission granted, the next tap asks for confirmation first, and the positive
        // button starts the ACTION_CALL to the hotline.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(R.id.contact_us);
        assertEquals(str(R.string.Allow_call), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:114", call.getDataString());
    }

    @Test
    public void helpCentreMailsAndOpensSocialLinks() {
        MainActivity main = loginAs("771000001", "123456");
        // Registering an activity for this exact SENDTO intent makes it resolvable in the
        // Robolectric package manager.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:care@operator.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        openHelpCentre();
        waitForText(R.id.mailTo, "care@operator.example");
        assertEquals(View.VISIBLE, view(R.id.email_line).getVisibility());
        tap(R.id.mailTo);
        // `filterEquals` compares action, data, type, class and categories, but not extras.
        assertTrue(mail.filterEquals(shadowOf(main).getNextStartedActivity()));

        // A social row opens `HomeAdsActivity`, passing the page address and the title as extras.
        tap(R.id.contact_us_facebook);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeAdsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://facebook.example/operatorcare", page.getStringExtra("adImagesUrl"));
        assertEquals("Facebook", page.getStringExtra("title"));
    }

    @Test
    public void helpScreensWithIncompleteAnswers() {
        // The hotline entry lacks its local text: the other entries still show.
        server.editData(d -> d.getAsJsonArray("contacts").get(0).getAsJsonObject().remove("localDetail"));
        MainActivity main = loginAs("771000001", "123456");
        openHelpCentre();
        waitForText(R.id.mailTo, "care@operator.example");

        // Contact us answered empty: its rows do nothing.
        server.answerEmpty("/system/v1/parameter");
        drawer(R.id.nav_contact_us);
        waitFor(ContactUsFragment.class);
        settle(300);
        tap(R.id.twitter_container);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void contactUsOpensLinksAndOneChannelInWebView() {
        MainActivity main = loginAs("771000001", "123456");
        drawer(R.id.nav_contact_us);
        waitFor(ContactUsFragment.class);
        waitForText(R.id.website_content, "www.operator.example");
        assertEquals("@operator_care", text(R.id.twitter_content));
        assertEquals("care@operator.example", text(R.id.email_content));
        tap(R.id.website_container);
        assertEquals("https://www.operator.example", shadowOf(main).getNextStartedActivity().getDataString());
        tap(R.id.email_container);
        assertEquals("mailto:care@operator.example", shadowOf(main).getNextStartedActivity().getDataString());

        // The screen's toolbar title and the page its WebView loads come from these two bundle
        // values, as the asserts check.
        Bundle channel = new Bundle();
        channel.putString(Constants.CONTACT_US, "Facebook");
        channel.putString("URL", "https://facebook.example/operatorcare");
        top().start(ContactUsWithWebViewFragment.newInstance(channel));
        waitFor(ContactUsWithWebViewFragment.class);
        assertEquals("Facebook", text(R.id.main_toobar_title));
        assertEquals("https://facebook.example/operatorcare",
                shadowOf((WebView) view(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void helpInfoShowsTextsAndOpensPortal() {
        MainActivity main = loginAs("771000001", "123456");
        drawer(R.id.nav_help_info);
        waitFor(HelpInfoFragment.class);
        assertEquals(str(R.string.help_info_title), text(R.id.main_toobar_title));
        // `texts` gathers every visible text on the screen, so the string only has to appear
        // somewhere in it.
        assertTrue(texts(top().getView()).contains(str(R.string.help_info_top_up_text)));
        tap(R.id.help_info_portal_container);
        assertEquals(Constants.REGISTER_URL, shadowOf(main).getNextStartedActivity().getDataString());
    }

    // ------------------------------------------------------------------ helpers

    private static void openMyTab() {
        ((ViewGroup) MainActivity.bottomNavigationBar.getChildAt(0)).getChildAt(3).performClick();
        // The fifth child of the bottom bar's tab container is the My tab.
        waitFor(MyFragment.class);
    }

    private static void openHelpCentre() {
        drawer(R.id.nav_help_center);
        waitFor(HelpCenterFragment.class);
        // `isShown` also checks that the help centre's ancestors are visible, not only its own
        // view.
        assertTrue(top().getView().isShown());
    }

    private static void openChangePassword() {
        openMyTab();
        tap(R.id.change_password);
        waitFor(ChangePasswordFragment.class);
    }

    /**
     * Fills all three fields before the single save tap, since the save reads them together.
     */
    private static void fillPasswords(String old, String fresh, String confirm) {
        ((EditText) view(R.id.oldpassword)).setText(old);
        ((EditText) view(R.id.newpassword)).setText(fresh);
        ((EditText) view(R.id.confirmpassword)).setText(confirm);
        tap(R.id.savenewpassword);
    }

    /** A side-menu item; some open their screen 100 ms later. */
    private static void drawer(int itemId) {
        // Calls the menu item the way the drawer would, without opening the drawer; 200 ms of
        // looper time covers the items that start their screen after a delay.
        MainActivity.navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void pullToRefresh(SuperSwipeRefreshLayout layout) {
        // All four events share one timestamp and the same x, differing only in action and y.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at 10, a move to 100, a long move to 1500, then up at 1500: a drag long enough that
        // the layout refreshes on release, which the callers' waits depend on.
        float[] ys = {10, 100, 1500, 1500};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
    }

    private static String passwordOnLoginScreen() {
        // Returns the login screen's password field as text, which may be empty.
        return ((TextView) openLogin().findViewById(R.id.password)).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the standard message view of the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void waitFor(final Class<?> screen) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view check is needed because a fragment can already be on top before its
                // view has been created.
                return screen.isInstance(top()) && top().getView() != null;
            }
        });
    }

    private static void waitForText(final int id, final String expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the expected text first, so a view id that is absent throws inside
                // `text` rather than comparing null.
                return expected.equals(text(id));
            }
        });
    }

    private static void waitForToast(final String expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Returns the condition rather than checking once, so that `waitUntil` re-reads the list on
     * every poll.
     */
    private static Callable<Boolean> rowsContain(final int listId, final String part) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(listId).contains(part);
            }
        };
    }

    private static void tap(int id) {
        view(id).performClick();
        // Runs everything the click posted to the main looper before the caller looks at the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SupportFragment top() {
        // Always the top child of the current tab fragment, so view lookups follow whichever
        // screen was pushed last.
        return MainActivity.currentFragment.getTopChildFragment();
    }

    private static View view(int id) {
        return top().getView().findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Each row of a list as "[text|text|...]", built by the list's own adapter. */
    private static String rows(int listId) {
        // Rows are built fresh with `getView(i, null, list)`, so off-screen rows are included and
        // the ListView's own children are ignored; a list without an adapter yields an empty
        // string.
        ListView list = (ListView) view(listId);
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append('[').append(texts(adapter.getView(i, null, list))).append(']');
        }
        return sb.toString();
    }

    private static String texts(View v) {
        // The TextView check comes first, so buttons and edit texts count as text, and a hidden
        // TextView still contributes its text.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // Only visible view groups are descended into; a row with two text views gives
        // `first|second|`, and `rows` wraps that in brackets.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
