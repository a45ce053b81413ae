/*
 * Opens GiftListDialog inside a bare FragmentActivity and uses opensWithList to check that its
 * child GiftListFragment exists and that the fragment's list view is shown. It checks this on a
 * first open and again after release has been called. The second test also checks that room info
 * set after a release reaches the room id in the fragment's send parameters.
 */
package com.selterel.livecore.gift.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.selterel.livecore.gift.giftdialog.GiftListFragment;
import com.selterel.lzroom.debug.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gift panel shows its gift list on each open, also after the room window released the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GiftListDialogTest {

    @Test
    public void eachOpenShowsTheGiftList() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftListDialog dialog = GiftListDialog.Companion.newInstance();
        assertTrue(opensWithList(room, dialog));

        dialog.dismiss();
        // The dismissal runs through the main looper, and idling lets it finish before release is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.release();
        assertTrue(opensWithList(room, dialog));
    }

    @Test
    public void roomInfoGivenAfterAReleaseReachesTheSends() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftListDialog dialog = GiftListDialog.Companion.newInstance();
        // release comes before any show, so setRoomInfo is applied to a dialog that has already
        // released its list.
        dialog.release();
        dialog.setRoomInfo("77", null, null, null, null, null, null);
        assertTrue(opensWithList(room, dialog));
        GiftListFragment list = (GiftListFragment) dialog.getChildFragmentManager().findFragmentByTag("GiftListFragment");
        assertEquals("77", list.buildSendParam("rose", 1, true, false, false).getRoomId());
    }

    private static boolean opensWithList(FragmentActivity room, GiftListDialog dialog) {
        dialog.show(room.getSupportFragmentManager(), "tag_gift_dialog");
        // show commits its fragment transaction asynchronously; idling runs that commit and
        // creates the child fragment.
        shadowOf(Looper.getMainLooper()).idle();
        GiftListFragment list = (GiftListFragment) dialog.getChildFragmentManager().findFragmentByTag("GiftListFragment");
        // isShown also needs every ancestor to be visible and attached to a window, so it is false
        // if the dialog's window never came up.
        return list != null && list.getGiftListView() != null && list.getGiftListView().isShown();
    }
}
