/*
 * Parcelable bundle of device and user string lists together with a log-mode int. PlayFileConfig
 * nests it inside its own parcel. Each list goes through writeStringList and
 * createStringArrayList, so a null list comes back as null.
 */
package com.mivaro.live.playlog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Instances are written into a Parcel by PlayFileConfig.writeToParcel and recreated through
 * CREATOR.
 */
public class PlayFileExtra implements Parcelable{

    private ArrayList<String> appver;
    private ArrayList<String> devId;
    private ArrayList<String> macId;
    private ArrayList<String> uid;
    private ArrayList<String> cid;
    private ArrayList<String> rid;
    /**
     * Separate from the static logmode in PlayFileConfig; the two are not synced by this code.
     */
    private int logmode;

    public static final Creator<PlayFileExtra> CREATOR = new Creator<PlayFileExtra>() {

        @Override
        public PlayFileExtra createFromParcel(Parcel in) {
            return new PlayFileExtra(in);
        }

        @Override
        public PlayFileExtra[] newArray(int size) {
            return new PlayFileExtra[size];
        }

    };

    /**
     * Leaves every list null and logmode 0 until the setters run.
     */
    public PlayFileExtra () {

    }

    /**
     * Reads the six lists, then logmode, in exactly the order writeToParcel writes them; changing
     * one side without the other breaks every value after the change.
     */
    public PlayFileExtra (Parcel in) {
        this.appver = in.createStringArrayList();
        this.devId = in.createStringArrayList();
        this.macId = in.createStringArrayList();
        this.uid = in.createStringArrayList();
        this.cid = in.createStringArrayList();
        this.rid = in.createStringArrayList();
        this.logmode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(appver);
        dest.writeStringList(devId);
        dest.writeStringList(macId);
        dest.writeStringList(uid);
        dest.writeStringList(cid);
        dest.writeStringList(rid);
        dest.writeInt(logmode);
    }

    /**
     * get方法
     */
    public ArrayList<String> getAppver() {
        // Getters return the stored list itself, so changes made by the caller show up in this
        // object.
        return appver;
    }

    public ArrayList<String> getCid() {
        return cid;
    }

    public ArrayList<String> getDevId() {
        return devId;
    }

    public int getLogmode() {
        return logmode;
    }

    public ArrayList<String> getMacId() {
        return macId;
    }

    public ArrayList<String> getRid() {
        return rid;
    }

    public ArrayList<String> getUid() {
        return uid;
    }

    public void setAppver(ArrayList<String> appver) {
        this.appver = appver;
    }

    public void setCid(ArrayList<String> cid) {
        this.cid = cid;
    }

    public void setDevId(ArrayList<String> devId) {
        this.devId = devId;
    }

    /**
     * set方法
     */
    public void setLogmode(int logmode) {
        this.logmode = logmode;
    }

    public void setMacId(ArrayList<String> macId) {
        this.macId = macId;
    }

    public void setRid(ArrayList<String> rid) {
        this.rid = rid;
    }

    public void setUid(ArrayList<String> uid) {
        this.uid = uid;
    }

}
