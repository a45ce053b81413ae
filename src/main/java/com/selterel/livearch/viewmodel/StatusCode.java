package com.selterel.livearch.viewmodel;

/**
 * View state reported alongside data; note that Empty is not in upper case.
 */
public enum StatusCode {
    /**
     * What state is the view in
     */
    SUCCESS, Empty, ERROR
}
