/*
 * Loads match schedules from the sports service and parses them into a CompetitionScheduleResult.
 * fetchSchedule takes any API URL, and loadScheduleByCompetition builds one for a competition id.
 * Both run a blocking GET, keep the response in a shared field that getRawData reads, and pass the
 * body to parseScheduleList. That method reads the status and paging fields, then turns the first
 * dlist entry of each data element into a schedule with parseSchedule.
 */
package com.zalnera.android.data.sports;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.data.sports.model.CompetitionScheduleResult;
import com.zalnera.android.data.sports.model.IconDesc;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleLoader {
	/**
	 * Holds the last response and is overwritten by every load, so concurrent loads on one
	 * instance replace each other's raw data.
	 */
	BaseLocalModel response = null;

	/**
	 * Returns null when any key read with getString is missing, including starttime and endtime.
	 * Keys read with the opt methods fall back to "", 0 or false instead.
	 */
	private CompetitionSchedule parseSchedule(JSONObject data) {
		CompetitionSchedule item = new CompetitionSchedule();
		try {
			item.id = data.getString("");
			item.homeId = data.optString("hostid");
			item.homeName = data.optString("hostname");
			item.homeLogo = data.optString("hosticon");
			item.homeScore = data.optString("hostscore");
			item.awayId = data.optString("guestid");
			item.awayName = data.optString("guestname");
			item.awayLogo = data.optString("guesticon");
			item.awayScore = data.optString("guestscore");
			item.startTime = data.getString("starttime");
			item.endTime = data.getString("endtime");
			item.title = data.optString("title");
			item.round = data.optString("round");
			item.subtitle = data.optString("competitionname");
			item.competitionIcon = data.optString("competitionicon");
			item.cornerMark = data.optString("cornermark");
			item.isRecommend = data.optBoolean("isrecommend");
			item.isVersus = data.optBoolean("isversus",false);
			item.label = data.optString("schedulemark");
			item.programType = data.optString("programtype");
			item.hostScorePoint = data.optString("hostscorepoint");
			item.guestScorePoint = data.optString("guestscorepoint");
			
			// reservetitle and outlink are assigned only when present, so otherwise those fields
			// keep whatever CompetitionSchedule starts with.
			if (data.has("reservetitle"))
				item.reserveTitle = data.optString("reservetitle");
			if (data.has(""))
				item.extra = data.optString("");
			item.isPay = data.optInt("ispay");
			
			if (data.has("outlink"))
				item.outLink = data.optString("outlink");
			
			// optString gives "" for a missing key, so matchIds is always allocated: "12,34" gives
			// {12, 34}, and a missing key gives one element holding ParseUtil.parseLong("").
			String sectionids = data.optString("sectionid");

			if (sectionids != null) {
				String[] strArr = sectionids.split(",");
				item.matchIds = new long[strArr.length];
				for (int j = 0; j < strArr.length; j++) {
					item.matchIds[j] = ParseUtil.parseLong(strArr[j]);
				}
			}
			// Both values are read as strings before parsing, so numeric and string JSON values go
			// through the same ParseUtil path.
			item.programPay = ParseUtil.parseInt(data.optString("programpay"));
			item.iconType = ParseUtil.parseInt(data.optString("icon"));
			item.commentary = data.optString("commentator");
			
			// optJSONObject gives null when the key is absent or not an object, and iconDesc is
			// then left unset.
			JSONObject icondesc = data.optJSONObject("icondesc");
			if(icondesc != null){
				item.iconDesc = new IconDesc();
				item.iconDesc.icon = icondesc.optString("icon");
				item.iconDesc.name = icondesc.optString("name");
				item.iconDesc.displayName = icondesc.optString("displayname");
				item.iconDesc.bgColor = icondesc.optString("bgcolor");
				item.iconDesc.wordColor = icondesc.optString("wordcolor");
			}
		} catch (JSONException e) {
			// One missing required key throws away the whole item, and parseScheduleList then
			// skips it.
			item = null;
		}
		return item;
	}
	
	/**
	 * The URL is used as given with no extra query, and the method returns null on an exception or
	 * a null body.
	 */
	public CompetitionScheduleResult fetchSchedule(String api){
		CompetitionScheduleResult sportsdata = null;
		try {
			response = HttpUtils.httpGet(api, null);
			if (response.getData() != null) {
				sportsdata = parseScheduleList(response.getData());
			}
		} catch (Exception e) {
		}
		return sportsdata;
	}
	
	public String getRawData(){
		return response == null ? null : response.getData();
	}
	
	public CompetitionScheduleResult loadScheduleByCompetition(String competitionid){
		try {
			// competitionid is appended without encoding: "42" gives the query competitionid=42.
			response = HttpUtils.httpGet("http://sports.mobile.example/competitionschedule/v1/list", "competitionid="+competitionid);
			if(response.getData() != null){
				return parseScheduleList(response.getData());
			}
		} catch (Exception e) {
		}
		return  null;
	}
	

	/**
	 * Null input gives null. nextpage and prepage are set only when the key exists and is not JSON
	 * null.
	 */
	public CompetitionScheduleResult parseScheduleList(String result) {
		CompetitionScheduleResult sportsData = null;
		if (result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				sportsData = new CompetitionScheduleResult();
				sportsData.code = obj.optString("code");
				sportsData.msg = obj.optString("msg");
				sportsData.serverTime = obj.optString("servertime");
				if (!obj.isNull("nextpage")) {
					sportsData.nextPage = obj.optString("nextpage");
				}
				if(!obj.isNull("prepage")){
					sportsData.prePage = obj.optString("prepage");
				}

				// On success schedules is always a non-null list, and it is empty when "data" is
				// absent.
				sportsData.schedules = new ArrayList<CompetitionSchedule>();

				if (obj.has("data")) {
					JSONArray array = obj.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject objData = array.getJSONObject(i);
						CompetitionSchedule sdata = new CompetitionSchedule();
						// Every data element needs data.dlist, and a missing one throws and drops
						// the whole result. Only the first dlist entry is used. Example:
						// [{data:{dlist:[A,B]}}, {data:{dlist:[]}}] gives schedules [A].
						JSONArray jarray = objData.getJSONObject("data").getJSONArray("dlist");
						if (jarray.length() > 0) {
							CompetitionSchedule item = parseSchedule(jarray.getJSONObject(0));
							if (item != null) {
								sportsData.schedules.add(item);
							}
						}

					}
				}

			} catch (Exception e) {
			    // Any error throws away everything parsed so far rather than returning a partial
			    // result.
			    LogUtils.error("CompetitionScheduleHandler:"+ e);
			    sportsData = null;
			}
		}
		return sportsData;
	}

}
