/*
 * Robolectric tests check that a nested BoLite and a BillDetail holding one item come back intact
 * after a Parcel round trip, using the parcel helper and each class's CREATOR. They also check
 * that BoLite equality holds in both directions, including null values and an extra key, and that
 * MonthBar's first button ends at 40 px text on an xhdpi screen.
 */
package com.welvitor.zsmart.datamall.app.bean;

import android.app.Activity;
import android.os.Parcel;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvitor.zsmart.datamall.app.widget.MonthBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The request container and the bill detail survive a parcel, BoLite compares by value, and the
 * month bar sizes its labels once.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanAndWidgetRulesTest {

    @Test
    public void boLiteAndBillDetailSurviveAParcel() {
        BoLite inner = new BoLite();
        inner.set("offerId", "7");
        BoLite outer = new BoLite();
        outer.set("paymentInfo", inner);
        // The inner BoLite is stored as a value of the outer one, so the read-back must rebuild it
        // as a BoLite for getBO to find offerId inside it.
        BoLite back = BoLite.CREATOR.createFromParcel(parcel(outer));
        assertEquals("7", back.getBO("paymentInfo").getString("offerId"));

        BillDetail.AcctItemDtoListBean item = new BillDetail.AcctItemDtoListBean();
        item.setAcctItemTypeName("Monthly plan fee");
        item.setCharge("30");
        BillDetail detail = new BillDetail();
        detail.setAcctItemDtoList(Collections.singletonList(item));
        BillDetail read = BillDetail.CREATOR.createFromParcel(parcel(detail));
        assertEquals("30", read.getAcctItemDtoList().get(0).getCharge());
    }

    @Test
    public void boLiteEqualityIsByKeysAndValues() {
        BoLite a = new BoLite();
        a.set("offerId", "7");
        // A key whose value is null still counts as an entry; both sides hold one, so equals must
        // treat two null values as equal.
        a.set("tips", (String) null);
        BoLite b = new BoLite();
        b.set("offerId", "7");
        b.set("tips", (String) null);
        assertTrue(a.equals(b));
        assertFalse(a.equals(null));
        assertFalse(a.equals("7"));
        // The extra key is only in b, and both directions are asserted, so an equals that walks
        // only one side's keys fails here.
        b.set("name", "Data 1GB");
        assertFalse(a.equals(b));
        assertFalse(b.equals(a));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void monthBarLabelsAreScaledOnce() {
        MonthBar bar = new MonthBar(Robolectric.buildActivity(Activity.class).setup().get());
        bar.setButtons(6);
        // setButtons puts the buttons inside a LinearLayout that is the bar's first child, so the
        // first button is at child 0 of child 0.
        Button first = (Button) ((LinearLayout) bar.getChildAt(0)).getChildAt(0);
        assertEquals(40f, first.getTextSize(), 0.5f);
    }

    private static Parcel parcel(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Without rewinding to position 0, createFromParcel would start reading after the data
        // just written.
        parcel.setDataPosition(0);
        return parcel;
    }
}
