/*
 * Abstract view holder for the terms-of-use screen: a toolbar, a web view, a progress container,
 * an acceptance checkbox and a next button. Each is final and set once by the constructor.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTermsOfUseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button nextButton;

  @NonNull
  public final android.widget.FrameLayout progressContainer;

  @NonNull
  public final android.widget.CheckBox termsOfUseCheckbox;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.webkit.WebView webview;

  protected ActivityTermsOfUseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button nextButton,
      android.widget.FrameLayout progressContainer,
      android.widget.CheckBox termsOfUseCheckbox,
      androidx.appcompat.widget.Toolbar toolbar,
      android.webkit.WebView webview) {
    // Only the base class sees the local field count; the Impl passes 0, so nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.progressContainer = progressContainer;
    this.termsOfUseCheckbox = termsOfUseCheckbox;
    this.toolbar = toolbar;
    this.webview = webview;
  }
}
