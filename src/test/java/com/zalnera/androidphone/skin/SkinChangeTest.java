package com.zalnera.androidphone.skin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.skin.target.SkinDrawableView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The framework's resources stand in for a downloaded skin apk: its string "ok" reads "OK", the
 * app's own reads "ok".
 */
@RunWith(RobolectricTestRunner.class)
public class SkinChangeTest {

    /**
     * The instance from getInstance is reset after each test, so the framework skin switched here
     * never carries into the next one.
     */
    @After
    public void clearSkin() {
        SkinPackage.getInstance(Robolectric.buildActivity(Activity.class).get()).reset();
    }

    /**
     * Points the skin package at the framework's resources under the package name "android", as if
     * a skin apk at that path had been loaded.
     */
    private static SkinPackage loadSkin(Activity activity) {
        SkinPackage skin = SkinPackage.getInstance(activity);
        skin.resources = Resources.getSystem();
        skin.packageName = "android";
        skin.path = "/skins/framework.apk";
        return skin;
    }

    @Test
    public void switchedSkinAppliesToBoundViewsAndAnExpiredOneRestoresTheDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView label = new TextView(activity);
        label.setText(R.string.ok);
        Skin skin = new Skin().setTextResource(label, R.string.ok);

        SkinPackage skinPackage = loadSkin(activity);
        SkinInfo info = new SkinInfo();
        info.path = skinPackage.path;
        // End time an hour ahead (3,600,000 ms), so the skin is still in force when it is applied.
        info.endTime = System.currentTimeMillis() + 3600000L;
        skinPackage.switchSkin(info);
        skin.applyTheme(activity);
        assertEquals("OK", label.getText().toString());
        assertEquals(SkinDrawableView.INDEX_SKIN, skin.findSkinIndex(label));

        // The same package, no longer in force: the view takes the app's own text again.
        skinPackage.reset();
        // Loaded again but not switched, so the resources are back while no skin is in force, and
        // the view must still fall back to the default.
        loadSkin(activity);
        skin.applyTheme(activity);
        assertEquals("ok", label.getText().toString());
        assertEquals(SkinDrawableView.INDEX_DEFAULT, skin.findSkinIndex(label));
    }
}
