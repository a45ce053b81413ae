/*
 * Saves every element of each JSON array in the given object through HMTInfoService. Each element
 * is keyed by its array's name in the object and written to the given table.
 */
package com.jalsavan.analytics.dao;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.jalsavan.analytics.common.CommonUtil;
import com.jalsavan.analytics.util.HMTInfoService;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveInfoExec {
    
    private static final String TAG = SaveInfoExec.class.getSimpleName();
	public static void saveExec(Context context, JSONObject arrayDatas, String table){
	
		CommonUtil.printLog(TAG, "saveExec 3");
		
		String key = null;
		HMTInfoService datasService;
		for (Iterator it = arrayDatas.keys(); it.hasNext();) {
			key = (String) it.next();
			// getInstance is called again for each key. Errors are handled per key: a non-array
			// value or a SQLite failure is logged, the remaining elements of that key are skipped,
			// and earlier saves stay. The loop then continues with the next key.
			try {
				datasService = HMTInfoService.getInstance(context);
				JSONArray array = arrayDatas.getJSONArray(key);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					// 此处可能抛出SQLLiteException
					datasService.save(key, array.get(i).toString(),table);
				}
			} catch (JSONException e1) {
			    CommonUtil.printLog(TAG, e1.getMessage());
				
			} catch (SQLiteException e) {
				CommonUtil.printLog(TAG, e.getMessage());
			}
		}
	}
}
