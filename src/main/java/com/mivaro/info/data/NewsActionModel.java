/*
 * Serializable pair of a navigation target and its link string.
 */
package com.mivaro.info.data;

import java.io.Serializable;

public class NewsActionModel implements Serializable {
    public String target;
    public String link;
}
