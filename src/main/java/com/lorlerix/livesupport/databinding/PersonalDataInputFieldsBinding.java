/*
 * Holds typed references to the seventeen views of a data entry form. These are six
 * TextInputLayouts, five plain EditTexts, one TextInputEditText, two text views, a LinearLayout
 * container, a progress wheel and a button. A subclass locates the views and passes them to the
 * constructor, which keeps each in a final field for callers to read and change directly.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PersonalDataInputFieldsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView accountTextView;

  @NonNull
  public final android.widget.EditText company;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout companyTextInput;

  @NonNull
  public final android.widget.EditText email;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout emailTextInput;

  @NonNull
  public final android.widget.TextView emailTextView;

  @NonNull
  public final android.widget.EditText firstName;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout firstnameTextInput;

  /**
   * Typed as LinearLayout rather than View, so callers can use its layout methods, such as adding
   * children, without a cast.
   */
  @NonNull
  public final android.widget.LinearLayout inputContainer;

  @NonNull
  public final android.widget.EditText lastname;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout lastnameTextInput;

  @NonNull
  public final android.widget.EditText occupation;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout occupationTextInput;

  /**
   * The only input typed as TextInputEditText; the other five are plain EditText, so code treating
   * all six alike should use the EditText type.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText password;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout passwordTextInput;

  @NonNull
  public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;

  @NonNull
  public final android.widget.Button signupButton;

  /**
   * Parameters come in alphabetical field order, and several share a type: five EditTexts and six
   * TextInputLayouts. A subclass passing two of them swapped still compiles.
   */
  protected PersonalDataInputFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView accountTextView,
      android.widget.EditText company,
      com.google.android.material.textfield.TextInputLayout companyTextInput,
      android.widget.EditText email,
      com.google.android.material.textfield.TextInputLayout emailTextInput,
      android.widget.TextView emailTextView,
      android.widget.EditText firstName,
      com.google.android.material.textfield.TextInputLayout firstnameTextInput,
      android.widget.LinearLayout inputContainer,
      android.widget.EditText lastname,
      com.google.android.material.textfield.TextInputLayout lastnameTextInput,
      android.widget.EditText occupation,
      com.google.android.material.textfield.TextInputLayout occupationTextInput,
      com.google.android.material.textfield.TextInputEditText password,
      com.google.android.material.textfield.TextInputLayout passwordTextInput,
      com.pnikosis.materialishprogress.ProgressWheel progressWheel,
      android.widget.Button signupButton) {
    // Only the component, root and field count go to ViewDataBinding; the views live solely in
    // this class's fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTextView = accountTextView;
    this.company = company;
    this.companyTextInput = companyTextInput;
    this.email = email;
    this.emailTextInput = emailTextInput;
    this.emailTextView = emailTextView;
    this.firstName = firstName;
    this.firstnameTextInput = firstnameTextInput;
    this.inputContainer = inputContainer;
    this.lastname = lastname;
    this.lastnameTextInput = lastnameTextInput;
    this.occupation = occupation;
    this.occupationTextInput = occupationTextInput;
    this.password = password;
    this.passwordTextInput = passwordTextInput;
    this.progressWheel = progressWheel;
    this.signupButton = signupButton;
  }
}
