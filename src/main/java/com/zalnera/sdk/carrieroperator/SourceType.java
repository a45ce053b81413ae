/*
 * Where a request comes from; external_resource suppresses the daily prompt.
 */
package com.zalnera.sdk.carrieroperator;

public enum SourceType {
    play, sports_play, download, download_all, external_resource, persistent_connection, video_clips
}
