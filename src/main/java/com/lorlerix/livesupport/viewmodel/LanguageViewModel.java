/*
 * Backs a selectable list of languages fetched from the API. reload clears the list and sends the
 * request, and the callbacks replace the list and reset the inherited loading flag; the view reads
 * the result through getItems and getSelectedItemPosition. Choosing an item records its id and
 * sets an analytics user property. onConfirmButtonPressed stores that id as the temporary language
 * selection, and onOnboardingAborted clears both the temporary market and the temporary language
 * selections.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.model.Language;
import com.lorlerix.livesupport.network.model.Languages;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LanguageViewModel extends SimpleListNetworkViewModel<Language> {
    private String selectedLanguageId;
    private List<Language> languages = new ArrayList<>();

    @Inject
    AuthenticationRepository authenticationRepository;

    // region Constructor

    public LanguageViewModel() {
        // Fills the @Inject fields, including authenticationRepository and the inherited
        // apiClient, through the application's Dagger component.
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }
    
    public LanguageViewModel(BaseViewModelCallback viewModelCallback) {
        // Calls the no-arg constructor first, so injection is done before the callback is stored.
        this();
        this.viewModelCallback = viewModelCallback;
    }

    // endregion

    // region Public Method

    @Override
    public void reload() {
        // A reload that arrives while a request is still pending returns early, so it does not
        // start a second request.
        if(loading) {
            return;
        }

        this.loading = true;
        this.requestSentOnce = true;
        // Clearing before the request leaves the list empty while loading, and it stays empty if
        // the request fails.
        languages.clear();
        callSignalUpdate();

        apiClient.languages(new ApiCallback<Languages>() {
            @Override
            public void success(Languages response) {
                // Replaces the list reference with the response's list instead of filling the
                // cleared one.
                languages = response.getLanguages();
                loading = false;
                callSignalUpdate();
            }

            @Override
            public void error(String errorData, String message) {
                loading = false;
                callShowErrorMessage(message);
                callSignalUpdate();
            }
        });
    }

    @Override
    public void setSelectedItem(Language item) {
        this.selectedLanguageId = item.getId();
        BlumApplication.getInstance().setFIRUserPropertyLanguage(selectedLanguageId);
    }

    @Override
    public int getSelectedItemPosition() {
        List<Language> items = getItems();
        int result = -1;

        for (int i = 0; i < items.size(); i++) {
            // Stays at -1 when nothing is selected or the selected id is not in the current list.
            // For example, ids [a, b, c] with b selected give 1.
            if(items.get(i).getId().equals(this.selectedLanguageId)) {
                result = i;
                break;
            }
        }

        return result;
    }

    @Override
    public List<Language> getItems() {
        return languages;
    }

    @Override
    public void onConfirmButtonPressed() {
        // Without an earlier setSelectedItem call, nothing is stored and no event is logged.
        if(this.selectedLanguageId != null) {
            authenticationRepository.setTempLanguageSelection(this.selectedLanguageId);
            FireBaseManager.logEvent("market_language_change");
        }
    }

    @Override
    public void onOnboardingAborted() {
        authenticationRepository.setTempMarketSelection(null);
        authenticationRepository.setTempLanguageSelection(null);
    }

    // endregion
}
