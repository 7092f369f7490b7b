/*
 * Abstract holder for a message entry row: two ImageButtons and an EditText as final non-null
 * fields. The constructor takes them in alphabetical name order, add-media, entry, send, and
 * assigns each after super records the root.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageEntryFieldBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton addMedia;

  @NonNull
  public final android.widget.EditText messageEntry;

  @NonNull
  public final android.widget.ImageButton sendMessage;

  protected FragmentMessageEntryFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton addMedia,
      android.widget.EditText messageEntry,
      android.widget.ImageButton sendMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMedia = addMedia;
    this.messageEntry = messageEntry;
    this.sendMessage = sendMessage;
  }
}
