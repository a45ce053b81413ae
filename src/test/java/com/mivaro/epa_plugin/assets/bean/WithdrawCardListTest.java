package com.mivaro.epa_plugin.assets.bean;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Withdraw: the cards the server lists, and the chosen card handed from the card list to the withdraw page. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCardListTest {
    @Test
    public void cardsParsedAndHandedOver() throws Exception {
        WithdrawCardList list = new WithdrawCardList();
        // The second card has no bankName, bankCode or cardStatus, so parsing must allow missing
        // fields.
        list.parseCards(new JSONArray("[{\"cardNo\":\"1234\",\"bankName\":\"B\",\"bankCode\":\"C1\",\"cardType\":\"1\",\"cardStatus\":\"0\"},"
                + "{\"cardNo\":\"5678\",\"cardType\":\"2\",\"arrivalDesc\":\"2h\"}]"));
        assertEquals(2, list.getCards().size());
        assertEquals("0", list.getCards().get(0).getCardStatus());

        // The card goes through a Bundle and a Parcel, as it does when passed as an extra between
        // pages.
        Bundle bundle = new Bundle();
        bundle.putParcelable("bankCard", list.getCards().get(1));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start before reading back what was just written.
        parcel.setDataPosition(0);
        // Reading with the bean's class loader lets getParcelable find WithdrawCardBean's creator.
        Bundle read = parcel.readBundle(WithdrawCardBean.class.getClassLoader());
        WithdrawCardBean card = read.getParcelable("bankCard");
        assertEquals("5678", card.getCardNo());
        assertEquals("2h", card.getArrivalDesc());
    }
}
