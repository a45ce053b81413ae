package com.zalnera.android.data.search.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The person a people search found: the card above the person's videos.
 */
public class Actor implements Serializable {

    /**
     * Kept fixed so that serialized copies still read after fields are added.
     */
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String avatarUrl;
    public String birth;
    public String location;
    public String profession;

    /**
     * Returns null for a null object; missing strings become "".
     */
    public static Actor parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Actor actor = new Actor();
        // A missing id reads 0, so 0 also stands for an actor without an id.
        actor.id = jsonObject.optInt("id");
        actor.name = jsonObject.optString("name");
        actor.avatarUrl = jsonObject.optString("avatarUrl");
        actor.birth = jsonObject.optString("birth");
        actor.location = jsonObject.optString("location");
        actor.profession = jsonObject.optString("profession");
        return actor;
    }
}
