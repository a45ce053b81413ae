/*
 * Snapshot of what is playing: the channel, video, position, duration, source, quality, whether it
 * is playing, and an autoPlay flag. The constructors differ only in which fields they fill.
 */
package com.zalnera.android.data.model;

public class PlaybackState {
    public ChannelInfo channel;
    public Video video;
    public long position;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long duration;
    public String source;
    public int quality;
    public boolean playing;
    /**
     * The field initializer makes autoPlay true after every constructor. No shown setter changes
     * it.
     */
    public boolean autoPlay = true;

    /**
     * Starts with fresh empty ChannelInfo and Video objects rather than nulls, so getChannel and
     * getVideo return non-null. playing stays false and duration stays 0.
     */
    public PlaybackState() {
        this.channel = new ChannelInfo();
        this.video = new Video();
        this.position = 0;
        this.source = null;
        //清晰度
        this.quality = 0;
    }

    /**
     * Stores the given references as they are. duration is left at 0, unlike the seven-argument
     * form.
     */
    public PlaybackState(ChannelInfo channel, Video video, long position, String source, int quality, boolean playing) {
        this.channel = channel;
        this.video = video;
        this.position = position;
        this.source = source;
        this.quality = quality;
        this.playing = playing;
    }

    public PlaybackState(ChannelInfo channel, Video video, long position, String source, int quality, boolean playing, long duration) {
        this.channel = channel;
        this.video = video;
        this.position = position;
        this.source = source;
        this.quality = quality;
        this.playing = playing;
        this.duration = duration;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public ChannelInfo getChannel() {
        return channel;
    }

    public Video getVideo() {
        return video;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

}
