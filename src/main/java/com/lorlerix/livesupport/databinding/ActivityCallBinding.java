/*
 * Holds final references to the call screen's eight views that have ids, assigned once in the
 * constructor so callers read them straight off the binding without lookups. The layout has no
 * variables, so there are no setters. ActivityCallBindingImpl finds the views under the root and
 * passes them in.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCallBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button acceptButton;

  @NonNull
  public final android.widget.TextView callStatus;

  @NonNull
  public final android.widget.Button declineButton;

  @NonNull
  public final android.widget.FrameLayout publisherContainer;

  @NonNull
  public final android.widget.Button speakerButton;

  @NonNull
  public final android.view.View touchIndicator;

  @NonNull
  public final android.view.View touchView;

  @NonNull
  public final android.widget.Button videoButton;

  /**
   * _localFieldCount is how many observable fields the subclass watches; ActivityCallBindingImpl
   * passes 0.
   */
  protected ActivityCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button acceptButton,
      android.widget.TextView callStatus,
      android.widget.Button declineButton,
      android.widget.FrameLayout publisherContainer,
      android.widget.Button speakerButton,
      android.view.View touchIndicator,
      android.view.View touchView,
      android.widget.Button videoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.callStatus = callStatus;
    this.declineButton = declineButton;
    this.publisherContainer = publisherContainer;
    this.speakerButton = speakerButton;
    this.touchIndicator = touchIndicator;
    this.touchView = touchView;
    this.videoButton = videoButton;
  }
}
