/*
 * Robolectric UI tests cover the main screen and the login side screens against the BackendServer
 * held in the inherited server field. Navigation goes through MainActivity's static
 * bottomNavigationBar, navigation drawer and currentFragment, and each action is followed by
 * settle or settleFor so posted and delayed work runs before the next check. Activities the app
 * starts are read from the shadow's next started intent and built by open, which first checks the
 * target class. assertNetworkDialogOver simulates losing and regaining the network by broadcasting
 * CONNECTIVITY_ACTION, and checks that the dialog belongs to the given activity and then closes.
 */
package com.welvitor.zsmart.datamall.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.AppTestSupport;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginAgainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.PasswordResetSuccessActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.RecoverPasswordActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpCenterFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.ChangePasswordFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyBillFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyProfileFragment2;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.DiyPackageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;
import selfcare.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    @Test
    public void tabsReselectBackAndDrawer() {
        // For this account tab 1 and Transfer balance are visible while tab 2 and My bills are
        // hidden; the next test shows another account and a changed seed reversing some of these.
        MainActivity main = loginAs("771000001", "123456");
        assertEquals(View.VISIBLE, tab(1).getVisibility());
        assertEquals(View.GONE, tab(2).getVisibility());
        assertFalse(menuItem(R.id.nav_my_bills).isVisible());
        assertTrue(menuItem(R.id.nav_transfer_balance).isVisible());

        drawer(R.id.nav_help_center);
        assertTrue(top() instanceof HelpCenterFragment);
        assertTrue(top().isVisible());
        drawer(R.id.nav_help_info);
        // Help info hides the bottom bar, and going home shows it again.
        assertEquals(View.GONE, MainActivity.bottomNavigationBar.getVisibility());
        drawer(R.id.nav_home);
        assertTrue(top() instanceof HomeFragment);
        assertEquals(View.VISIBLE, MainActivity.bottomNavigationBar.getVisibility());

        drawer(R.id.nav_my_profile);
        // My profile in the drawer selects tab 3 and pushes the profile screen inside it; clicking
        // tab 3 again returns the tab to its root MyFragment.
        assertEquals(3, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
        assertTrue(top() instanceof MyProfileFragment2);
        tab(3).performClick();
        settle(100);
        assertTrue(top() instanceof MyFragment);

        drawer(R.id.nav_charge_password);
        assertTrue(top() instanceof ChangePasswordFragment);
        // Back first pops the screen pushed inside the tab and shows the bar again, then moves
        // from a non-home tab to position 0, and only from home finishes the activity.
        back(main);
        assertTrue(top() instanceof MyFragment);
        assertEquals(View.VISIBLE, MainActivity.bottomNavigationBar.getVisibility());
        back(main);
        assertEquals(0, MainActivity.bottomNavigationBar.getCurrentSelectedPosition());
        assertTrue(top() instanceof HomeFragment);
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void privilegeAndAccountTypeHideTabAndItems() throws Exception {
        // ServiceEntry.Purchase is changed from level 2 to 0 in the seed before the server
        // restarts, and with that change tab 1 is gone for this account.
        restartServerWith("{\"code\": \"ServiceEntry.Purchase\", \"privLevel\": \"2\"}",
                "{\"code\": \"ServiceEntry.Purchase\", \"privLevel\": \"0\"}");
        loginAs("771000003", "123456");
        assertEquals(View.GONE, tab(1).getVisibility());
        assertTrue(menuItem(R.id.nav_top_up).isVisible());
        // For 771000003 Transfer balance is hidden and My bills is shown, the reverse of 771000001
        // in the first test.
        assertFalse(menuItem(R.id.nav_transfer_balance).isVisible());
        assertTrue(menuItem(R.id.nav_my_bills).isVisible());
        drawer(R.id.nav_my_bills);
        assertTrue(top() instanceof MyBillFragment);
    }

    @Test
    public void logoutThenLogInAgain() {
        MainActivity main = loginAs("771000001", "123456");
        LoginAgainActivity again = logout(main);
        // The log-in-again screen prefills the number from the logout, so only the password is
        // typed.
        assertEquals("771000001", text(again, R.id.mobile_number));
        type(again, R.id.password, "123456");
        click(again, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void logInAgainRulesAndButtons() {
        MainActivity main = loginAs("771000001", "123456");
        MainActivity.navigation.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button keeps the user on the main screen, so no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        LoginAgainActivity again = logout(main);
        click(again, R.id.login_btn);
        // An empty password is caught before any request is sent, and a toast is shown instead.
        assertEquals(again.getString(R.string.please_enter_your_password), ShadowToast.getTextOfLatestToast());
        type(again, R.id.password, "654321");
        click(again, R.id.login_btn);
        // The button is disabled while the login request runs; once it is enabled again, the error
        // answer has been handled.
        waitUntil(() -> again.findViewById(R.id.login_btn).isEnabled());
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());

        click(again, R.id.recover_password);
        // Recover password receives the number, and its left menu button returns to log-in-again
        // with the same number, so the number survives the round trip.
        RecoverPasswordActivity recover = open(RecoverPasswordActivity.class, nextStarted(again));
        assertEquals("771000001", text(recover, R.id.recover_mobile_number));
        click(recover, R.id.menu_left);
        LoginAgainActivity back = open(LoginAgainActivity.class, nextStarted(recover));
        assertEquals("771000001", text(back, R.id.mobile_number));
        click(back, R.id.change_acct);
        assertEquals(LoginActivity.class.getName(), nextStarted(back).getComponent().getClassName());
    }

    @Test
    public void diyPackageForFriendsPrepaidNumber() {
        loginAs("771000001", "123456");
        Dialog dialog = openDiyDialog();
        ((EditText) dialog.findViewById(R.id.friend_number)).setText("0771000002");
        dialog.findViewById(R.id.dialog_next_btn).performClick();
        waitUntil(() -> !dialog.isShowing());
        // After the dialog closes, the fragment opens on a delayed post, so the looper clock is
        // advanced.
        settleFor(200);
        assertTrue(top() instanceof DiyPackageFragment);
        assertEquals("263771000002", top().getArguments().getString("msisdn"));
    }

    @Test
    public void diyPackageTargetRules() {
        MainActivity main = loginAs("771000001", "123456");
        Dialog dialog = openDiyDialog();
        dialog.findViewById(R.id.gift_to_other_container).performClick();
        dialog.findViewById(R.id.dialog_next_btn).performClick();
        // With gift-to-other chosen and the number field empty, Next shows this toast and keeps
        // the dialog open.
        assertEquals(main.getString(R.string.please_enter_destination_subscriber_MSISDN), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.select_friend_number).performClick();
        // Without READ_CONTACTS, picking a contact first starts PermissionsActivity for a result.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // A PERMISSIONS_DENIED result shows a dialog explaining the missing permission, and the
        // contacts picker does not start.
        shadowOf(main).receiveResult(ask, PermissionsActivity.PERMISSIONS_DENIED, null);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.lack_permission_to_read_contacts),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering Contacts under the contacts authority routes the app's contact queries to
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        dialog.findViewById(R.id.select_friend_number).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning contact 7's URI makes the app look up its phone number; the stored 077
        // 100-0003 appears as 0771000003, with the space and hyphen removed.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("0771000003", text(dialog, R.id.friend_number));
        dialog.findViewById(R.id.dialog_next_btn).performClick();
        waitUntil(() -> !dialog.isShowing());
        // The server treats 771000003 as postpaid, so the gift is refused with this toast after
        // the dialog closes.
        assertEquals("The num is PostPaid num,you can't gift to it!", ShadowToast.getTextOfLatestToast());

        Dialog again = openDiyDialog();
        again.findViewById(R.id.gift_to_my_container).performClick();
        again.findViewById(R.id.dialog_next_btn).performClick();
        settleFor(200);
        assertTrue(top() instanceof DiyPackageFragment);
        // Gifting to one's own number leaves the msisdn argument null.
        assertNull(top().getArguments().getString("msisdn"));
    }

    @Test
    public void networkLossShowsDialogOverLoginAndMainScreen() {
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        // Posted startup work runs before the network check, so the dialog found is the network
        // one.
        settle(300);
        LoginActivity login = loginScreen.get();
        assertNetworkDialogOver(login);

        type(login, R.id.accountName, "771000001");
        type(login, R.id.password, "123456");
        click(login, R.id.login_btn);
        MainActivity main = open(MainActivity.class, nextStarted(login));
        // The login screen is destroyed after main starts, so the network dialog must attach to
        // main and not to the destroyed screen.
        loginScreen.pause().stop().destroy();
        assertNetworkDialogOver(main);
    }

    @Test
    public void networkDialogShowsAgainAfterOkAndOverTheNextScreen() {
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Activity.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(50);
        // Dismissing the dialog with OK while still offline must not stop it from appearing on the
        // next loss, which the following check covers.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_finish_btn_ok).performClick();
        shadowOf(cm).setActiveNetworkInfo(connected);
        assertNetworkDialogOver(login);

        // Lost again, and the login screen goes away while its dialog shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(50);
        // The login screen is destroyed while its dialog shows, and the network is restored
        // without a broadcast; a new screen must still get its own dialog for the next loss.
        loginScreen.pause().stop().destroy();
        shadowOf(cm).setActiveNetworkInfo(connected);
        assertNetworkDialogOver(Robolectric.buildActivity(RecoverPasswordActivity.class).setup().get());
    }

    @Test
    public void loginSideScreensShowNetworkDialogAndUnregister() {
        // The login screen stays stopped underneath, as when Forgot password is tapped.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup().pause().stop();
        Intent logout = new Intent().putExtra("logoutnumber", "771000001");
        Class<?>[] screens = {LoginAgainActivity.class, RecoverPasswordActivity.class, PasswordResetSuccessActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) screen, logout).setup();
            // Each side screen must show the dialog over itself while the stopped login screen
            // sits underneath.
            assertNetworkDialogOver(controller.get());
            controller.pause().stop().destroy();
        }
        login.destroy();
        // Once every screen is destroyed, no broadcast receiver is left registered with the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void adOpensInWebViewAndBackGoesThroughHistory() {
        MainActivity main = loginAs("771000001", "123456");
        // The banner adds its ViewPager and pages only after the ads answer arrives, so the test
        // waits for a first page.
        waitUntil(() -> banner() != null && banner().getChildCount() > 0);
        banner().getChildAt(0).performClick();
        HomeAdsActivity ads = open(HomeAdsActivity.class, nextStarted(main));
        WebView web = (WebView) ads.findViewById(R.id.webview);
        String ad = "https://" + server.hostPort() + "/static/ad/1.html";
        // The ad URL is built from the running server's host and port, so it matches whatever port
        // the server took.
        assertEquals(ad, web.getUrl());

        // The page is shown and the user follows a link in it (the stand-in web view loads nothing).
        shadowOf(web).pushEntryToHistory(ad);
        shadowOf(web).pushEntryToHistory("https://" + server.hostPort() + "/static/ad/2.html");
        // With two history entries, the first back press goes back in the web view and the
        // activity stays open.
        ads.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ad, web.getUrl());
        assertFalse(ads.isFinishing());
        ads.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no history left, a full down-and-up back press finishes the activity.
        ads.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ads.isFinishing());
    }

    /** The phone loses its network, then gets it back. */
    private void assertNetworkDialogOver(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(50);
        // The latest dialog is taken as the network dialog, so no other dialog may be opened after
        // the broadcast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Context owner = dialog.getContext();
        // A dialog's context can be wrapped, for example by a theme wrapper, so base contexts are
        // unwrapped until the Activity is reached.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(activity, owner);
        assertEquals(activity.getString(R.string.base_network_unavailable), text(dialog, R.id.msg1));
        shadowOf(cm).setActiveNetworkInfo(connected);
        // A second broadcast with the network restored must close the same dialog.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(50);
        assertFalse(dialog.isShowing());
    }

    private LoginAgainActivity logout(MainActivity main) {
        drawer(R.id.nav_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(main);
        assertTrue(main.isFinishing());
        return open(LoginAgainActivity.class, next);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent is checked against the expected class and then used to build the screen, so
        // its extras arrive as they would in the app.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Dialog openDiyDialog() {
        tab(1).performClick();
        settle(300);
        // Tab 1's root fragment holds the grid, and its first item opens the DIY target dialog.
        GridView grid = (GridView) top().getView().findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void restartServerWith(String from, String to) throws Exception {
        server.stop();
        // The seed path is relative to the working directory, and the from text must be present so
        // a changed seed fails here instead of leaving the server unpatched.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        assertTrue(seed.contains(from));
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.replace(from, to).getBytes(StandardCharsets.UTF_8));
        // BackendServer.start reads the seed path from this property; clearing it in finally keeps
        // later starts on the default seed even if this start throws.
        System.setProperty("selfcare.backend.seed", file.toString());
        try {
            server = BackendServer.start();
        } finally {
            System.clearProperty("selfcare.backend.seed");
        }
        // HostConfig is pointed at the restarted server so the app's next requests reach it.
        HostConfig.HOST_PORT = server.hostPort();
        HostConfig.URL = HostConfig.HTTPS + HostConfig.HOST_PORT + HostConfig.SERVER_CONTEXT;
    }

    private static ViewGroup banner() {
        ViewGroup banner = (ViewGroup) top().getView().findViewById(R.id.convenientBanner);
        // The ViewPager is found among the banner's children, and null is returned until it has
        // been added.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewGroup) banner.getChildAt(i);
            }
        }
        return null;
    }

    private static void drawer(int itemId) {
        MainActivity.navigation.getMenu().performIdentifierAction(itemId, 0);
        settleFor(200);
    }

    /** The drawer's screens open 100 ms after the tab switch: lets the main looper's clock run. */
    private static void settleFor(long millis) {
        // The main looper clock is advanced first so delayed posts become due, then settle runs
        // what is queued.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        settle(200);
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        settleFor(200);
    }

    private static SupportFragment top() {
        // currentFragment is the selected tab's root, and its top child is the screen showing in
        // that tab.
        return MainActivity.currentFragment.getTopChildFragment();
    }

    private static View tab(int position) {
        // The bar's first child is the LinearLayout of tab views, with position 0 as home.
        return ((LinearLayout) MainActivity.bottomNavigationBar.getChildAt(0)).getChildAt(position);
    }

    private static android.view.MenuItem menuItem(int id) {
        return MainActivity.navigation.getMenu().findItem(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The phone's contacts: contact 7 has one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query under the Phone content URI gets the number column; any other query, such as
            // the contact lookup, gets one _id row holding 7.
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            MatrixCursor cursor = new MatrixCursor(new String[]{phones ? ContactsContract.CommonDataKinds.Phone.NUMBER : "_id"});
            // The number is stored with a space and a hyphen so the app's number cleanup is
            // exercised.
            cursor.addRow(new Object[]{phones ? "077 100-0003" : "7"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only; type, insert, delete and update do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
