/*
 * Checked exception that holds only an int error code, returned by getError; no message is set.
 */
package com.cynefen.news.exception;

public class AdException extends Exception {
    private int mError;

    public AdException(int error) {
        mError = error;
    }

    public int getError() {
        return mError;
    }
}
