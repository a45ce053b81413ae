/*
 * Collects one play event of action type 3 as public fields plus private values set through
 * setters, then turns them into a payload string. buildPayload takes the common prefix from
 * DacRecord and appends dozens of short-keyed parameters, most of them only when their string is
 * non-empty or their number differs from an unset marker. Device, OS, tab and location data are
 * not stored in the record; they are read from Build, AdLocation, DataService and DacTabHolder
 * each time the payload is built. Callers fill the fields first and call buildPayload last, and
 * the appended part is rebuilt from the current state on every call.
 */
package com.zalnera.android.data.dac;

import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;

public class DacPlayRecord extends DacRecord {

  

    // 设备信息
    public String dm;// 设备型号,如：LG-F180L,Galaxy Nexus
    public String ram;
    public String resolution;
    /**
     * Left out of the payload unless greater than zero; the same applies to cataId2.
     */
    public int cataId1 = 0;// 栏目ID
    public int cataId2 = 0;// 子栏目ID
    public String sectionId;// 装修页ID
    public String ifId;// 抽象编号

    public String utm;

    /**
     * -1 marks the value as unset, and DPT is only sent when dpt differs from it.
     */
    public int dpt = -1;// 启动页点击投入
    public String playForm;
    public String roomId; //视频或直播的直播间ID
    public String yoyoCategoryId;//直播分类 ID
    public String referPage;
    public String rs;

    public String lhValue;
    public String f1Value;
    public String f2Value;
    public String f3Value;
    /**
     * G1 is skipped while this stays 0.
     */
    public long g1Value; // 相对的时间戳
    public String pwValue;
    public String pkValue;
    public String pdValue;
    public String pvValue;
    public String r1Value;
    public String r2Value;
    public String r3Value;
    public String r4Value;
    public String r5Value;
    public String r6Value;
    public long w1Value;
    public String w2Value;
    public String kwValue;
    public String k1Value;
    public String d5Value;
    public String yxidValue;

    public String phValue; // 播放器 h.264 解码器
    public String puValue; // 播放器 类型(p2p, cdn, mix)
    public String ruValue; // range_url_count
    public String ztValue; // range_null_count
    public int pm2Value; // 是否播放过

    // 流量统计
    public long uiValue;
    public long l4Value;
    public long arValue;
    public long ad1Value;
    public long ad2Value;
    public long ulValue;
    public String w4Value;

    public String ciValue; // 客户端标识
    /**
     * Optional; when null, none of TC0 to TC4 is sent.
     */
    public DacTimeComupter timeComputer;

    /**
     * Sent as L, and also used to compute S: above 15 it can mark an effective play.
     */
    private long durationSeconds;// 播放时长
    private int mValue;
    /**
     * Holds the decimal string from setS1Value and is sent as S1 or S2 depending on playFlag.
     */
    private String s1Value;

    public int nValue;
    public int pValue;
    public int qValue;
    private String gValue;
    private int oValue;
    private String hValue;
    private int infoType;
    public String jValue;
    /**
     * Sent as K. It also decides whether RS is sent.
     */
    private String kCode;

    private String sourceF;
    private String lbCode;

    /**
     * When true, this takes priority over tValue and duration in computing S.
     */
    public boolean presetFlag;
    public String tValue;
    private int playCount;
    private int vValue;
    public String pmValue;
    public String fmValue;

    /**
     * When 1, W3 is added as well.
     */
    public int wValue;// 是否为重播
    private String vvid;

    /**
     * Starts as "0" rather than null, so PT and PP carry a value even if never set; the same holds
     * for ppValue.
     */
    public String ptValue = "0";
    public String ppValue = "0";

    /**
     * Starts empty rather than null; AC is added unconditionally.
     */
    public String acValue = "";

    private String ftType;
    private String fnName;

    public int w3Value;
    private String beValue;
    /**
     * Only "21" (S1) and "22" (S2) cause s1Value to be sent; any other value, or null, drops it.
     */
    private String playFlag;

