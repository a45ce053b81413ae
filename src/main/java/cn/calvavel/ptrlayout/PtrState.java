package cn.calvavel.ptrlayout;

/**
 * How a pull-to-refresh ended; the header shows it briefly before it hides.
 */
public enum PtrState {
    REFRESH_SUCCESS,
    /**
     * A new outcome added here is one more state the header can show before it hides.
     */
    REFRESH_FAILURE
}
