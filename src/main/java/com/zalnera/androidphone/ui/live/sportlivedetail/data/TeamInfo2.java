package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.io.Serializable;

/**
 * A team's profile, read from the "t_team_detail_1" module of the team detail answer.
 */
public class TeamInfo2 implements Serializable {
	/**
	 * Changing this number makes copies serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public String address;
	public String best;
	public String capacity;
	public String city;
	public String country;
	public String email;
	public String establish;
	public String glory;
	/** HTML markup. */
	public String profile;
	public String stadium;
	public String website;
}
