/*
 * Ties the activity_edit_profile2 layout to code: each public field is a view from that layout,
 * and mUser holds the User whose details are shown. The static inflate and bind methods hand the
 * layout id to DataBindingUtil and cast its result to this type, which works because that layout
 * resolves to this binding. The object returned is the concrete subclass that implements setUser.
 * A caller inflates or binds first, then calls setUser so that the profile text fields are filled
 * from the User.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.pojo.User;
import com.chootdev.typefaced.TypeFacedButton;
import com.chootdev.typefaced.TypeFacedEditText;
import com.chootdev.typefaced.TypeFacedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActivityEditProfile2Binding extends ViewDataBinding {
  @NonNull
  public final TypeFacedTextView actionBarTitle;

  @NonNull
  public final Spinner citySpinner;

  @NonNull
  public final TypeFacedEditText pCompanyName;

  @NonNull
  public final TypeFacedEditText pEmail;

  @NonNull
  public final TypeFacedEditText pGst;

  @NonNull
  public final TypeFacedEditText pLandline1;

  @NonNull
  public final TypeFacedEditText pLandline2;

  @NonNull
  public final TypeFacedEditText pMobile1;

  @NonNull
  public final TypeFacedEditText pMobile2;

  @NonNull
  public final TypeFacedEditText pOwnerName;

  @NonNull
  public final TypeFacedEditText pPincode;

  @NonNull
  public final CircleImageView profilePic;

  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final RadioButton retailerRadio;

  @NonNull
  public final TypeFacedTextView sAddress;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final TypeFacedButton submit;

  @NonNull
  public final CircleImageView updatePic;

  @NonNull
  public final RadioButton wholsaleRadio;

  /**
   * Holds the last User passed to setUser and is null until then; getUser simply returns it.
   */
  @Bindable
  protected User mUser;

  /**
   * The views arrive already found and cast by the subclass, so every field is final and set once
   * here; _localFieldCount is the number of observed local fields the subclass tracks.
   */
  protected ActivityEditProfile2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TypeFacedTextView actionBarTitle, Spinner citySpinner,
      TypeFacedEditText pCompanyName, TypeFacedEditText pEmail, TypeFacedEditText pGst,
      TypeFacedEditText pLandline1, TypeFacedEditText pLandline2, TypeFacedEditText pMobile1,
      TypeFacedEditText pMobile2, TypeFacedEditText pOwnerName, TypeFacedEditText pPincode,
      CircleImageView profilePic, RadioGroup radiogroup, RadioButton retailerRadio,
      TypeFacedTextView sAddress, Spinner stateSpinner, TypeFacedButton submit,
      CircleImageView updatePic, RadioButton wholsaleRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarTitle = actionBarTitle;
    this.citySpinner = citySpinner;
    this.pCompanyName = pCompanyName;
    this.pEmail = pEmail;
    this.pGst = pGst;
    this.pLandline1 = pLandline1;
    this.pLandline2 = pLandline2;
    this.pMobile1 = pMobile1;
    this.pMobile2 = pMobile2;
    this.pOwnerName = pOwnerName;
    this.pPincode = pPincode;
    this.profilePic = profilePic;
    this.radiogroup = radiogroup;
    this.retailerRadio = retailerRadio;
    this.sAddress = sAddress;
    this.stateSpinner = stateSpinner;
    this.submit = submit;
    this.updatePic = updatePic;
    this.wholsaleRadio = wholsaleRadio;
  }

  /**
   * Implementations store the User and schedule a rebind, so the views change on the next binding
   * pass and not inside this call.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static ActivityEditProfile2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditProfile2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new views are added to root; either way a non-null root
    // supplies the layout parameters of the inflated top view.
    return (ActivityEditProfile2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_edit_profile2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditProfile2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditProfile2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the top view gets no layout parameters from a container until it
    // is added to one.
    return (ActivityEditProfile2Binding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_edit_profile2, null, false, component);
  }

  public static ActivityEditProfile2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEditProfile2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view that was already inflated from activity_edit_profile2.
    return (ActivityEditProfile2Binding)bind(component, view, R.layout.activity_edit_profile2);
  }
}
