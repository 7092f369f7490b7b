/*
 * Decides the onboarding pager's page count, page types, skip-button visibility and what each
 * button does. These depend on whether RECORD_AUDIO, CAMERA and READ_EXTERNAL_STORAGE are all
 * granted. Page indexes are fixed: welcome 0, introduction 1, permission 2, and the permission
 * page exists only while one of them is missing. Building the model injects dependencies and marks
 * onboarding as seen at once. Every user action ends in one Callback call.
 */
package com.lorlerix.livesupport.viewmodel;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.BlumPreferences;

import javax.inject.Inject;

public class OnboardingViewModel extends ViewModel {

    @Inject BlumApplication application;
    @Inject BlumPreferences preferences;

    private Callback callback;

    public OnboardingViewModel(Callback callback) {
        BlumApplication.getInstance().getBlumComponent().inject(this);
        this.callback = callback;
        this.viewModelCallback = callback;
        // Set at construction, so onboarding counts as seen even if the user leaves before the
        // last page.
        preferences.setSeenOnboarding(true);
    }

    public static enum PageType {
        WELCOME,
        INTRODUCTION,
        PERMISSION,
    };

    public interface Callback extends BaseViewModelCallback {
        void startNextActivity();
        void requestPermission();
        void swipeForward();
        void goToPermissionFragment();
    }

    public void onSkipButtonPressed(int currentIndex) {
        //In case the permission is not granted yet, go to permission page
        if (showPermissionScreen() && currentIndex != getPageIndexFromPageType(PageType.PERMISSION)) {
            callback.goToPermissionFragment();
        } else {
            callback.startNextActivity();
        }
    }

    public boolean isSkipButtonVisibleForPageAt(int currentIndex) {
        // Skip is hidden only on the introduction page, index 1.
        return !(currentIndex == getPageIndexFromPageType(PageType.INTRODUCTION));
    }

    public PageType getPageTypeForPageAt(int pageIndex) {
        switch (pageIndex) {
            // Any index outside 0 to 2, negatives included, maps to WELCOME.
            default:
            case 0:
                return PageType.WELCOME;
            case 1:
                return PageType.INTRODUCTION;
            case 2:
                return PageType.PERMISSION;
        }
    }

    public int getPageIndexFromPageType(PageType pageType) {
        switch (pageType) {
            // A null pageType throws NullPointerException when switched on, before any case is
            // reached.
            default:
            case WELCOME:
                return 0;
            case INTRODUCTION:
                return 1;
            case PERMISSION:
                return 2;
        }
    }

    public int getNumberOfPages() {
        // Three pages while a permission is missing, otherwise two; the permission page is the one
        // dropped.
        return showPermissionScreen() ? 3 : 2;
    }

    public boolean showPermissionScreen() {
        // True if any one of the three permissions is not granted.
        return ContextCompat.checkSelfPermission(application.getApplicationContext(),
                Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(application.getApplicationContext(),
                Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED ||
       ContextCompat.checkSelfPermission(application.getApplicationContext(),
               Manifest.permission.READ_EXTERNAL_STORAGE)
                       != PackageManager.PERMISSION_GRANTED;
    }

    public void onButtonClick(int currentIndex) {
        int permissionIndex = getPageIndexFromPageType(PageType.PERMISSION);
        if (currentIndex == permissionIndex) {
            callback.requestPermission();
        } else if (currentIndex == getNumberOfPages() - 1 &&
                !showPermissionScreen()) {
            callback.startNextActivity();
        } else {
            callback.swipeForward();
        }
    }
}
