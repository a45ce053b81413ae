package com.zalnera.androidphone.ui.live.sportlivedetail.data;

/**
 * item in each competition data.
 * 
 */
public abstract class DataItem {

}