    public String rValue;

    public String y7Value; // 用户账号标识
    public String y8Value; // 第三方渠道标识

    public String ksValue;
    public String cdnIp; // CDN 地址

    public DacPlayRecord() {
        super();
        this.setActionType(3);
    }

    public DacPlayRecord(DacRecord base) {
        super(base);
        this.setActionType(3);
    }

    @Override
    public String buildPayload() {

        // The common fields come first from DacRecord; everything built into sb is appended after
        // them, in the order written below.
        String payload = super.buildPayload();

        StringBuffer sb = new StringBuffer();

        if (!TextUtils.isEmpty(sourceF)) {
            this.addParam("F", sourceF, sb);
        }

        if (!TextUtils.isEmpty(s1Value)) {
            if ("21".equals(playFlag)) {
                this.addParam("S1", s1Value, sb);
            } else if ("22".equals(playFlag)) {
                this.addParam("S2", s1Value, sb);
            }
        }

        if (!TextUtils.isEmpty(gValue)) {
            this.addParam("G", gValue, sb);
        }

        if (!TextUtils.isEmpty(hValue)) {
            this.addParam("H", hValue, sb);
        }

        this.addParam("I", Integer.toString(infoType), sb);

        if (!TextUtils.isEmpty(jValue)) {
            this.addParam("J", jValue, sb);
        }

        // LB falls back to "0" when no code was set.
        if (!TextUtils.isEmpty(lbCode)) {
            this.addParam("LB", lbCode, sb);
        } else {
            this.addParam("LB", "0", sb);
        }

        // K falls back to "26" when kCode is empty. The stored kCode stays empty, so the RS check
        // below still sees no code.
        if (!TextUtils.isEmpty(kCode)) {
            this.addParam("K", kCode, sb);
        } else {
            this.addParam("K", "26", sb);
        }

        // Tab comes from the shared DacTabHolder singleton at build time, not from this record.
        this.addParam("Tab", DacTabHolder.getInstance().getTab(), sb);

        if (!TextUtils.isEmpty(ksValue)) {
            this.addParam("KS", ksValue, sb);
        }

        this.addLongParam("L", durationSeconds, sb);
        this.addParam("M", Integer.toString(mValue), sb);

        this.addParam("N", "" + nValue, sb);

        this.addParam("O", Integer.toString(oValue), sb);

        this.addParam("P", "" + pValue, sb);
        this.addParam("Q", "" + qValue, sb);

        this.addParam("R", rValue, sb);

        // S classifies the play: presetFlag gives 1 first, then a tValue of "0" gives 0, otherwise
        // a duration above 15 gives 2, and anything else keeps 3. Example: presetFlag false,
        // tValue "1" and durationSeconds 16 give 2; the same with 15 gives 3.
        int flag = 3;
        if (presetFlag) {// 预装播放
            flag = 1;
        } else if (tValue != null && "0".equals(tValue)) {// 自动播放
            flag = 0;
        } else {
            if (durationSeconds > 15) {
                // 有效播放
                flag = 2;
            }
        }
        this.addIntParam("S", flag, sb);

        // T/U and L1/L2 carry the same pair of values. Both pairs are sent only when tValue is
        // non-empty, so playCount is not sent otherwise.
        if (!TextUtils.isEmpty(tValue)) {
            this.addParam("T", tValue, sb);
            this.addParam("U", "" + playCount, sb);
            this.addParam("L1", tValue, sb);
            this.addParam("L2", "" + playCount, sb);
        }

        this.addParam("V", Integer.toString(vValue), sb);

        this.addParam("W", wValue + "", sb);
        if (wValue == 1) {
            this.addIntParam("W3", w3Value, sb);
        }
        // Release channel and device model are fetched at each call rather than stored.
        this.addParam("Y1", getY1Value(), sb);
        this.addParam("Y2", getY2Value(), sb);
        if (!TextUtils.isEmpty(channelCode)) {
            this.addParam("Y3", channelCode, sb);
        }
        if (!TextUtils.isEmpty(vvid)) {
            this.addParam("VVID", vvid, sb);
        }
        // D1 is the mode inherited from the base record or set through setPlayMode.
        this.addParam("D1", this.mode, sb);
        if ("1".equals(mode) || "2".equals(mode)) {
            this.addParam("D2", this.extraInfo, null);
        }

        // -1 for sourceType means unset, so D3 is omitted.
        if (sourceType != -1) {
            this.addParam("D3", sourceType + "", sb);
        }
        if (!TextUtils.isEmpty(this.ftType)) {
            this.addParam("FT", ftType, sb);
        }
        if (!TextUtils.isEmpty(this.fnName)) {
            this.addParam("FN", fnName, sb);
        }

        if (!TextUtils.isEmpty(fmValue)) {
            this.addParam("FM", fmValue, sb);
        }

        if (!TextUtils.isEmpty(pmValue)) {
            this.addParam("PM", this.pmValue, sb);
        }

        this.addParam("PT", ptValue, sb);
        this.addParam("PP", ppValue, sb);

        this.addParam("AC", this.acValue, sb);

        if (!TextUtils.isEmpty(lhValue)) {
            this.addParam("LH", lhValue, sb);
        }
        if (!TextUtils.isEmpty(f1Value)) {
            this.addParam("F1", f1Value, sb);
        }
        if (!TextUtils.isEmpty(f2Value)) {
            this.addParam("F2", f2Value, sb);
        }
        if (!TextUtils.isEmpty(f3Value)) {
            this.addParam("F3", f3Value, sb);
        }

        if (g1Value != 0) {
            this.addParam("G1", String.valueOf(g1Value), sb);
        }
        // G2 is longitude:latitude:accuracy, joined with colons and read from the AdLocation
        // singleton when the payload is built; G3 comes from the same source.
        this.addParam("G2", AdLocation.getinstance().getLongitude()
                + ":" + AdLocation.getinstance().getLatitude() + ":"
                + AdLocation.getinstance().getAccuracy(), sb);
        this.addParam("G3", AdLocation.getinstance().getCityCode(), sb);

        // Y5 is only sent when the inherited account id is non-empty; unlike DacExtraParams, there
        // is no fallback to uid.
        if (!TextUtils.isEmpty(accountId)) {
            this.addParam("Y5", accountId, sb);
        }
        if (!TextUtils.isEmpty(y7Value)) {
            this.addParam("Y7", y7Value, sb);
        }
        if (!TextUtils.isEmpty(y8Value)) {
            this.addParam("Y8", y8Value, sb);
        }

        if (!TextUtils.isEmpty(pwValue)) {
            this.addParam("PW", pwValue, sb);
        }
        if (!TextUtils.isEmpty(pkValue)) {
            this.addParam("PK", pkValue, sb);
        }
        if (!TextUtils.isEmpty(pdValue)) {
            this.addParam("PD", pdValue, sb);
        }
        if (!TextUtils.isEmpty(pvValue)) {
            this.addParam("PV", pvValue, sb);
        }
        if (!TextUtils.isEmpty(r1Value)) {
            this.addParam("R1", r1Value, sb);
        }
        if (!TextUtils.isEmpty(r2Value)) {
            this.addParam("R2", r2Value, sb);
        }
        if (!TextUtils.isEmpty(r3Value)) {
            this.addParam("R3", r3Value, sb);
        }
        if (!TextUtils.isEmpty(r4Value)) {
            this.addParam("R4", r4Value, sb);
        }
        if (!TextUtils.isEmpty(r5Value)) {
            this.addParam("R5", r5Value, sb);
        }
        if (!TextUtils.isEmpty(r6Value)) {
            this.addParam("R6", r6Value, sb);
        }
        // W1 is added even when 0, unlike the optional string values around it.
        this.addLongParam("W1", w1Value, sb);

        if (!TextUtils.isEmpty(w2Value)) {
            this.addParam("W2", w2Value, sb);
        }
        if (!TextUtils.isEmpty(cdnIp)) {
            this.addParam("C2", cdnIp, sb);
        }
        if (!TextUtils.isEmpty(kwValue)) {
            this.addParam("KW", kwValue, sb);
        }

        if (!TextUtils.isEmpty(k1Value)) {
            this.addParam("K1", k1Value, sb);
        }

        if (!TextUtils.isEmpty(d5Value)) {
            this.addParam("D5", d5Value, sb);
        }
        if (!TextUtils.isEmpty(yxidValue)) {
            this.addParam("yxid", yxidValue, sb);
        }

        if (!TextUtils.isEmpty(phValue)) {
            this.addParam("PH", phValue, sb);
        }
        if (!TextUtils.isEmpty(puValue)) {
            this.addParam("PU", puValue, sb);
        }
        if (!TextUtils.isEmpty(ruValue)) {
            this.addParam("RU", ruValue, sb);
        }
        if (!TextUtils.isEmpty(ztValue)) {
            this.addParam("ZT", ztValue, sb);
        }
        // PM2 and the traffic counters UI, L4, AR, AD1, AD2 and UL are sent even when zero.
        this.addIntParam("PM2", pm2Value, sb);
        this.addLongParam("UI", uiValue, sb);

        this.addLongParam("L4", l4Value, sb);
        this.addLongParam("AR", arValue, sb);
        this.addLongParam("AD1", ad1Value, sb);
        this.addLongParam("AD2", ad2Value, sb);
        this.addLongParam("UL", ulValue, sb);
        if (!TextUtils.isEmpty(w4Value)) {
            this.addParam("W4", w4Value, sb);
        }

        if (!TextUtils.isEmpty(beValue)) {
            this.addParam("BE", beValue, sb);
        }

        if (!TextUtils.isEmpty(ciValue)) {
            this.addParam("CI", ciValue, sb);
        }

        // The time computer is logged at error level before its durations are read. TC1 reads the
        // baseOffset field directly, while the others come from getters.
        if (timeComputer != null) {
            LogUtils.error(timeComputer.toString());
            this.addLongParam("TC0", timeComputer.getTotalDuration(), sb);
            this.addLongParam("TC1", timeComputer.baseOffset, sb);
            this.addLongParam("TC2", timeComputer.getSdkDuration(), sb);
            this.addLongParam("TC3", timeComputer.getAdDuration(), sb);
            this.addLongParam("TC4", timeComputer.getMovieLoadDuration(), sb);
        }

        if (!TextUtils.isEmpty(sectionId)) {
            this.addParam("sectionid", sectionId, sb);
        }

        if (!TextUtils.isEmpty(ifId)) {
            this.addParam("_IFID", ifId, sb);
        }

        if (cataId1 > 0) {
            this.addIntParam("_CATAID1", cataId1, sb);
        }

        if (cataId2 > 0) {
            this.addIntParam("_CATAID2", cataId2, sb);
        }

        if (!TextUtils.isEmpty(roomId)) {
            this.addParam("roomid", roomId, sb);
        }
        if (!TextUtils.isEmpty(yoyoCategoryId)) {
            this.addParam("yoyocategoryid", yoyoCategoryId, sb);
        }

        if (!TextUtils.isEmpty(resolution)) {
            this.addParam("Resolution", resolution, sb);
        }

        // The OS release and CPU ABI come from Build at each call, independent of the record's
        // fields.
        this.addParam("OSVersion2", Build.VERSION.RELEASE, sb);
        this.addParam("cpu", Build.CPU_ABI, sb);

        if (!TextUtils.isEmpty(ram)) {
            this.addParam("ram", ram, sb);
        }

        LogUtils.debug("referPage = " + referPage + "， playForm "
                + playForm);
        if (!TextUtils.isEmpty(referPage)) {
            this.addParam("RF", referPage, sb);
        }

        if (!TextUtils.isEmpty(playForm)) {
            this.addParam("PF", playForm, sb);
        }

        // DM is added even when dm is null.
        this.addParam("DM", dm, sb);

        if (!TextUtils.isEmpty(utm)) {
            this.addParam("utm", utm, sb);
        }
        if (dpt != -1) {
            this.addIntParam("DPT", dpt, sb);
        }

        // RS needs both a non-empty rs and a kCode equal to one of 30, 80, 4, 47, 37 or 38. With
        // kCode unset, where K went out as 26, RS is never sent.
        if (!TextUtils.isEmpty(rs)
                && (String.valueOf(30).equals(kCode)
                        || String.valueOf(80).equals(kCode)
                        || String.valueOf(4).equals(kCode)
                        || String.valueOf(47).equals(kCode)
                        || String.valueOf(37).equals(kCode) 
                        || String.valueOf(38).equals(kCode))) {
            this.addParam("RS", rs, sb);
        }
        return payload + sb.toString();
    }

