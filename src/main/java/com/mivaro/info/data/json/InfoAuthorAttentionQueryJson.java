package com.mivaro.info.data.json;

/**
 * Whether the user follows a column's author; it adds no entries to the feed.
 */
public class InfoAuthorAttentionQueryJson extends InfoResponseJson {
}
