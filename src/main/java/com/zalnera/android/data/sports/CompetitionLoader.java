/*
 * Fetches the competition list from the sports service and parses it into a CompetitionList of
 * SportsTab entries. loadCompetitions runs a blocking GET, stores the response in an instance
 * field and parses its data. getRawData exposes that stored body, so it returns something only
 * after a load. Failures come back as null rather than as exceptions.
 */
package com.zalnera.android.data.sports;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.sports.model.CompetitionList;
import com.zalnera.android.data.sports.model.SportsTab;
import com.zalnera.android.network.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionLoader {
	private BaseLocalModel response = null;
	
	/**
	 * Returns null when the text is not JSON, "data" is missing or not an array, or an entry lacks
	 * a key read with getString. One bad entry throws away the whole list.
	 */
	public CompetitionList parseCompetitionList(String result){
		CompetitionList competitionList = null;
		try {
			JSONObject object = new JSONObject(result);
			competitionList = new CompetitionList();
			competitionList.code = object.optString("code");
			competitionList.msg = object.optString("msg");
			JSONArray datalist = object.getJSONArray("data");
			for (int i = 0; i < datalist.length(); i++) {
				JSONObject dataobject = datalist.getJSONObject(i);
				SportsTab sportsTab = new SportsTab();
				sportsTab.id = dataobject.getString("");
				sportsTab.name = dataobject.getString("name");
				sportsTab.icon = dataobject.getString("icon");
				sportsTab.isCancelable = dataobject.optBoolean("iscancelable", false);
				sportsTab.bottomImg = dataobject.optString("bottomimg");
				// Created lazily, so an empty data array leaves tabs null instead of an empty
				// list.
				if(competitionList.tabs == null){
					competitionList.tabs = new ArrayList<SportsTab>();
				}
				competitionList.tabs.add(sportsTab);
			}
		} catch (Exception e) {
			competitionList = null;
		}
		return  competitionList;
	}
	
	public String getRawData(){
		// Null before any load, and otherwise the data of the last response that httpGet returned.
		return response == null ? null : response.getData();
	}
	
	/**
	 * Blocking. Exceptions are swallowed without logging and give null, and the response field is
	 * replaced only when httpGet returns.
	 */
	public CompetitionList loadCompetitions(){
		CompetitionList competitionList = null;
		try {
			response = HttpUtils.httpGet("http://sports.mobile.example/competition/v1/list", null);
			if(response.getData() != null){
				competitionList = parseCompetitionList(response.getData());
			}
		} catch (Exception e) {
		}
		return  competitionList;
	}

}
