/*
 * Live-center schedule entry with start and end times as strings, a status string, team fields,
 * and catalog and stream lists created on first add. attachStatus derives status from the time
 * strings through ScheduleState. compareTo then orders sections by that status and by start date,
 * and Collection relies on this ordering when it sorts. The start and end Date objects are parsed
 * on first request and then cached.
 */
package com.zalnera.android.data.model.livecenter;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.data.model.dip.DipLiveDetailModel;
import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class Section extends BaseModel implements Serializable, Comparable<Section> {
    private static final long serialVersionUID = 8881498186446918373L;
    public String id;
    public String title;
    public String score;
    public String startTime;
    public String endTime;
    private Date startDate;
    private Date endDate;
    public int isjump = 1;
    public String status;

    public int vipPay = 0;
    public DipLiveDetailModel.Program program;

    public boolean isRecommend;

    public String visible;
    public String homeTeamId;
    public String homeTeamTitle;
    public String guestTeamId;
    public String guestTeamTitle;
    public int homeIsReward;
    public int guestIsReward;

    /**
     * Matches the pattern that getStartDate and getEndDate pass to ParseUtil, so status and dates
     * read the time strings the same way.
     */
    public static String timeFormatString() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * Both lists stay null until the first add, so getCatalogs and getStreams can return null.
     */
    private ArrayList<Catalog> catalogList;
    private ArrayList<Stream> streamList;

    public void addCatalog(Catalog item) {
        if (catalogList == null) {
            catalogList = new ArrayList<Catalog>(3);
        }
        catalogList.add(item);
    }

    public void addStream(Stream item) {
        if (streamList == null) {
            streamList = new ArrayList<Stream>(3);
        }
        streamList.add(item);
    }

    /**
     * Overwrites status from the current startTime and endTime; call it again whenever those
     * strings change.
     */
    public void attachStatus() {
        status = ScheduleState.computeStatusForDates(startTime, endTime, Section.timeFormatString());
    }

    /**
     * Ranks "直播中" before "预订", "预订" before "已结束", and "已结束" before any other status; equal
     * statuses then go by ascending start date. This section's status must be non-null before it
     * is compared. For example, this "预订" against another "直播中" returns 1, so the other sorts
     * first. Two different unlisted statuses also fall through to the date check, and a null date
     * on either side makes the pair equal.
     */
    public int compareTo(Section another) {
        if (!this.getStatus().equals(another.getStatus())) {
            if ("直播中".equals(this.getStatus())) {
                return -1;
            } else if ("直播中".equals(another.getStatus())) {
                return 1;
            } else if ("预订".equals(this.getStatus())) {
                return -1;
            } else if ("预订".equals(another.getStatus())) {
                return 1;
            } else if ("已结束".equals(this.getStatus())) {
                return -1;
            } else if ("已结束".equals(another.getStatus())) {
                return 1;
            }
        }
        Date date = getStartDate();
        Date anotherDate = another.getStartDate();
        if ((date == null) || (anotherDate == null)) {
            return 0;
        } else {
            return date.compareTo(anotherDate);
        }
    }

    public ArrayList<Catalog> getCatalogs() {
        return catalogList;
    }

    /**
     * Parses endTime once and caches the result. A null result is not cached, so parsing is tried
     * again on the next call. Once a date is cached, later changes to endTime are not seen.
     */
    public Date getEndDate() {
        if (endDate == null) {
            endDate = ParseUtil.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
        }
        return endDate;
    }

    /**
     * Same caching as getEndDate, applied to startTime; compareTo calls this for both sections.
     */
    public Date getStartDate() {
        if (startDate == null) {
            startDate = ParseUtil.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
        }
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Sorts streamList in place by ascending position and returns the first entry, which has the
     * smallest position; streams at positions 3 and 1 give the one at 1. Returns null only when no
     * stream was ever added.
     */
    public Stream getStreamWithHighestPosition() {
        if (streamList == null) {
            return null;
        }
        Collections.sort(streamList);
        return streamList.get(0);
    }

    public ArrayList<Stream> getStreams() {
        return streamList;
    }

    /**
     * True only when both the home and guest reward flags equal 1.
     */
    public boolean showReward() {
        return (homeIsReward == 1 && guestIsReward == 1);
    }

    @Override
    public String toString() {
        return "(id: " + id + ", start_time: " + startTime + ", end_time: " + endTime + ")";
    }
}
