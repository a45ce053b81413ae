/*
 * Keeps each key's value in its own file as a serialized Entry of value and expiry time, built in
 * memory first and then written out. read deletes a file that has expired or can't be read back.
 * The typed getters turn stored JSON strings back into objects with Gson. All file access goes
 * through the synchronized write, read and remove of the one shared instance.
 */
package com.selterel.basedata.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * The data layer's disk cache: each key is a file in the app's cache folder holding its value and,
 * for the expiring kinds, the time after which it is gone. Serializable values are kept as they
 * are, other objects as their JSON, bitmaps and raw bytes as bytes.
 */
public class AppDataStore {

    private static AppDataStore instance;

    private final File dir;
    private final Gson gson = new Gson();

    /**
     * The fixed serialVersionUID keeps existing files readable by later builds, as long as the
     * fields stay compatible.
     */
    private static final class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        final long expiresAt;
        final Object value;

        Entry(long expiresAt, Object value) {
            this.expiresAt = expiresAt;
            this.value = value;
        }
    }

    private AppDataStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * There is one instance for the process, rooted in the application's cache directory, so the
     * context passed in is not kept.
     */
    public static synchronized AppDataStore get(Context context) {
        if (instance == null) {
            instance = new AppDataStore(new File(context.getApplicationContext().getCacheDir(), "AppDataStore"));
        }
        return instance;
    }

    private File file(String key) {
        // The file name is built from the key's hash and length: key "ab" has hashCode 3105 and
        // length 2, which gives "3105_2".
        return new File(dir, String.valueOf(key.hashCode()) + "_" + Integer.toHexString(key.length()));
    }

    private synchronized void write(String key, Object value, int secondsToCache) {
        if (key == null) {
            return;
        }
        // Storing null is the same as removing the key.
        if (value == null) {
            remove(key);
            return;
        }
        // 0 means no expiry. For 60 seconds the entry expires at now plus 60000 ms; the long
        // literal keeps large second counts from overflowing int.
        long expiresAt = secondsToCache > 0 ? System.currentTimeMillis() + secondsToCache * 1000L : 0;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // Values that aren't Serializable are stored as their Gson JSON string.
                out.writeObject(new Entry(expiresAt, value instanceof Serializable ? value : gson.toJson(value)));
            } catch (NotSerializableException e) {
                bytes.reset();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(new Entry(expiresAt, gson.toJson(value)));
                }
            }
            // The file is opened only after serialization has succeeded, so a value that fails to
            // serialize leaves the earlier file untouched.
            try (FileOutputStream out = new FileOutputStream(file(key))) {
                bytes.writeTo(out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored value, null when there is none or it has expired (then it is removed). */
    private synchronized Object read(String key) {
        if (key == null) {
            return null;
        }
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            Entry entry = (Entry) in.readObject();
            // An expiry of 0 never expires.
            if (entry.expiresAt > 0 && entry.expiresAt < System.currentTimeMillis()) {
                f.delete();
                return null;
            }
            return entry.value;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // A file that can't be read back as an Entry is deleted and treated as absent.
            f.delete();
            return null;
        }
    }

    public void putObject(String key, Object object) {
        write(key, object, 0);
    }

    public void putObjectExpiring(String key, Object object, int secondsToCache) {
        write(key, object, secondsToCache);
    }

    public void putSerializable(String key, Serializable object) {
        write(key, object, 0);
    }

    public void putSerializableExpiring(String key, Serializable object, int secondsToCache) {
        write(key, object, secondsToCache);
    }

    public void putString(String key, String data) {
        write(key, data, 0);
    }

    public void putStringExpiring(String key, String data, int secondsToCache) {
        write(key, data, secondsToCache);
    }

    /** Keeps raw bytes (an image the user cropped) under the key. */
    public void save(String key, byte[] data) {
        write(key, data, 0);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (bitmap == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Bitmaps are stored as PNG bytes, which getBitmap decodes again.
        write(key, out.toByteArray(), 0);
    }

    public Object getObject(String key) {
        return read(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getTyped(String key, Class<T> type) {
        Object value = read(key);
        // JSON strings are parsed into the type asked for, and a parse failure gives null. Asking
        // for String returns the stored text as it is.
        if (value instanceof String && type != String.class) {
            try {
                return gson.fromJson((String) value, type);
            } catch (RuntimeException e) {
                return null;
            }
        }
        // Any other value is returned only if it already has the type asked for; otherwise the
        // result is null.
        return type.isInstance(value) ? (T) value : null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getGeneric(String key, Type type) {
        Object value = read(key);
        if (value instanceof String && type != String.class) {
            try {
                return gson.fromJson((String) value, type);
            } catch (RuntimeException e) {
                return null;
            }
        }
        try {
            return (T) value;
        } catch (ClassCastException e) {
            return null;
        }
    }

    public String getString(String key) {
        return getStringValue(key);
    }

    public String getStringValue(String key) {
        Object value = read(key);
        // Values that aren't Strings come back as their JSON.
        return value == null ? null : value instanceof String ? (String) value : gson.toJson(value);
    }

    public Bitmap getBitmap(String key) {
        Object value = read(key);
        // Only values stored as bytes, through save or putBitmap, can be decoded; anything else
        // gives null.
        if (!(value instanceof byte[])) {
            return null;
        }
        byte[] bytes = (byte[]) value;
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
    }

    /** Puts the object and returns what was stored before. */
    public synchronized Object swapObject(String key, Object object) {
        // Holding the instance lock across both the read and the write keeps another caller from
        // writing the key between them.
        Object old = read(key);
        write(key, object, 0);
        return old;
    }

    public synchronized void remove(String key) {
        if (key != null) {
            file(key).delete();
        }
    }

    public synchronized void clear() {
        // Deletes the file of every cached key, whether or not it has expired.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
