package com.zalnera.android.data.shortvideo.model;

/**
 * Empty FeedItem implementation with no fields or behaviour of its own.
 */
public class DefaultFeedItem implements FeedItem {
}
