/*
 * Models a live-section reply. Its result carries a server time string and a list of
 * LiveSectionModel entries, and every class here is Serializable.
 */
package com.zalnera.androidphone.sport.api.model.response;

import com.zalnera.androidphone.sport.api.model.epg.LiveSectionModel;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveSectionResponse implements Serializable {

    public LiveSectionResult result;

    public static class LiveSectionResult implements Serializable {

        public String server_time;
        public ArrayList<LiveSectionModel> data_list;

    }
}
