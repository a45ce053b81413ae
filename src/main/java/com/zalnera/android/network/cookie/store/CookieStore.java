package com.zalnera.android.network.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Where the requests' cookies are kept between answers.
 */
public interface CookieStore {

    /** Keeps the cookies an answer from the url set. */
    void add(HttpUrl url, List<Cookie> cookies);

    /** The cookies a request to the url carries. */
    List<Cookie> get(HttpUrl url);

    boolean removeAll();
}
