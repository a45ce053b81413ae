/*
 * Holds one player's profile as text fields plus a numeric id, filled from a JSON object by parse.
 * BaseTeamData builds squad lists from it, and the prediction and statistics parsers create
 * instances directly and set only some of the fields.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.io.Serializable;

import org.json.JSONObject;

public class BasePlayerData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String enname;
	public String name;
	public String age;
	public String birth;
	public String join;
	public String position;
	public String height;
	public String weight;
	public String nationality;
	public int playerID;
	public String shirtno;
	public String icon;
	public String teamicon;
	public String profile;

	/**
	 * Returns null for a null or empty object. Otherwise each absent key leaves an empty string,
	 * or 0 for playerID.
	 */
	public static BasePlayerData parse(JSONObject jo) {

		BasePlayerData player = null;

		if (jo != null && jo.length() > 0) {

			player = new BasePlayerData();

			player.age = jo.optString("age");
			player.birth = jo.optString("birth");
			player.enname = jo.optString("enname");

			player.height = jo.optString("height");
			// The JSON key "photo" fills icon, while the key "icon" fills teamicon further down.
			player.icon = jo.optString("photo");

			player.join = jo.optString("join");
			player.name = jo.optString("name");
			player.nationality = jo.optString("nationality");
			player.playerID = jo.optInt("id");
			player.position = jo.optString("position");
			player.profile = jo.optString("profile");
			player.shirtno = jo.optString("shirtno");
            player.teamicon = jo.optString("icon");
			player.weight = jo.optString("weight");

		}

		return player;
	}
}
