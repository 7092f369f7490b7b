package com.lorlerix.livesupport.ui.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.lorlerix.livesupport.R;

/**
 * Builds the non-cancelable loading dialog shown while a request runs; callers show and dismiss it.
 */
public class LoadingDialog {

    public static AlertDialog create(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BlumLSAppDialogTheme);
        builder.setCancelable(false);
        // With no parent, the root layout's own layout parameters are not applied.
        builder.setView(LayoutInflater.from(context).inflate(R.layout.dialog_empty_loading, null, false));
        return builder.create();
    }
}
