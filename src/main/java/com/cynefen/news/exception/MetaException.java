package com.cynefen.news.exception;

/**
 * A request the user centre refused, with the text of its meta.message; that text is also the
 * exception's message.
 */
public class MetaException extends Exception {
    public String errorMsg;

    public MetaException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }
}
