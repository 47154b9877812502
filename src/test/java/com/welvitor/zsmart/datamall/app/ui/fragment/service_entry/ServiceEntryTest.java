/*
 * Robolectric tests that start each service-entry flow from the grid on the second bottom-bar tab,
 * or from Home, and follow it through confirmation dialogs, waiting screens and success or failure
 * pages. Grid cells are found by their `mTypeId` rather than by position, because the grid's
 * content and order depend on the account type. `main` is set by `openServiceEntry` or by the
 * test's own `loginAs`, and is needed by `back` and by Robolectric result delivery. `waitFor` also
 * requires the screen to be resumed and returns it typed, while `answered` blocks until the app's
 * OkHttp dispatcher has no call running or queued, so a test can check a state that a response has
 * finished producing.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.AppTestSupport;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.scan.CustomScanAct;
import com.welvitor.zsmart.datamall.app.scan.ScanFailDialog;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeAccountInfoFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyAddOnOfferHistoryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.BundleVasSelectFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.DiyPackageFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.FailureFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.PayWaitingFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.diy.PurchaseDiySuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.PurchaseSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectBuyPurchaseFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectDiyPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.TopUpSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas.VasFragment;
import com.welvitor.zsmart.datamall.app.util.HttpUtil;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The service-entry screens, each started from the Service entry tab (or Home) as a person does. */
@RunWith(RobolectricTestRunner.class)
public class ServiceEntryTest extends AppTestSupport {

    /**
     * The activity of the latest login; `back` and the shadow intent checks use it, so a test must
     * log in before calling them.
     */
    private MainActivity main;

    @Test
    public void gridShowsTheAllowedEntriesAndEachOpensItsScreen() {
        openServiceEntry("771000001");
        // Grid type ids in display order for the prepaid subscriber; the postpaid list further
        // down is shorter.
        assertEquals("[5, 0, 2, 1, 3, 7, 4, 6]", gridTypes().toString());
        // Each pair is a type id and the screen its cell opens; types 0 and 6 both open the top-up
        // screen, in different modes, as the over-scratched test shows.
        Object[][] screens = {{0, SelectTopupMethodFragment.class}, {1, SelectPurchaseMethodFragment.class},
                {2, TransferBalanceFragment.class}, {3, LoanBalanceFragment.class}, {7, GiftsHistoryFragment.class},
                {4, VasFragment.class}, {6, SelectTopupMethodFragment.class}};
        for (Object[] screen : screens) {
            grid((Integer) screen[0]);
            waitFor((Class<?>) screen[1]);
            // The grid is awaited again before the next cell, because `grid` reads the cell types
            // from whichever screen is on top.
            back();
            waitFor(ServiceEntryFragment.class);
        }
        // Prepaid: DIY first asks for whom.
        grid(5);
        assertNotNull(latestDialog().findViewById(R.id.select_my_cb));

        // The postpaid login shows four cells, and its DIY cell goes straight to the package
        // screen.
        openServiceEntry("771000003");
        assertEquals("[5, 0, 4, 6]", gridTypes().toString());
        grid(5);
        waitFor(DiyPackageFragment.class);
    }

    @Test
    public void screensLeftOrCreatedAgainKeepWorking() {
        // A used voucher is answered after the top-up screen is left.
        openServiceEntry("771000001");
        grid(0);
        SelectTopupMethodFragment topUp = waitFor(SelectTopupMethodFragment.class);
        enter(R.id.topup_voucher_card_pin, "4444333322221111");
        // The click is not followed by an idle, so the used-voucher answer arrives only after the
        // screen has been popped.
        v(R.id.top_up).performClick();
        topUp.pop();
        answered();

        // A purchase fails (the session expired) after its screen is left.
        grid(1);
        waitFor(SelectPurchaseMethodFragment.class);
        pick(R.id.all_bundle_list, "Voice 100 Min Weekly");
        SelectBuyPurchaseFragment buy = waitFor(SelectBuyPurchaseFragment.class);
        tap(R.id.buy_purchase_next);
        // The real token is kept so that it can be restored once the expired-session answer has
        // been delivered to the popped screen.
        String token = AppContext.getInstance().getProperty("user.accesstoken");
        AppContext.getInstance().setProperty("user.accesstoken", "expired");
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        buy.pop();
        answered();
        AppContext.getInstance().setProperty("user.accesstoken", token);
        // Pops the purchase-method screen to get back to the grid.
        top().pop();

        // The grid's view comes back, then a refresh finds another account type.
        ServiceEntryFragment entry = waitFor(ServiceEntryFragment.class);
        // Detach and attach recreate the grid's view before the refresh event is posted to it.
        entry.getFragmentManager().beginTransaction().detach(entry).commitNow();
        entry.getFragmentManager().beginTransaction().attach(entry).commitNow();
        // Switching the stored account type to postpaid and posting the home refresh event must
        // rebuild the grid with the postpaid cells.
        AppContext.set("acctType", "postpaid");
        EventBus.getDefault().post(new RefreshBean(RefreshBean.HOME_ACCOUNT_INFO, true));
        assertEquals("[5, 0, 4, 6]", gridTypes().toString());
        assertEquals(4, list(R.id.gridview).getCount()); // the cells the grid itself knows of
    }

