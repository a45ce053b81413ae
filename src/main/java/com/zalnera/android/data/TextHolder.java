package com.zalnera.android.data;

/**
 * A stored text triple: a name, its value and the kind it belongs to (a vote keeps the video, the
 * option picked and the topic).
 */
public class TextHolder {

    public String name;

    public String value;

    /**
     * Plain public fields; each stays null until a caller sets it.
     */
    public String type;
}
