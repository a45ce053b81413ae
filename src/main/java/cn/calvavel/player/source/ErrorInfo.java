/*
 * Carries an error message plus fatal and timeout flags, both false unless set; the wrapper fills
 * the message and fatal flag and posts it as a handler message object.
 */
package cn.calvavel.player.source;

public class ErrorInfo {
    private boolean fatal = false;
    private String message;
    public ErrorInfo() {
    }
    public ErrorInfo(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setFatal(boolean fatal) {
        this.fatal = fatal;
    }
    public boolean isFatal() {
        return fatal;
    }
    /**
     * True when the error is a timeout of the connection or of reading.
     */
    private boolean timeout = false;
    public boolean getTimeout() {
        return timeout;
    }
    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }
}
