/*
 * Static helpers that prefill a BipAct for player and book page events with the page URI, the
 * location id and the operation. The show variants set operate to show, and the end variants
 * record the next page in endPage; createBookShow also stores its fromid in endPage.
 */
package com.zalnera.android.data.model.bip;

public final class BipActFactory {

	public static BipAct createPlayerShow(String id) {
		BipAct act = new BipAct();
		act.eventPage = "pptv://page/player";
		act.location = id;
		act.operate = "show";
		return act;
	}
	
	public static BipAct createPlayerEnd(String id, String endid){
		BipAct act = new BipAct();
		act.eventPage = "pptv://page/player";
		act.location = id;
		act.endPage = endid;
		act.operate = "";
		return act;
	}
	
	public static BipAct createBookShow(String id, String fromid){
		BipAct act = new BipAct();
		act.eventPage = "pptv://page/player?book";
		act.location = id;
		act.operate = "show";
		act.endPage = fromid;
		return act;
	}
	
	public static BipAct createBookEnd(String id, String endid){
		BipAct act = new BipAct();
		act.eventPage = "pptv://page/player?book";
		act.location = id;
		act.endPage = endid;
		act.operate = "";
		return act;
	}

}
