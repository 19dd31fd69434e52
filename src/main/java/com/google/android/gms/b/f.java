/*
 * Checked exception type that carries a message and, optionally, an underlying cause.
 */
package com.google.android.gms.b;

public class f extends Exception {
    public f(String message) {
        super(message);
    }

    public f(String message, Throwable th) {
        super(message, th);
    }
}
