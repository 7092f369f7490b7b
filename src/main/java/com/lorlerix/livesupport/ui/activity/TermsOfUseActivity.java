/*
 * Shows the terms of use, loaded as HTML from a raw resource into a WebView, with a checkbox to
 * accept them and a Next button. Checkbox changes and Next presses go to TermsOfUseViewModel. The
 * activity implements the view model's callback, through which the view model sets the checkbox
 * and button, shows loading or an error, asks for the confirmation dialog, or closes or moves on.
 * Links in the terms are never followed inside the WebView; each is handed to another app. onPause
 * and onResume track isPaused, so no loading dialog is shown while the activity is paused.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.databinding.ActivityTermsOfUseBinding;
import com.lorlerix.livesupport.ui.helper.InputStreamHelper;
import com.lorlerix.livesupport.viewmodel.TermsOfUseViewModel;
import com.google.android.material.snackbar.Snackbar;

import java.io.InputStream;
import java.net.URISyntaxException;

import timber.log.Timber;

public class TermsOfUseActivity extends AppCompatActivity implements TermsOfUseViewModel.TermsOfUseViewModelCallback {

    private static final String MIME_TYPE_HTML = "text/html; charset=UTF-8";

    /**
     * Set between onPause and onResume; while it is true, displayLoadingDialog only dismisses and
     * never shows.
     */
    private boolean isPaused;
    private ActivityTermsOfUseBinding binding;
    private TermsOfUseViewModel viewModel;
    /**
     * Null whenever no loading dialog is showing; displayLoadingDialog relies on that to keep at
     * most one dialog up.
     */
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created before the layout, so its state can set up the toolbar,
        // checkbox and button below.
        viewModel = new TermsOfUseViewModel(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_of_use);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(viewModel.canGoUp());
        getSupportActionBar().setDisplayShowHomeEnabled(viewModel.canGoUp());

        // The checkbox is set before its listener is attached, so this initial value is not
        // reported back to the view model.
        binding.termsOfUseCheckbox.setChecked(viewModel.isTermsOfUseAccepted());
        binding.nextButton.setEnabled(viewModel.isTermsOfUseAccepted());
        binding.nextButton.setVisibility(viewModel.isNextButtonVisible() ? View.VISIBLE : View.GONE);

        binding.termsOfUseCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The confirmation dialog's Cancel button re-checks the box, which sends true
                // through here again.
                viewModel.setTermsOfUseAccepted(checked);
            }
        });
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.onNextButtonPressed();
            }
        });

        InputStream inputStream = getResources().openRawResource(R.raw.terms);

        String termsAsHtml = InputStreamHelper.toString(inputStream);

        // An empty result is treated as an unreadable resource, and the activity stops with an
        // exception.
        if (termsAsHtml.isEmpty()) {
            throw new IllegalStateException("Could not read terms");
        }

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress spinner stays up until the page has finished loading.
                binding.progressContainer.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url) {
                // Both overloads feed the shared Uri handler below; the String one serves older
                // platforms that do not call the request overload.
                return shouldOverrideUrlLoading(web, Uri.parse(url));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return shouldOverrideUrlLoading(webView, request.getUrl());
            }

            // Every link is handed to another app, and returning true keeps the WebView on the
            // terms page. The first two checks look at the URI path, not its scheme, so they catch
            // mailto: and tel: text inside the path; an opaque link such as mailto:a@b.c has no
            // path, and its whole text is checked instead.
            private boolean shouldOverrideUrlLoading(WebView webView, Uri uri) {
                String path = uri.getPath() != null ? uri.getPath() : uri.toString();
                // path contains something like "mailto:..."
                if (path.startsWith("mailto:")) {
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(path, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    startLinkActivity(intent);
                } else if (path.startsWith("tel:")) {
                    // A tel: link opens the dialer with the number filled in, rather than placing
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(uri);
                    startLinkActivity(intent);
                } else if(path.endsWith(".mp3")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "audio/*");
                    startLinkActivity(intent);
                } else if(path.endsWith(".mp4") || path.endsWith(".3gp")){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    startLinkActivity(intent);
                } else {
                    // Any other link, such as a web page, goes to whichever app can view the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startLinkActivity(intent);
                }
                return true;
            }

            // A link that no installed app handles is ignored.
            private void startLinkActivity(Intent intent) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Timber.e(e, "No app handles %s", intent.getData());
                }
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient());

        // The asset base URL lets relative references in the terms, such as images or stylesheets,
        // resolve to files in the app's assets folder.
        binding.webview.loadDataWithBaseURL("file:///android_asset/", termsAsHtml, MIME_TYPE_HTML, "UTF-8", null);
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isPaused = false;
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void setCheckBox(boolean value) {
        // binding is still null while the view model is constructed, before setContentView runs;
        // this check covers a callback in that window.
        if (binding != null) {
            binding.termsOfUseCheckbox.setChecked(value);
        }
    }

    @Override
    public void setNextButtonEnabled(boolean value) {
        if (binding != null) {
            binding.nextButton.setEnabled(value);
        }
    }

    @Override
    public void startNextActivity() {
        // A new AppStartLogicHandler decides where to go after the terms are accepted, and this
        // activity finishes even when no intent comes back.
        AppStartLogicHandler logicHandler = new AppStartLogicHandler();
        Intent nextIntent = logicHandler.nextIntent(this);

        if(nextIntent!=null){
            startActivity(nextIntent);
        }
        finish();

    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void showConfirmationDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BlumLSAppDialogTheme));

        // The dialog cannot be cancelled, so the user must choose: OK logs out through the view
        // model, and Cancel re-checks the terms box.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder
                .setMessage(getString(R.string.ALERT_DIALOG_CANCEL_TERMS_AND_CONDITIONS_MESSAGE));
        alertDialogBuilder.setPositiveButton(getString(R.string.OK),
                (dialog, id) -> {
                    viewModel.logout();
                    dialog.cancel();
                });
        alertDialogBuilder.setNegativeButton(getString(R.string.CANCEL),
                (dialog, id) -> {
                    binding.termsOfUseCheckbox.setChecked(true);
                    dialog.cancel();
                });

        alertDialogBuilder.show();
    }

    /**
     * Shows or hides the single loading dialog. While paused, it only dismisses any open dialog
     * and returns, so a show request made while paused does nothing. Showing while a dialog is
     * already up, or hiding when none is, also does nothing. Example: show, show, hide creates one
     * dialog and then dismisses it.
     */
    private void displayLoadingDialog(boolean showLoading) {
        if (isPaused) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BlumLSAppDialogTheme));
        dialogBuilder.setCancelable(false);
        // The view is inflated on every call but used only when a new dialog is created.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_empty_loading, null, false);
        if (loadingDialog != null && !showLoading) {
            loadingDialog.dismiss();
            loadingDialog = null;
        } else if (loadingDialog == null && showLoading) {
            dialogBuilder.setView(view);
            loadingDialog = dialogBuilder.create();
            loadingDialog.show();
        }
    }

    @Override
    public void displayLoading(boolean showLoading) {
        displayLoadingDialog(showLoading);
    }

    @Override
    public void showFailure(String errorMessage) {
        // The message is dropped if the layout has not been set yet.
        if(binding!=null){
            Snackbar.make(binding.getRoot(), errorMessage, Snackbar.LENGTH_LONG).show();
        }
    }

}
