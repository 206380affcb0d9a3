/*
 * Binds a Product's count, image and title into a row inflated from item_cart_layout. The
 * constructor maps the view tree into an 8-slot array, passes the slots to the superclass fields,
 * clears tags and marks the binding dirty. setProduct stores the product, sets a dirty bit and
 * schedules a rebind. executeBindings reads and clears the bits under the object lock. It reads
 * three getters once, writes the count and title as text and passes the image string to the static
 * User.loadImage. The price and the three button views are exposed but not written here.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;

public class ItemCartLayoutBindingImpl extends ItemCartLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with an id but no binding expression go to slots 4–7. mapBindings fills slots 0–3
        // itself.
        sViewsWithIds.put(R.id.product_cur_price, 4);
        sViewsWithIds.put(R.id.cart_decrement, 5);
        sViewsWithIds.put(R.id.cart_increment, 6);
        sViewsWithIds.put(R.id.cart_delete, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so a pending rebind is reported from creation. Bit 0x1 means the product
     * changed and bit 0x2 forces a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemCartLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, covering slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCartLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are passed by position, so each slot must land on the matching superclass
        // parameter. Slot 1 must hold a CircleImageView or the cast fails.
        super(bindingComponent, root, 0
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[2]
            );
        // Tags are cleared only on the root and on the three views with binding expressions.
        this.cartCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productIamge.setTag(null);
        this.productName.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass write all three views even with no product yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards a pending 0x1, which is harmless because both bits pass
                // the 0x3 mask.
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
        // Only variable id 3 is handled. Other ids return false. A non-Product object with id 3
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
        // null is accepted and makes the next pass write null into all three views.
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
        // Reading and clearing under one lock means a setProduct call during this pass sets a new
        // bit and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productCount = null;
        java.lang.String productImage = null;
        java.lang.String productTitle = null;
        com.lannebex.technologies.onepercent.pojo.Product product = mProduct;

        // For example, flags of 0x2 from invalidateAll give 0x2 & 0x3 = 2, so the reads run even
        // when product is null.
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
            // The image string, possibly null, is handed to User.loadImage with the circular image
            // view as its target.
            com.lannebex.technologies.onepercent.pojo.User.loadImage(this.productIamge, productImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, productTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
