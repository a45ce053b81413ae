package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadHelper2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;

/** The codec, network, notification, storage and quality pages keep a choice and show it checked when opened again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private static boolean checked(Activity activity, int id) {
        // The id must name a CompoundButton, or the cast throws.
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void codecNetworkAndNotificationChoicesAreKept() {
        SettingsCodecActivity codec = Robolectric.buildActivity(SettingsCodecActivity.class).setup().get();
        codec.findViewById(R.id.setting_play_soft_layout).performClick();
        assertEquals(1, AppPreferences.getPlayCodec(codec));
        // A fresh page reads the stored preference, so this checks that the choice is kept, not
        // just the old view's state.
        codec = Robolectric.buildActivity(SettingsCodecActivity.class).setup().get();
        assertTrue(checked(codec, R.id.setting_play_soft_tb));
        assertFalse(checked(codec, R.id.setting_play_def_tb));

        SettingsNetworkActivity network = Robolectric.buildActivity(SettingsNetworkActivity.class).setup().get();
        // Turning the hook on is stored at once, before the page is opened again.
        network.findViewById(R.id.settings_network_hook).performClick();
        assertTrue(AppPreferences.isDebugNetworkHook(network));
        network = Robolectric.buildActivity(SettingsNetworkActivity.class).setup().get();
        assertTrue(checked(network, R.id.settings_network_hook_checkbox));
        // With the hook on, the reopened page shows its main container.
        assertEquals(View.VISIBLE, network.findViewById(R.id.settings_main_container).getVisibility());

        SettingsNotificationActivity notes = Robolectric.buildActivity(SettingsNotificationActivity.class).setup().get();
        // The test doesn't rely on a default here: it flips whatever state the page starts in.
        boolean wasOn = checked(notes, R.id.setting_downloaded_tb);
        notes.findViewById(R.id.setting_downloaded_layout).performClick();
        notes = Robolectric.buildActivity(SettingsNotificationActivity.class).setup().get();
        assertEquals(!wasOn, checked(notes, R.id.setting_downloaded_tb));
        assertEquals(!wasOn, AppPreferences.isDownloadFinishedReceived(notes));
    }

    @Test
    public void qualityIsKeptAndBluRayIsRefusedToANonVipUser() {
        SettingsVideoQualityActivity quality = Robolectric.buildActivity(SettingsVideoQualityActivity.class).setup().get();
        // Choosing a quality allowed to this user closes the page.
        quality.findViewById(R.id.check_sd_layout).performClick();
        assertTrue(quality.isFinishing());
        quality = Robolectric.buildActivity(SettingsVideoQualityActivity.class).setup().get();
        assertTrue(checked(quality, R.id.check_sd));

        // Blu-ray for a non-VIP user: a hint toast appears, the page stays open and the stored
        // quality stays 3, unchanged by the refused choice.
        quality.findViewById(R.id.check_bd_layout).performClick();
        ShadowLooper.idleMainLooper();
        TextView toast = (TextView) quality.findViewById(android.R.id.content).findViewWithTag("tag-pp-toast-text-view");
        assertEquals(quality.getString(R.string.settings_quality_vip_hint), toast.getText().toString());
        assertFalse(quality.isFinishing());
        assertEquals(3, AppPreferences.getVideoQuality(quality));
    }

    @Test
    public void theMemoryCardIsChosenOnlyAfterItsWarningAndIsKept() throws Exception {
        // The helper is a process-wide singleton: drop the one an earlier test's app made.
        Field helper = DownloadHelper2.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // A null instance makes the next use build a new helper with this test's app and storage
        // volumes.
        helper.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        File card = new File(app.getFilesDir(), "card");
        card.mkdirs();
        // A removable, mounted volume at the card folder, so the storage page offers the outer
        // choice.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "card", card, "card", Process.myUserHandle(), "mounted").setIsRemovable(true).build());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView where = (TextView) settings.findViewById(R.id.settings_storage_value);
        // Before any choice the label shows inner storage; after the confirmed switch it shows the
        // outer text.
        assertEquals("手机存储", where.getText().toString());
        settings.findViewById(R.id.settings_storage).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        SettingsStorageActivity storage = Robolectric.buildActivity(SettingsStorageActivity.class, open).setup().get();
        assertTrue(checked(storage, R.id.setting_storage_inner_tb));
        // The click only opens a warning dialog; the outer toggle stays off until the dialog is
        // confirmed.
        storage.findViewById(R.id.setting_storage_outter_layout).performClick();
        assertFalse(checked(storage, R.id.setting_storage_outter_tb));
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_confirm).performClick();
        assertTrue(checked(storage, R.id.setting_storage_outter_tb));
        storage.finish();
        // The settings page updates its label from this result, so the storage page is finished
        // and RESULT_OK is delivered to it.
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("外置存储", where.getText().toString());

        // A fresh storage page must show the kept outer choice and not the inner one.
        storage = Robolectric.buildActivity(SettingsStorageActivity.class).setup().get();
        assertTrue(checked(storage, R.id.setting_storage_outter_tb));
        assertFalse(checked(storage, R.id.setting_storage_inner_tb));
    }
}
