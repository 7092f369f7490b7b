/*
 * Abstract binding for the message list screen. It holds typed references to the list, the
 * opening-hours overlay with its text and close button, and two nested bindings for included
 * layouts. The subclass constructor supplies every reference already cast from the mapped view
 * array. The two included bindings are registered as contained, so they follow this binding.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.ImageButton openingHoursCloseButton;

  @NonNull
  public final android.widget.LinearLayout openingHoursOverlay;

  @NonNull
  public final android.widget.TextView openingHoursOverlayText;

  @NonNull
  public final FragmentMessageRateClosedCaseFieldBinding rateNow;

  @NonNull
  public final FragmentMessageEntryFieldBinding textEntry;

  protected FragmentMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView list,
      android.widget.ImageButton openingHoursCloseButton,
      android.widget.LinearLayout openingHoursOverlay,
      android.widget.TextView openingHoursOverlayText,
      FragmentMessageRateClosedCaseFieldBinding rateNow,
      FragmentMessageEntryFieldBinding textEntry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.openingHoursCloseButton = openingHoursCloseButton;
    this.openingHoursOverlay = openingHoursOverlay;
    this.openingHoursOverlayText = openingHoursOverlayText;
    this.rateNow = rateNow;
    // This marks the included binding as owned by this one; textEntry is registered the same way
    // just below.
    setContainedBinding(this.rateNow);
    this.textEntry = textEntry;
    setContainedBinding(this.textEntry);
  }
}
