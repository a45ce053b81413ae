package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.clean.common.Stream;

import java.io.Serializable;
import java.util.List;

/** The live streams of a home tab. */
public class HomeStream implements Serializable {

    /** The tab's id; "0" is the followed rooms. */
    private String id;
    /**
     * Null until set; nothing here turns a missing list into an empty one, so check for both.
     */
    private List<Stream> streams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }
}
