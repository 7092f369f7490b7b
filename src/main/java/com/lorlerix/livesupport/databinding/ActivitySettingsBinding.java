/*
 * Abstract view holder for the settings screen: a toolbar and five text rows (personal data,
 * change password, market and language, terms of use, logout). All of them are final and assigned
 * once by the constructor.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  /**
   * Row with the change_password id, which the Impl fills from slot 3.
   */
  @NonNull
  public final android.widget.TextView changePassword;

  @NonNull
  public final android.widget.TextView logout;

  @NonNull
  public final android.widget.TextView marketAndLanguage;

  @NonNull
  public final android.widget.TextView personalData;

  @NonNull
  public final android.widget.TextView termsOfUse;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView changePassword,
      android.widget.TextView logout,
      android.widget.TextView marketAndLanguage,
      android.widget.TextView personalData,
      android.widget.TextView termsOfUse,
      androidx.appcompat.widget.Toolbar toolbar) {
    // The local field count sizes the table of observed fields, and the settings Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.changePassword = changePassword;
    this.logout = logout;
    this.marketAndLanguage = marketAndLanguage;
    this.personalData = personalData;
    this.termsOfUse = termsOfUse;
    this.toolbar = toolbar;
  }
}
