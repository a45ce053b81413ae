/*
 * Serializable gift box entry with name, count and title as text. The JSON constructor reads the
 * keys in order and swallows a JSONException, so a missing key leaves it and the later fields
 * null. isEmpty treats a box without a name as empty.
 */
package com.selviren.liveroom.chat.record.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftBox implements Serializable {
        public GiftBox() {
        }

        public GiftBox(String name, String count, String title) {
            this.name = name;
            this.count = count;
            this.title = title;
        }

        public GiftBox(JSONObject jo) {
            if (jo != null) {
                try {
                    // Read first, so a missing "name" leaves all three fields null.
                    name = jo.getString("name");
                    count = jo.getString("count");
                    title = jo.getString("title");
                } catch (JSONException e) {
                }
            }
        }

        public String name;
        public String count;
        public String title;

        public boolean isEmpty() {
            return TextUtils.isEmpty(name);
        }
    }
