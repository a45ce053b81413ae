/*
 * Handles file, asset and JSON chores: reading and writing text files, moving and deleting
 * directory trees, and answering two lookups backed by assets. Error texts come from the
 * errorCodeContent.json asset, which is parsed once into the static jsonObj and then indexed by a
 * section key and an entry key. Area codes come from the area_code asset, which setAreaCode
 * re-reads into the static jsonAera on every call and matches against the current city stored
 * through SprefsCommon. Nearly every method catches its own IOException or JSONException, logs it,
 * and returns a default instead of throwing.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.common.SprefsCommon;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
    private static final String TAG = LogUtils.makeLogTag(FileUtil.class);
    /**
     * Raw text of the area_code asset, filled by readJSONFile(Context) and read only by
     * setAreaCode; a failed read keeps the previous value, so the field is null only until one
     * read succeeds.
     */
    private static String jsonAera;
    /**
     * Stored as the current city code when the area table could not be read.
     */
    public static final String AEROMISS = "aeromiss";
    /**
     * 从存储路径中反序列化出String
     *
     * @param file 存储路径
     * @return String
     */

    public static String deserializeString(File file) {
        // Reads through FileReader, so bytes are decoded with the platform default charset; on an
        // IOException the text read so far is returned, which may be empty.
        int len;
        char[] buf = new char[4096];
        FileReader reader = null;
        StringBuffer fileContent = new StringBuffer();
        try {
            reader = new FileReader(file);
            // read returns -1 at end of stream and never 0 for a non-empty buffer, so the > 0 test
            // stops exactly at end of file.
            while ((len = reader.read(buf)) > 0) {
                fileContent.append(buf, 0, len);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "", e);
                }
            }

        }
        return fileContent.toString();
    }

    /**
     * Parsed errorCodeContent.json, loaded lazily by getErrorMessage; it stays null after a failed
     * load, so the next call tries again.
     */
    private static JSONObject jsonObj;

    public static String getErrorMessage(Context context, String key3, String key4) {
        String error = null;
        if (jsonObj == null) {
            readJSONFile(context, key3, key4);
        }

        if (jsonObj != null) {
            try {
                // key3 names a top-level object and key4 a string inside it; a missing or
                // non-object key3 makes getJSONObject throw, which is logged and yields null, and
                // a null or absent key4 also yields null.
                JSONObject body = jsonObj.getJSONObject(key3);
                if (body != null) {
                    if (key4 != null) {
                        if (body.has(key4)) {
                            error = body.getString(key4);
                        }
                    }

                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "", e);
            }
        }
        return error;
    }


    /**
     * 根据文件名过滤掉后缀
     *
     * @param filename
     * @return
     */
    public static String getFilenameWithoutSuffix(String filename) {
        // Cuts at the last dot, so "a.b.txt" gives "a.b"; a name without a dot makes lastIndexOf
        // return -1 and substring throw StringIndexOutOfBoundsException.
        return filename.substring(0, filename.lastIndexOf("."));
    }

    /**
     * sdcard是否可用
     *
     * @return true代表可用
     */
    public static boolean isSDCARDMounted() {
        return DeviceInfoUtil.isCanUseSdCard();
    }

    /**
     * 移动文件夹
     *
     * @param source 文件路径
     * @param target 文件路径
     * @return
     */
    public static boolean moveDirectory(String source, String target) {
        boolean moveSuccess = false;

        File sourceDir = new File(source);
        if (sourceDir.exists() && sourceDir.isDirectory()) {

            File targetDir = new File(target);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }

            // Depth-first: files are renamed into targetDir, and subdirectories recurse into a
            // child of targetDir with the same name; the results of these calls are ignored.
            File[] files = sourceDir.listFiles();

            for (File f : files) {
                if (f.isFile()) {
                    // 移动文件
                    moveFile(f.getAbsolutePath(), targetDir.getAbsolutePath());
                } else if (f.isDirectory()) {
                    // 递归调用
                    moveDirectory(f.getAbsolutePath(), targetDir.getAbsolutePath() + File.separator + f.getName());
                }
            }

            // Deleting the source succeeds only if it is now empty, so any entry that failed to
            // move makes the call return false; the result reflects only this top-level delete.
            moveSuccess = sourceDir.delete();
        }

        return moveSuccess;
    }


    /**
     * 移动文件的
     *
     * @param sourceFilePath
     * @param targetDirPath
     * @return
     */
    public static boolean moveFile(String sourceFilePath, String targetDirPath) {

        File sourceFile = new File(sourceFilePath);
        boolean moveSuccess = false;

        if (sourceFile.exists() && sourceFile.isFile()) {

            File targetDir = new File(targetDirPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // Keeps the file name and moves by File.renameTo, which returns false rather than
            // copying when the rename cannot be done, for example across file systems.
            moveSuccess = sourceFile.renameTo(new File(targetDirPath + File.separator + sourceFile.getName()));

        }

        return moveSuccess;
    }

    public static String readAssetsfile(Context c, String url) {
        BufferedReader bufReader = null;
        InputStreamReader isr = null;
        try {
            String result = "";
            // Lines are joined without their terminators, so "a\nb" comes back as "ab"; any
            // failure, such as a missing asset, returns null.
            isr = new InputStreamReader(c.getResources().getAssets().open(url));
            bufReader = new BufferedReader(isr);

            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (bufReader != null) bufReader.close();
                if (isr != null) isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setAreaCode(Context context) {
        SprefsCommon prefce = new SprefsCommon(context);
        String areaCode = null;
        FileUtil.readJSONFile(context);
        if (jsonAera == null) {
            areaCode = AEROMISS;
        } else {
            if (!prefce.getCurrentCity().equals("")) {
                // Entries are split on ";\r\n" and each is read as name=code: for the text
                // "CityA=101;\r\nCityB=102" with current city CityB, the second entry matches and
                // areaCode becomes "102". A city with no match leaves areaCode null.
                String[] array = jsonAera.split(";\r\n");
                for (String string : array) {
                    String[] strs = string.split("=");
                    if (strs[0].equals(prefce.getCurrentCity())) {
                        areaCode = strs[1];
                        LogUtils.d("mylog", strs[0] + "=" + strs[1]);
                        break;
                    }
                }
            } else {
                // With no current city stored, location is started instead, and areaCode stays
                // null for this call.
                BaiduLocationHelper baiduLocation = BaiduLocationHelper.getBaiduLocationHelper();
                baiduLocation.LocationInit(context);
                baiduLocation.startLocation();
            }
        }

        // Called on every path, including those that leave areaCode null.
        prefce.setCurrentCityCode(areaCode);

    }

    /**
     * Reads the whole area_code asset in 1 KB chunks and decodes it as UTF-8 into jsonAera; any
     * exception is logged and leaves jsonAera unchanged.
     */
    private static void readJSONFile(Context context) {
        /* 读出JSON */
        byte[] byteBuffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream in;

        try {
            in = context.getAssets().open("area_code");
            int len = 0;
            while ((len = in.read(byteBuffer)) != -1) {
                byteArrayOutputStream.write(byteBuffer, 0, len);
            }
            jsonAera = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
            byteArrayOutputStream.close();
            in.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
    }

    /**
     * Uses the same chunked read for errorCodeContent.json, decodes it with the platform default
     * charset and parses it into jsonObj; a read or parse error leaves jsonObj unchanged.
     */
    private static void readJSONFile(Context context, String key, String key1) {
        /* 读出JSON */
        byte[] byteBuffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream in;

        try {
            in = context.getResources().getAssets().open("errorCodeContent.json");
            int len = 0;
            while ((len = in.read(byteBuffer)) != -1) {
                byteArrayOutputStream.write(byteBuffer, 0, len);
            }
            byteArrayOutputStream.close();
            in.close();
            jsonObj = new JSONObject(byteArrayOutputStream.toString());
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
    }

    /**
     * Deletes children before their directory because File.delete removes only empty directories;
     * every delete result is ignored, so an entry that cannot be removed leaves its parents in
     * place with no signal.
     */
    public static void recursionDelFile(File file) {
        if (file != null && file.exists()) {
            //判断file 是一个文件
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    //如果 file 是空文件夹
                    file.delete();
                } else {
                    //递归删除
                    for (File filea : files) {
                        recursionDelFile(filea);
                    }
                    file.delete();
                }
            }
        }
    }

    /**
     * Null or empty paths are ignored.
     */
    public static void recursionDelFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            recursionDelFile(new File(path));
        }
    }

    public static void writeStringToFile(Context context, StringBuffer sb) {
        // Opened with append false, so each call replaces the file's contents with sb plus one
        // line separator.
        File file = new File(context.getFilesDir() + "PayAera.json");
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file, false));
            writer.write(sb.toString().toCharArray());
            writer.newLine();
        } catch (IOException e) {
            LogUtils.e(TAG, "", e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "", e);

            }
            // Runs in finally, so the area code is resolved again even when writing failed.
            setAreaCode(context);
        }
    }

    public static void writeStringToFile(String lineStrings, String childPath) {
        File childFile = new File(childPath);
        BufferedWriter writer = null;
        try {
            // Append mode: each call adds lineStrings and a line separator at the end. The file is
            // created if absent, but a missing parent directory raises an IOException that is only
            // logged.
            writer = new BufferedWriter(new FileWriter(childFile, true));
            writer.write(lineStrings);
            writer.newLine();
        } catch (IOException e) {
            LogUtils.e(TAG, "", e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "", e);

            }
        }

    }
}
