/*
 * Main chat screen that sets up its toolbar menu, creates the default notification channel on
 * Android 8.0 and later, and forwards onResume to MainActivityViewModel. The view model reports
 * socket connection status through showSocketConnectMessage, which posts the label update with
 * runOnUiThread so it works from any calling thread.
 */
package com.lorlerix.livesupport.ui.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.ActivityMainBinding;
import com.lorlerix.livesupport.viewmodel.MainActivityViewModel;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity implements
  MainActivityViewModel.MainViewModelCallback
{
  private ActivityMainBinding binding;
  private MainActivityViewModel viewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setTheme(R.style.BlumLSAppTheme);
    super.onCreate(savedInstanceState);
    viewModel = new MainActivityViewModel(this);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    binding.toolbar.inflateMenu(R.menu.main_menu);
    binding.toolbar.setTitle("Chats");
    binding.toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    // Placeholder until the first socket message arrives.
    binding.outputLabel.setText("-");

    // NotificationChannel exists only from API 26; creating a channel that already exists with the
    // same values does nothing, so running this on each onCreate is harmless.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
    {
      String channelId = getString(R.string.default_notification_channel_id);
      String channelName = getString(R.string.default_notification_channel_name);
      NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
      NotificationManager manager = getSystemService(NotificationManager.class);
      manager.createNotificationChannel(channel);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    viewModel.onResume();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.settings)
    {
      startSettingsActivity();
    }
    // Returns true for every item, so no menu item reaches the default handling.
    return true;
  }

  private void startSettingsActivity()
  {
    Intent intent = new Intent(this, SettingsActivity.class);
    startActivity(intent);
  }

  @Override
  public void showSocketConnectMessage(final String message)
  {
    Timber.v(message);
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        // binding is null only before onCreate has set the content view.
        if (binding != null)
          binding.outputLabel.setText(message);
      }
    });
  }
}
