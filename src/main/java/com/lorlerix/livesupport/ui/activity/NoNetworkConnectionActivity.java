/*
 * Blocking screen for a lost connection: it gets a WebSocketInterface from the application's
 * Dagger component and calls connectSocket on every retry press, while onBackPressed does nothing,
 * so back navigation cannot leave it.
 */
package com.lorlerix.livesupport.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.application.BlumApplication;
import com.lorlerix.livesupport.databinding.ActivityNoConnectionBinding;
import com.lorlerix.livesupport.network.socket.WebSocketInterface;

import javax.inject.Inject;

public class NoNetworkConnectionActivity extends AppCompatActivity
{
  @Inject
  WebSocketInterface webSocketManager;

  ActivityNoConnectionBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Injection happens before super.onCreate, so webSocketManager is set before any listener can
    // use it.
    BlumApplication.getInstance().getBlumComponent().inject(this);
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_no_connection);
    binding.retry.setOnClickListener(
      v -> {
        webSocketManager.connectSocket();
      });
  }

  @Override
  public void onBackPressed()
  {
    //do nothing here, back navigation is blocked on this screen
  }
}
