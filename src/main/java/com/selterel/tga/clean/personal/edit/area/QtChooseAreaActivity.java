/*
 * Launches ChooseAreaActivity and hands it its argument. Callers chain getInstance,
 * setSelectedProvince and start, which packs an ArgsData into the intent under the activity's
 * canonical class name. The activity later calls bindArgs to copy the province back out. Reading
 * also accepts a plain selectedProvince string extra when no packed ArgsData is present. One
 * shared instance holds the args being built, and getInstance replaces them on every call, so each
 * chain starts empty.
 */
package com.selterel.tga.clean.personal.edit.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtChooseAreaActivity implements TargetInjector {

    private static QtChooseAreaActivity instance;

    private static final String EXTRA_CLASS_NAME = ChooseAreaActivity.class.getCanonicalName();


    /**
     * Stays -1 unless setRequestCode is called; at -1, startActivityForResult returns no result.
     */
    private int requestCode = -1;

    private ArgsData args;

    public static ArgsData getArgs(Intent intent) {
        ArgsData argsData;
        // The packed form from createIntent wins. Otherwise the loose extra is read, and a null
        // intent yields an empty ArgsData.
        if (intent != null && intent.getSerializableExtra(EXTRA_CLASS_NAME) != null) {
            argsData = (ArgsData) intent.getSerializableExtra(EXTRA_CLASS_NAME);
        } else {
            argsData = parseArgs(intent);
        }

        return argsData;
    }

    public static void bindArgs(ChooseAreaActivity activity) {
        if (activity != null) {
            ArgsData args = getArgs(activity.getIntent());

            // Copies only when a province was actually set, so an empty ArgsData leaves the field
            // as it was.
            if (args.isQtSelectedProvince) {
                activity.selectedProvince = args.getSelectedProvince();
            }
        }
    }

    private static ArgsData parseArgs(Intent intent) {
        ArgsData argsData = new ArgsData();
        try {
            if (intent != null) {
                argsData.setSelectedProvince((String) BundleUtils.getExtraFromIntent("java.lang.String", intent, "selectedProvince"));
            }
        } catch (Exception e) {
            // Any read failure is swallowed and the empty ArgsData is returned. The stack trace is
            // printed only once the registry is initialized.
            if (InjectRegistry.isInitialized()){
                e.printStackTrace();
            }
        }
        return argsData;
    }

    private QtChooseAreaActivity() {

    }

    public static QtChooseAreaActivity getInstance() {
        if (instance == null) {
            instance = new QtChooseAreaActivity();
        }

        // Fresh args on each call, so values from an earlier launch are not carried into the next
        // intent.
        instance.args = new ArgsData();

        return instance;
    }

    public Intent createIntent(Context context) {
        
        Intent intent = new Intent(context, ChooseAreaActivity.class);

        // ArgsData is Serializable, which lets the whole object travel in one extra.
        intent.putExtra(EXTRA_CLASS_NAME, args);

        return intent;
    }
    
    public QtChooseAreaActivity setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public QtChooseAreaActivity start(Activity activity) {
        Intent intent = createIntent(activity);
        activity.startActivityForResult(intent, requestCode);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return ChooseAreaActivity.class;
    }

    @Override
    public boolean inject(Object targetActivity) {

        if (targetActivity != null) {

            if (targetActivity instanceof ChooseAreaActivity) {

                ChooseAreaActivity activity = (ChooseAreaActivity) targetActivity;

                bindArgs(activity);

                return true;
            }
        }
        
        // A null target or any other type is left alone and reported as not handled.
        return false;
    }


    public QtChooseAreaActivity setSelectedProvince(String selectedProvince) {
        this.args.setSelectedProvince(selectedProvince);
        return this;
    }


    public static class ArgsData implements Serializable {

        /**
         * Records that a province was set, so bindArgs can tell a value that was set from one that
         * never was.
         */
        private boolean isQtSelectedProvince;

        private ArgsData setQtSelectedProvince(boolean value) {
            this.isQtSelectedProvince = value;
            return this;
        }

        private String selectedProvince;

        public String getSelectedProvince() {
            return selectedProvince;
        }

        public ArgsData setSelectedProvince(String selectedProvince) {
            // Compares references, not contents. Passing null to a fresh ArgsData leaves the flag
            // false, while any non-null string sets it.
            if (this.selectedProvince != selectedProvince){
                setQtSelectedProvince(true);
                this.selectedProvince = selectedProvince;
            }
            return this;
        }
    }
}
