package com.selterel.basedata.exception;

/** An error the live server answered with: its kind (2 for a failed login), code and message. */
public class TgaException extends RuntimeException {

    private final int type;
    private final int code;

    /**
     * Private, so instances come only from the Builder.
     */
    private TgaException(int type, int code, String message) {
        super(message);
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public static class Builder {
        private final int type;
        private int code;
        private String message;

        /**
         * The type is required up front; code and message are optional and default to 0 and null.
         */
        public Builder(int type) {
            this.type = type;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public TgaException build() {
            return new TgaException(type, code, message);
        }
    }
}