    /** The play's mode, sent as D1 (4: a live play). */
    public void setPlayMode(int playMode) {
        this.mode = String.valueOf(playMode);
    }

    public void setMValue(int value) {
        mValue = value;
    }

    public int getMValue() {
        return mValue;
    }

    /**
     * The value is kept as its decimal string; whether it is sent, and under S1 or S2, depends on
     * playFlag.
     */
    public void setS1Value(long value) {
        s1Value = "" + value;
    }

    /**
     * A tValue of "0" makes S equal 0 unless presetFlag is set. Any non-empty value also sends T,
     * U, L1 and L2.
     */
    public void setTValue(String value) {
        this.tValue = value;
    }

    public void setPresetFlag(boolean value) {
        this.presetFlag = value;
    }

    /**
     * Besides L, this changes S: a value above 15 can turn a play into an effective one (2).
     */
    public void setDurationSeconds(long dur) {
        durationSeconds = dur;
    }

    public void setVValue(int vValue) {
        this.vValue = vValue;
    }

    public void setSourceF(String sourceF) {
        this.sourceF = sourceF;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setGValue(String gValue) {
        this.gValue = gValue;
    }

    public void setOValue(int oValue) {
        this.oValue = oValue;
    }

    public void setHValue(String hValue) {
        this.hValue = hValue;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setJValue(String jValue) {
        this.jValue = jValue;
    }

    @Deprecated
    public void setWValue(int wValue) {
        this.wValue = wValue;
    }

    /**
     * An empty code makes K go out as 26 and suppresses RS.
     */
    public void setKCode(String kCode) {
        this.kCode = kCode;
    }

    public void setRValue(String rValue) {
        this.rValue = rValue;
    }

    public int getVValue() {
        return vValue;
    }

    public void setLbCode(String lbCode) {
        this.lbCode = lbCode;
    }

    /**
     * Selects the key for s1Value: "21" sends S1, "22" sends S2.
     */
    public void setPlayFlag(String str) {
        this.playFlag = str;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public String getSourceF() {
        return sourceF;
    }

    public void setFtType(String ft) {
        this.ftType = ft;
    }

    public String getGValue() {
        return gValue;
    }

    public void setFnName(String fn) {
        this.fnName = fn;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getKCode() {
        return kCode;
    }

    public void setBeValue(String beValue) {
        this.beValue = beValue;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }

    public int getOValue() {
        return oValue;
    }

    public String getVvid() {
        return vvid;
    }

    public String getFtType() {
        return ftType;
    }

    /** Y1: the channel the app was released through. */
    private String getY1Value() {
        return DataService.getReleaseChannel();
    }

    /** Y2: the device's model. */
    private String getY2Value() {
        return Build.MODEL;
    }

}
