package com.selterel.tga.clean.commonlive;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.gift.GetRoomItemConfigs;
import com.selterel.livecore.gift.giftdialog.GiftListFragment;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.commonlive.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.liveroom.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The room's gift window lists the room's gifts; a paid gift sent without balance (the server's
 * 100013) ends in the recharge prompt, and no gift is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GiftWindowTest {

    @Test
    public void theGiftWindowListsGiftsAndASendWithoutBalanceAsksForARecharge() throws Exception {
        // Signed in before start(), as signIn requires.
        TgaRig.signIn();
        try (LocalHttpServer server = TgaRig.start()) {
            // Room 77, not broadcasting: its detail is what the room's gift loading waits for.
            server.reply("/room/RoomAppStatusV2", 200, "{\"IsBroadcasting\":false,\"BaseRoomInfo\":{\"Id\":77,\"Domain\":\"r77\"}}");
            server.reply("/item/getallitemsV2", 200, "{\"items\":[{\"id\":1,\"name\":\"rose\",\"type\":0,\"title\":\"Rose\",\"costType\":1}]}");
            // The gift is found by its name "rose" under the "Gifts" tab, and the window shows its
            // title "Rose".
            server.reply("/item/getitemconfigsV2", 200, "[{\"id\":1,\"name\":\"room\",\"tabItems\":[{\"name\":\"Gifts\",\"items\":[\"rose\"]}]}]");
            // Code 100013 with empty data.
            server.reply("/chatroom/sendgiftv2", 200, "{\"code\":100013,\"data\":{}}");
            LiveActivity room = TgaRig.buildActivity(LiveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("roomId", 77)).setup().get();

            // The room's gifts load once its detail has come.
            GetRoomItemConfigs roomGifts = ViewModelHelper.getViewModel(room, GetRoomItemConfigs.class);
            // The window is opened only after the room's item configs have finished loading.
            assertTrue(TgaRig.idleUntil(roomGifts::isLoadFinished));
            ((PluGiftWindow) room.findViewById(R.id.giftViewGame)).refreshAndShowDialog();
            // Idled so the dialog's fragment transaction runs before the lookup by tag.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment window = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("tag_gift_dialog");
            assertNotNull(window);
            // The window's view exists only after its fragment is created, so the wait checks for
            // null first.
            assertTrue(TgaRig.idleUntil(() -> window.getView() != null && TgaRig.shows(window.getView(), "Rose")));

            GiftListFragment list = (GiftListFragment) window.getChildFragmentManager().findFragmentByTag("GiftListFragment");
            // One-element array so the anonymous callback can set the result from inside.
            final SendResult[] paid = new SendResult[1];
            RoomItemReq req = list.buildSendParam("rose", 1, true, false, false);
            // The gift comes from the cache this test's server filled.
            list.getDialogCallback().sendGift(req, GiftCache.getInstance().getGiftByName("rose"), new GiftSendCallback() {
                @Override
                public void addComboByIOThread(int combo) {
                }

                @Override
                public void onSendGiftFail(SendException exception) {
                }

                @Override
                public void onSendSuccess(RoomItemReq item, SendResult result) {
                    paid[0] = result;
                }
            });

            // The send does reach the server; the refusal comes only in its answer.
            assertNotNull(server.take("/chatroom/sendgiftv2"));
            String prompt = room.getString(R.string.recharge_info);
            // The prompt is found in the latest dialog shown, by the text of recharge_info.
            assertTrue(TgaRig.idleUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && TgaRig.shows(dialog.getWindow().getDecorView(), prompt);
            }));
            // No success callback for the 100013 answer.
            assertNull(paid[0]);
        }
    }
}
