/*
 * One-method callback interface taking no arguments and returning nothing.
 */
package com.dalnevex.callback;

public interface CompletionCallback {
    void onComplete();
}
