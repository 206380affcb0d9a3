/*
 * Declares typed handles for the views with an id in the profile layout, plus the User variable
 * that the layout binds. Instances come only from the static inflate and bind factories, which
 * pass the layout id to DataBindingUtil. DataBindingUtil returns the generated subclass for that
 * layout, and only that subclass implements setUser.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.pojo.User;
import com.chootdev.typefaced.TypeFacedEditText;
import com.chootdev.typefaced.TypeFacedTextView;
import com.flaviofaria.kenburnsview.KenBurnsView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base binding for R.layout.activity_profile: one final field per view with an id, and the
 * bindable User whose strings fill the profile fields.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final TypeFacedEditText PState;

  @NonNull
  public final TypeFacedTextView delivered;

  /**
   * edit is a CircleImageView, an image clipped to a circle, not a text field like the p-prefixed
   * handles.
   */
  @NonNull
  public final CircleImageView edit;

  /**
   * KenBurnsView animates its drawable with a slow pan and zoom. This class only keeps the handle.
   */
  @NonNull
  public final KenBurnsView kenburnImageview;

  @NonNull
  public final TypeFacedTextView myOrders;

  @NonNull
  public final TypeFacedEditText pCity;

  @NonNull
  public final TypeFacedTextView pCompname;

  @NonNull
  public final TypeFacedEditText pCustomertype;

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
  public final TypeFacedTextView pOwnerName;

  @NonNull
  public final TypeFacedEditText pPincode;

  @NonNull
  public final TypeFacedTextView sAddress;

  /**
   * Changed only through setUser; null clears the bound fields.
   */
  @Bindable
  protected User mUser;

  /**
   * Parameters follow sorted id order, with the capitalised PState ahead of the lower-case names.
   * The subclass must pass each view in its slot, because the many TypeFacedEditText parameters
   * would accept a swapped view without a compile error.
   */
  protected ActivityProfileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TypeFacedEditText PState, TypeFacedTextView delivered,
      CircleImageView edit, KenBurnsView kenburnImageview, TypeFacedTextView myOrders,
      TypeFacedEditText pCity, TypeFacedTextView pCompname, TypeFacedEditText pCustomertype,
      TypeFacedEditText pEmail, TypeFacedEditText pGst, TypeFacedEditText pLandline1,
      TypeFacedEditText pLandline2, TypeFacedEditText pMobile1, TypeFacedEditText pMobile2,
      TypeFacedTextView pOwnerName, TypeFacedEditText pPincode, TypeFacedTextView sAddress) {
    // The local field count is the number of observable objects the subclass tracks through
    // onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.PState = PState;
    this.delivered = delivered;
    this.edit = edit;
    this.kenburnImageview = kenburnImageview;
    this.myOrders = myOrders;
    this.pCity = pCity;
    this.pCompname = pCompname;
    this.pCustomertype = pCustomertype;
    this.pEmail = pEmail;
    this.pGst = pGst;
    this.pLandline1 = pLandline1;
    this.pLandline2 = pLandline2;
    this.pMobile1 = pMobile1;
    this.pMobile2 = pMobile2;
    this.pOwnerName = pOwnerName;
    this.pPincode = pPincode;
    this.sAddress = sAddress;
  }

  /**
   * User is not observable, so setter calls made later on the same object reach the views only
   * after setUser is called again.
   */
  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    // Returns the last user passed to setUser, or null before the first call.
    return mUser;
  }

  /**
   * The overloads without a component pass DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class registered for R.layout.activity_profile, which is
    // why the cast holds.
    return (ActivityProfileBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the root stays detached until the caller adds it, as
    // setContentView does.
    return (ActivityProfileBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_profile, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_profile layout.
   */
  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityProfileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Maps the views already inflated under view by their ids instead of inflating new ones.
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
