/*
 * Robolectric tests of the main screen after login: balances and usage, reminders, ad banner,
 * shortcut menu, account book, plan change, update prompts and an expired session. Each test seeds
 * back-end data through `server.editData`, logs in with the inherited `loginAs`, then finds views
 * in the top child fragment of `MainActivity.currentFragment`. Time moves either by polling with
 * `waitUntil` or by stepping the main looper clock with `later`. Pull-to-refresh is driven by
 * synthetic touch events, and lists are measured and laid out by hand so their rows exist as
 * children. Static state on `MainActivity` and `HostConfig` is read and set directly.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.AppTestSupport;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.ui.activity.HomeAdsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyBillFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectDiyPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.yokeyword.fragmentation.SupportFragment;
import selfcare.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @Test
    public void homeShowsBalanceUsageAndReminders_andPullReloads() {
        // The first subscriber's first balance becomes 3.00 before login; the screen drops
        // trailing zeros ("3 RTGS$"), shows it in red and adds one reminder page because it is
        // below 5.00.
        setBalance(0, 0, "3.00");
        loginAs("771000001", "123456");
        final SupportFragment home = top();
        waitUntil(() -> "3 RTGS$".equals(text(home, R.id.balance_or_avail)));
        assertEquals("771000001", text(home, R.id.main_toobar_title));
        assertEquals(home.getResources().getColor(R.color.red), ((TextView) view(home, R.id.balance_or_avail)).getCurrentTextColor());
        assertEquals("524", text(home, R.id.data_used));
        assertEquals("MB", text(home, R.id.data_unittype));
        assertEquals("1024", text(home, R.id.data_total));
        assertEquals("70", text(home, R.id.voice_used));
        assertEquals("100", text(home, R.id.sms_total));
        assertEquals(View.VISIBLE, view(home, R.id.home_slide_recommend).getVisibility());
        ViewPager reminders = pager(view(home, R.id.home_slide_recommend));
        assertEquals(1, reminders.getAdapter().getCount());
        assertTrue(hasText(reminders, "Your balance is below 5.00 RTGS$. Top up now."));

        setBalance(0, 0, "12.50");
        // The pull waits for the plan-name configuration from the first load, so the last check
        // can see that configuration applied.
        waitUntil(() -> AppContext.getInstance().getPlanNameConfig() != null);
        pull(view(home, R.id.swipe_refresh));
        // 12.50 shows as "12.5 RTGS$"; being no longer below 5.00, the reminder strip goes away.
        waitUntil(() -> "12.5 RTGS$".equals(text(home, R.id.balance_or_avail)));
        assertEquals(View.GONE, view(home, R.id.home_slide_recommend).getVisibility());
        // The plan name, with the configured replacement that the first load asked for.
        waitUntil(() -> "Smart Prepaid".equals(AppContext.getInstance().getSubscirberProfile().getSubsPlanName()));
    }

    @Test
    public void balanceLoadFailureShowsMessageAndKeepsLastBalance() {
        loginAs("771000001", "123456");
        final SupportFragment home = top();
        waitUntil(() -> "50 RTGS$".equals(text(home, R.id.balance_or_avail)));
        // With the back end stopped, the pull must fail with the offline toast, stop refreshing
        // and keep the last balance shown.
        server.stop();
        pull(view(home, R.id.swipe_refresh));
        final String offline = home.getString(R.string.the_network_is_not_connected);
        waitUntil(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !((SuperSwipeRefreshLayout) view(home, R.id.swipe_refresh)).isRefreshing());
        assertEquals("50 RTGS$", text(home, R.id.balance_or_avail));
    }

    @Test
    public void adsTurnAndOpenInAdsScreen() {
        MainActivity main = loginAs("771000001", "123456");
        ViewGroup banner = (ViewGroup) view(top(), R.id.convenientBanner);
        final ViewPager pager = pager(banner);
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals(0, pager.getCurrentItem());
        // Three seconds of looper time turn the banner from the first page to the second, and the
        // dot at index 1 becomes the selected one.
        later(3000);
        assertEquals(1, pager.getCurrentItem());
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(R.drawable.home_dot_selected, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.home_dot_unselected, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Clicking the second page child opens the ads screen, whose web view loads the page of
        // the second ad.
        pager.getChildAt(1).performClick();
        Intent ad = nextStarted(main);
        assertEquals(HomeAdsActivity.class.getName(), ad.getComponent().getClassName());
        HomeAdsActivity ads = Robolectric.buildActivity(HomeAdsActivity.class, ad).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) ads.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/static/ad/2.html"));
    }

    @Test
    public void withoutAdsTheLocalImageShows() {
        // Ads are emptied once; the second round also makes the ad query answer empty, and both
        // rounds must show one local banner page.
        server.editData(d -> d.add("ads", new JsonArray()));
        for (int answer = 0; answer < 2; answer++) {
            if (answer == 1) {
                server.answerEmpty("/ads/v1"); // the ad query answered empty
            }
            loginAs("771000001", "123456");
            SupportFragment home = top();
            settle(1000);
            ViewPager pager = pager(view(home, R.id.convenientBanner));
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals(R.drawable.banner_1, shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void homeAndPlanViewsCreatedAgainKeepEventsAndOneHeader() {
        loginAs("771000001", "123456");
        SupportFragment home = top();
        // Detaching and attaching destroy and rebuild the view; the fragment must stay registered
        // on the event bus.
        recreateView(home);
        assertTrue(EventBus.getDefault().isRegistered(home));

        MenuHelper.goChangeBrand();
        ListView list = planList();
        SupportFragment plans = top();
        recreateView(plans);
        settle(500);
        // The list taken before the plan screen's view was rebuilt must still have exactly one
        // header, so rebuilding does not add a second one.
        assertEquals(1, list.getHeaderViewsCount());
    }

    @Test
    public void answersAfterHomeIsGoneAreDropped() {
        loginAs("771000001", "123456");
        SupportFragment home = top();
        AppContext.getInstance().setProperty("user.acctNbr", "none"); // the account query fails
        // The refresh event starts profile requests whose answers arrive only after the home
        // fragment is removed just below.
        EventBus.getDefault().post(new RefreshBean(RefreshBean.MY_BILL, false));
        home.getFragmentManager().beginTransaction().remove(home).commitNow();
        settle(1000); // the profile answers reach a removed screen and change nothing
    }

    @Test
    public void shortcutMenuOpensItsScreens() {
        loginAs("771000001", "123456");
        SupportFragment home = top();
        ViewGroup menu = (ViewGroup) ((ViewGroup) view(home, R.id.home_menu)).getChildAt(0);
        // The shortcut row has four items; indexes 1, 2 and 3 open top-up, transfer and purchase,
        // and index 0 opens a gift dialog.
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(1).performClick();
        later(300);
        assertTrue(top() instanceof SelectTopupMethodFragment);
        // Going back to the first tab returns to home before the next shortcut is clicked.
        MainActivity.bottomNavigationBar.selectTab(0);
        menu.getChildAt(2).performClick();
        later(300);
        assertTrue(top() instanceof TransferBalanceFragment);
        MainActivity.bottomNavigationBar.selectTab(0);
        menu.getChildAt(3).performClick();
        later(300);
        assertTrue(top() instanceof SelectPurchaseMethodFragment);
        MainActivity.bottomNavigationBar.selectTab(0);
        menu.getChildAt(0).performClick();
        later(300);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gift_to_my_container));
    }

    @Test
    public void postpaidShortcutOpensMyBills() {
        loginAs("771000003", "123456");
        ViewGroup menu = (ViewGroup) ((ViewGroup) view(top(), R.id.home_menu)).getChildAt(0);
        // For the postpaid number, the fourth shortcut is "My Bills" rather than purchase.
        assertEquals("My Bills", ((TextView) menu.getChildAt(3).findViewById(R.id.menu_name)).getText().toString());
        menu.getChildAt(3).performClick();
        later(300);
        assertTrue(top() instanceof MyBillFragment);
    }

    @Test
    public void topUpBarOpensTopUpOnServiceTab() {
        // The second subscriber's first balance at 3.00 makes the top-up bar show; its button
        // moves the bottom bar to tab 1.
        setBalance(1, 0, "3.00");
        loginAs("771000002", "123456");
        final SupportFragment home = top();
        waitUntil(() -> view(home, R.id.topup_layout).getVisibility() == View.VISIBLE);
        view(home, R.id.topup_layout_btn).performClick();
        later(300);
        assertEquals(1, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
        assertTrue(top() instanceof SelectTopupMethodFragment);
    }

    @Test
    public void lowBundleTipOpensBoosterPurchase() {
        setBalance(1, 0, "3.00");
        loginAs("771000002", "123456");
        final SupportFragment home = top();
        // Low balance: the top-up bar stands in the tip's place until a refresh without that reminder.
        waitUntil(() -> view(home, R.id.topup_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(home, R.id.diy_too_low_tips_ll).getVisibility());
        // At 8.00 the low-balance reminder no longer applies, so after the pull the low-bundle tip
        // replaces the top-up bar.
        setBalance(1, 0, "8.00");
        waitUntil(() -> AppContext.getInstance().getPlanNameConfig() != null);
        pull(view(home, R.id.swipe_refresh));
        waitUntil(() -> view(home, R.id.diy_too_low_tips_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(home, R.id.topup_layout).getVisibility());
        view(home, R.id.diy_too_low_tips_btn).performClick();
        later(300);
        final SupportFragment booster = top();
        assertTrue(booster instanceof SelectDiyPurchaseMethodFragment);
        // The tip's button opens the booster purchase for the "Data Bundle" resource named in the
        // fragment arguments.
        assertEquals("Data Bundle", booster.getArguments().getString("acctResName"));
        waitUntil(() -> hasText(booster.getView(), "Data Booster 500MB"));
    }

    @Test
    public void accountBookListsBalancesRefreshesAndOpensBooster() {
        loginAs("771000002", "123456");
        view(top(), R.id.account_detail).performClick();
        later(300);
        final SupportFragment book = top();
        assertTrue(book instanceof HomeAccountInfoFragment);
        final ListView list = (ListView) view(book, R.id.home_accbook_listview);
        // The list is laid out by hand so its rows exist as children before `row` searches them.
        layout(list);
        View data = row(list, "Data Bundle");
        assertEquals("100 / 1024 MB", text(data, R.id.home_accbook_bundle_amount));
        assertTrue(text(data, R.id.home_accbook_bundle_date).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals(View.VISIBLE, data.findViewById(R.id.booster).getVisibility());

        // The second balance drops to 10; each poll lays the list out again, because the refreshed
        // adapter must redraw the rows before the new amount can be read.
        setBalance(1, 1, "10");
        pull(view(book, R.id.swipe_refresh));
        waitUntil(() -> {
            layout(list);
            return "10 / 1024 MB".equals(text(row(list, "Data Bundle"), R.id.home_accbook_bundle_amount));
        });
        row(list, "Data Bundle").findViewById(R.id.booster).performClick();
        later(300);
        assertTrue(top() instanceof SelectDiyPurchaseMethodFragment);
        assertEquals("Data Bundle", top().getArguments().getString("acctResName"));
    }

    @Test
    public void languageSwitchRestartsMainInEnglish() {
        MainActivity main = loginAs("771000001", "123456");
        view(top(), R.id.home_language).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Clicking item 1 stores English, starts a fresh main screen and finishes the current one;
        // the restarted screen must run in the English locale.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        assertEquals("en", AppContext.get("language", "my"));
        Intent next = nextStarted(main);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("en", restarted.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void newerVersionShowsOptionalUpdate() {
        // With a newer `lastVersion`, login shows the update dialog with the version and tip text,
        // and a close button because the update is optional.
        server.editData(d -> d.getAsJsonObject("appVersion").addProperty("lastVersion", "1.1.0"));
        loginAs("771000001", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_btn) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        assertEquals("Faster top-up and a new DIY screen.", ((TextView) dialog.findViewById(R.id.update_tip)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_btn).getVisibility());
        dialog.findViewById(R.id.close_btn).performClick();

        // A still newer version is announced at the next start.
        server.editData(d -> d.getAsJsonObject("appVersion").addProperty("lastVersion", "1.2.0"));
        loginAs("771000001", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.update_btn) != null);
        assertEquals("1.2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version_name)).getText().toString());
    }

    @Test
    public void forcedUpdateHasNoClose() {
        server.editData(d -> {
            d.getAsJsonObject("appVersion").addProperty("lastVersion", "2.0");
            // With `forceUpdate` set to "Y", the update dialog hides its close button.
            d.getAsJsonObject("appVersion").addProperty("forceUpdate", "Y");
        });
        loginAs("771000001", "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_btn) != null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).getVisibility());
    }

    @Test
    public void noPromptWhenAppIsCurrent() {
        loginAs("771000001", "123456");
        // `updateUrl` being set shows the version check has answered; only then can the absence of
        // an update dialog be trusted.
        waitUntil(() -> AppContext.getInstance().getProperty("updateUrl") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || dialog.findViewById(R.id.update_btn) == null);
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        MainActivity main = loginAs("771000001", "123456");
        final SupportFragment home = top();
        // A freshly started back end replaces the one that issued the login, and `HostConfig` is
        // pointed at it, so the pull runs with a session the new back end rejects and the app
        // returns to login.
        server.stop();
        server = BackendServer.start();
        HostConfig.HOST_PORT = server.hostPort();
        HostConfig.URL = HostConfig.HTTPS + HostConfig.HOST_PORT + HostConfig.SERVER_CONTEXT;
        pull(view(home, R.id.swipe_refresh));
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void changePlanListsPlansAndShowsTheNewOne() {
        loginAs("771000001", "123456");
        MenuHelper.goChangeBrand();
        ListView list = planList();
        // The first row is the current plan; the plan change is confirmed in one dialog, then
        // acknowledged in a second.
        assertEquals("Smart Prepaid", text(list.getChildAt(0), R.id.plan_name));
        waitUntil(() -> hasText(top().getView(), "Your new plan starts at once. Bundles of the old plan stay until they expire."));
        row(list, "Max").findViewById(R.id.select).performClick();
        assertEquals("Change your plan from Smart Prepaid to Max?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // `String.valueOf` turns a null from `dialogText` into "null", so polling does not throw
        // while a dialog of another kind is on top.
        waitUntil(() -> String.valueOf(dialogText()).startsWith("Your plan change request has been submitted."));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        top().getActivity().onBackPressed();
        later(300);
        MenuHelper.goChangeBrand();
        // After going back and reopening, the chosen plan is listed first as the current one.
        assertEquals("Max", text(planList().getChildAt(0), R.id.plan_name));
    }

    /** The text of the latest dialog when it is a message dialog (MptDailog), else null. */
    private static String dialogText() {
        // Throws `NullPointerException` when no dialog has been shown yet.
        View tip = ShadowDialog.getLatestDialog().findViewById(R.id.subscribe_tip);
        return tip == null ? null : ((TextView) tip).getText().toString();
    }

    /** The plan list of the Change Plan screen on top, once loaded and laid out. */
    private static ListView planList() {
        // Lets the screen transition run before checking that the plan screen is on top, then
        // waits until the list has rows before laying it out.
        later(300);
        assertTrue(top() instanceof ChangeBrandFragment);
        final ListView list = (ListView) view(top(), R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        layout(list);
        return list;
    }

    // ------------------------------------------------------------------ helpers

    private static SupportFragment top() {
        // The top child of the main screen's current fragment, so it follows tab switches and
        // pushed screens.
        return MainActivity.currentFragment.getTopChildFragment();
    }

    private static View view(SupportFragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static String text(SupportFragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ViewPager pager(View banner) {
        // The banner's first child is taken as its pager; `adsTurnAndOpenInAdsScreen` reads the
        // dots from child 1.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    /** Moves the main looper's clock on, running what was posted for that time. */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sets one balance of a seed subscriber (index in the seed) on the back end. */
    private void setBalance(final int subscriber, final int balance, final String value) {
        // `subscriber` and `balance` are indexes into the seeded `subscribers` array and that
        // subscriber's `balances` array; the balance is stored as a string.
        server.editData(d -> {
            JsonObject b = d.getAsJsonArray("subscribers").get(subscriber).getAsJsonObject()
                    .getAsJsonArray("balances").get(balance).getAsJsonObject();
            b.addProperty("balance", value);
        });
    }

    /** A finger pulls the pull-to-refresh layout down from its top and lets go. */
    private static void pull(View layout) {
        // All four events share one down time: a press at y 10, moves to 300 and then 900, and a
        // release, 10 ms apart, a drag long enough to start a refresh.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    private static void recreateView(SupportFragment fragment) {
        // Each `commitNow` runs at once, so the view is destroyed and created again before this
        // method returns.
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    private static void layout(View view) {
        // Measures and lays out at exactly 480 by 2000 pixels; a list creates child rows only for
        // items that fit in that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** The list row that shows this text. */
    private static View row(ListView list, String text) {
        // Searches only rows that are laid out as children, and fails the test with an
        // `AssertionError` when none shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search for a `TextView` whose whole text equals the given text; partial
        // matches do not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
