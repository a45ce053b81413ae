/*
 * Account list entry holding display strings and a sortKey that drives compareTo ordering.
 */
package com.zalnera.android.data.model.account2;

public class AccountItem extends AccountBase implements Comparable<Object>{
	
	public String icon;
	public String name;
	public String url;
	public String status;
	public String desc;
	public String time;
	public String sortKey;
	public String price;
	public String duration;
	public String label;
	public String date;
	public String extra;
	
	/**
	 * Puts sortKey "0" first and "-" before "1". Equal keys give 0, and a null or non-AccountItem
	 * argument gives -1. Every other pair gives 1, so "1" against "0" returns 1.
	 */
	@Override
	public int compareTo(Object o){  
	    if(this==o) return 0;  
	    if(o==null || !(o instanceof AccountItem)){
	        return -1;
	    }
	    if( (sortKey+"").equals( ((AccountItem)o).sortKey )){
	    	return 0;
	    } else if( "0".equals( sortKey )){
	    	return -1;
	    } else if("-".equals( sortKey ) && "1".equals( ((AccountItem)o).sortKey ) ){
	    	return -1;
	    }
        return 1;
	}  
	
}
