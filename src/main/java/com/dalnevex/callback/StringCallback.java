/*
 * One-method callback interface that receives a single String value.
 */
package com.dalnevex.callback;

public interface StringCallback {
    void onResult(String value);
}
