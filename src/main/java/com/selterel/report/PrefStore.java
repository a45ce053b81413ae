/*
 * Stores string values as one file per key in a cache directory, with one instance kept per
 * directory and process. PrefStore reads and writes the files and handles an optional expiry
 * header in front of the text. The inner DiskCache keeps running totals of file count and bytes
 * plus a last-use time per file, and it evicts the least recently used files when a write would
 * pass the limits. Reads refresh a file's use time, writes adjust the totals, and JSON arrays are
 * stored as their text form.
 */
package com.selterel.report;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

/**
 * 数据存储
 */
public class PrefStore {

    /**
     * Instances are keyed by absolute directory path plus "_" and the process id, so each process
     * gets its own instance per directory.
     */
    private static Map<String, PrefStore> instances = new HashMap<String, PrefStore>();
    private Gson gson = new Gson();

    public static PrefStore getDefault(Context context) {
        return getNamed(context, "ACache_Report");
    }

    public static PrefStore getNamed(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        // Named stores live under the app cache directory with a 50000000-byte limit and
        // Integer.MAX_VALUE as the file-count limit.
        return PrefStore.getInstance(dir, 50000000L, Integer.MAX_VALUE);
    }

    private static String pidSuffix() { return "_" + android.os.Process.myPid(); }

    public static PrefStore getInstance(File cacheDir, long max_size, int max_count) {
        // Returns the instance already made for this path in this process, so limits passed on
        // later calls are ignored.
        PrefStore manager = instances.get(cacheDir.getAbsoluteFile() + pidSuffix());
        if (manager == null) {
            manager = new PrefStore(cacheDir, max_size, max_count);
            instances.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
        }
        return manager;
    }

    private DiskCache diskCache;
    private boolean enabled = true;

