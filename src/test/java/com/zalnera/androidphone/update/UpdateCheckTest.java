package com.zalnera.androidphone.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private static ArrayList<UpdateInfo> answer(int min, int max, String distName, int model) {
        UpdateInfo info = new UpdateInfo();
        info.minVersionCode = min;
        info.maxVersionCode = max;
        info.distVersionCode = max + 1;
        info.distVersionName = distName;
        info.url = "http://127.0.0.1:9/app.apk";
        info.description = "fixes";
        info.model = model;
        return new ArrayList<UpdateInfo>(Collections.singletonList(info));
    }

    @Test
    public void newerVersionIsOfferedAndTheCurrentOneSaysNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int code = AppUtils.getAppVersionCode(activity);

        ArrayList<UpdateInfo> newer = answer(code, code, "9.9.9", 0);
        assertEquals(1, UpdateHelper.resolveUpdateModel(newer, activity, 2));
        assertTrue(UpdateHelper.handleUpdateInfo(newer, activity, true, 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.update_msg, "9.9.9"),
                ((TextView) dialog.findViewById(R.id.update_info)).getText().toString());

        // The answer's newest version is the app's own (its range ends below it): nothing to update.
        ArrayList<UpdateInfo> current = answer(code - 9, code - 1, "9.9.9", 1);
        assertEquals(0, UpdateHelper.resolveUpdateModel(current, activity, 2));
        assertFalse(UpdateHelper.handleUpdateInfo(current, activity, true, 2));
        // The app's toast is a text view laid over the activity's content.
        TextView toast = activity.findViewById(android.R.id.content).findViewWithTag("tag-pp-toast-text-view");
        assertEquals(activity.getString(R.string.the_latest_update, AppUtils.getAppVersionName(activity)),
                toast.getText().toString());
    }

    @Test
    public void optionalUpdateDeclinedAtStartAndBlackListedChannelsAreNotOffered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int code = AppUtils.getAppVersionCode(activity);

        ArrayList<UpdateInfo> optional = answer(code, code, "8.0.0", 1);
        assertEquals(1, UpdateHelper.resolveUpdateModel(optional, activity, 1));
        UpdateHelper.showUpdateDialog(activity, optional.get(0), 1);
        assertEquals(0, UpdateHelper.resolveUpdateModel(optional, activity, 1));
        // A forced update is offered all the same.
        assertEquals(3, UpdateHelper.resolveUpdateModel(answer(code, code, "8.0.0", 3), activity, 1));

        ArrayList<UpdateInfo> black = answer(code, code, "8.1.0", 2);
        black.get(0).blackChannels = new ArrayList<String>(Collections.singletonList(DataService.getReleaseChannel()));
        assertEquals(0, UpdateHelper.resolveUpdateModel(black, activity, 2));
        assertFalse(UpdateHelper.handleUpdateInfo(black, activity, true, 2));
    }
}
