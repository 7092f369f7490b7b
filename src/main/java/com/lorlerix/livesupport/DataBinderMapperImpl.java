/*
 * Converts layout resource IDs and root-view tags into data-binding objects for 43 layouts, and
 * maps tags back to resource IDs. In the single-view getDataBinder, a resource ID is first turned
 * into a small private index (1 to 43) through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that index
 * then checks that the root view's tag is the one expected string for that layout and builds the
 * matching binding class. getLayoutId runs the other way, from tag string to resource ID, through
 * InnerLayoutIdLookup, and convertBrIdToString turns variable IDs into names through
 * InnerBrLookup. All three tables are static, filled once by static initializers, and only read
 * afterwards.
 */
package com.lorlerix.livesupport;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlerix.livesupport.databinding.ActivityCallBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityChangePasswordBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityCropImageBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityForgotPasswordBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityImageAnnotationBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityImageViewBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityLoginBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityMainBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityNoConnectionBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityPagerBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityPersonalDataBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityRateNowBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityRegistrationActivationBindingImpl;
import com.lorlerix.livesupport.databinding.ActivitySettingsBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityTabbedPagerBindingImpl;
import com.lorlerix.livesupport.databinding.ActivityTermsOfUseBindingImpl;
import com.lorlerix.livesupport.databinding.BlumEmptyBindingImpl;
import com.lorlerix.livesupport.databinding.ChangePasswordInputFieldsBindingImpl;
import com.lorlerix.livesupport.databinding.ContentForgotPasswordBindingImpl;
import com.lorlerix.livesupport.databinding.ContentRateNowBindingImpl;
import com.lorlerix.livesupport.databinding.ContentRegisterBindingImpl;
import com.lorlerix.livesupport.databinding.ContentRegistrationActivationBindingImpl;
import com.lorlerix.livesupport.databinding.DialogEdittextBindingImpl;
import com.lorlerix.livesupport.databinding.DialogEmptyLoadingBindingImpl;
import com.lorlerix.livesupport.databinding.ForgotPasswordInputFieldsBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentCaseListBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentCaseListItemBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentImageListBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentImageListItemBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentMessageEntryFieldBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentMessageIsTypingItemBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentMessageListBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentMessageMeItemBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentMessageMediaSelectionDialogBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentMessageOpponentItemBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentMessageRateClosedCaseFieldBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentMessageRateItemBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentOnboardingContentBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentSettingsSelectionBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentVideoDocumentListBindingImpl;
import com.lorlerix.livesupport.databinding.FragmentVideoDocumentListItemBindingImpl;
import com.lorlerix.livesupport.databinding.LoginInputFieldsBindingImpl;
import com.lorlerix.livesupport.databinding.PersonalDataInputFieldsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout this mapper knows must be kept in step in four places: an index constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. If a layout is added to only some of them, getDataBinder returns null for
 * it, throws for a correctly tagged view, or getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 rather than 0 because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder reads 0 as "not a layout of this mapper". The values run 1 to 43 with
   * no gaps and no repeats, and each one is used as exactly one switch case label.
   */
  private static final int LAYOUT_ACTIVITYCALL = 1;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYCROPIMAGE = 3;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYIMAGEANNOTATION = 5;

  private static final int LAYOUT_ACTIVITYIMAGEVIEW = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYNOCONNECTION = 9;

  private static final int LAYOUT_ACTIVITYPAGER = 10;

  private static final int LAYOUT_ACTIVITYPERSONALDATA = 11;

  private static final int LAYOUT_ACTIVITYRATENOW = 12;

  private static final int LAYOUT_ACTIVITYREGISTRATIONACTIVATION = 13;

  private static final int LAYOUT_ACTIVITYSETTINGS = 14;

  private static final int LAYOUT_ACTIVITYTABBEDPAGER = 15;

  private static final int LAYOUT_ACTIVITYTERMSOFUSE = 16;

  /**
   * The name is used as it stands. Like every other index, it only has to differ from the rest and
   * be above 0.
   */
  private static final int LAYOUT_BLUMEMPTY = 17;

  private static final int LAYOUT_CHANGEPASSWORDINPUTFIELDS = 18;

  private static final int LAYOUT_CONTENTFORGOTPASSWORD = 19;

  private static final int LAYOUT_CONTENTRATENOW = 20;

  private static final int LAYOUT_CONTENTREGISTER = 21;

  private static final int LAYOUT_CONTENTREGISTRATIONACTIVATION = 22;

  private static final int LAYOUT_DIALOGEDITTEXT = 23;

  private static final int LAYOUT_DIALOGEMPTYLOADING = 24;

  private static final int LAYOUT_FORGOTPASSWORDINPUTFIELDS = 25;

  /**
   * Indexes 26 to 41 cover the fragment layouts. List screens and their row layouts get
   * neighbouring indexes, for example 26 for the case list and 27 for a case list item.
   */
  private static final int LAYOUT_FRAGMENTCASELIST = 26;

  private static final int LAYOUT_FRAGMENTCASELISTITEM = 27;

  private static final int LAYOUT_FRAGMENTIMAGELIST = 28;

  private static final int LAYOUT_FRAGMENTIMAGELISTITEM = 29;

  private static final int LAYOUT_FRAGMENTMESSAGEENTRYFIELD = 30;

  private static final int LAYOUT_FRAGMENTMESSAGEISTYPINGITEM = 31;

  private static final int LAYOUT_FRAGMENTMESSAGELIST = 32;

  private static final int LAYOUT_FRAGMENTMESSAGEMEITEM = 33;

  private static final int LAYOUT_FRAGMENTMESSAGEMEDIASELECTIONDIALOG = 34;

  private static final int LAYOUT_FRAGMENTMESSAGEOPPONENTITEM = 35;

  private static final int LAYOUT_FRAGMENTMESSAGERATECLOSEDCASEFIELD = 36;

  private static final int LAYOUT_FRAGMENTMESSAGERATEITEM = 37;

  private static final int LAYOUT_FRAGMENTONBOARDINGCONTENT = 38;

  private static final int LAYOUT_FRAGMENTSETTINGSSELECTION = 39;

  private static final int LAYOUT_FRAGMENTVIDEODOCUMENTLIST = 40;

  private static final int LAYOUT_FRAGMENTVIDEODOCUMENTLISTITEM = 41;

  private static final int LAYOUT_LOGININPUTFIELDS = 42;

  /**
   * 43 is the highest index, and it matches the number of entries and the starting capacities of
   * both lookup tables.
   */
  private static final int LAYOUT_PERSONALDATAINPUTFIELDS = 43;

  /**
   * Keys are R.layout resource IDs and values are the private indexes above. 43 is only a starting
   * capacity, so more puts would still work.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // These puts run once, when the class is first initialised, before any getDataBinder call can
    // read the table. Each resource ID appears once, so no put overwrites another. The order of
    // the puts has no effect on lookups, because SparseIntArray keeps its keys sorted for binary
    // search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call, LAYOUT_ACTIVITYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_crop_image, LAYOUT_ACTIVITYCROPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_annotation, LAYOUT_ACTIVITYIMAGEANNOTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_view, LAYOUT_ACTIVITYIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_connection, LAYOUT_ACTIVITYNOCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pager, LAYOUT_ACTIVITYPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_data, LAYOUT_ACTIVITYPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rate_now, LAYOUT_ACTIVITYRATENOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration_activation, LAYOUT_ACTIVITYREGISTRATIONACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tabbed_pager, LAYOUT_ACTIVITYTABBEDPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_of_use, LAYOUT_ACTIVITYTERMSOFUSE);
    // Tag "layout/blum_empty_0" in the switch and in InnerLayoutIdLookup must match this layout,
    // or the case for index 17 throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blum_empty, LAYOUT_BLUMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_password_input_fields, LAYOUT_CHANGEPASSWORDINPUTFIELDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_forgot_password, LAYOUT_CONTENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_rate_now, LAYOUT_CONTENTRATENOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_register, LAYOUT_CONTENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_registration_activation, LAYOUT_CONTENTREGISTRATIONACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edittext, LAYOUT_DIALOGEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_empty_loading, LAYOUT_DIALOGEMPTYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_input_fields, LAYOUT_FORGOTPASSWORDINPUTFIELDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_case_list, LAYOUT_FRAGMENTCASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_case_list_item, LAYOUT_FRAGMENTCASELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_list, LAYOUT_FRAGMENTIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_list_item, LAYOUT_FRAGMENTIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_entry_field, LAYOUT_FRAGMENTMESSAGEENTRYFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_is_typing_item, LAYOUT_FRAGMENTMESSAGEISTYPINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_list, LAYOUT_FRAGMENTMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_me_item, LAYOUT_FRAGMENTMESSAGEMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_media_selection_dialog, LAYOUT_FRAGMENTMESSAGEMEDIASELECTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_opponent_item, LAYOUT_FRAGMENTMESSAGEOPPONENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_rate_closed_case_field, LAYOUT_FRAGMENTMESSAGERATECLOSEDCASEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_rate_item, LAYOUT_FRAGMENTMESSAGERATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_content, LAYOUT_FRAGMENTONBOARDINGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_selection, LAYOUT_FRAGMENTSETTINGSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_document_list, LAYOUT_FRAGMENTVIDEODOCUMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_document_list_item, LAYOUT_FRAGMENTVIDEODOCUMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_input_fields, LAYOUT_LOGININPUTFIELDS);
    // Last of 43 puts. A layout whose resource ID is missing here is never reached by the switch
    // below, even if it has a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_data_input_fields, LAYOUT_PERSONALDATAINPUTFIELDS);
  }

  /**
   * Builds the binding for one inflated root view. The result is null when layoutId is unknown. A
   * known layout throws when the tag is missing or is not the expected tag string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource ID outside this table, for example a layout from another module,
    // SparseIntArray gives 0. That skips the whole block and ends in the null return at the
    // bottom, without ever reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag is the only thing checked before a binding is built. The view is
      // expected to carry the tag string from its layout. A null tag on a known layout throws a
      // RuntimeException instead of returning null, so a wrongly inflated view fails loudly.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked case: R.layout.activity_login looks up to 7, so control enters case
      // LAYOUT_ACTIVITYLOGIN. Tag "layout/activity_login_0" yields a new ActivityLoginBindingImpl.
      // Any other tag, such as "layout/activity_main_0", throws an IllegalArgumentException that
      // names the layout and echoes the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCALL: {
          // equals is called on the literal, not on the tag. A tag that is not a String therefore
          // just fails the comparison and reaches the throw, rather than causing a cast error.
          if ("layout/activity_call_0".equals(tag)) {
            return new ActivityCallBindingImpl(component, view);
          }
          // Each case either returns or throws, so control never falls through into the next case
          // despite the lack of break statements.
          throw new IllegalArgumentException("The tag for activity_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCROPIMAGE: {
          if ("layout/activity_crop_image_0".equals(tag)) {
            return new ActivityCropImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_crop_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEANNOTATION: {
          if ("layout/activity_image_annotation_0".equals(tag)) {
            return new ActivityImageAnnotationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_annotation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEVIEW: {
          if ("layout/activity_image_view_0".equals(tag)) {
            return new ActivityImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Index 8. As in every case, only the single tag ending in "_0" is accepted, and a fresh
        // binding object is created on each call.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOCONNECTION: {
          if ("layout/activity_no_connection_0".equals(tag)) {
            return new ActivityNoConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_no_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAGER: {
          if ("layout/activity_pager_0".equals(tag)) {
            return new ActivityPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALDATA: {
          if ("layout/activity_personal_data_0".equals(tag)) {
            return new ActivityPersonalDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRATENOW: {
          if ("layout/activity_rate_now_0".equals(tag)) {
            return new ActivityRateNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rate_now is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRATIONACTIVATION: {
          if ("layout/activity_registration_activation_0".equals(tag)) {
            return new ActivityRegistrationActivationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration_activation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABBEDPAGER: {
          if ("layout/activity_tabbed_pager_0".equals(tag)) {
            return new ActivityTabbedPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tabbed_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSOFUSE: {
          if ("layout/activity_terms_of_use_0".equals(tag)) {
            return new ActivityTermsOfUseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_of_use is invalid. Received: " + tag);
        }
        // The layout name is used as it stands. The tag check follows the same one-string rule as
        // the other cases.
        case  LAYOUT_BLUMEMPTY: {
          if ("layout/blum_empty_0".equals(tag)) {
            return new BlumEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blum_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEPASSWORDINPUTFIELDS: {
          if ("layout/change_password_input_fields_0".equals(tag)) {
            return new ChangePasswordInputFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_password_input_fields is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTFORGOTPASSWORD: {
          if ("layout/content_forgot_password_0".equals(tag)) {
            return new ContentForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTRATENOW: {
          if ("layout/content_rate_now_0".equals(tag)) {
            return new ContentRateNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_rate_now is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTREGISTER: {
          if ("layout/content_register_0".equals(tag)) {
            return new ContentRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_register is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTREGISTRATIONACTIVATION: {
          if ("layout/content_registration_activation_0".equals(tag)) {
            return new ContentRegistrationActivationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_registration_activation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITTEXT: {
          if ("layout/dialog_edittext_0".equals(tag)) {
            return new DialogEdittextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMPTYLOADING: {
          if ("layout/dialog_empty_loading_0".equals(tag)) {
            return new DialogEmptyLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_empty_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FORGOTPASSWORDINPUTFIELDS: {
          if ("layout/forgot_password_input_fields_0".equals(tag)) {
            return new ForgotPasswordInputFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_password_input_fields is invalid. Received: " + tag);
        }
        // Cases 26 and 27 are separate: a view inflated from the list layout must not be bound as
        // a list item, and a mix-up throws here.
        case  LAYOUT_FRAGMENTCASELIST: {
          if ("layout/fragment_case_list_0".equals(tag)) {
            return new FragmentCaseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_case_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCASELISTITEM: {
          if ("layout/fragment_case_list_item_0".equals(tag)) {
            return new FragmentCaseListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_case_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGELIST: {
          if ("layout/fragment_image_list_0".equals(tag)) {
            return new FragmentImageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGELISTITEM: {
          if ("layout/fragment_image_list_item_0".equals(tag)) {
            return new FragmentImageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEENTRYFIELD: {
          if ("layout/fragment_message_entry_field_0".equals(tag)) {
            return new FragmentMessageEntryFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_entry_field is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEISTYPINGITEM: {
          if ("layout/fragment_message_is_typing_item_0".equals(tag)) {
            return new FragmentMessageIsTypingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_is_typing_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGELIST: {
          if ("layout/fragment_message_list_0".equals(tag)) {
            return new FragmentMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_list is invalid. Received: " + tag);
        }
        // Message rows come in several layouts (indexes 31, 33, 35, 37), and each accepts only its
        // own tag, so a row view cannot be bound with another row's binding class.
        case  LAYOUT_FRAGMENTMESSAGEMEITEM: {
          if ("layout/fragment_message_me_item_0".equals(tag)) {
            return new FragmentMessageMeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_me_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEMEDIASELECTIONDIALOG: {
          if ("layout/fragment_message_media_selection_dialog_0".equals(tag)) {
            return new FragmentMessageMediaSelectionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_media_selection_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEOPPONENTITEM: {
          if ("layout/fragment_message_opponent_item_0".equals(tag)) {
            return new FragmentMessageOpponentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_opponent_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGERATECLOSEDCASEFIELD: {
          if ("layout/fragment_message_rate_closed_case_field_0".equals(tag)) {
            return new FragmentMessageRateClosedCaseFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_rate_closed_case_field is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGERATEITEM: {
          if ("layout/fragment_message_rate_item_0".equals(tag)) {
            return new FragmentMessageRateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_rate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGCONTENT: {
          if ("layout/fragment_onboarding_content_0".equals(tag)) {
            return new FragmentOnboardingContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSSELECTION: {
          if ("layout/fragment_settings_selection_0".equals(tag)) {
            return new FragmentSettingsSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEODOCUMENTLIST: {
          if ("layout/fragment_video_document_list_0".equals(tag)) {
            return new FragmentVideoDocumentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_document_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEODOCUMENTLISTITEM: {
          if ("layout/fragment_video_document_list_item_0".equals(tag)) {
            return new FragmentVideoDocumentListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_document_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGININPUTFIELDS: {
          if ("layout/login_input_fields_0".equals(tag)) {
            return new LoginInputFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_input_fields is invalid. Received: " + tag);
        }
        // Last case, index 43. The switch has no default branch, because every value the lookup
        // can yield, 1 through 43, has a case above.
        case  LAYOUT_PERSONALDATAINPUTFIELDS: {
          if ("layout/personal_data_input_fields_0".equals(tag)) {
            return new PersonalDataInputFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_data_input_fields is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP. Every known layout has
    // already returned or thrown inside the switch.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. Null or empty arrays return null at
   * once. For a known layout, only views[0] is checked for a tag, and a null tag throws. On every
   * other path this method returns null, so none of the 43 layouts gets a binding through it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-means-unknown rule as the single-view method. An unknown ID skips the tag
    // check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: from a root-view tag to the layout resource ID. For
   * example, "layout/fragment_case_list_0" gives R.layout.fragment_case_list, which in turn looks
   * up to index 26. Unknown tags give 0, the same not-found value the forward table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 early for a null tag, so a null key never reaches the map.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first builds its map, so the tag table costs
    // nothing until a tag is looked up. Java initialises a nested class on its first use, not when
    // the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing. Returning tmpVal directly would throw a
    // NullPointerException for any tag not in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable ID into its name through InnerBrLookup. IDs 0 and 1 give "_all" and
   * "itemViewModel". Any other ID gives null, because SparseArray.get returns null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a new instance of the base adapters
   * mapper. Callers get a separate list and mapper every time, not a shared one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table, initialised on first use by convertBrIdToString. It has
   * two entries, so the starting capacity of 2 fits exactly.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // ID 0 maps to the name "_all". The name is kept as it stands and not interpreted here.
      sKeys.put(0, "_all");
      sKeys.put(1, "itemViewModel");
    }
  }

  /**
   * Holder for the tag-to-resource-ID table used by getLayoutId. Each key must match, character
   * for character, the tag the switch in getDataBinder accepts for the same layout. If the two
   * differ, a tag returned here as known would then be rejected when the binding is built, or the
   * other way round.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 43 entries, one per layout, in step with INTERNAL_LAYOUT_ID_LOOKUP. 43 is only the
     * starting size given to HashMap.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      // Keys use the form "layout/" + layout name + "_0", the same form as the literals in the
      // switch. Values are the R.layout IDs that INTERNAL_LAYOUT_ID_LOOKUP takes as keys.
      sKeys.put("layout/activity_call_0", R.layout.activity_call);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_crop_image_0", R.layout.activity_crop_image);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_image_annotation_0", R.layout.activity_image_annotation);
      sKeys.put("layout/activity_image_view_0", R.layout.activity_image_view);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_no_connection_0", R.layout.activity_no_connection);
      sKeys.put("layout/activity_pager_0", R.layout.activity_pager);
      sKeys.put("layout/activity_personal_data_0", R.layout.activity_personal_data);
      sKeys.put("layout/activity_rate_now_0", R.layout.activity_rate_now);
      sKeys.put("layout/activity_registration_activation_0", R.layout.activity_registration_activation);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_tabbed_pager_0", R.layout.activity_tabbed_pager);
      sKeys.put("layout/activity_terms_of_use_0", R.layout.activity_terms_of_use);
      sKeys.put("layout/blum_empty_0", R.layout.blum_empty);
      sKeys.put("layout/change_password_input_fields_0", R.layout.change_password_input_fields);
      sKeys.put("layout/content_forgot_password_0", R.layout.content_forgot_password);
      sKeys.put("layout/content_rate_now_0", R.layout.content_rate_now);
      sKeys.put("layout/content_register_0", R.layout.content_register);
      sKeys.put("layout/content_registration_activation_0", R.layout.content_registration_activation);
      sKeys.put("layout/dialog_edittext_0", R.layout.dialog_edittext);
      sKeys.put("layout/dialog_empty_loading_0", R.layout.dialog_empty_loading);
      sKeys.put("layout/forgot_password_input_fields_0", R.layout.forgot_password_input_fields);
      sKeys.put("layout/fragment_case_list_0", R.layout.fragment_case_list);
      sKeys.put("layout/fragment_case_list_item_0", R.layout.fragment_case_list_item);
      sKeys.put("layout/fragment_image_list_0", R.layout.fragment_image_list);
      sKeys.put("layout/fragment_image_list_item_0", R.layout.fragment_image_list_item);
      sKeys.put("layout/fragment_message_entry_field_0", R.layout.fragment_message_entry_field);
      sKeys.put("layout/fragment_message_is_typing_item_0", R.layout.fragment_message_is_typing_item);
      sKeys.put("layout/fragment_message_list_0", R.layout.fragment_message_list);
      sKeys.put("layout/fragment_message_me_item_0", R.layout.fragment_message_me_item);
      sKeys.put("layout/fragment_message_media_selection_dialog_0", R.layout.fragment_message_media_selection_dialog);
      sKeys.put("layout/fragment_message_opponent_item_0", R.layout.fragment_message_opponent_item);
      sKeys.put("layout/fragment_message_rate_closed_case_field_0", R.layout.fragment_message_rate_closed_case_field);
      sKeys.put("layout/fragment_message_rate_item_0", R.layout.fragment_message_rate_item);
      sKeys.put("layout/fragment_onboarding_content_0", R.layout.fragment_onboarding_content);
      sKeys.put("layout/fragment_settings_selection_0", R.layout.fragment_settings_selection);
      sKeys.put("layout/fragment_video_document_list_0", R.layout.fragment_video_document_list);
      sKeys.put("layout/fragment_video_document_list_item_0", R.layout.fragment_video_document_list_item);
      sKeys.put("layout/login_input_fields_0", R.layout.login_input_fields);
      // Last of the 43 entries. Its key has to stay equal to the tag literal in case
      // LAYOUT_PERSONALDATAINPUTFIELDS.
      sKeys.put("layout/personal_data_input_fields_0", R.layout.personal_data_input_fields);
    }
  }
}
