/*
 * Request settings with defaults of start 0, limit 100, page 1, empty text and label, and a new
 * empty ReportParams. Only limit, text and params have setters.
 */
package com.zalnera.android.data.model;

public class RequestConfig {
	private int start;
	private int limit;
	private String text;
	private String label;
	private int page;
	private ReportParams params;
	
	public RequestConfig(){
		this.start = 0;
		this.limit = 100;
		this.text = "";
		this.label = "";
		this.page = 1;
		this.params = new ReportParams();
	}
	
	public void setLimit(int _limit){
		this.limit = _limit;
	}

	public void setParams(ReportParams _params){
		this.params = _params;
	}

	public void setText(String _text){
		this.text = _text;
	}
}
