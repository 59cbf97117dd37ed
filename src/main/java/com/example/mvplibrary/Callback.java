/*
 * Reports either a typed result with optional extra values, or an error message string.
 */
package com.example.mvplibrary;

public interface Callback<T> {
    void call(T result, Object... other);

    void error(String strErr);
}
