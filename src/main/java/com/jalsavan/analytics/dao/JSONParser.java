/*
 * Turns a server reply string into a MyMessage: a flag string that parses to an int above zero
 * marks success, and msg is copied across.
 */
package com.jalsavan.analytics.dao;

import com.jalsavan.analytics.common.CommonUtil;
import com.jalsavan.analytics.objects.MyMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	public static MyMessage parse(String data){
		
		MyMessage msg = new MyMessage();
		
		JSONObject obj;
		// Any parse error is only logged, so the returned MyMessage keeps whatever was set before
		// the failure; a missing msg still leaves the flag set.
		try {
			// 解析MyMessage
			obj = new JSONObject(data);
			
			int flag = Integer.parseInt(obj.getString("flag"));
			if (flag > 0) {
				// flag大于0 设置成功
				msg.setFlag(true);
			}else{
				// flag小于等于0 失败
				msg.setFlag(false);
			}
			msg.setMsg(obj.getString("msg"));
			
		} catch (JSONException e) {
			CommonUtil.printLog("JSONParser", e.toString());
		}catch (NumberFormatException e) {
			CommonUtil.printLog("JSONParser", e.toString());
		}catch (Exception e) {
			CommonUtil.printLog("JSONParser", e.toString());
		}
		
		return msg;
	}
}
