/*
 * Describes a call to an action: a name, a tag, string headers, object parameters and a priority,
 * plus a RequestId that a runner stamps on it. The private constructor makes the nested Builder
 * the only way to create one, and setRequestId is the only setter left after build.
 */
package com.selterel.tga.core.execution;

import java.util.HashMap;
import java.util.Map;

public class ActionRequest {

    private Map<String,String> headers;
    private Map<String,Object> params;
    private int priority;
    private String name;
    private String tag;

    /**
     * build leaves this null; DefaultActionRunner.run assigns it before the action runs.
     */
    private RequestId requestId;

    private ActionRequest() {
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setRequestId(RequestId requestId) {
        this.requestId = requestId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private int priority;
        private String name;
        private String tag;
        /**
         * Both maps start empty and are handed to the request as the same objects. Later putHeader
         * or putParam calls on this builder therefore also change requests it already built. A
         * repeated key replaces the earlier value.
         */
        private Map<String, String> headers = new HashMap<>();
        private Map<String, Object> params = new HashMap<>();

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder putParam(String key, Object param) {
            params.put(key, param);
            return this;
        }
        public Builder putHeader(String key, String param) {
            headers.put(key, param);
            return this;
        }

        public ActionRequest build() {
            ActionRequest request = new ActionRequest();
            request.name = name;
            request.tag = tag;
            request.headers = headers;
            request.params = params;
            request.priority = priority;
            return request;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }







}
