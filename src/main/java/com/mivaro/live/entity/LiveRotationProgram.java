/*
 * Mutable holder for one rotation program whose public fields are filled by one of two cover
 * overloads. Each overload copies time, seek and name values from a section of either the detail
 * result or the list result. Only the list form also copies status, and id is left for callers to
 * set directly. Both return this, so a call can be chained onto construction.
 */
package com.mivaro.live.entity;

public class LiveRotationProgram {
    public String sectionEndTime;
    public String sectionEndTimestamp;
    public String sectionName;
    public String sectionStartTime;
    public String sectionStartTimestamp;
    public String curSeek;
    public String seekTime;

    public String status;
    public String id;


    /**
     * Overwrites seven fields from the detail section, nulls included. A null item leaves every
     * field untouched and still returns this.
     */
    public LiveRotationProgram cover(LiveRotationDetailResultEntity.LiveRotationSection item) {
        if (item != null) {
            sectionEndTime = item.sectionEndTime;
            sectionEndTimestamp = item.sectionEndTimestamp;
            curSeek = item.curSeek;
            seekTime = item.seekTime;
            sectionStartTime = item.sectionStartTime;
            sectionStartTimestamp = item.sectionStartTimestamp;
            sectionName = item.sectionName;
        }
        return this;
    }

    public LiveRotationProgram cover(LiveRotationListResultEntity.LiveRotationSection item) {
        if (item != null) {
            sectionEndTime = item.sectionEndTime;
            sectionEndTimestamp = item.sectionEndTimestamp;
            curSeek = item.curSeek;
            seekTime = item.seekTime;
            sectionStartTime = item.sectionStartTime;
            sectionStartTimestamp = item.sectionStartTimestamp;
            sectionName = item.sectionName;

            // Only this overload sets status, so a program filled from a detail section keeps
            // whatever status it already had.
            status = item.status;
        }
        return this;
    }

    @Override
    public String toString() {
        return "LiveRotationProgram{" +
                "sectionEndTime='" + sectionEndTime + '\'' +
                ", sectionEndTimestamp='" + sectionEndTimestamp + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", sectionStartTime='" + sectionStartTime + '\'' +
                ", sectionStartTimestamp='" + sectionStartTimestamp + '\'' +
                ", curSeek='" + curSeek + '\'' +
                ", seekTime='" + seekTime + '\'' +
                ", status='" + status + '\'' +
                ", id='" + id + '\'' + '}';
    }
}
