package com.jalrinor.basic.network.sqllite;

/** A failed table read. */
public class SQLTableException extends Exception {

    public SQLTableException(Throwable cause) {
        super(cause);
    }
}
