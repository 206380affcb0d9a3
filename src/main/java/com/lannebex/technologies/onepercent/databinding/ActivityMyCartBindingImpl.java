/*
 * Completes the my-cart binding by finding the layout's eleven id-bearing views in one pass and
 * handing them to the parent constructor. The layout has no binding expressions, so the only state
 * is mDirtyFlags. Its single bit 0x1 is set by invalidateAll and cleared when executeBindings
 * runs, and no view is ever written here.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;

public class ActivityMyCartBindingImpl extends ActivityMyCartBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to a slot in the array from mapBindings: slots 1 to 11 hold these views and
    // slot 0 holds the root LinearLayout, 12 slots in all.
    sViewsWithIds.put(R.id.profile_back, 1);
    sViewsWithIds.put(R.id.cart_recyclerview, 2);
    sViewsWithIds.put(R.id.nodata_ll, 3);
    sViewsWithIds.put(R.id.checkout_ll, 4);
    sViewsWithIds.put(R.id.service_name, 5);
    sViewsWithIds.put(R.id.service_new_price_total, 6);
    sViewsWithIds.put(R.id.text_tax, 7);
    sViewsWithIds.put(R.id.tax_amount, 8);
    sViewsWithIds.put(R.id.text_total, 9);
    sViewsWithIds.put(R.id.grandtotal, 10);
    sViewsWithIds.put(R.id.ts_booknow, 11);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMyCartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityMyCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (com.chootdev.typefaced.TypeFacedTextView) bindings[10]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (com.chootdev.typefaced.TypeFacedTextView) bindings[5]
        , (com.chootdev.typefaced.TypeFacedTextView) bindings[6]
        , (com.chootdev.typefaced.TypeFacedTextView) bindings[8]
        , (com.chootdev.typefaced.TypeFacedTextView) bindings[7]
        , (com.chootdev.typefaced.TypeFacedTextView) bindings[9]
        , (com.chootdev.typefaced.TypeFacedButton) bindings[11]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's layout tag, which mapBindings used to find it, is cleared afterwards.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag, so hasPendingBindings reports true until the next binding pass
      // clears it.
      mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields there is nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags is all a pass does here, which ends the pending state; there are no
      // views to update.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
