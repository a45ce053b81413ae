/*
 * Writes each element of every JSON array in the given object through HVTInfoService, using the
 * array's key in the object as the record key and the given table name.
 */
package com.jalsavan.analytics.dao;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.jalsavan.analytics.util.HVTInfoService;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HVTSaveInfoExec {

	public static void saveExec(Context context, JSONObject arrayDatas, String tableName){
		String key = null;
		HVTInfoService hvtService;
		for (Iterator it = arrayDatas.keys(); it.hasNext();) {
			key = (String) it.next();
			// A new HVTInfoService is created for each key. A JSON or SQLite failure skips the
			// rest of that key's array, keeps the elements already saved, and moves on to the next
			// key.
			try {
				hvtService = new HVTInfoService(context);
				JSONArray array = arrayDatas.getJSONArray(key);
				int len = array.length();
				for (int i = 0; i < len; i++) {
					// 此处可能抛出SQLLiteException
					hvtService.save(key, array.get(i).toString(),tableName);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}catch (SQLiteException e) {

				Log.e("HVT==SQLiteException", e.getMessage());

				
			}
		}
	}
}
