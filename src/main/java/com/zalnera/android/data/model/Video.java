/*
 * Describes one playable video. It can be a real video identified by vid, or a virtual one
 * identified by the string virtualID. getVid and getDateString change behavior when isVirtual is
 * set, so setVirtual and setVirtualID should be called before those getters are relied on. Whether
 * a video has begun is decided by comparing olt with ServerTimeSync's server time in seconds.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.data.common.ServerTimeSync;

public class Video extends BaseModel
{
    private static final long serialVersionUID = 1L;
    // 文件大小
    private long fileLength;
    private int from;
    /**
     * Defaults to "" so getPlayCode returns non-null unless it is set to null.
     */
    private String playCode = "";
    public long sid = 0;
    public long vid = 0;
    public long setid;
    public String setvt;
    public String title = "";
    // 缩略图
    public String imgUrl;
    // 时长
    public double duration;
    public double durationSecond;
    public String date;
    public String pay;
    public String vip;
    public long pv;
    public boolean forceTitle;
    public String contentType;
    // 节目播出时间
    public long olt;
    public int denyDownload;
    public int icon;
    public String sloturl;
    public int siteId;
    public String m3u8Url;
    public String swfUrl;
    public String extid;
    public String url;
    // 虚拟id
    protected String virtualID;
    protected boolean isVirtual;
    public String vidIndex;
    public boolean isFansPlay;

    public Video()
    {

    }

    /**
     * A vid of 0 falls back to sid. For example, Video(5, 0) gets vid 5.
     */
    public Video(long sid, long vid)
    {
        this.sid = sid;
        this.vid = vid;
        if (vid == 0)
        {
            this.vid = sid;
        }
    }

    public Video(String title, String playCode, long vid)
    {
        this.title = title;
        this.playCode = playCode;
        this.vid = vid;
    }

    /**
     * An olt of 0 counts as already started. Otherwise the video has begun only when olt is
     * strictly before the server time. For example, olt 1000 with server time 1001 gives true, and
     * 1001 with 1001 gives false.
     */
    public static boolean isVideoBegin(long olt)
    {
        if (olt == 0 || olt < ServerTimeSync.getServerTimeSeconds())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String getDateString()
    {
        // 虚拟视频没有日期时，取标题开头的8位数字作为日期
        if (isVirtual && date == null && title != null && title.matches("[0-9]{8}.*"))
        {
            // The value is cached into date, so later calls return it without re-matching. For
            // example, the title "12345678abc" yields "12345678".
            date = title.substring(0, 8);
        }
        return date;
    }

    public long getFileLength()
    {
        return fileLength;
    }

    public int getFrom()
    {
        return from;
    }

    public String getPlayCode()
    {
        return playCode;
    }

    public long getSid()
    {
        return sid;
    }

    public int getSiteId()
    {
        return siteId;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * For virtual videos, the vid field is ignored. A null virtualID gives 0, and a non-numeric
     * one makes Long.valueOf throw NumberFormatException.
     */
    public long getVid()
    {
        if (isVirtual)
        {
            if (virtualID == null)
            {
                return Long.valueOf("0");
            }
            return Long.valueOf(virtualID);
        }
        return vid;
    }

    public String getVirtualID()
    {
        return virtualID;
    }

    /**
     * Same rule as the static isVideoBegin, applied to this video's own olt.
     */
    public boolean isVideoBegin()
    {
        if (olt == 0 || olt < ServerTimeSync.getServerTimeSeconds())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isVirtual()
    {
        return isVirtual;
    }

    public void setFileLength(long fileLength)
    {
        this.fileLength = fileLength;
    }

    public void setFrom(int from)
    {
        this.from = from;
    }

    public void setPlayCode(String playCode)
    {
        this.playCode = playCode;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setVid(long vid)
    {
        this.vid = vid;
    }

    public void setVirtual(boolean isVirtual)
    {
        this.isVirtual = isVirtual;
    }

    public void setVirtualID(String virtualID)
    {
        this.virtualID = virtualID;
    }

    @Override
    public String toString()
    {
        return "";
    }

}
