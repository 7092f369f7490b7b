/*
 * Backs a selectable list of markets fetched from the API. reload clears the list and sends the
 * request, and the callbacks replace the list and reset the inherited loading flag; the view reads
 * it through getItems and getSelectedItemPosition. Choosing an item records its id and sets an
 * analytics user property. onConfirmButtonPressed stores that id as the temporary market
 * selection, and onOnboardingAborted clears only that selection.
 */
package com.lorlerix.livesupport.viewmodel;

import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.application.FireBaseManager;
import com.lorlerix.livesupport.network.api.ApiCallback;
import com.lorlerix.livesupport.network.model.Market;
import com.lorlerix.livesupport.network.model.Markets;
import com.lorlerix.livesupport.repository.AuthenticationRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MarketsViewModel extends SimpleListNetworkViewModel<Market> {
    private String selectedMarketId;
    private List<Market> markets = new ArrayList<>();

    @Inject
    AuthenticationRepository authenticationRepository;

    // region Constructor

    public MarketsViewModel() {
        // Fills the @Inject fields, including the inherited apiClient, through the application's
        // Dagger component.
        BlumApplication.getInstance().getBlumComponent().inject(this);
    }

    public MarketsViewModel(BaseViewModelCallback viewModelCallback) {
        // Calls the no-arg constructor first, so injection is done before the callback is stored.
        this();
        this.viewModelCallback = viewModelCallback;
    }

    // endregion

    // region Public Methods

    @Override
    public void reload() {
        // A reload that arrives while a request is pending returns early, so no second request is
        // started.
        if(loading) {
            return;
        }

        this.loading = true;
        this.requestSentOnce = true;
        // Clearing first leaves the list empty while loading, and it stays empty if the request
        // fails.
        markets.clear();
        callSignalUpdate();

        apiClient.markets(new ApiCallback<Markets>() {
            @Override
            public void success(Markets response) {
                // Replaces the list reference with the response's list instead of filling the
                // cleared one.
                markets = response.getMarkets();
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
    public void setSelectedItem(Market item) {
        this.selectedMarketId = item.getId();
        BlumApplication.getInstance().setFIRUserPropertyMarket(selectedMarketId);
    }

    @Override
    public int getSelectedItemPosition() {
        List<Market> items = getItems();
        int result = -1;
        
        for (int i = 0; i < items.size(); i++) {
            // Stays at -1 when no market is selected or its id is missing from the current list.
            // For example, ids [a, b, c] with c selected give 2.
            if(items.get(i).getId().equals(this.selectedMarketId)) {
                result = i;
                break;
            }
        }
        
        return result;
    }

    @Override
    public List<Market> getItems() {
        return markets;
    }

    @Override
    public void onConfirmButtonPressed() {
        // Nothing is stored or logged until an item has been selected.
        if(this.selectedMarketId != null) {
            authenticationRepository.setTempMarketSelection(this.selectedMarketId);
            FireBaseManager.logEvent("market_language_change");
        }
    }

    @Override
    public void onOnboardingAborted() {
        // Only the market selection is cleared here, whereas the language screen clears both
        // selections.
        authenticationRepository.setTempMarketSelection(null);
    }

    // endregion
}
