package http.exception;

/**
 * A request that failed, with the server's or the local failure's message.
 */
public class ApiException extends Exception {

    /**
     * No cause is kept; only the message travels with it.
     */
    public ApiException(String message) {
        super(message);
    }
}
