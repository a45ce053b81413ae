package com.selterel.chat.http;

import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Keeps cookies between calls; EMPTY keeps none.
 */
public interface CookieStore2 {

    /**
     * Saves nothing and always loads an empty, unmodifiable list.
     */
    CookieStore2 EMPTY = new CookieStore2() {
        @Override
        public void saveCookies(URL url, List<Cookie2> cookies) {
        }

        @Override
        public List<Cookie2> loadCookies(URL url) {
            return Collections.emptyList();
        }
    };

    void saveCookies(URL url, List<Cookie2> cookies);

    List<Cookie2> loadCookies(URL url);
}
