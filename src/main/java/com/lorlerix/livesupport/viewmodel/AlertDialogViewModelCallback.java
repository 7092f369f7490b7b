/*
 * Lets a view model request a dialog by resource ids, with the message given either as an id or as
 * literal text.
 */
package com.lorlerix.livesupport.viewmodel;

public interface AlertDialogViewModelCallback {
    enum DialogButtonType {
        CLOSE,
        LOGIN,
        BACK
    }

    void showDialog(int titleId, int messageId, int buttonTextId, DialogButtonType buttonType);

    void showDialog(int titleId, String message, int buttonTextId, DialogButtonType buttonType);
}
