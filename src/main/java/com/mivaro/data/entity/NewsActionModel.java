/*
 * Serializable holder pairing an action target string with a link string.
 */
package com.mivaro.data.entity;

import java.io.Serializable;

public class NewsActionModel implements Serializable {

    /**
     * 操作.
     */
    public String target;

    /**
     * 链接.
     */
    public String link;
}
