/*
 * Holds one channel's program guide: a date string, a title, a vid string and an ordered list of
 * Parade entries, each with begin and end times and a title. Entries are appended with
 * addParadeToList, or setParadeList swaps in a whole list. DateTitle is a separate helper that
 * pairs a title with the current date.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 直播里面包含的单个节目名称
 * 
 */
public class LiveParade implements Serializable {

	public static class DateTitle{
		
		private String date;
		private String title;
		
		/**
		 * size and position are public and default to 0; nothing in this class sets them.
		 */
		public int size;
		
		public int position;
		
		/**
		 * Stamps the current day as yyyy-MM-dd in the JVM's default time zone; the date is fixed
		 * at construction, so an object built just before midnight keeps the earlier day.
		 */
		public DateTitle(){
			Date date = new Date();
			this.date = new SimpleDateFormat("yyyy-MM-dd").format(date);
		}
		
		/**
		 * Calls this() first so the date is filled in before the title is stored.
		 */
		public DateTitle(String title){
			this();
			this.title = title;
		}
		
		public String getTitle(){
			return title;
		}
		
		public String getDate(){
			return date;
		}
		
	}

    private static final long serialVersionUID = -1863055855363710562L;

    private String paradeDate;

    private ArrayList<Parade> paradeList = new ArrayList<Parade>();

    private String title;

    private String vid;

    public void addParadeToList(Parade parade) {
        paradeList.add(parade);
    }
    
    public String getParadeDate() {
        return paradeDate;
    }

    public ArrayList<Parade> getParadeList() {
        return paradeList;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }

    public void setParadeDate(String paradeDate) {
        this.paradeDate = paradeDate;
    }

    /**
     * Replaces the list instead of copying into it; after a null argument, a later addParadeToList
     * throws NullPointerException.
     */
    public void setParadeList(ArrayList<Parade> paradeList) {
        this.paradeList = paradeList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String toString() {
        return "[(vid, " + getVid() + "), (title, " + getTitle()
                + "), (parade-date, " + getParadeDate() + ")]";
    }

    public static class Parade implements Serializable {

        private String begin_time;
        private String end_time;
        private String title;
        private String noPlayBack;

        public String getBeginTime() {
            return begin_time;
        }

        public String getEndTime() {
            return end_time;
        }

        public String getNoPlayBack() {
            return noPlayBack;
        }

        public String getTitle() {
            return title;
        }

        public void setBeginTime(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setEndTime(String end_time) {
            this.end_time = end_time;
        }

        public void setNoPlayBack(String noPlayBack) {
            this.noPlayBack = noPlayBack;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Uses only the begin time and title: begin "20:00" with title "News" gives parade(20:00,
         * News), and a null field prints as null.
         */
        public String toString() {
            return String.format("parade(%s, %s)", getBeginTime(), getTitle());
        }

    }
}