    private PrefStore(File cacheDir, long max_size, int max_count) {
        // A directory that cannot be created only clears the enabled flag; the DiskCache is still
        // built and writes still target that directory.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            enabled = false;
        }
        diskCache = new DiskCache(cacheDir, max_size, max_count);
    }

    /**
     * 获取数据存储大小
     * @param unitKb Kb的单位大小
     */
    public int getSizeKb(String key, int unitKb) {
        File file = getFile(key);
        if (file != null) {
            // Rounds up to whole units: a 300 KB file with unitKb 128 gives 307200 / 131072 ≈
            // 2.34, so 3. A missing or zero-length file gives 0.
            float sizeKb = (float) file.length() / (unitKb * 1024);
            return (int) Math.ceil(sizeKb);
        }
        return 0;
    }

    public String getAsString(String key) {
        // touchFile marks the file as just used, so reading a key also moves it away from the
        // front of the eviction order.
        File file = diskCache.touchFile(key);
        if (file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                String readString = "";
                String currentLine;
                while ((currentLine = br.readLine()) != null) {
                    // Lines are joined without their line breaks, so newlines in a stored value
                    // are lost on read.
                    readString += currentLine;
                }
                // A value whose expiry header is still live is returned without the header, and an
                // expired one is deleted and read as null. Text without a header is returned as
                // is.
                boolean expired = CacheExpiry.isStringExpired(readString);
                if (!expired) {
                    return CacheExpiry.stripHeader(readString);
                } else {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    remove(key);
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public void putString(String key, String value) {
        File file = diskCache.fileFor(key);
        // Takes the old file's count and size off first, because trackFile adds one file and the
        // new size after the write.
        if (file.exists()) {
            diskCache.fileCount.addAndGet(-1);
            diskCache.totalSize.addAndGet(-file.length());
        }

        BufferedWriter out = null;
        try {
            // FileWriter replaces the whole file, and no expiry header is written, so values
            // stored by this method never expire.
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // Runs in finally, so the totals and use time are updated even when the write failed.
            diskCache.trackFile(file);
        }
    }

    public void putArray(String key, JSONArray jsonArray) {
        this.putString(key, jsonArray.toString());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public JSONArray getAsArray(String key) {
        String res = getAsString(key);
        JSONArray jsonArray = null;
        try {
            // Gives null when the key is missing, expired or not valid JSON array text, since any
            // parse exception is swallowed.
            jsonArray = new JSONArray(res);
        } catch (Exception e) {
        }
        return jsonArray;
    }

    public File getFile(String key) {
        File f = diskCache.fileFor(key);
        if (!f.exists()) return null;
        return f;
    }

    public boolean remove(String key) {
        return diskCache.removeEntry(key);
    }

    /**
     * Handles the header "<13-digit start millis>-<lifetime seconds> " that may come before a
     * stored value; the value starts after the first space.
     */
    private static class CacheExpiry {

        private static int indexOfByte(byte[] haystack, char needle) {
            for ( int i = 0; i < haystack.length; i++ ) {
                if (haystack[i] == needle) {
                    return i;
                }
            }
            return -1;
        }

        private static boolean isExpired(byte[] data) {
            String[] expiry = splitHeader(data);
            if (expiry == null || expiry.length != 2) return false;

            String createTime = expiry[0];

            while (createTime.startsWith("0")) createTime = createTime.substring(1, createTime.length());

            long startMillis = Long.valueOf(createTime);
            long lifeMillis = Long.valueOf(expiry[1]);

            // A value expires once now passes start plus lifetime: a start of 1000 ms with a 60 s
            // lifetime expires after 61000 ms since the epoch. Text without a valid header never
            // expires.
            if (System.currentTimeMillis() > startMillis + (lifeMillis * 1000)) {
                return true;
            }

            return false;
        }

        private static byte[] copyRange(byte[] original, int from, int to) {
            // Copies the bytes from index from up to but not including to.
            int newSize = to - from;
            if (newSize < 0) throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newSize];
            // Math.min keeps the copy inside the source; slots past the source end stay zero.
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newSize));
            return copy;
        }



        private static boolean hasExpiryHeader(byte[] data) {
            // Needs 13 digits, '-' at index 13, and only digits up to the first space, which must
            // come after index 14, leaving at least one lifetime digit.
            return data != null && data.length > 15 && data[13] == '-' && indexOfByte(data, ' ') > 14
                    && allDigits(data, 0, 13) && allDigits(data, 14, indexOfByte(data, ' '));
        }

        private static boolean allDigits(byte[] data, int from, int to) {
            for (int i = from; i < to; i++) {
                if (data[i] < '0' || data[i] > '9') {
                    return false;
                }
            }
            return true;
        }

        private static boolean isStringExpired(String data) {
            return isExpired(data.getBytes());
        }

        private static String[] splitHeader(byte[] data) {
            if (!hasExpiryHeader(data)) {
                return null;
            } else {
                String timestamp = new String(copyRange(data, 0, 13));
                String expiry = new String(copyRange(data, 14, indexOfByte(data, ' ')));
                return new String[] { timestamp, expiry };
            }
        }

        private static String stripHeader(String data) {
            if (data == null || !hasExpiryHeader(data.getBytes())) {
                return data;
            } else {
                // Drops everything up to and including the first space.
                return data.substring(data.indexOf(' ') + 1, data.length());
            }
        }
    }

    public class DiskCache {

        /**
         * Last-use time per file; evictOldest removes the file with the smallest value.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        protected File directory;

        private final long maxSize;
        private final int maxCount;
        /**
         * Running byte total and file count that trackFile checks against maxSize and maxCount.
         */
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;

        private DiskCache(File directory, long maxSize, int maxCount) {
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;

            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();

            scanExistingFiles();
        }

        private File touchFile(String key) {
            File file = fileFor(key);
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
            return file;
        }

        private void scanExistingFiles() {
            // Counts the existing files on a separate thread, so the totals read zero until it
            // finishes, and its set() calls then replace them with the scan result.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = directory.listFiles();
                    if (files != null) {
                        int size = 0;
                        int count = 0;
                        for (File cachedFile : files) {
                            size += fileSize(cachedFile);
                            count += 1;
                            fileTimes.put(cachedFile, cachedFile.lastModified());
                        }
                        totalSize.set(size);
                        fileCount.set(count);
                    }
                }
            }).start();
        }

        private void trackFile(File file) {
            int currentCount = fileCount.get();

            currentCount++;

            // Evicts until the new count fits; with the maxCount that getNamed passes, this loop
            // never runs.
            while (currentCount > maxCount) {
                long size = evictOldest();
                totalSize.addAndGet(-size);
                currentCount = fileCount.addAndGet(-1) + 1;
            }

            fileCount.addAndGet(1);
            long size = fileSize(file);
            long currentSize = totalSize.get();
            // Evicts least recently used files until the current plus the new size fits. With
            // 49990000 bytes stored and a 20000-byte file, evicting one 15000-byte file brings the
            // sum to 49995000 and stops the loop.
            while ((currentSize + size) > maxSize) {
                long evicted = evictOldest();
                currentSize = totalSize.addAndGet(-evicted);
            }
            totalSize.addAndGet(size);

            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            fileTimes.put(file, currentTime);
        }

        private long evictOldest() {
            long size;
            File oldest = null;
            Long maxTimestamp = null;
            if (fileTimes.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> files = fileTimes.entrySet();
            // Iterating a synchronizedMap's entry set requires holding the map's lock, which keeps
            // other threads from changing it during the scan.
            synchronized (fileTimes) {
                // Linear scan for the smallest last-use time; on a tie the entry found first is
                // kept.
                for (Map.Entry<File, Long> fileEntry : files) {
                    if (oldest == null) {
                        oldest = fileEntry.getKey();
                        maxTimestamp = fileEntry.getValue();
                    } else {
                        Long evictionCandidateTime = fileEntry.getValue();
                        if (evictionCandidateTime < maxTimestamp) {
                            oldest = fileEntry.getKey();
                            maxTimestamp = evictionCandidateTime;
                        }
                    }
                }
            }
            size = fileSize(oldest);
            // The entry is dropped once the file is gone; the size is returned either way.
            if (oldest != null && (oldest.delete() || !oldest.exists())) {
                fileTimes.remove(oldest);
            }
            return size;
        }

        private long fileSize(File file) {
            return file.length();
        }

        private File fileFor(String key) {
            // The file name is the key's hashCode, so keys with equal hash codes share one file.
            return new File(this.directory, key.hashCode() + "");
        }

        private boolean removeEntry(String key) {
            // touchFile is used here to get the File, and the time entry it adds is removed below.
            // The counters are lowered only if the delete succeeded, but the time entry is dropped
            // either way.
            File file = touchFile(key);
            long size = fileSize(file);
            boolean deleted = file.delete();
            if (deleted) {
                fileCount.addAndGet(-1);
                totalSize.addAndGet(-size);
            }
            fileTimes.remove(file);
            return deleted;
        }
    }
}
