/*
 * Stream entry of a live-center section, ordered by its integer position.
 */
package com.zalnera.android.data.model.livecenter;

import java.io.Serializable;

public class Stream implements Serializable, Comparable<Stream> {
    private static final long serialVersionUID = 941398023501301718L;

    public String id;
    public String channelID;
    public String title;
    public String imageURL;

    public int position;

    /**
     * Sorts by ascending position: positions 2 and 5 give -3, so 2 sorts first.
     */
    public int compareTo(final Stream another) {
        return position - another.position;
    }

    public String toString() {
        return "(id: " + id + ", title: " + title + ", channelID: " + channelID + ", position: " + position + ")";
    }
}
