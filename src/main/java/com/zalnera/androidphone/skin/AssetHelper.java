/*
 * Static helpers that read bundled assets through an AssetManager: checking that a JSON asset is
 * listed, opening a raw stream, and parsing a whole asset into a JSONObject. Each method catches
 * its own exceptions, prints the stack trace and returns false or null instead of throwing.
 */
package com.zalnera.androidphone.skin;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetHelper {

    /**
     * Lists the entries under assetPath itself and looks for one named assetPath plus ".json". For
     * "theme", the listing of "theme" must contain "theme.json". Returns false when listing throws
     * or nothing matches.
     */
    public static boolean hasJsonAsset(AssetManager assetManager, String assetPath) {
        try {
            String[] assets = assetManager.list(assetPath);
            String jsonFile = assetPath + ".json";
            if (assets != null) {
                for (int i = 0; i < assets.length; i++) {
                    if (assets[i].equals(jsonFile)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The caller owns the returned stream and must close it. Null means the open failed.
     */
    public static InputStream openAsset(AssetManager assetManager, String assetPath) {
        InputStream is = null;
        try {
            is = assetManager.open(assetPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    public static JSONObject readJsonAsset(AssetManager assetManager, String assetPath) {
        InputStream is = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            is = assetManager.open(assetPath);
            bufferedInputStream = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and this test also stops the loop on a zero-length
            // read.
            while ((read = bufferedInputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // Decodes the collected bytes with the platform default charset.
            String json = byteArrayOutputStream.toString();
            JSONObject jsonObject = null;
            try {
                // A parse failure leaves jsonObject null, so an asset that is readable but
                // malformed also yields null.
                jsonObject = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs after the return above, so both streams are closed on
            // success as well as on failure.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
