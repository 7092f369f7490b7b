/*
 * Abstract binding for a message row layout that exposes a sender label, an icon, a photo, a media
 * description and a timestamp as final fields. The subclass constructor fills all five once from
 * the mapped view array, and they are never reassigned.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageMeItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView dateTime;

  @NonNull
  public final android.widget.ImageView iconImageView;

  @NonNull
  public final android.widget.TextView mediaDescription;

  @NonNull
  public final android.widget.ImageView photoImageView;

  @NonNull
  public final android.widget.TextView senderId;

  protected FragmentMessageMeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView dateTime,
      android.widget.ImageView iconImageView,
      android.widget.TextView mediaDescription,
      android.widget.ImageView photoImageView,
      android.widget.TextView senderId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTime = dateTime;
    this.iconImageView = iconImageView;
    this.mediaDescription = mediaDescription;
    this.photoImageView = photoImageView;
    this.senderId = senderId;
  }
}
