/*
 * Binds a Product's count, image and title into a cart row from item_cart. The constructor maps
 * the view tree into a 10-slot array, passes the slots to the superclass fields, clears tags and
 * marks the binding dirty. setProduct stores the product, sets a dirty bit and schedules a rebind.
 * executeBindings reads and clears the bits under the object lock. It reads three getters once and
 * writes two text views and the image view, sending the image string through the static
 * User.loadImage. The price, old-price, button and container views are only exposed, never written
 * here.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;

public class ItemCartBindingImpl extends ItemCartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no binding expression go to slots 4–9. mapBindings fills the other
        // slots itself.
        sViewsWithIds.put(R.id.service_child_ll, 4);
        sViewsWithIds.put(R.id.product_cur_price, 5);
        sViewsWithIds.put(R.id.product_old_price, 6);
        sViewsWithIds.put(R.id.cart_decrement, 7);
        sViewsWithIds.put(R.id.cart_increment, 8);
        sViewsWithIds.put(R.id.cart_delete, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so hasPendingBindings is true from creation. Bit 0x1 means the product changed
     * and bit 0x2 forces a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, covering slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are passed by position, so each slot index must match the superclass parameter
        // order. A wrong type fails the cast.
        super(bindingComponent, root, 0
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[2]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Only the four views with binding expressions, plus the root, have their tags cleared.
        this.cartCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productIamge.setTag(null);
        this.productName.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass write all three views even before a product is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1, which is harmless because both bits pass the
                // 0x3 mask.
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
        // Only variable id 3 is accepted. Other ids return false. A non-Product object with id 3
        // throws ClassCastException.
        if (3 == variableId) {
            setProduct((com.lannebex.technologies.onepercent.pojo.Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable com.lannebex.technologies.onepercent.pojo.Product Product) {
        // A null product is allowed and makes the next pass write null into all three views.
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step keeps a concurrent setProduct from
        // being lost; it simply sets a new bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productCount = null;
        java.lang.String productImage = null;
        java.lang.String productTitle = null;
        com.lannebex.technologies.onepercent.pojo.Product product = mProduct;

        // For example, after setProduct alone the flags are 0x1 and 0x1 & 0x3 = 1, so the reads
        // run. With flags 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                if (product != null) {
                    // read product.count
                    productCount = product.getCount();
                    // read product.image
                    productImage = product.getImage();
                    // read product.title
                    productTitle = product.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cartCount, productCount);
            // The image string, possibly null, goes to User.loadImage together with the target
            // view instead of a library text adapter.
            com.lannebex.technologies.onepercent.pojo.User.loadImage(this.productIamge, productImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, productTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
