/*
 * Declares the view handles and the product variable for the item_cart layout, along with the
 * static entry points that create or attach such a binding. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.item_cart and uses the default component when none is
 * given. bind wraps a view that was already inflated from that layout. A concrete subclass fills
 * the final view fields through the protected constructor and implements setProduct.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.pojo.Product;
import com.chootdev.typefaced.TypeFacedTextView;

public abstract class ItemCartBinding extends ViewDataBinding {
  @NonNull
  public final TypeFacedTextView cartCount;

  @NonNull
  public final ImageView cartDecrement;

  @NonNull
  public final ImageView cartDelete;

  @NonNull
  public final ImageView cartIncrement;

  @NonNull
  public final TypeFacedTextView productCurPrice;

  @NonNull
  public final ImageView productIamge;

  @NonNull
  public final TypeFacedTextView productName;

  @NonNull
  public final TypeFacedTextView productOldPrice;

  @NonNull
  public final LinearLayout serviceChildLl;

  /**
   * Written only by the subclass setProduct and returned by getProduct. It is null until a product
   * is set.
   */
  @Bindable
  protected Product mProduct;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The subclass shown
   * passes 0.
   */
  protected ItemCartBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TypeFacedTextView cartCount, ImageView cartDecrement, ImageView cartDelete,
      ImageView cartIncrement, TypeFacedTextView productCurPrice, ImageView productIamge,
      TypeFacedTextView productName, TypeFacedTextView productOldPrice, LinearLayout serviceChildLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartCount = cartCount;
    this.cartDecrement = cartDecrement;
    this.cartDelete = cartDelete;
    this.cartIncrement = cartIncrement;
    this.productCurPrice = productCurPrice;
    this.productIamge = productIamge;
    this.productName = productName;
    this.productOldPrice = productOldPrice;
    this.serviceChildLl = serviceChildLl;
  }

  /**
   * Implementations store the product, mark it dirty and schedule a rebind.
   */
  public abstract void setProduct(@Nullable Product product);

  @Nullable
  public Product getProduct() {
    return mProduct;
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes DataBindingUtil returns the binding class registered for
    // R.layout.item_cart.
    return (ItemCartBinding)DataBindingUtil.inflate(inflater, R.layout.item_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return (ItemCartBinding)DataBindingUtil.inflate(inflater, R.layout.item_cart, null, false, component);
  }

  public static ItemCartBinding bind(@NonNull View view) {
    // Binds using the default DataBindingComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCartBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Calls ViewDataBinding's static helper. The view must come from item_cart for the cast to
    // succeed.
    return (ItemCartBinding)bind(component, view, R.layout.item_cart);
  }
}
