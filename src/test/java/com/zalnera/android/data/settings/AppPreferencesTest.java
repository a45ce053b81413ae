package com.zalnera.android.data.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.PreferencesUtils;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings the app's pages write and the player and notifications read: unset, they follow
 * the cloud control the start screen saved and the downloaded global config.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void unsetSettingsFollowTheCloudAndTheUsersChoiceWins() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A cloud push default of 0 leaves both notification settings off until the user sets
        // them.
        PreferencesUtils.getEditor(context).putInt(ConfigUtil.CLDCTRL_PUSH_DEFAULT, 0).commit();
        assertFalse(AppPreferences.isPushReceived(context));
        assertFalse(AppPreferences.isDownloadFinishedReceived(context));
        AppPreferences.setPushReceived(context, true);
        assertTrue(AppPreferences.isPushReceived(context));
        // Setting push does not touch the download-finished setting.
        assertFalse(AppPreferences.isDownloadFinishedReceived(context));

        // The global config file in the app's private files; decoding 2 is the decoder the player
        // follows when nothing is set.
        try (FileOutputStream out = context.openFileOutput("@globalConfig.txt", Context.MODE_PRIVATE)) {
            out.write("{\"decoding\":2}".getBytes("UTF-8"));
        }
        // Makes ConfigUtil read the file just written.
        ConfigUtil.reset(context);
        assertEquals(2, AppPreferences.getPlayCodec(context));
        AppPreferences.setPlayCodec(1, context);
        assertEquals(1, AppPreferences.getPlayCodec(context));
        // the page's "default" choice stores 0: the config's decoder again
        AppPreferences.setPlayCodec(0, context);
        assertEquals(2, AppPreferences.getPlayCodec(context));
        // Drops what ConfigUtil holds from this test's config.
        ConfigUtil.reset(context);
    }
}
