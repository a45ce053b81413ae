/*
 * Holds play-log settings in static fields, so every caller shares one copy through the static
 * getters and setters. PlayFileJson reads the main switches and cid, and appends directory paths
 * to the shared path list. The Parcelable side moves the same values between components. Instances
 * carry no state of their own: writeToParcel writes the current static values, and the Parcel
 * constructor reads them back into those same statics.
 */
package com.mivaro.live.playlog;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import java.util.ArrayList;
import java.util.List;

public class PlayFileConfig implements Parcelable {

    /**
     * Optional nested settings, written and read through its own Parcelable implementation.
     */
    private static PlayFileExtra playFileExtra;
    /**
     * Shared, mutable list that starts empty; PlayFileJson.open adds each session directory it
     * creates.
     */
    private static List<String> playDirPathList = new ArrayList<String>();
    private static int logmode = 0;
    private static String updateTime = "";
    private static String cidPlay = "";
    private static boolean filePlayOnOff = false;
    private static boolean partPlayOnOff = false;
    private static boolean filePlayMainOnOff = false;
    private static boolean partPlayMainOnOff = false;
    private static boolean writerJsonMainOnOff = false;
    private static boolean partPlayBufferOnOff = false;
    private static String playConfig = "";

    /**
     * Built with the support-library ParcelableCompat helper; the class loader passed to
     * createFromParcel is not used.
     */
    public static final Creator<PlayFileConfig> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<PlayFileConfig>() {

        @Override
        public PlayFileConfig createFromParcel(Parcel in, ClassLoader loader) {
            return new PlayFileConfig(in);
        }

        @Override
        public PlayFileConfig[] newArray(int size) {
            return new PlayFileConfig[size];
        }

    });

    /**
     * Each assignment writes a static field, so unparcelling replaces the settings for the whole
     * process, not only for this object. The read order must match writeToParcel exactly: the
     * extra, the list, logmode, then three strings, then six flags.
     */
    public PlayFileConfig(Parcel in){
        this.playFileExtra = in.readParcelable(PlayFileExtra.class.getClassLoader());
        // Replaces the shared list object, so any reference taken earlier from getPlayDirPathList
        // no longer sees later additions.
        this.playDirPathList = in.readArrayList(String.class.getClassLoader());
        this.logmode = in.readInt();
        this.updateTime = in.readString();
        this.cidPlay = in.readString();
        this.playConfig = in.readString();
        // Flags travel as ints, where 0 means false and any other value means true; writeToParcel
        // sends 1 or 0.
        this.filePlayOnOff = in.readInt() == 0 ? false : true;
        this.partPlayOnOff = in.readInt() == 0 ? false : true;
        this.filePlayMainOnOff = in.readInt() == 0 ? false : true;
        this.partPlayMainOnOff = in.readInt() == 0 ? false : true;
        this.writerJsonMainOnOff = in.readInt() == 0 ? false : true;
        this.partPlayBufferOnOff = in.readInt() == 0 ? false : true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the current static values in the same order the Parcel constructor reads them;
        // adding a field means changing both places in step.
        dest.writeParcelable(playFileExtra, flags);
        dest.writeList(playDirPathList);
        dest.writeInt(logmode);
        dest.writeString(updateTime);
        dest.writeString(cidPlay);
        dest.writeString(playConfig);
        dest.writeInt(filePlayOnOff ? 1 : 0);
        dest.writeInt(partPlayOnOff ? 1 : 0);
        dest.writeInt(filePlayMainOnOff ? 1 : 0);
        dest.writeInt(partPlayMainOnOff ? 1 : 0);
        dest.writeInt(writerJsonMainOnOff ? 1 : 0);
        dest.writeInt(partPlayBufferOnOff ? 1 : 0);
    }

    /**
     * get方法
     */
    public static String getCidPlay() {
        return cidPlay;
    }

    public static int getLogmode() {
        return logmode;
    }

    public static String getPlayConfig() {
        return playConfig;
    }

    /**
     * Returns the live shared list rather than a copy, so callers can add to it.
     */
    public static List<String> getPlayDirPathList() {
        return playDirPathList;
    }

    public static PlayFileExtra getPlayFileExtra() {
        return playFileExtra;
    }

    public static String getUpdateTime() {
        return updateTime;
    }

    public static boolean isFilePlayMainOnOff() {
        return filePlayMainOnOff;
    }

    public static boolean isFilePlayOnOff() {
        return filePlayOnOff;
    }

    public static boolean isPartPlayBufferOnOff() {
        return partPlayBufferOnOff;
    }

    public static boolean isPartPlayMainOnOff() {
        return partPlayMainOnOff;
    }

    public static boolean isPartPlayOnOff() {
        return partPlayOnOff;
    }

    public static boolean isWriterJsonMainOnOff() {
        return writerJsonMainOnOff;
    }

    /**
     * set方法
     * @param cidPlay
     */
    public static void setCidPlay(String cidPlay) {
        PlayFileConfig.cidPlay = cidPlay;
    }

    public static void setFilePlayMainOnOff(boolean filePlayMainOnOff) {
        PlayFileConfig.filePlayMainOnOff = filePlayMainOnOff;
    }

    public static void setFilePlayOnOff(boolean filePlayOnOff) {
        PlayFileConfig.filePlayOnOff = filePlayOnOff;
    }

    public static void setLogmode(int logmode) {
        PlayFileConfig.logmode = logmode;
    }

    public static void setPartPlayBufferOnOff(boolean partPlayBufferOnOff) {
        PlayFileConfig.partPlayBufferOnOff = partPlayBufferOnOff;
    }

    public static void setPartPlayMainOnOff(boolean partPlayMainOnOff) {
        PlayFileConfig.partPlayMainOnOff = partPlayMainOnOff;
    }

    public static void setPartPlayOnOff(boolean partPlayOnOff) {
        PlayFileConfig.partPlayOnOff = partPlayOnOff;
    }

    public static void setPlayConfig(String playConfig) {
        PlayFileConfig.playConfig = playConfig;
    }

    /**
     * Swaps the shared list for the caller's list, and later additions go into that list.
     */
    public static void setPlayDirPathList(List<String> playDirPathList) {
        PlayFileConfig.playDirPathList = playDirPathList;
    }

    public static void setPlayFileExtra(PlayFileExtra playFileExtra) {
        PlayFileConfig.playFileExtra = playFileExtra;
    }

    public static void setUpdateTime(String updateTime) {
        PlayFileConfig.updateTime = updateTime;
    }

    public static void setWriterJsonMainOnOff(boolean writerJsonMainOnOff) {
        PlayFileConfig.writerJsonMainOnOff = writerJsonMainOnOff;
    }
}
