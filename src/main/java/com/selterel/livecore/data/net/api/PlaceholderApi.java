/*
 * Declares an empty Retrofit interface with no endpoints.
 */
package com.selterel.livecore.data.net.api;

public interface PlaceholderApi {

}
