package com.zalnera.androidphone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it: Robolectric starts the Application that the manifest names, then this
 * starts an activity (the manifest's launcher, or -Dactivity=CLASS with -Dextras=key=value,key=value),
 * runs the main looper, prints the text on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = new Intent();
        String name = System.getProperty("activity", "");
        boolean launcher = name.isEmpty();
        if (launcher) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
            // The first launcher activity found is used. A manifest with no launcher gives an
            // empty list, and get(0) then throws before anything starts.
            name = found.get(0).activityInfo.name;
        }
        // The default "" splits into one empty pair, which eq > 0 skips. A pair with no '=' or an
        // empty key is skipped too. Only the first '=' splits, so "a=b=c" gives key "a" and value
        // "b=c".
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // asSubclass throws ClassCastException when the named class is not an Activity, before any
        // activity is built.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // The intent names its component, so the activity's getIntent looks like a real start's.
        intent.setClassName(app, name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // This runs what the activity's start posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher (the splash) hands on to the app's next screen, which is shown as the host
        // would show it; -Dfollow=SECONDS bounds each wait (0: stay on the launcher).
        for (int hop = 0; launcher && hop < 3; hop++) {
            // With -Dfollow=0, nextStarted returns null at once, so the launcher stays. There are
            // at most three hops, each waiting up to the given seconds.
            Intent next = nextStarted(activity, Long.getLong("follow", 20));
            if (next == null || next.getComponent() == null) {
                break;
            }
            name = next.getComponent().getClassName();
            // The started intent itself is used, so extras the previous screen put in reach the
            // next one.
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("activity: " + name);

        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("text on screen:\n" + text);

        // An unlaid-out decor view can measure 0, and createBitmap refuses a zero size, so 480 x
        // 800 stands in.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("project.build.directory", "target"), "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    /** Runs the main looper until the activity has started another one, for at most the given seconds. */
    private static Intent nextStarted(Activity activity, long seconds) throws InterruptedException {
        // Twenty polls a second of 50 ms sleeps: the default 20 s gives 400 polls, plus the time
        // each idle takes.
        for (long i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * This walks depth first. A view that is not VISIBLE is skipped with all its children. Empty
     * texts are left out, and TextView subclasses such as buttons count.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
