package com.selterel.gift.data.loader;

import android.graphics.drawable.AnimationDrawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Fetches a gift's frame animation, a zip of numbered PNG frames, and unpacks it into a folder of
 * its own under the gift cache.
 */
public class AnimZipLoader {

    public interface EpisodeClickListener {
        /**
         * @param drawable the frames as an animation, or null when they could not be had
         */
        void onLoad(String url, AnimationDrawable drawable);
    }

    /**
     * The cache folder name of an animation: the zip's file name without its extension.
     */
    public static String keyOf(String url) {
        // Example: "gifts/fire.zip?v=2" gives "fire". A name that only starts with a dot, like
        // ".zip", is kept whole.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Downloads the zip and unpacks its files (folders inside flattened) into targetDir.
     */
    public void download(String url, File targetDir) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 10 s, and each read may wait up to 20 s.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            // Any status other than 200, redirects included, fails with an IOException before
            // anything is unpacked.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("zip " + url + " answered " + connection.getResponseCode());
            }
            unzip(connection.getInputStream(), targetDir);
        } finally {
            // Disconnects on success and on every failure alike.
            connection.disconnect();
        }
    }

    void unzip(InputStream in, File targetDir) throws IOException {
        // Files go into a sibling ".part" folder first, so targetDir appears only once every entry
        // is written.
        File partDir = new File(targetDir.getPath() + ".part");
        if (!partDir.exists() && !partDir.mkdirs()) {
            throw new IOException("can't make " + partDir);
        }
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                // Only the last path segment is kept, so same-named files in different folders
                // overwrite one another.
                File out = new File(partDir, name.substring(name.lastIndexOf('/') + 1));
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zip.close();
        }
        // The rename fails when targetDir cannot take the folder, and the unpacked frames then
        // stay in the ".part" folder.
        if (!partDir.renameTo(targetDir)) {
            throw new IOException("can't move " + partDir + " to " + targetDir);
        }
    }
}
