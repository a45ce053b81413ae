/*
 * Runs on its own thread to drain stored records from one table in batches, upload each batch and
 * delete what the server accepted. run holds the static runSync lock, so only one instance uploads
 * at a time. sendUploadData opens an HVTInfoService, calls sendDataAll, and records the upload
 * time in shared preferences only if hvtInfoSuccess stayed true. Only the three-argument
 * constructor sets tableName and preUrl, which that path uses. The context lives in a static field
 * that each constructor overwrites with the application context.
 */
package com.jalsavan.analytics.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.jalsavan.analytics.common.HVTCommonUtil;
import com.jalsavan.analytics.common.HVTConstants;
import com.jalsavan.analytics.common.HVTTool;
import com.jalsavan.analytics.util.HMTInfo;
import com.jalsavan.analytics.util.HVTInfoService;
import com.jalsavan.analytics.util.UploadService;

import java.util.ArrayList;

import org.json.JSONObject;

public class HVTGetInfoFromFile extends Thread {
    private static final String TAG = HVTGetInfoFromFile.class.getSimpleName();
    /**
     * Shared lock held for the whole of run, so uploads from separate instances, whatever their
     * table, run one after another.
     */
    public static Object runSync = new Object();
    private int type = 1;
    private static Context context;
    /**
     * Cleared by sendDataAll when an upload fails. sendUploadData checks it afterwards to decide
     * whether saveUploadTime runs.
     */
    private boolean hvtInfoSuccess = true;
    private String tableName;
    private String preUrl;

    public HVTGetInfoFromFile(Context applicationContext, int type) {

        context = applicationContext.getApplicationContext();
        this.type = type;

    }

    public HVTGetInfoFromFile(Context applicationContext, String tableName, String preUrl) {

        HVTCommonUtil.printLog(TAG, "HVTGetInfoFromFile");
        context = applicationContext.getApplicationContext();
        this.tableName = tableName;
        this.preUrl = preUrl;

    }

    /**
     * Reads the _ua field from the JSON in the first record's info. It returns an empty string for
     * a null or empty list, empty info, or any parse or cast failure. The value feeds
     * HVTTool.getRequestUrl.
     */
    private String getFirstUa(ArrayList<HMTInfo> lst) {
        if (lst != null && lst.size() > 0) {
            try {

                String info = lst.get(0).getInfo();
                if (!TextUtils.isEmpty(info)) {

                    JSONObject object = new JSONObject(info);
                    return (String) object.get("_ua");
                }
            } catch (Exception e) {

                HVTCommonUtil.printLog(TAG, e.getMessage());

            }
            return "";
        }
        return "";
    }

    private void sendDataAll(HVTInfoService hvtService, String url, String table_name) {

        ArrayList<HMTInfo> lst;
        HVTCommonUtil.printLog(TAG, "sendDataAll");
        // If the last record of a batch carries an sv equal to this value, that batch is deleted
        // instead of uploaded.
        String updrade_ver = "1.0.3";
        // Caps the batches per run at TOTAL_DATABASE_SIZE / SEND_SIZE; if the division rounds down
        // to 0, nothing is sent.
        for (int i = 0; i < (HVTConstants.TOTAL_DATABASE_SIZE / HVTConstants.SEND_SIZE); i++) {

            try {

                // A SQLiteException while reading ends the whole run, but hvtInfoSuccess stays
                // true, so the upload time is still saved.
                lst = hvtService.getScrollData(table_name, HVTConstants.SEND_SIZE);
            } catch (SQLiteException e1) {


                HVTCommonUtil.printLog(TAG, e1.getMessage());

                return;
            }
            HVTCommonUtil.printLog(TAG + table_name, lst.size() + "");
            if (lst.size() == 0) {

                break;
            } else {

                try {
                    if (lst != null && lst.size() > 0) {
                        // Only the last record of the batch is checked. If its sv matches,
                        // deleteData is called with that record's id and nothing is sent. A short
                        // batch then ends the loop, while a full one goes on to the next read. A
                        // missing sv or bad JSON falls into the catch below, and the batch is
                        // uploaded as usual.
                        String info = lst.get(lst.size() - 1).getInfo();
                        if (!TextUtils.isEmpty(info)) {

                            JSONObject object = new JSONObject(info);
                            String version = (String) object.get("sv");
                            if (version.equals(updrade_ver)) {

                                HVTCommonUtil.printLog(TAG, "data version is 1.0.3");
                                hvtService.deleteData(table_name, lst.get(lst.size() - 1).getId());
                                if (lst.size() < HVTConstants.SEND_SIZE) {
                                    break;
                                } else {
                                    continue;
                                }
                            }

                        }
                    }
                } catch (Exception e) {


                    HVTCommonUtil.printLog(TAG, e.getMessage());

                }
                // The request URL comes from HVTTool.getRequestUrl with the base URL and the first
                // record's ua, so each batch is sent under one ua.
                String ua = getFirstUa(lst);
                String requestUrl = HVTTool.getRequestUrl(context, url, ua);

                UploadService mSender = new UploadService(lst, requestUrl);
                boolean flag = mSender.start();

                if (flag) {

                    // On success, deleteData is called with the last record's id. A batch shorter
                    // than SEND_SIZE means the table is drained, so the loop stops; with SEND_SIZE
                    // at 50, a batch of 30 ends it.
                    hvtService.deleteData(table_name, lst.get(lst.size() - 1).getId());
                    if (lst.size() < HVTConstants.SEND_SIZE) {
                        break;
                    }
                } else {

                    // A failed upload stops the loop and blocks saveUploadTime; the unsent records
                    // stay in the table.
                    hvtInfoSuccess = false;
                    break;
                }
            }
        }
    }

    private void sendUploadData() {

        HVTInfoService hvtService;
        HVTCommonUtil.printLog(TAG, "sendUploadData");
		/*when creating a object of DBHandler,  SQLiteException may happen*/
        try {

            hvtService = new HVTInfoService(context);
        } catch (SQLiteException e) {


            HVTCommonUtil.printLog(TAG, e.getMessage());
            return;
        }
        sendDataAll(hvtService, preUrl, tableName);
        if (hvtInfoSuccess) {

            saveUploadTime();
        }

    }

    public void run() {

        synchronized (runSync) {

            HVTCommonUtil.printLog(TAG, "run");
            sendUploadData();
        }
    }

    /**
     * Stores the current time in milliseconds under upload_save_time in the private
     * hvt_init_savetime preferences. commit writes synchronously on the calling thread.
     */
    public void saveUploadTime() {

        SharedPreferences sp = context.getSharedPreferences("hvt_init_savetime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("upload_save_time", System.currentTimeMillis());
        editor.commit();
        HVTCommonUtil.printLog(TAG, "save upload time");
    }
}
