package com.zalnera.android.data.shortvideo.model;

/**
 * Marker interface with no methods, implemented by DefaultFeedItem and FeedPage.VideoItem.
 */
public interface FeedItem {
}
