package com.selterel.base.network.model;

/**
 * The JSON body of a {@link NetRequest}.
 */
public class RequestContent {
    private String content;

    public String getContent() {
        return content;
    }

    public static class Builder {
        private String content;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * Each build makes a new object, so the builder can be reused without changing earlier
         * results.
         */
        public RequestContent build() {
            RequestContent requestContent = new RequestContent();
            requestContent.content = content;
            return requestContent;
        }
    }
}
