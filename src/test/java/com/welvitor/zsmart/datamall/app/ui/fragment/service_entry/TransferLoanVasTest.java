/*
 * Robolectric tests drive the app's service-entry screens end to end: balance transfer, emergency
 * credit, gift history, value-added services and voice mail. Each test logs in through the
 * inherited loginAs, opens a screen by tapping the service grid item of a given type, then taps
 * views, types into fields and checks the fragment, dialog or toast that follows. The inherited
 * server object is used to read the last SMS code sent to a number and to edit the parameter data
 * before login. The helpers share one pattern: act, idle the main looper, then poll with waitUntil
 * until the top child fragment or a list adapter reaches the expected state.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.AppTestSupport;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.vas.VoiceMail;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceSucessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.PurchaseCfSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.PurchaseSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasDetailFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VoiceMailActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferLoanVasTest extends AppTestSupport {

    /**
     * Holds the activity from the latest loginAs; tests that switch subscriber reassign it so that
     * later nextStarted and receiveResult calls target the current activity.
     */
    private MainActivity main;

    // ------------------------------------------------------------------ tests

    @Test
    public void transferWholeBalanceWithSmsCodeMovesMoneyBetweenSubscribers() {
        main = loginAs("771000002", "123456");
        Fragment transfer = openTransfer();
        View v = transfer.getView();
        // The fixed amount buttons use the amount itself as view id, so id 1 reads "RTGS$ 1" and
        // id 5 reads "RTGS$ 5".
        assertEquals("RTGS$ 1", ((TextView) v.findViewById(1)).getText().toString());
        assertEquals("RTGS$ 5", ((TextView) v.findViewById(5)).getText().toString());
        // the receiver from the contacts, after the contacts permission is granted
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        tap(v.findViewById(R.id.select_friend_number));
        Intent ask = nextStarted(main);
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // Granting the permission request lets the fragment go on to the ACTION_PICK intent that
        // the next step reads.
        shadowOf(main).receiveResult(ask, PermissionsActivity.PERMISSIONS_GRANTED, null);
        Intent pick = nextStarted(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // The provider returns "077-100 0001"; the test expects the dashes and spaces gone, giving
        // "0771000001".
        assertEquals("0771000001", text(v, R.id.friend_number));
        // Id 0 is tapped before typing into the other-amount field, which selects the free amount
        // instead of a fixed one.
        tap(v.findViewById(0));
        ((EditText) v.findViewById(R.id.transfer_other_edit)).setText("20");
        Dialog sms = askSmsCode(v);
        ((EditText) sms.findViewById(R.id.sms_code)).setText(server.lastSmsCode("263771000002"));
        tap(sms.findViewById(R.id.btn_ok));
        Fragment done = waitTop(TransferBalanceSuccessFragment.class);
        assertEquals("RTGS$ 20", text(done, R.id.transfer_amount));
        // The sender had exactly 20 before the transfer, so moving 20 leaves 0.
        assertEquals("RTGS$ 0", text(done, R.id.my_balance));
        assertEquals("263771000001", text(done, R.id.to_mobile_number));

        waitUntil(() -> "0.00".equals(AppContext.getInstance().getAcctBalanceList().getBalanceList().get(0).getBalance()));
        // The balance list is captured by reference so the wait after the next login can tell when
        // a new list object replaces it.
        final Object before = AppContext.getInstance().getAcctBalanceList();
        main = loginAs("771000001", "123456");
        waitUntil(() -> AppContext.getInstance().getAcctBalanceList() != before);
        // The receiver's balance of 50, as seen for the same subscriber in the loan test, plus the
        // 20 received gives 70.
        assertEquals("RTGS$ 70", text(openTransfer(), R.id.account_balance));
    }

    @Test
    public void transferRefusesEmptyReceiverDeniedContactsTooMuchAndWrongSmsCode() {
        main = loginAs("771000002", "123456");
        View v = openTransfer().getView();
        // Tapping Transfer with the receiver field still empty must only raise a toast.
        tap(v.findViewById(R.id.transfer));
        assertEquals(str(R.string.please_enter_destination_subscriber_MSISDN), ShadowToast.getTextOfLatestToast());
        tap(v.findViewById(R.id.select_friend_number));
        shadowOf(main).receiveResult(nextStarted(main), PermissionsActivity.PERMISSIONS_DENIED, null);
        assertEquals(str(R.string.lack_permission_to_read_contacts),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // Dismisses the permission explanation with its negative button so the screen stays usable
        // for typing the number by hand.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        ((EditText) v.findViewById(R.id.friend_number)).setText("771000001");
        tap(v.findViewById(0));
        ((EditText) v.findViewById(R.id.transfer_other_edit)).setText("21");
        tap(v.findViewById(R.id.transfer));
        // 21 is one more than the sender's balance of 20, so the app refuses before any SMS step.
        assertEquals(str(R.string.account_balance_is_insufficient), ShadowToast.getTextOfLatestToast());

        tap(v.findViewById(5)); // a fixed amount: the hidden other amount does not count
        Dialog sms = askSmsCode(v);
        String code = server.lastSmsCode("263771000002");
        ((EditText) sms.findViewById(R.id.sms_code)).setText(code.substring(0, 5) + (code.charAt(5) == '1' ? "2" : "1"));
        tap(sms.findViewById(R.id.btn_ok));
        final TextView err = (TextView) sms.findViewById(R.id.sms_err);
        waitUntil(() -> err.getVisibility() == View.VISIBLE);
        assertEquals(str(R.string.transfer_smscode_err), err.getText().toString());
        // A wrong code must show the error inside the dialog and leave the dialog open.
        assertTrue(sms.isShowing());
    }

    @Test
    public void transferWithoutFixedAmountsOffersOther() {
        // Renames the BAL_TRANSFER_AMOUNT parameter to "UNUSED" before login, so the app finds no
        // fixed transfer amounts in its configuration.
        server.editData(d -> d.getAsJsonArray("parameters").forEach(p -> {
            if (p.getAsJsonObject().get("code").getAsString().equals("BAL_TRANSFER_AMOUNT")) {
                p.getAsJsonObject().addProperty("code", "UNUSED");
            }
        }));
        main = loginAs("771000002", "123456");
        final Fragment transfer = openGrid(2, TransferBalanceFragment.class);
        // Waits for the other-amount option; the fixed amount with id 5 must then be absent.
        waitUntil(() -> transfer.getView().findViewById(0) != null);
        assertEquals(null, transfer.getView().findViewById(5));
    }

    @Test
    public void emergencyCreditIsLentOnceAndTheBalanceFollows() {
        main = loginAs("771000001", "123456");
        Fragment loan = openGrid(3, LoanBalanceFragment.class);
        assertEquals("RTGS$ 50", text(loan, R.id.account_balance));
        tap(loan.getView().findViewById(R.id.loan));
        Fragment done = waitTop(LoanBalanceSucessFragment.class);
        // Lending 1 with a fee of 0.1 is shown with a new balance of 51, i.e. 50 + 1, the fee not
        // taken from the shown balance.
        assertEquals("RTGS$ 1", text(done, R.id.loan_amount));
        assertEquals("RTGS$ 0.1", text(done, R.id.loan_fee));
        assertEquals("RTGS$ 51", text(done, R.id.loan_new_balance));
        tap(done.getView().findViewById(R.id.back_home));
        // The global balance string is formatted with two decimals, so 51 appears as "51.00".
        waitUntil(() -> "51.00".equals(AppContext.getInstance().getAcctBalanceList().getBalanceList().get(0).getBalance()));

        loan = openGrid(3, LoanBalanceFragment.class);
        assertEquals("RTGS$ 51", text(loan, R.id.account_balance));
        tap(loan.getView().findViewById(R.id.loan));
        // A second loan while the first is unpaid leads to the shared failure fragment instead of
        // the success one.
        Fragment failed = waitTop(ServiceEntryPublicFailedFragment.class);
        assertEquals("You already have an emergency credit to repay", text(failed, R.id.service_entry_fail_detail));
    }

    @Test
    public void giftHistoryShowsSentAndReceivedGiftsAndGiftsAgain() {
        main = loginAs("771000001", "123456");
        Fragment gifts = openGrid(7, GiftsHistoryFragment.class);
        assertEquals("Gift History", text(gifts, R.id.main_toobar_title));
        View row = row(gifts, R.id.lv_send, 0);
        assertEquals("RTGS$ 1.0", text(row, R.id.list_item_bundle_price));
        assertEquals("Receiver :\n263771000002", text(row, R.id.list_item_bundle_tips));
        assertTrue(text(row, R.id.list_item_bundle_name).contains("200"));
        // The right menu button opens the gift-target dialog; its gift-to-myself part is expected
        // to be hidden here.
        tap(gifts.getView().findViewById(R.id.menu_right));
        Dialog target = ShadowDialog.getLatestDialog();
        assertTrue(target.isShowing());
        assertEquals(View.GONE, target.findViewById(R.id.gift_to_my_container).getVisibility());
        tap(target.findViewById(R.id.dialog_cancel_btn));

        // Logging in as the receiver shows the same gift from the other side, in the received
        // list.
        main = loginAs("771000002", "123456");
        gifts = openGrid(7, GiftsHistoryFragment.class);
        tap(gifts.getView().findViewById(R.id.tv_gifts_received));
        row = row(gifts, R.id.lv_received, 0);
        assertEquals("Sender :\n263771000001", text(row, R.id.list_item_bundle_tips));
    }

    @Test
    public void vasListSubscribesAndUnsubscribes() {
        main = loginAs("771000001", "123456");
        final VasFragment vas = openVas();
        ListView ordered = list(vas, R.id.vas_ordered_layout);
        ListView unordered = list(vas, R.id.vas_unordered_layout);
        // Subscriber 771000001 starts with 2 ordered and 4 unordered services.
        assertEquals(2, ordered.getAdapter().getCount());
        assertEquals(4, unordered.getAdapter().getCount());

        clickRow(unordered, "Voice Mail Service");
        Fragment detail = waitTop(VasDetailFragment.class);
        tap(detail.getView().findViewById(R.id.subscribe));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        Fragment done = waitTop(PurchaseSuccessFragment.class);
        assertEquals("You have subscribed to Voice Mail Service successfully.", text(done, R.id.success_tip));
        tap(done.getView().findViewById(R.id.back));
        waitTop(VasFragment.class);
        // After subscribing, the ordered list is rebuilt and grows from 2 to 3.
        waitUntil(() -> list(vas, R.id.vas_ordered_layout).getAdapter().getCount() == 3);

        // MCA cannot be ordered while VMS is on: an explanation, no request
        clickRow(list(vas, R.id.vas_unordered_layout), "Missed Call Alert");
        // The subscribe tap shows a dialog whose tip explains the conflict; its OK is then
        // expected to send no order, and back returns to the list.
        tap(waitTop(VasDetailFragment.class).getView().findViewById(R.id.subscribe));
        TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subscribe_tip);
        assertTrue(tip.getText().toString().startsWith("Voice Mail Service and Missed Call Alert cannot"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        main.onBackPressed();
        waitTop(VasFragment.class);

        // The list is fetched again because the adapter may have been replaced since the earlier
        // lookups.
        ListView mine = list(vas, R.id.vas_ordered_layout);
        tap(rowOf(mine, "Voice Mail Service").findViewById(R.id.unsubscirbe));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // Unsubscribing takes the ordered count back from 3 to 2.
        waitUntil(() -> list(vas, R.id.vas_ordered_layout).getAdapter().getCount() == 2);
        assertEquals(str(R.string.vas_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callForwardingShowsItsSettingsAndCallMeBackIsSent() {
        main = loginAs("771000001", "123456");
        VasFragment vas = openVas();
        View cb = rowOf(list(vas, R.id.vas_ordered_layout), "Call Me Back");
        ((EditText) cb.findViewById(R.id.phone_num)).setText("771000002");
        // On the Call Me Back row the button with this id sends the call-back request to the typed
        // number, as the success toast checked next shows.
        tap(cb.findViewById(R.id.unsubscirbe));
        waitUntil(() -> str(R.string.vas_callback_success).equals(ShadowToast.getTextOfLatestToast()));

        clickRow(list(vas, R.id.vas_unordered_layout), "Call Forwarding");
        tap(waitTop(VasDetailFragment.class).getView().findViewById(R.id.subscribe));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        final Fragment done = waitTop(PurchaseCfSuccessFragment.class);
        // The web site text is filled in asynchronously, so the test waits for it before checking
        // the tip.
        waitUntil(() -> text(done, R.id.web_site).startsWith("https://"));
        assertTrue(text(done, R.id.success_tip).contains("**21*number#"));
    }

    @Test
    public void voiceMailListsMarksReadDownloadsAndDeletes() {
        main = loginAs("771000003", "123456");
        VasFragment vas = openVas();
        tap(rowOf(list(vas, R.id.vas_ordered_layout), "Voice Mail Service").findViewById(R.id.listen));
        Intent open = nextStarted(main);
        assertEquals(VoiceMailActivity2.class.getName(), open.getComponent().getClassName());
        // The intent captured from the listen tap is used to build the voice mail activity
        // directly.
        VoiceMailActivity2 mails = Robolectric.buildActivity(VoiceMailActivity2.class, open).setup().get();
        final ListView list = (ListView) mails.findViewById(R.id.voice_mail_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("263772999111", text(row, R.id.number));
        assertEquals(View.VISIBLE, row.findViewById(R.id.voice_mail_unread).getVisibility());

        // Clicking the row is expected to start an ACTION_VIEW for the message's .wav file and to
        // flip its read flag to 1.
        list.performItemClick(row, 0, 0);
        Intent play = nextStarted(mails);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getData().toString().endsWith("/vms/1.wav"));
        waitUntil(() -> ((VoiceMail) list.getAdapter().getItem(0)).getHeaerFlag() == 1);

        // A second activity built from the same intent reloads the list, proving the read flag
        // persisted: the unread mark is now INVISIBLE.
        VoiceMailActivity2 again = Robolectric.buildActivity(VoiceMailActivity2.class, open).setup().get();
        final ListView list2 = (ListView) again.findViewById(R.id.voice_mail_list);
        waitUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        assertEquals(View.INVISIBLE, list2.getAdapter().getView(0, null, list2).findViewById(R.id.voice_mail_unread).getVisibility());
        // The long-click listener is called directly with a null view; confirming the dialog
        // removes the only message.
        list2.getOnItemLongClickListener().onItemLongClick(list2, null, 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitUntil(() -> list2.getAdapter().getCount() == 0);
    }

    // ------------------------------------------------------------------ helpers

    /** The phone's contacts: one contact whose number is 077-100 0001. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Paths under "/data" get the number column, every other path gets the raw contact id
            // column; each query answers one row whatever the selection.
            boolean data = uri.getPath().startsWith("/data");
            MatrixCursor cursor = new MatrixCursor(new String[]{data ? "data1" : "name_raw_contact_id"});
            cursor.addRow(new Object[]{data ? "077-100 0001" : "7"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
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

    private static String str(int id) {
        // Resolves a string resource with the test application, for comparison with what the
        // screens and toasts show.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A click as the user makes it; lets ButterKnife's one-click-per-frame guard reset. */
    private static void tap(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static SupportFragment top() {
        // Reads the static current fragment of MainActivity, so it reflects whichever MainActivity
        // set it last.
        return MainActivity.currentFragment.getTopChildFragment();
    }

    private static <T extends Fragment> T waitTop(final Class<T> type) {
        // The view check matters because a fragment can already be on top before its view is
        // created.
        waitUntil(() -> type.isInstance(top()) && top().getView() != null);
        return type.cast(top());
    }

    private ServiceEntryFragment serviceTab() {
        // Tab index 1 of the static bottom bar is the service-entry tab.
        MainActivity.bottomNavigationBar.selectTab(1);
        return waitTop(ServiceEntryFragment.class);
    }

    /** Taps the service-entry grid item of the given type, as the user does. */
    private <T extends Fragment> T openGrid(int type, Class<T> screen) {
        GridView grid = (GridView) serviceTab().getView().findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Grid items are HashMaps; the boxed int is compared with equals, so it matches only
            // an Integer stored under "mTypeId". Types used here: 2 transfer, 3 loan, 4 VAS, 7
            // gifts.
            if (((HashMap<?, ?>) grid.getAdapter().getItem(i)).get("mTypeId").equals(type)) {
                // There is no break, so every item with the type is clicked, not just the first.
                grid.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return waitTop(screen);
    }

    private Fragment openTransfer() {
        final Fragment transfer = openGrid(2, TransferBalanceFragment.class);
        // View id 5 exists only once the fixed amounts are built, so its presence marks the screen
        // as ready.
        waitUntil(() -> transfer.getView().findViewById(5) != null);
        return transfer;
    }

    /** Presses Transfer, then Get in the SMS code dialog, and waits for the code to be sent. */
    private Dialog askSmsCode(View transfer) {
        tap(transfer.findViewById(R.id.transfer));
        // The Transfer tap may show a toast instead of a dialog, so the wait checks that the
        // latest dialog is showing and holds the SMS code field.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sms_code) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        tap(sms.findViewById(R.id.button_get_code));
        // Returning only after the success toast ensures the server has already issued the code
        // the caller reads next.
        waitUntil(() -> str(R.string.get_sms_code_successful).equals(ShadowToast.getTextOfLatestToast()));
        return sms;
    }

    private VasFragment openVas() {
        final VasFragment vas = openGrid(4, VasFragment.class);
        // The ordered list gets its adapter only after the service data loads.
        waitUntil(() -> list(vas, R.id.vas_ordered_layout).getAdapter() != null);
        return vas;
    }

    private static ListView list(Fragment f, int layout) {
        // Both lists share the inner id R.id.listview, so the lookup is scoped to the given
        // container layout first.
        return (ListView) f.getView().findViewById(layout).findViewById(R.id.listview);
    }

    private static View row(final Fragment f, final int listId, int pos) {
        final ListView list = (ListView) f.getView().findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > pos);
        // The row is built with a null convert view and is not attached to the list; taps on it
        // reach only the row's own listeners.
        return list.getAdapter().getView(pos, null, list);
    }

    private static View rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The first row whose service name matches is returned; no match fails the test with
            // an AssertionError.
            if (name.equals(text(row, R.id.vas_name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void clickRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.vas_name))) {
                // Clicks by position with a null view, which reaches the list's item click
                // listener; only the first matching row is clicked.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
