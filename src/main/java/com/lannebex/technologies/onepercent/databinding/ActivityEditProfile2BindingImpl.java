/*
 * Fills the edit-profile form from a User. setUser records the object and marks it dirty, and on
 * the next binding pass executeBindings copies ten of its string fields into the matching text
 * views; all other views are only located and stored. State lives in mDirtyFlags, guarded by
 * synchronizing on this binding: bit 0x1 means the user changed and bit 0x2 means everything must
 * be redrawn. executeBindings takes and clears both bits before it writes any view.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;

public class ActivityEditProfile2BindingImpl extends ActivityEditProfile2Binding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views without binding expressions are located by id and placed at slots 11 to 19; slots 1 to
    // 10 hold the views whose text is bound, and slot 0 holds the root.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_bar_title, 11);
    sViewsWithIds.put(R.id.profile_pic, 12);
    sViewsWithIds.put(R.id.update_pic, 13);
    sViewsWithIds.put(R.id.state_spinner, 14);
    sViewsWithIds.put(R.id.city_spinner, 15);
    sViewsWithIds.put(R.id.radiogroup, 16);
    sViewsWithIds.put(R.id.wholsale_radio, 17);
    sViewsWithIds.put(R.id.retailer_radio, 18);
    sViewsWithIds.put(R.id.submit, 19);
  }
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public ActivityEditProfile2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and returns an array of 20 slots, one for each index
    // used above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityEditProfile2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are observed, so changes made inside a User object are not watched.
    super(bindingComponent, root, 0
        , (com.chootdev.typefaced.TypeFacedTextView) bindings[11]
        , (android.widget.Spinner) bindings[15]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[1]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[6]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[5]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[9]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[10]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[7]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[8]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[2]
        , (com.chootdev.typefaced.TypeFacedEditText) bindings[4]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[12]
        , (android.widget.RadioGroup) bindings[16]
        , (android.widget.RadioButton) bindings[18]
        , (com.chootdev.typefaced.TypeFacedTextView) bindings[3]
        , (android.widget.Spinner) bindings[14]
        , (com.chootdev.typefaced.TypeFacedButton) bindings[19]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
        , (android.widget.RadioButton) bindings[17]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Once mapBindings has found these views through their tags, the tags are cleared so they no
    // longer hold binding markers.
    this.mboundView0.setTag(null);
    this.pCompanyName.setTag(null);
    this.pEmail.setTag(null);
    this.pGst.setTag(null);
    this.pLandline1.setTag(null);
    this.pLandline2.setTag(null);
    this.pMobile1.setTag(null);
    this.pMobile2.setTag(null);
    this.pOwnerName.setTag(null);
    this.pPincode.setTag(null);
    this.sAddress.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first binding pass fills the fields, even before any User
    // is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, which drops a pending 0x1; 0x2 alone already makes
      // executeBindings rewrite every field.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the binding id of the "user" variable
    if (2 == variableId) {
      // Any other id is refused with false, and a value of the wrong type fails this cast.
      setUser((com.lannebex.technologies.onepercent.pojo.User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(@Nullable com.lannebex.technologies.onepercent.pojo.User User) {
    this.mUser = User;
    synchronized(this) {
      // The flag is set under the lock before the rebind request, so a pass that is already
      // running either sees it or leaves it for the next pass.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners on this binding that property id 2, the user variable, has changed.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to react to; new User data
    // shows only after another setUser or invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock means that flags raised during this pass stay set for
      // the following pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userLandline2 = null;
    java.lang.String userPincode = null;
    java.lang.String userEmail = null;
    java.lang.String userAddress = null;
    java.lang.String userMobile1 = null;
    java.lang.String userLandline1 = null;
    java.lang.String userOwner_name = null;
    java.lang.String userMobil2 = null;
    java.lang.String userGst_num = null;
    java.lang.String userCompany_name = null;
    com.lannebex.technologies.onepercent.pojo.User user = mUser;

    // The mask 0x3 matches either flag. After setUser the flags are 0x1, and 0x1 & 0x3 = 1, so the
    // fields are read; after invalidateAll, 0x2 & 0x3 = 2 does the same.
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null user every string stays null, so all ten fields are given null text
                // and show empty.
                if (user != null) {
                    // read user.landline2
                    userLandline2 = user.getLandline2();
                    // read user.pincode
                    userPincode = user.getPincode();
                    // read user.email
                    userEmail = user.getEmail();
                    // read user.address
                    userAddress = user.getAddress();
                    // read user.mobile1
                    userMobile1 = user.getMobile1();
                    // read user.landline1
                    userLandline1 = user.getLandline1();
                    // read user.owner_name
                    userOwner_name = user.getOwner_name();
                    // read user.mobil2
                    userMobil2 = user.getMobil2();
                    // read user.gst_num
                    userGst_num = user.getGst_num();
                    // read user.company_name
                    userCompany_name = user.getCompany_name();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // The adapter's setText skips any view whose current text already equals the new
            // value, so an unchanged value does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pCompanyName, userCompany_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pEmail, userEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pGst, userGst_num);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pLandline1, userLandline1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pLandline2, userLandline2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pMobile1, userMobile1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pMobile2, userMobil2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pOwnerName, userOwner_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pPincode, userPincode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sAddress, userAddress);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): user
      flag 1 (0x2L): null
    flag mapping end*/
}
