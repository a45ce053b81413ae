/*
 * Writes a BillDetailCommonBean into a Bundle, flattens the Bundle to a Parcel and reads it back,
 * then checks that statusCode kept its value. This exercises both the bean's Parcelable write path
 * and its create path.
 */
package com.mivaro.epa_plugin.assets.bean;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bill's detail handed between screens in a Bundle comes out as it went in. */
@RunWith(RobolectricTestRunner.class)
public class BillDetailCommonBeanTest {
    @Test
    public void detailSurvivesTheParcel() {
        BillDetailCommonBean bill = new BillDetailCommonBean();
        bill.statusCode = "03";
        Bundle bundle = new Bundle();
        bundle.putParcelable("bill", bill);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, because writing left the position at
        // the end of the data.
        parcel.setDataPosition(0);
        // The bean's class loader is passed so the Bundle can rebuild the custom Parcelable when
        // getParcelable unpacks it.
        Bundle read = parcel.readBundle(BillDetailCommonBean.class.getClassLoader());
        BillDetailCommonBean copy = read.getParcelable("bill");
        assertEquals("03", copy.statusCode);
    }
}
