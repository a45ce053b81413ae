/*
 * Data holder for one playback sample. PlayFileJson.printMessage casts the object it receives to
 * this class to read logTime, and then lets Gson serialise it as one JSON line. Gson uses the
 * field names as the JSON keys, so renaming a field changes the log format. Numeric fields default
 * to 0 and the strings to null; Gson leaves null fields out of its output by default.
 */
package com.mivaro.live.playlog;

public class PlayFileObject {

    /**
     * Must use the yyyy-MM-dd HH:mm:ss pattern: PlayFileJson turns it into the 14-digit time in
     * the log file name, and an unparsable value leaves the name as just "app_".
     */
    private String logTime;
    private long bid;
    private long pos;
    private int nt;
    private int ps;
    private int power;
    private int signal;
    private long flow;
    private long freemem;
    private String mod;
    private long buftm;
    private long bufsz;

    /**
     * get方法
     */
    public long getBid() {
        return bid;
    }

    public long getBufsz() {
        return bufsz;
    }

    public long getBuftm() {
        return buftm;
    }

    public long getFlow() {
        return flow;
    }

    public long getFreemem() {
        return freemem;
    }

    /**
     * Read by PlayFileJson before each write to choose which file the sample goes into.
     */
    public String getLogTime() {
        return logTime;
    }

    public String getMod() {
        return mod;
    }

    public int getNt() {
        return nt;
    }

    public long getPos() {
        return pos;
    }

    public int getPower() {
        return power;
    }

    public int getPs() {
        return ps;
    }

    public int getSignal() {
        return signal;
    }

    /**
     * set方法
     * @param bid
     */
    public void setBid(long bid) {
        this.bid = bid;
    }

    public void setBufsz(long bufsz) {
        this.bufsz = bufsz;
    }

    public void setBuftm(long buftm) {
        this.buftm = buftm;
    }

    public void setFlow(long flow) {
        this.flow = flow;
    }

    public void setFreemem(long freemem) {
        this.freemem = freemem;
    }

    /**
     * A new value with a different second makes the next open name a different file, but only once
     * close has cleared the remembered ids.
     */
    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public void setPos(long pos) {
        this.pos = pos;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

}
