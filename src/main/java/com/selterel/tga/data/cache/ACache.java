package com.selterel.tga.data.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache in the app's cache folder: one file per key holding the expiry time (or -1
 * for none) on its first line and the value's bytes after it. An expired entry is deleted when it
 * is read and reads as missing.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * One instance per cache folder path, so every caller of get shares the same instance and its
     * lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Makes the folder if it is missing; a folder that already exists is left as it is.
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        // The folder depends only on the app's cache directory, so any context of the app reaches
        // the same instance.
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's decimal hash code; for example, the key "a" maps to the file
        // "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] value, int saveTime) {
        // saveTime is in seconds, and zero or less means no expiry. For example, saveTime 60 at
        // 1,000,000 ms gives an expiry of 1,060,000.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : -1;
        FileOutputStream out = null;
        try {
            // Opening the stream truncates the file, so a put replaces both the earlier value and
            // its expiry.
            out = new FileOutputStream(file(key));
            out.write((expiry + "\n").getBytes(UTF8));
            out.write(value);
        } catch (IOException e) {
            // A failed write is only logged, and the put still returns normally.
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads to the end of the file, whatever its size.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            byte[] all = bytes.toByteArray();
            // nl ends as the index of the first newline, or as all.length when there is none.
            int nl = 0;
            while (nl < all.length && all[nl] != '\n') {
                nl++;
            }
            // A first line that is not a number throws NumberFormatException, which is caught
            // below; the entry then reads as missing but its file stays.
            long expiry = Long.parseLong(new String(all, 0, nl, UTF8).trim());
            // An expiry of -1 never expires. An entry is still readable at exactly its expiry time
            // and only counts as expired after it.
            if (expiry > 0 && System.currentTimeMillis() > expiry) {
                // Closed and nulled here so the finally block does not close it a second time.
                close(in);
                in = null;
                f.delete();
                return null;
            }
            // The value is everything after the first newline. For example, "-1\nabc" (6 bytes, nl
            // = 2) gives 3 bytes; with no newline, the value is empty.
            byte[] value = new byte[Math.max(0, all.length - nl - 1)];
            // min keeps the source offset in bounds when the file has no newline.
            System.arraycopy(all, Math.min(all.length, nl + 1), value, 0, value.length);
            return value;
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    public void put(String key, String value, int saveTime) {
        // A null string is ignored and leaves any earlier value in place.
        if (value != null) {
            write(key, value.getBytes(UTF8), saveTime);
        }
    }

    public void put(String key, JSONArray value, int saveTime) {
        if (value != null) {
            put(key, value.toString(), saveTime);
        }
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * A null value is serialized as null and reads back as null.
     */
    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray(), saveTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Bitmap value) {
        if (value != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Bitmaps are stored as PNG with no lifetime; PNG is lossless, so the quality argument
            // has no effect.
            value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            write(key, bytes.toByteArray(), -1);
        }
    }

    public void putAsGson(String key, Object value) {
        putAsGson(key, value, -1);
    }

    public void putAsGson(String key, Object value, int saveTime) {
        // Gson writes a null value as the text "null".
        put(key, GSON.toJson(value), saveTime);
    }

    public String getAsString(String key) {
        byte[] value = read(key);
        return value == null ? null : new String(value, UTF8);
    }

    public String getAsString(String key, String defaultValue) {
        String value = getAsString(key);
        return value == null ? defaultValue : value;
    }

    public Object getAsObject(String key) {
        byte[] value = read(key);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(value));
            try {
                // Any failure here, such as an unknown class or bad bytes, is caught below and
                // reads as null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object getAsObject(String key, Object defaultValue) {
        Object value = getAsObject(key);
        return value == null ? defaultValue : value;
    }

    public Bitmap getAsBitmap(String key) {
        byte[] value = read(key);
        // decodeByteArray gives null when the bytes are not an image.
        return value == null ? null : BitmapFactory.decodeByteArray(value, 0, value.length);
    }

    public <T> T getAsGson(String key, Class<T> type) {
        String value = getAsString(key);
        try {
            // Parse errors are runtime exceptions in Gson; they give null instead of reaching the
            // caller.
            return value == null ? null : GSON.fromJson(value, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> T getAsGson(String key, Type type) {
        String value = getAsString(key);
        try {
            return value == null ? null : GSON.<T>fromJson(value, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Gives false when there was no file for the key.
     */
    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        // listFiles gives null when the folder is missing or cannot be read.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
