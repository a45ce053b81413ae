/*
 * Builds the report URL and either posts one analytics record right away or hands it to a Handler
 * to be stored. sendData wraps the record as {key: [req]} and sends it through
 * HVTNetworkUitlity.Post only when the stored send switch is "1", the report policy mode is 1 and
 * the network is available. In every other case, and when the post fails, saveInfoToFile queues an
 * HVTSaveInfo for the data table.
 */
package com.jalsavan.analytics.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalsavan.analytics.dao.HVTSaveInfo;
import com.jalsavan.analytics.util.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HVTTool {

	private final static String TAG = HVTTool.class.getSimpleName();

	/**
	 * A stored send address, if present, replaces the given URL prefix.
	 */
	public static String getRequestUrl(Context ctx, String path, String ua) {
		// With stored address "x", the result is "x/hvt?_t=i&_z=m" followed by URL_UA and ua. With
		// no address stored, path takes the place of that prefix.
		String address = (String) SPUtils.get(ctx, "hvt_send_url", "");
		if(!TextUtils.isEmpty(address)){
			address += "/hvt?_t=i&_z=m";
			return address + HVTConstants.URL_UA + ua;
		}else{
			return path + HVTConstants.URL_UA + ua;
		}
	}

	public static String getTimeStamp() {
		return "";
	}

	//********************************** 保存请求信息到文件 ********************************//

	/**
	 *	保存请求信息到文件
	 */
	public static void saveInfoToFile(Handler handler, String key, JSONObject req, Context context,String tableName) {

		HVTCommonUtil.printLog(TAG, "saveInfoToFile ");
		JSONArray array =new JSONArray();
		try {
			// The record is stored in the same {key: [req]} shape that sendData posts.
			array.put(0,req);
			// With a null handler nothing is saved, and only a log line is written.
			if (handler != null) {
				JSONObject tmpDataPost = new JSONObject();
				tmpDataPost.put(key, array);
				// Saving runs when the handler processes the posted runnable, not during this
				// call.
				handler.post(new HVTSaveInfo(context, tmpDataPost,tableName));
			}else {
				HVTCommonUtil.printLog(HVTCommonUtil.getActivityName(context, 1), "handler--null");
			}
		} catch (JSONException e) {
			CommonUtil.printLog(TAG,e.getMessage());
		}
	}

	//********************************** 发送数据请求 ********************************//

	/**
	 *	发送请求
	 */
	public static void sendData(Handler handler, Context context, JSONObject req, String key, String modeUA) {

		HVTCommonUtil.printLog(TAG, "sendData ");
		// A missing switch value defaults to "1", which allows sending.
		String saveFlag  = (String) SPUtils.get(context, "hvt_send_switch", "1");
		if (saveFlag.equals("1")) {

			int reportPolicyMode = HVTCommonUtil.getReportPolicyMode(context);

			if (1 == reportPolicyMode && HVTCommonUtil.isNetworkAvailable(context)) {

				JSONArray array =new JSONArray();
				try {
					array.put(0,req);

					JSONObject tmpDataPost = new JSONObject();
					tmpDataPost.put(key, array);
					// Post blocks the calling thread for the whole request, up to its 15-second
					// timeouts.
					boolean isFlag = HVTNetworkUitlity.Post(HVTTool.getRequestUrl(
							context, HVTConstants.PRE_HVT_URL, modeUA), tmpDataPost.toString());
					HVTCommonUtil.printLog(TAG, "isFlag = " + isFlag);

					// A failed post falls back to storage, so the record is kept for a later
					// attempt.
					if(!isFlag){
						saveInfoToFile(handler,key,req,context,HVTConstants.HVT_DATA_TABLE);
					}
				} catch (JSONException e) {
					// A JSON error here is only logged, and the record is neither sent nor saved.
					HVTCommonUtil.printLog(TAG, "fail to post " + key);
				}
			} else {
					saveInfoToFile(handler,key,req,context,HVTConstants.HVT_DATA_TABLE);
			}
		}else{
			saveInfoToFile(handler,key,req,context,HVTConstants.HVT_DATA_TABLE);
		}
	}
}