    @Test
    public void voucherTopUpCreditsTheBalanceShownOnHomeAndMy() {
        openServiceEntry("771000001");
        grid(0);
        waitFor(SelectTopupMethodFragment.class);
        assertEquals(getString(R.string.TopUp), text(R.id.main_toobar_title));
        assertEquals("RTGS$ 50", text(R.id.account_balance));
        // With an empty PIN the tap only toasts, and the screen stays on top.
        tap(R.id.top_up);
        assertEquals(getString(R.string.please_enter_vc_pin), ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof SelectTopupMethodFragment);

        // This voucher adds 5, taking the balance shown from 50 to 55.
        enter(R.id.topup_voucher_card_pin, "1111222233334444");
        tap(R.id.top_up);
        waitFor(TopUpSuccessFragment.class);
        assertEquals("RTGS$ 55", text(R.id.topup_balance));
        assertTrue(text(R.id.topup_transaction_id).startsWith("Transaction ID: TXN"));
        assertFalse(text(R.id.topup_date).isEmpty());

        // Try again returns to the normal top-up mode, which shows the top-up button and hides the
        // query button.
        tap(R.id.try_again);
        waitFor(SelectTopupMethodFragment.class);
        assertEquals(View.VISIBLE, v(R.id.top_up).getVisibility());
        assertEquals(View.GONE, v(R.id.query).getVisibility());

        tab(0);
        // Home puts the amount before the currency, while the My tab puts the currency first.
        waitUntil(() -> text(R.id.balance_or_avail).equals("55 RTGS$"));
        tab(3);
        waitFor(MyFragment.class);
        assertEquals("RTGS$ 55", text(R.id.amount_balance));
    }

    @Test
    public void scannedCodeLandsInThePinFieldAndAFailedScanShowsTheDialog() {
        openServiceEntry("771000001");
        grid(0);
        waitFor(SelectTopupMethodFragment.class);
        tap(R.id.scan_btn);
        // The scan button starts the capture activity for a result; that request's intent is kept
        // for delivering results later.
        Intent scan = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CustomScanAct.class.getName(), scan.getComponent().getClassName());

