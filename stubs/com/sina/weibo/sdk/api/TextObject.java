// Stand-in for the Sina Weibo SDK, which no registry serves: only the members this program calls.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
}
