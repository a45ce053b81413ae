/*
 * Collects live schedule entries and returns them ordered for display. getLives first recomputes
 * each entry's status from its start and end time strings through ScheduleState. It then sorts the
 * stored list in place with Live.compareTo, which ranks entries by status and then by start date.
 * Each call therefore reorders the same objects that addLive added. Live parses its start and end
 * Dates lazily and caches them, and LivePair is a plain holder of two strings.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.commonclass.DbItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.data.model.status.ScheduleState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class MtbuTVList {

    public static final String TAG = MtbuTVList.class.getSimpleName();

    private ArrayList<Live> lives = new ArrayList<Live>();
    
    
    /**
     * Returns this so calls can be chained, as in list.addLive(a).addLive(b).
     */
    public MtbuTVList addLive(Live live) {
        lives.add(live);
        return this;
    }

    public ArrayList<Live> getLives() {
    	// Statuses are set before sorting because compareTo reads them; an empty list skips both
    	// steps and is returned as is.
    	if(lives != null && !lives.isEmpty()){
    		updateStatuses(lives);
    		Collections.sort(lives);
    	}
        return lives;
    }
    
    /**
     * Joins each entry's toString with no separator, which gives an empty string when there are no
     * entries.
     */
    public String toString() {
        String livesStr = null;
        if (lives != null) {
            livesStr = "";
            for (Live live : lives) {
                livesStr += live.toString();
            }
        }
        return livesStr;
    }
    
    private void updateStatuses(ArrayList<Live> lives){
    	for(Live live : lives){
    		// Both times are read with the same yyyy-MM-dd HH:mm pattern that getStartDate and
    		// getEndDate use.
    		live.setStatus(ScheduleState.computeStatusForDates(live.getStartTime(), live.getEndTime(),"yyyy-MM-dd HH:mm"));
    	}
    }

	/**
	 * Both strings are set in the constructor and have no setters.
	 */
	public static class LivePair {
        private String first;
        private String second;
        
        public LivePair(String fisrt, String second) {
			super();
			this.first = fisrt;
			this.second = second;
		}

		/**
		 * @return the first
		 */
		public String getFirst() {
			return first;
		}

		/**
		 * @return the second
		 */
		public String getSecond() {
			return second;
		}
        
        
    }
    
    public static class Live extends DbItem implements Serializable , Comparable<Live>{
        
        private static final long serialVersionUID = 4936391261450957196L;
        private Date endDate;
        private String endTime;
        private String status;
        private String id;
        private Date startDate;
        private String startTime;
        private String title;
        private String cid;
		private String img;
		private String iconUrl;
		private String vtype;//video type
		private long updateTime;//更新时间
        
        public String getCid(){
        	return cid;
        }
        
        public void setCid(String cid){
        	this.cid = cid;
        }
        
		/**
		 * @return the iconUrl
		 */
		public String getIconUrl() {
			return iconUrl;
		}

		/**
		 * @param iconUrl the iconUrl to set
		 */
		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		/**
		 * @return the img
		 */
		public String getImg() {
			return img;
		}

		/**
		 * @param img the img to set
		 */
		public void setImg(String img) {
			this.img = img;
		}

		/**
		 * @return the vtype
		 */
		public String getVtype() {
			return vtype;
		}

		/**
		 * @param vtype the vtype to set
		 */
		public void setVtype(String vtype) {
			this.vtype = vtype;
		}

		public Date getEndDate() {
        	// Parsed on first use and cached; if parsing gives null, it is tried again on the next
        	// call. setEndTime does not clear the cache, so an already parsed Date keeps its old
        	// value.
        	if(endDate == null)
        		this.endDate = ParseUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
            return endDate;
        }
        
        public String getEndTime() {
            return endTime;
        }
        
        public String getID() {
            return id;
        }
        
        public Date getStartDate() {
        	// Same lazy parse and cache as getEndDate, applied to startTime.
        	if(startDate == null)
        		this.startDate = ParseUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
            return startDate;
        }
        
        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }
        
        /**
         * Setters return this for chaining and change only the string, not the cached Date.
         */
        public Live setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }
        
        public Live setID(String id) {
            this.id = id;
            return this;
        }
        
        public Live setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }
        
        public Live setTitle(String title) {
            this.title = title;
            return this;
        }
        
        public String toString() {
            return "((id, " + getID() + "), (start: " + getStartTime() + "))";
        }
        
		/**
		 * @return the status
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * @param status the status to set
		 */
		public void setStatus(String status) {
			this.status = status;
		}


		/* （非 Javadoc）
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		@Override
		public int compareTo(Live another) {
			
			// 直播中 < 预订 < 已结束, then by start date
			if(!getStatus().equals(another.getStatus())){
				// Runs only when the statuses differ. Each of the three status literals is checked
				// for this entry and then for the other, so the first literal ranks before the
				// second and the second before the third. Any of the three also ranks before a
				// status outside them; for example, this entry with the second literal against an
				// unknown status returns -1.
				if("\u76f4\u64ad\u4e2d".equals(getStatus())){
					return -1;
				}
				if("\u76f4\u64ad\u4e2d".equals(another.getStatus())){
					return 1;
				}
				if("\u9884\u8ba2".equals(getStatus())){
					return -1;
				}
				if("\u9884\u8ba2".equals(another.getStatus())){
					return 1;
				}
				if("\u5df2\u7ed3\u675f".equals(getStatus())){
					return -1;
				}
				if("\u5df2\u7ed3\u675f".equals(another.getStatus())){
					return 1;
				}
			}
			
			// Reached for equal statuses or two unknown ones: the earlier start date sorts first.
			// If either date is null the pair counts as equal, and because Collections.sort is
			// stable it keeps their existing order.
			Date startDate1 = getStartDate();
			Date startDate2 = another.getStartDate();
			if(startDate1 != null && startDate2 != null){
				return startDate1.compareTo(startDate2);
			}else{
				return 0;
			}
		}

		/**
		 * @return the updateTime
		 */
		public long getUpdateTime() {
			return updateTime;
		}

		/**
		 * @param updateTime the updateTime to set
		 */
		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

    }
}
