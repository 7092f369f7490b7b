/*
 * Acts as a startup activity that shows nothing of its own: it passes an optional support case
 * title and id from its launch intent to AppStartLogicHandler, starts whatever intent the handler
 * returns, and finishes itself in every case.
 */
package com.lorlerix.livesupport.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlerix.livesupport.application.AppStartLogicHandler;
import com.lorlerix.livesupport.application.BlumApplication;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity {

    @Inject
    AppStartLogicHandler logicHandler;

    public static final String SUPPORT_CASE_ID_EXTRA = "supportCaseId";
    public static final String SUPPORT_CASE_TITLE_EXTRA = "supportCaseTitle";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlumApplication.getInstance().getBlumComponent().inject(this);

        super.onCreate(savedInstanceState);

        if(getIntent().hasExtra(SUPPORT_CASE_TITLE_EXTRA)){
            String caseTitle = getIntent().getStringExtra(SUPPORT_CASE_TITLE_EXTRA);
            logicHandler.setNewSupportCaseTitle(caseTitle);
        }

        if(getIntent().hasExtra(SUPPORT_CASE_ID_EXTRA)){
            try{
                // The id arrives as a string extra; a missing or non-numeric value throws, is
                // logged, and startup continues without a case to open.
                long supportCaseId = Long.parseLong(getIntent().getStringExtra(SUPPORT_CASE_ID_EXTRA));
                logicHandler.setSupportCaseIdToOpenSupportcase(supportCaseId);
            }catch (Throwable t){
                Timber.e(t,"Should open from Notification with wrong supportCaseId!");
            }

        }

        // The title and id are handed to the handler before nextIntent runs.
        Intent intent = logicHandler.nextIntent(this);
        if(intent != null){
            startActivity(intent);
        }
        // Finishes even when the handler returns no intent.
        finish();
    }
}
