/*
 * Holds an action's outcome: a category, a code, a message, and two keyed maps, one of strings and
 * one of arbitrary objects. The private constructor makes the nested Builder the only way to
 * create one, and build copies the builder's fields into a new result.
 */
package com.selterel.tga.core.action;

import java.util.HashMap;
import java.util.Map;

public class ActionResult {
    private Map<String, String> strings;
    private Map<String, Object> objects;
    private int category;
    private int code;
    private String message;

    private ActionResult() {
    }

    public Map<String, String> getStrings() {
        return strings;
    }

    public Map<String, Object> getObjects() {
        return objects;
    }

    public int getCategory() {
        return category;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {

        /**
         * Category and code stay 0 and message stays null unless their setters are called.
         */
        private int category;
        private int code;
        private String message;

        /**
         * Both maps start empty, so getStrings and getObjects on a built result are never null.
         * build hands over these same map objects, not copies, so a putObject after build also
         * shows up in results already built.
         */
        private Map<String, String> strings = new HashMap<>();
        private Map<String, Object> objects = new HashMap<>();

        public Builder setCategory(int category) {
            this.category = category;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder putObject(String key, Object val) {
            objects.put(key, val);
            return this;
        }

        public ActionResult build() {
            ActionResult result = new ActionResult();
            result.strings = strings;
            result.objects = objects;
            result.category = category;
            result.code = code;
            result.message = message;
            return result;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }
    }


}
