/*
 * Holds one page of app summaries, along with its list id, name, overall total and paging data, as
 * filled by AppListApi and SearchApi.
 */
package com.zalnera.android.data.appchina.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppList implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	/**
	 * total, listSize and the entries in list each come from separate reply keys, and nothing here
	 * checks that they agree.
	 */
	private int total;
	private ArrayList<AppDetail> list;
	/**
	 * Set only by SearchApi; category lists leave it at 0.
	 */
	private int nextIndexStart;
	private int listSize;
	
	public int getId() {
		return id;
	}
	public ArrayList<AppDetail> getList() {
		return list;
	}
	public int getListSize() {
		return listSize;
	}
	public String getName() {
		return name;
	}
	public int getNextIndexStart() {
		return nextIndexStart;
	}
	public int getTotal() {
		return total;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setList(ArrayList<AppDetail> list) {
		this.list = list;
	}
	public void setListSize(int listSize) {
		this.listSize = listSize;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNextIndexStart(int nextIndexStart) {
		this.nextIndexStart = nextIndexStart;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
