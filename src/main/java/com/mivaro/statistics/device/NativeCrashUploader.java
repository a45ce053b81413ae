/*
 * Sends native crash files from the native crash directory and deletes each one once the upload
 * succeeds. For every file it reads the whole text, Base64-encodes it, places the file's
 * modification time and the encoded text into a DeviceInfo2, and posts its string form through
 * StatisticsUploader.uploadCrash. A read failure on one file ends the loop early, and every return
 * statement gives true.
 */
package com.mivaro.statistics.device;

import android.content.Context;

import com.mivaro.statistics.beans.DeviceInfo2;
import com.mivaro.statistics.funtion.NativeCrashHandler;
import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class NativeCrashUploader {


    public static boolean sendNativeCrashData(String customUserId, Context context, String urlString) {
        String directoryName = NativeCrashHandler.getNativeDirectoryName(context);
        File paths = new File(directoryName);
        // Without the directory nothing is sent.
        if (paths.exists()) {
            File[] files = paths.listFiles();
            for (File file : files) {
                String time = StatisticsHelper.formatTime(file.lastModified());
                FileReader fileReader = null;
                try {
                    fileReader = new FileReader(file);
                    StringBuffer buffer = new StringBuffer();
                    int nRead = -1;
                    char[] buff = new char[500];
                    // Reads 500 characters at a time until read reports the end of the stream.
                    while ((nRead = fileReader.read(buff)) > 0) {
                        buffer.append(buff, 0, nRead);
                    }
                    String crashInfo = buffer.toString();
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(time).append('|').append(StatisticsHelper.encodeBase64(crashInfo));
                    DeviceInfo2 deviceInfo = new DeviceInfo2();
                    // The time goes into the appKey slot and the encoded crash text into the
                    // deviceId slot; the object's string form, with every literal "null" removed,
                    // is the payload that is uploaded.
                    deviceInfo.setAppKey(time);
                    deviceInfo.setDeviceId(StatisticsHelper.encodeBase64(crashInfo));
                    StatisticsService.getInstance().getRemoteConfig();
                    boolean isSuccess = StatisticsUploader.uploadCrash(urlString, deviceInfo.toString().replace("null", ""), customUserId);
                    // A failed upload leaves the file in place, so a later call sends it again.
                    if (isSuccess) {
                        file.delete();
                    }
                } catch (FileNotFoundException e) {
                    StatLog.logError("sendNativeCrashData error : file not found!");
                    // Returning here skips the remaining files; they stay in the directory for the
                    // next call.
                    return true;
                } catch (IOException e) {
                    StatLog.logError("sendNativeCrashData error :IOException!");
                    return true;
                } finally {
                    if (fileReader != null) {
                        try {
                            fileReader.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return true;
    }


}
