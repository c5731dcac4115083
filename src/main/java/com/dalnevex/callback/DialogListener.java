/*
 * Confirm and cancel callbacks; every listener that DialogHelper passes to its dialogs implements
 * this.
 */
package com.dalnevex.callback;

public interface DialogListener {
    void onConfirm();
    void onCancel();
}
