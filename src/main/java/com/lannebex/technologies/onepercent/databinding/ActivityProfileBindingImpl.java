/*
 * Copies thirteen text fields of a User object onto the views of the profile layout. The
 * constructor maps the inflated view tree into an 18-slot array and passes the slots to the
 * superclass view fields. It then clears the tags on the views it binds and marks the whole
 * binding dirty. setUser stores the user and sets a dirty bit. executeBindings later reads and
 * clears those bits under the object lock, reads each getter once and writes the strings into the
 * matching views. mDirtyFlags is the only state shared between the setters, which may run on any
 * thread, and the rebind pass.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;

public class ActivityProfileBindingImpl extends ActivityProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings receives null here.
        sIncludes = null;
        // Views that have an id but no binding expression go to slots 14–17. mapBindings fills the
        // other slots itself. None of these four views is written by executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.kenburn_imageview, 14);
        sViewsWithIds.put(R.id.my_orders, 15);
        sViewsWithIds.put(R.id.delivered, 16);
        sViewsWithIds.put(R.id.edit, 17);
    }
    /**
     * Root LinearLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 (every bit set), so hasPendingBindings reports true even before invalidateAll
     * runs. Bit 0x1 means the user changed and bit 0x2 forces a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length, covering slots 0 through 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are passed by position, so each slot index must line up with the superclass
        // parameter for that view. A slot holding a different view type fails the cast with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[4]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[16]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[17]
            , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[14]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[15]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[5]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[1]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[8]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[9]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[7]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[12]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[13]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[10]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[11]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[2]
            , (com.chootdev.typefaced.TypeFacedEditText) bindings[6]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[3]
            );
        // Clears the tags these views carried for mapping, now that they are resolved. The id-only
        // views in slots 14–17 keep their tags.
        this.PState.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pCity.setTag(null);
        this.pCompname.setTag(null);
        this.pCustomertype.setTag(null);
        this.pEmail.setTag(null);
        this.pGst.setTag(null);
        this.pLandline1.setTag(null);
        this.pLandline2.setTag(null);
        this.pMobile1.setTag(null);
        this.pMobile2.setTag(null);
        this.pOwnerName.setTag(null);
        this.pPincode.setTag(null);
        this.sAddress.setTag(null);
        // Links the root view to this binding, so later lookups from the view return this
        // instance.
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes all thirteen views even while the user
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending 0x1. That loss is harmless
                // because the 0x3 mask in executeBindings covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false and changes nothing. An
        // object with id 2 that is not a User throws ClassCastException.
        if (2 == variableId) {
            setUser((com.lannebex.technologies.onepercent.pojo.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.lannebex.technologies.onepercent.pojo.User User) {
        // The field is stored before the bit is set, so the pass that sees the bit reads the new
        // user. A null user is allowed and blanks every bound view on the next pass.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding for property 2, then schedules executeBindings
        // through requestRebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a setUser call arriving during this
        // pass sets a fresh bit and gets its own pass, so the update is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every string starts as null, so a null user writes null text into all thirteen views.
        java.lang.String userState = null;
        java.lang.String userLandline2 = null;
        java.lang.String userPincode = null;
        java.lang.String userEmail = null;
        java.lang.String userAddress = null;
        java.lang.String userMobile1 = null;
        java.lang.String userLandline1 = null;
        java.lang.String userOwner_name = null;
        java.lang.String userCity = null;
        java.lang.String userCust_type = null;
        java.lang.String userMobil2 = null;
        java.lang.String userGst_num = null;
        java.lang.String userCompany_name = null;
        com.lannebex.technologies.onepercent.pojo.User user = mUser;

        // The mask 0x3 combines the user bit and the full-rebind bit. After only setUser, dirty is
        // 0x1, 0x1 & 0x3 = 1, and the reads run. With dirty 0 the whole method does nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                if (user != null) {
                    // read user.state
                    userState = user.getState();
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
                    // read user.city
                    userCity = user.getCity();
                    // read user.cust_type
                    userCust_type = user.getCust_type();
                    // read user.mobil2
                    userMobil2 = user.getMobil2();
                    // read user.gst_num
                    userGst_num = user.getGst_num();
                    // read user.company_name
                    userCompany_name = user.getCompany_name();
                }
        }
        // Uses the same mask as the read block, so views are written in exactly the passes where
        // the strings were read.
        if ((dirtyFlags & 0x3L) != 0) {

            // The library adapter compares the new text with the current text and skips the update
            // when they are equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.PState, userState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pCity, userCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pCompname, userCompany_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pCustomertype, userCust_type);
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
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
