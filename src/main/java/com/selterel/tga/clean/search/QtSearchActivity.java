/*
 * Builds launch intents for SearchActivity and fills its keyWord field from them. A caller chains
 * getInstance, which resets the arguments, then withKeyWord, then createIntent, which stores a
 * serializable ArgsData in the intent. On the receiving side, inject or injectFields reads it back
 * through getArgsData, which falls back to a plain "keyWord" extra. The keyword is copied only
 * when ArgsData marked it as set.
 */
package com.selterel.tga.clean.search;

import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

@SuppressWarnings({"unchecked", "deprecation", "ConstantConditions"})
public class QtSearchActivity implements TargetInjector {

    // Extra key for the serialized ArgsData; createIntent writes it, and getArgsData reads it,
    // including for result intents in SearchActivity.onActivityResult.
    private final static String KEY_ARGS = SearchActivity.class.getCanonicalName();
    private static QtSearchActivity instance;
    private ArgsData argsData;
    private int requestCode = -1;

    private QtSearchActivity() {
    }

    // When the intent is null or has no serialized ArgsData, a fresh one is built from the
    // "keyWord" extra, so the result is never null.
    public static ArgsData getArgsData(Intent intent) {
        ArgsData argsData = null;
        if (null == intent || null == intent.getSerializableExtra(KEY_ARGS))
            argsData = parseArgsData(intent);
        else
            argsData = (ArgsData) intent.getSerializableExtra(KEY_ARGS);
        return argsData;
    }

    public static void injectFields(SearchActivity targetActivity) {
        if (null != targetActivity) {
            ArgsData argsData = getArgsData(targetActivity.getIntent());
            // isQtKeyWord is true only after setKeyWord stored a different reference, so an unset
            // keyword leaves the field untouched.
            if (argsData.isQtKeyWord) targetActivity.keyWord = argsData.getKeyWord();
        }
    }

    private static ArgsData parseArgsData(Intent intent) {
        ArgsData argsData = new ArgsData();
        if (null != intent) {
            try {
                argsData.setKeyWord((String) BundleUtils.getExtraFromIntent(String.class.getCanonicalName(), intent, "keyWord"));
            } catch (Exception e) {
                // Read failures are swallowed, leaving keyWord null; the trace is printed only
                // once InjectRegistry is initialized.
                if (InjectRegistry.isInitialized()) e.printStackTrace();
            }
        }
        return argsData;
    }

    public static QtSearchActivity getInstance() {
        // argsData is replaced on every call, so each builder chain must start here; an earlier
        // chain on this shared instance sees the reset.
        if (null == instance) instance = new QtSearchActivity();
        instance.argsData = new ArgsData();
        return instance;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_ARGS, argsData);
        return intent;
    }

    public QtSearchActivity withKeyWord(String keyWord) {
        argsData.setKeyWord(keyWord);
        return QtSearchActivity.this;
    }

    @Override
    public Class getTargetClass() {
        return SearchActivity.class;
    }

    @Override
    public boolean inject(Object targetActivity) {
        boolean injected = false;
        if (null != targetActivity) {
            if (targetActivity instanceof SearchActivity) {
                SearchActivity target = (SearchActivity) targetActivity;
                QtSearchActivity.injectFields(target);
                injected = true;
            }
        }
        return injected;
    }

    public static class ArgsData implements Serializable {

        private boolean isQtKeyWord;

        private ArgsData setQtKeyWord(boolean keyWord) {
            this.isQtKeyWord = keyWord;
            return ArgsData.this;
        }

        private String keyWord;

        public String getKeyWord() {
            return keyWord;
        }

        public ArgsData setKeyWord(String keyWord) {
            // Compares references, not contents: null on a fresh ArgsData, or the same String
            // instance, leaves isQtKeyWord false.
            if (this.keyWord != keyWord) {
                setQtKeyWord(true);
                this.keyWord = keyWord;
            }
            return ArgsData.this;
        }

    }

}
