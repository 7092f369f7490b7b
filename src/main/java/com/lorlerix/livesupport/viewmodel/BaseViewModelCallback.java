/*
 * Basic screen hooks a view model calls to refresh state or show text.
 */
package com.lorlerix.livesupport.viewmodel;

public interface BaseViewModelCallback {
    void updateUI();

    void showMessage(String message);
}