        // This phone has no camera: the capture screen says so and closes, a cancelled scan.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The capture activity is built separately with the same intent, since Robolectric does
        // not run the activity a click starts.
        final Activity capture = Robolectric.buildActivity(CustomScanAct.class, scan).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ScanFailDialog);
        assertEquals(getString(R.string.scan_fail_tip), dialogText(R.id.dialog_text));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(capture.isFinishing());
        // A cancelled result leaves the PIN field empty.
        Shadows.shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("", text(R.id.topup_voucher_card_pin));
        // Tapping again gives a fresh pending request to answer with the successful read.
        tap(R.id.scan_btn);
        scan = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;

        // With a camera the capture screen hands back the code it read.
        Intent read = new Intent("com.google.zxing.client.android.SCAN")
                .putExtra("SCAN_RESULT", "5555666677778888").putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        Shadows.shadowOf(main).receiveResult(scan, Activity.RESULT_OK, read);
        assertEquals("5555666677778888", text(R.id.topup_voucher_card_pin));
    }

    @Test
    public void overScratchedVoucherQueryShowsThePin() {
        openServiceEntry("771000001");
        grid(6);
        waitFor(SelectTopupMethodFragment.class);
        assertEquals(getString(R.string.over_scratched), text(R.id.main_toobar_title));
        // Over-scratched mode hides the top-up button and queries the voucher instead.
        assertEquals(View.GONE, v(R.id.top_up).getVisibility());
        // Validation order: the PIN is checked first and the serial number second, each with its
        // own toast.
        tap(R.id.query);
        assertEquals(getString(R.string.please_enter_vc_pin), ShadowToast.getTextOfLatestToast());
        enter(R.id.topup_voucher_card_pin, "5555");
        tap(R.id.query);
        assertEquals(getString(R.string.please_enter_serial_number), ShadowToast.getTextOfLatestToast());

        enter(R.id.serialNo, "SN000002");
        enter(R.id.batchNo, "B01");
        tap(R.id.query);
        // The latest dialog may be null or an older dialog until the query answers, so both are
        // checked.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.pin_code) != null);
        assertEquals("5555666677778888", ((TextView) latestDialog().findViewById(R.id.pin_code)).getText().toString());
        // The PIN found is shown in a dialog and also copied into the PIN field.
        assertEquals("5555666677778888", text(R.id.topup_voucher_card_pin));
    }

    @Test
    public void addOnOfferBoughtFromTheBalanceShowsInBalanceBundlesAndHistory() {
        openServiceEntry("771000001");
        grid(1);
        waitFor(SelectPurchaseMethodFragment.class);
        tap(R.id.hot_bundle);
        // The hot bundle list has no adapter until its request has answered.
        waitUntil(() -> list(R.id.hot_bundle_list).getAdapter() != null);
        assertEquals("SMS 200 Monthly", item(R.id.hot_bundle_list, 0).getString("name"));
        tap(R.id.all_bundle);
        pick(R.id.all_bundle_list, "Data 1GB Weekly");
        waitFor(SelectBuyPurchaseFragment.class);
        // The main balance is the payment method selected by default.
        assertTrue(v(R.id.purchase_by_main_balance).isSelected());
        tap(R.id.buy_purchase_next);
        assertEquals("2.00", dialogText(R.id.amount_value_tv));
        assertEquals(getString(R.string.main_balance), dialogText(R.id.payment_method_value_tv));
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        waitFor(PurchaseSuccessFragment.class);
        assertEquals("Data 1GB Weekly", text(R.id.purchase_offer));
        // An offer of the ALL list goes back to that list.
        tap(R.id.menu_left);
        waitFor(SelectPurchaseMethodFragment.class);

        tab(0);
        // Paying 2.00 from the balance of 50 leaves 48.
        waitUntil(() -> text(R.id.balance_or_avail).equals("48 RTGS$"));
        assertEquals("2048", text(R.id.data_total));
        tab(3);
        waitFor(MyFragment.class);
        tap(R.id.offer_history);
        waitFor(MyAddOnOfferHistoryFragment.class);
        waitUntil(() -> list(R.id.my_offer_history_listview).getAdapter() != null);
        // Offer history items are maps keyed by `name`, with the newest purchase at position 0.
        assertEquals("Data 1GB Weekly", ((Map<?, ?>) list(R.id.my_offer_history_listview).getAdapter().getItem(0)).get("name"));

        // Without an offer the purchase screen refuses to go on.
        MenuHelper.goSelectBuyPurchase(new android.os.Bundle());
        waitFor(SelectBuyPurchaseFragment.class);
        tap(R.id.buy_purchase_next);
        assertEquals(getString(R.string.have_not_choose_an_offer), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boosterForANearlyUsedUpBundleIsBoughtFromHome() {
        // This subscriber's seeded bundle is nearly used up, so Home shows the top-up tip with its
        // button.
        main = loginAs("771000002", "123456");
        waitUntil(() -> v(R.id.diy_too_low_tips_ll).getVisibility() == View.VISIBLE);
        tap(R.id.diy_too_low_tips_btn);
        waitFor(SelectDiyPurchaseMethodFragment.class);
        pick(R.id.all_bundle_list, "Data Booster 500MB");
        waitFor(SelectBuyPurchaseFragment.class);
        tap(R.id.buy_purchase_next);
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        waitFor(PurchaseSuccessFragment.class);
        // The first back press from the success page lands on the account info screen, and the
        // activity must not finish.
        back();
        waitFor(HomeAccountInfoFragment.class);
        assertFalse(main.isFinishing());
        back();
        waitFor(HomeFragment.class);
        waitUntil(() -> text(R.id.balance_or_avail).equals("19 RTGS$"));
        assertEquals("1524", text(R.id.data_total));
    }

    @Test
    public void boosterWithoutIPointsListsNothing() {
        main = loginAs("771000002", "123456");
        waitUntil(() -> v(R.id.diy_too_low_tips_ll).getVisibility() == View.VISIBLE);
        // Renaming the parameter with this code leaves the app without it, after which the booster
        // list comes back empty.
        server.editData(d -> d.getAsJsonArray("parameters").forEach(p -> {
            if (p.getAsJsonObject().get("code").getAsString().equals("MI_BALANCE_RELA_IPOINT")) {
                p.getAsJsonObject().addProperty("code", "UNUSED");
            }
        }));
        tap(R.id.diy_too_low_tips_btn);
        waitFor(SelectDiyPurchaseMethodFragment.class);
        // The count is read only after every request has answered, so an empty list is the final
        // result and not one still loading.
        answered();
        assertEquals(0, list(R.id.all_bundle_list).getCount());
    }

    @Test
    public void ecoCashPaymentWaitsAndFailsUnlessPaid() {
        openServiceEntry("771000001");
        grid(1);
        waitFor(SelectPurchaseMethodFragment.class);
        pick(R.id.all_bundle_list, "Voice 100 Min Weekly");
        waitFor(SelectBuyPurchaseFragment.class);
        tap(R.id.purchase_by_econ_cash);
        // An empty EcoCash field is refused with a toast before any dialog.
        enter(R.id.ecocash_account_et, "");
        tap(R.id.buy_purchase_next);
        assertEquals(getString(R.string.please_enter_mount), ShadowToast.getTextOfLatestToast());

        enter(R.id.ecocash_account_et, "771000001");
        tap(R.id.buy_purchase_next);
        // The confirmation dialog shows the EcoCash account row for this payment method.
        assertEquals(View.VISIBLE, latestDialog().findViewById(R.id.ecocash_account_container).getVisibility());
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        waitFor(PayWaitingFragment.class);
        // Until the payment is marked paid, the waiting screen ends on the failure page.
        waitFor(FailureFragment.class);
        assertEquals("Payment Fail", text(R.id.failure_tip));

        tap(R.id.try_again);
        waitFor(SelectBuyPurchaseFragment.class);
        tap(R.id.buy_purchase_next);
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        PayWaitingFragment waiting = waitFor(PayWaitingFragment.class);
        // The payment id comes from the waiting screen's arguments, and marking it paid on the
        // server lets the waiting screen move on to success.
        server.markPaid(waiting.getArguments().getString("PaymentId"));
        waitFor(PurchaseSuccessFragment.class);
        assertEquals("Voice 100 Min Weekly", text(R.id.purchase_offer));
        // Home, tapped again to reload: the voice bundle came, the balance paid nothing.
        tab(0);
        tab(0);
        waitUntil(() -> text(R.id.voice_total).equals("200"));
        // EcoCash paid for the bundle, so the main balance is still 50.
        assertEquals("50 RTGS$", text(R.id.balance_or_avail));
    }

    @Test
    public void diyPackageWithVasBundleIsBoughtForOwnNumber() {
        openServiceEntry("771000001");
        grid(5);
        // The next button with the default choice buys for the user's own number.
        latestDialog().findViewById(R.id.dialog_next_btn).performClick();
        waitFor(DiyPackageFragment.class);
        TabLayout cycles = (TabLayout) v(R.id.tl);
        // Three cycle tabs; after each selection, `answered` lets that cycle's price request
        // finish before the next step.
        waitUntil(() -> cycles.getTabCount() == 3);
        answered();
        // Weekly is looked at, then Daily again: what is bought is the daily package.
        cycles.getTabAt(1).select();
        answered();
        cycles.getTabAt(0).select();
        idle();
        // Nothing chosen yet: the buy button stays off.
        assertFalse(v(R.id.ok).isEnabled());
        // Progress 1 on each seek bar selects its first amount above zero.
        seek(R.id.voiceSeekBar, 1);
        seek(R.id.dataSeekBar, 1);
        // 10 min (0.10, 10% off) and 100 MB (0.15, 20% off) for this subscriber.
        assertEquals("0.21", text(R.id.totalPrice));
        // Before discount 0.10 + 0.15 = 0.25; after discount 0.09 + 0.12 = 0.21, so the overall
        // discount is 0.04 / 0.25 = 16%.
        assertEquals("16%", text(R.id.percentOfDiscount));
        assertTrue(v(R.id.ok).isEnabled());
        tap(R.id.ok);
        waitFor(BundleVasSelectFragment.class);
        // The daily cycle travels to the VAS screen as `1D`.
        assertEquals("1D", top().getArguments().getString("cycle"));
        waitUntil(() -> list(R.id.all_bundle_list).getAdapter() != null);
        assertEquals("Social Daily 50MB", item(R.id.all_bundle_list, 0).getString("name"));
        list(R.id.all_bundle_list).performItemClick(null, 0, 0);
        tap(R.id.submit_btn);
        // The package's 0.21 plus the chosen VAS bundle makes 0.31.
        assertEquals("0.31", dialogText(R.id.amount_value_tv));
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        waitFor(PurchaseDiySuccessFragment.class);
        assertEquals("0.31RTGS$", text(R.id.fee));
        assertEquals("263771000001", text(R.id.to_mobile_number));
        tap(R.id.backHome);
        waitFor(HomeFragment.class);
        tab(0); // tapped again to reload
        // Paying 0.31 from 50 leaves 49.69.
        waitUntil(() -> text(R.id.balance_or_avail).equals("49.69 RTGS$"));
    }

    @Test
    public void diyPackageIsGiftedToAnotherPrepaidNumber() {
        openServiceEntry("771000001");
        grid(5);
        latestDialog().findViewById(R.id.gift_to_other_container).performClick();
        latestDialog().findViewById(R.id.dialog_next_btn).performClick();
        // Choosing to gift without a number is refused with a toast, and the dialog stays open.
        assertEquals(getString(R.string.please_enter_destination_subscriber_MSISDN), ShadowToast.getTextOfLatestToast());
        ((EditText) latestDialog().findViewById(R.id.friend_number)).setText("771000003");
        latestDialog().findViewById(R.id.dialog_next_btn).performClick();
        // The server refuses gifts to a postpaid number, and its message is shown as a toast once
        // it answers.
        waitUntil(() -> "The num is PostPaid num,you can't gift to it!".equals(ShadowToast.getTextOfLatestToast()));

        grid(5);
        ((EditText) latestDialog().findViewById(R.id.friend_number)).setText("0771000002");
        latestDialog().findViewById(R.id.dialog_next_btn).performClick();
        waitFor(DiyPackageFragment.class);
        waitUntil(() -> ((TabLayout) v(R.id.tl)).getTabCount() == 3);
        answered();
        // When gifting, the package screen shows the gift button in place of the buy button.
        assertEquals(View.VISIBLE, v(R.id.gift_to_other).getVisibility());
        assertEquals(View.GONE, v(R.id.ok).getVisibility());
        seek(R.id.smsSeekBar, 1);
        tap(R.id.gift_to_other);
        waitFor(BundleVasSelectFragment.class);
        // No VAS bundles are offered for a gift.
        assertEquals(0, list(R.id.all_bundle_list).getCount());
        tap(R.id.submit_btn);
        assertEquals("263771000002", dialogText(R.id.mobile_number_value_tv));
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        waitFor(PurchaseDiySuccessFragment.class);
        assertEquals("263771000002", text(R.id.to_mobile_number));
        // One step of SMS costs 0.05.
        assertEquals("0.05RTGS$", text(R.id.fee));
        // The friend sees the SMS on Home.
        main = loginAs("771000002", "123456");
        // Logging in as the receiving number shows the gifted SMS on Home.
        waitUntil(() -> text(R.id.sms_total).equals("20"));
    }

    @Test
    public void failurePagesShowTheServerErrorAndLeadWhereTheCodeSays() {
        openServiceEntry("771000001");
        grid(0);
        waitFor(SelectTopupMethodFragment.class);
        enter(R.id.topup_voucher_card_pin, "4444333322221111");
        tap(R.id.top_up);
        // A used voucher leads to the shared failure page, which shows the server's own message.
        waitFor(ServiceEntryPublicFailedFragment.class);
        assertEquals("This voucher has already been used", text(R.id.service_entry_fail_detail));
        assertEquals(getString(R.string.topup_failed_title), text(R.id.service_entry_fail_title));
        tap(R.id.service_entry_fail_back);
        waitFor(SelectTopupMethodFragment.class);
        back();
        waitFor(ServiceEntryFragment.class);

        // Airtime credit pays at most 10.00: a large monthly package is refused.
        grid(5);
        latestDialog().findViewById(R.id.dialog_next_btn).performClick();
        waitFor(DiyPackageFragment.class);
        waitUntil(() -> ((TabLayout) v(R.id.tl)).getTabCount() == 3);
        answered();
        ((TabLayout) v(R.id.tl)).getTabAt(2).select();
        answered();
        seek(R.id.dataSeekBar, 4);
        seek(R.id.voiceSeekBar, 4);
        tap(R.id.ok);
        waitFor(BundleVasSelectFragment.class);
        tap(R.id.purchase_by_acs);
        tap(R.id.submit_btn);
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        waitFor(FailureFragment.class);
        assertEquals("This purchase cannot be paid with airtime credit", text(R.id.failure_tip));
        // Try again returns to the VAS screen with the same choice, and the second attempt fails
        // the same way.
        tap(R.id.try_again);
        waitFor(BundleVasSelectFragment.class);
        tap(R.id.submit_btn);
        latestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        waitFor(FailureFragment.class);
        // The failure page's home button leads back to Home.
        tap(R.id.back_home);
        waitFor(HomeFragment.class);
    }

    // ---------------------------------------------------------------- helpers

    private void openServiceEntry(String number) {
        // Stores the activity in `main`, which later helpers use.
        main = loginAs(number, "123456");
        tab(1);
        waitFor(ServiceEntryFragment.class);
    }

    private void tab(int position) {
        ((ViewGroup) MainActivity.bottomNavigationBar.getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    private void back() {
        // Delayed main-looper work of up to 200 ms runs first, so the back press acts on a settled
        // screen.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        main.onBackPressed();
        idle();
    }

    /** Lets every request in flight answer. */
    private static void answered() {
        // The counts come from the app's shared OkHttp client, so only requests made through
        // `HttpUtil` are waited for.
        final Dispatcher dispatcher = HttpUtil.getOkHttpClient().dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        // Runs the callbacks that the finished responses posted to the main looper.
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static SupportFragment top() {
        return MainActivity.currentFragment.getTopChildFragment();
    }

    private static <T> T waitFor(final Class<T> screen) {
        // The resumed check keeps callers from acting on a screen that is still being added.
        waitUntil(() -> screen.isInstance(top()) && top().getView() != null && top().isResumed());
        return screen.cast(top());
    }

    private static View v(int id) {
        return top().getView().findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private static void tap(int id) {
        v(id).performClick();
        idle();
    }

    private static void enter(int id, String text) {
        ((EditText) v(id)).setText(text);
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static AbsListView list(int id) {
        return (AbsListView) v(id);
    }

    private static BoLite item(int listId, int position) {
        return (BoLite) list(listId).getAdapter().getItem(position);
    }

    /** Waits for the list to fill and taps the row with that name. */
    private static void pick(final int listId, String name) {
        // The adapter is waited for non-empty, because it may be set before its rows have loaded.
        waitUntil(() -> list(listId).getAdapter() != null && list(listId).getAdapter().getCount() > 0);
        Adapter adapter = list(listId).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are `BoLite` items matched on their `name` value, and the first match is
            // clicked, with both position and id set to its index.
            if (name.equals(item(listId, i).getString("name"))) {
                list(listId).performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // A name not in the list fails the test here, instead of tapping the wrong row.
        throw new AssertionError("no " + name);
    }

    private static List<Integer> gridTypes() {
        Adapter adapter = list(R.id.gridview).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Grid items are maps whose `mTypeId` entry holds the cell type.
            types.add((Integer) ((Map<?, ?>) adapter.getItem(i)).get("mTypeId"));
        }
        return types;
    }

    private static void grid(int type) {
        // The cell is located by its type id, so the tap follows the grid's current order.
        int position = gridTypes().indexOf(type);
        list(R.id.gridview).performItemClick(null, position, position);
        idle();
    }

    private static void seek(int mySeekBarId, int progress) {
        ((SeekBar) v(mySeekBarId).findViewById(R.id.seekBar)).setProgress(progress);
        idle();
    }

    private static Dialog latestDialog() {
        // The most recently shown dialog, which can still be an earlier one when no new dialog has
        // appeared yet.
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) latestDialog().findViewById(id)).getText().toString();
    }
}
