/*
 * Shows one support case through CaseDetailPagerViewModel and a pager of four fragments that share
 * its case id. The pages report taps and chosen media through
 * CaseDetailFragmentPageInteractionListener. Taps go to the view model, which answers by opening
 * the image view or starting a PDF or video download. Sending asks for a title and hands the file
 * to the view model, while downloads run here in a FileDownloadTask; both report through the one
 * progress dialog field. The annotated image that comes back from the image view enters the same
 * send flow.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityTabbedPagerBinding;
import com.lorlerix.livesupport.databinding.DialogEdittextBinding;
import com.lorlerix.livesupport.network.download.FileDownloadTask;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.ui.fragment.ImageListFragment;
import com.lorlerix.livesupport.ui.fragment.MessageFragment;
import com.lorlerix.livesupport.ui.fragment.VideoDocumentListFragment;
import com.lorlerix.livesupport.ui.helper.LoadingDialog;
import com.lorlerix.livesupport.util.FileHelper;
import com.lorlerix.livesupport.viewmodel.CaseDetailPagerViewModel;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

/**
 * One support case on four tabs: the chat, its images, its videos and its documents. Sends the
 * media its pages pick, and opens the media entries they hand over.
 */
public class CaseDetailPagerActivity extends AppCompatActivity implements
        CaseDetailPagerViewModel.CaseDetailPagerViewModelCallback, CaseDetailFragmentPageInteractionListener {

    /**
     * Marks the image view launch so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_IMAGE_VIEW = 600;

    private ActivityTabbedPagerBinding binding;
    private CaseDetailPagerViewModel viewModel;
    /**
     * The progress of the running upload or download; null while none runs.
     */
    private android.app.AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives case id 0, which is passed to the view model and to every page.
        long supportCaseId = getIntent().getLongExtra("CASE_ENTRY_ID_EXTRA", 0);
        viewModel = new CaseDetailPagerViewModel(supportCaseId, this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tabbed_pager);
        setSupportActionBar(binding.toolbar);
        // setSupportActionBar has just run, so the action bar exists for these calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The shared tabbed layout has a floating button, which this screen does not use.
        binding.fab.setVisibility(View.GONE);

        binding.pager.setAdapter(new CaseDetailPagerAdapter(getSupportFragmentManager(), supportCaseId));
        binding.tabs.setupWithViewPager(binding.pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model is resumed after the activity and paused before it, so it is active only
        // while the activity is.
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        viewModel.onPause();
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The annotated copy of an image comes back from the image view to be sent as a new photo.
        if (requestCode == REQUEST_IMAGE_VIEW && resultCode == RESULT_OK && data != null && data.hasExtra("IMAGE_URI_EXTRA")) {
            // The returned URI goes through the same title dialog as media picked on a page.
            showSendMediaDialog(data.getParcelableExtra("IMAGE_URI_EXTRA"), MessageEntry.TYPE_PHOTO);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessageEntryClicked(MessageEntry messageEntry) {
        viewModel.onMessageEntryClicked(messageEntry);
    }

    /**
     * Asks for the title of the media, then sends it with a progress dialog until the view model
     * reports the end.
     */
    @Override
    public void showSendMediaDialog(Uri uri, int mediaType) {
        // Inflated without a parent, because the dialog takes the root as its view.
        DialogEdittextBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_edittext, null, false);
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BlumLSAppDialogTheme))
                .setTitle(R.string.case_media_title)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.layout_send, (dialog, which) ->
                        sendMedia(uri, mediaType, dialogBinding.editText.getText().toString()))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    private void sendMedia(Uri uri, int mediaType, String title) {
        String path = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? FileHelper.getPath(this, uri) : uri.getPath();
        viewModel.sendMedia(mediaType, title, new File(path));
        // isSending is read right after the call, so the dialog shows only when the view model has
        // started a send.
        if (viewModel.isSending) {
            showProgressDialog();
        }
    }

    private void showProgressDialog() {
        // Replaces whatever dialog the field held, so uploads and downloads share the one slot.
        progressDialog = LoadingDialog.create(this);
        // A title set before the first show can be changed later to report the progress.
        progressDialog.setTitle(getString(R.string.case_progress, 0));
        progressDialog.show();
    }

    @Override
    public void updateUploadProgress(int progress) {
        // Progress that arrives while no dialog is showing is dropped.
        if (progressDialog != null) {
            progressDialog.setTitle(getString(R.string.case_progress, progress));
        }
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that later progress and a second dismiss do nothing.
            progressDialog = null;
        }
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void callImageIntent(Uri urlToOpen, boolean supportCaseClosed) {
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtra(ImageViewActivity.URI_EXTRA, urlToOpen);
        intent.putExtra(ImageViewActivity.CAN_ANNOTATE_PICTURE_EXTRA, !supportCaseClosed);
        startActivityForResult(intent, REQUEST_IMAGE_VIEW);
    }

    @Override
    public void downloadPDF(Uri urlToOpen) {
        downloadAndOpen(urlToOpen, "application/pdf");
    }

    @Override
    public void downloadVideo(Uri urlToOpen) {
        downloadAndOpen(urlToOpen, "video/*");
    }

    /**
     * Downloads the file into the external cache under its own name and offers it to a viewer
     * through the FileProvider.
     */
    private void downloadAndOpen(Uri url, String mimeType) {
        // The file is named after the URL's last segment, so a URL ending in /guide.pdf is saved
        // as guide.pdf in the external cache directory.
        File file = new File(getExternalCacheDir(), url.getLastPathSegment());
        showProgressDialog();
        new FileDownloadTask(url, file.getPath(), new FileDownloadTask.FileDownloadTaskCallback() {
            @Override
            public void onProgress(Integer progress) {
                updateUploadProgress(progress);
            }

            @Override
            public void onSuccess() {
                dismissDialog();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority must match a FileProvider declared for the app. The read grant
                // lets the chosen viewer open the file.
                intent.setDataAndType(FileProvider.getUriForFile(CaseDetailPagerActivity.this, "com.lorlerix.pai044.fileprovider", file), mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showMessage(getString(R.string.case_no_viewer));
                }
            }

            @Override
            public void onError(Exception e) {
                // The dialog is closed on failure as well, so a failed download does not leave it
                // open.
                dismissDialog();
                showMessage(getString(R.string.case_download_error));
            }
        }).execute();
    }

    /**
     * Builds the four pages in a fixed order: chat, images, videos and documents, all for the same
     * case.
     */
    private class CaseDetailPagerAdapter extends FragmentPagerAdapter {
        private final int[] titles = {R.string.case_tab_chat, R.string.case_tab_images, R.string.case_tab_videos, R.string.case_tab_documents};
        private final long supportCaseId;

        CaseDetailPagerAdapter(FragmentManager fm, long supportCaseId) {
            super(fm);
            this.supportCaseId = supportCaseId;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MessageFragment.newInstance(supportCaseId);
                case 1:
                    return ImageListFragment.newInstance(supportCaseId);
                case 2:
                    return VideoDocumentListFragment.newInstance(supportCaseId, MessageEntry.TYPE_VIDEO);
                default:
                    // Position 3, and any higher one, gives the document list.
                    return VideoDocumentListFragment.newInstance(supportCaseId, MessageEntry.TYPE_PDF);
            }
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so a new page needs both a title and a case in
            // getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
