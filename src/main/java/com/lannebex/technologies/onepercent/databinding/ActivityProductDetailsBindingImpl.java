/*
 * Binds the product-details layout to a Product through a set of pending-change bits. setProduct
 * and invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object's lock, reads the product's fields and writes them into the
 * bound views. The constructor finds the views once through mapBindings and hands them, cast, to
 * the base class's fields.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;

/**
 * Fills three views from a Product: title and description as text, and the image through
 * User.loadImage. Price, stepper, list and buttons are only exposed; ProductDetails writes them.
 */
public class ActivityProductDetailsBindingImpl extends ActivityProductDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 11 hold views with an id but no expression; the count 12 passed below must
        // cover slot 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_back, 4);
        sViewsWithIds.put(R.id.d_amount, 5);
        sViewsWithIds.put(R.id.product_mrp, 6);
        sViewsWithIds.put(R.id.counter_ll, 7);
        sViewsWithIds.put(R.id.d_stepper_touch, 8);
        sViewsWithIds.put(R.id.d_recomened_recycerview, 9);
        sViewsWithIds.put(R.id.d_add_to_cart, 10);
        sViewsWithIds.put(R.id.d_buy_now, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so every bit counts as pending until the constructor's invalidateAll replaces
     * it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityProductDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns 12 slots: slot 0 is the root, 1 to 3 are the
        // views with expressions, and 4 to 11 are the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityProductDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches; each cast must match the
        // view type in its slot or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (com.chootdev.typefaced.TypeFacedButton) bindings[10]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[5]
            , (com.chootdev.typefaced.TypeFacedButton) bindings[11]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (nl.dionsegijn.steppertouch.StepperTouch) bindings[8]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.chootdev.typefaced.TypeFacedTextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            );
        // Clearing the tags that mapBindings used to find slots 0 to 3 frees those tags for other
        // use.
        this.dDescription.setTag(null);
        this.dTitle.setTag(null);
        this.imageviewDetails.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means "everything" and is assigned, not or-ed, so a pending product bit is
                // dropped; the 0x3 mask in executeBindings still accepts either bit.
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
        // 3 is BR.product; the user id 2 and every other id are refused with false.
        if (3 == variableId) {
            setProduct((com.lannebex.technologies.onepercent.pojo.Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed and clears the title and description on the next pass.
     */
    @Override
    public void setProduct(@Nullable com.lannebex.technologies.onepercent.pojo.Product Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the Product is observed, so edits to a product already set reach the
        // views only when setProduct is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setProduct arriving during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productDesc = null;
        java.lang.String productImage = null;
        java.lang.String productTitle = null;
        com.lannebex.technologies.onepercent.pojo.Product product = mProduct;

        // Either bit passes the mask: after setProduct the flags are 0x1, and 0x1 & 0x3 = 1, so
        // the fields are read; with flags at 0 the views are left untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null product all three values stay null, so title and description receive
                // null text.
                if (product != null) {
                    // read product.desc
                    productDesc = product.getDesc();
                    // read product.image
                    productImage = product.getImage();
                    // read product.title
                    productTitle = product.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dDescription, productDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dTitle, productTitle);
            // The image address goes through User.loadImage rather than being set on the view
            // here.
            com.lannebex.technologies.onepercent.pojo.User.loadImage(this.imageviewDetails, productImage);
        }
    }
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
