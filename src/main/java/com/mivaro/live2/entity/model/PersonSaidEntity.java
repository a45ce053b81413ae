/*
 * Holds a quote: its content, the person's name and a URL.
 */
package com.mivaro.live2.entity.model;

public class PersonSaidEntity {
    public String personContent;
    public String personName;
    public String personUrl;
}
