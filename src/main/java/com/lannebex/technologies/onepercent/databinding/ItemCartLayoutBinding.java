/*
 * Declares the view handles and the product variable for the item_cart_layout layout, along with
 * the static entry points that create or attach such a binding. Every inflate overload ends in
 * DataBindingUtil.inflate with R.layout.item_cart_layout and uses the default component when none
 * is given. bind wraps a view that was already inflated from that layout. A concrete subclass
 * fills the final view fields through the protected constructor and implements setProduct.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.pojo.Product;
import com.chootdev.typefaced.TypeFacedTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemCartLayoutBinding extends ViewDataBinding {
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

  /**
   * Held as a CircleImageView here, unlike the plain ImageView used in ItemCartBinding.
   */
  @NonNull
  public final CircleImageView productIamge;

  @NonNull
  public final TypeFacedTextView productName;

  /**
   * Written only by the subclass setProduct and returned by getProduct. It is null until a product
   * is set.
   */
  @Bindable
  protected Product mProduct;

  /**
   * _localFieldCount is the number of observable fields tracked. The subclass shown passes 0.
   */
  protected ItemCartLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TypeFacedTextView cartCount, ImageView cartDecrement, ImageView cartDelete,
      ImageView cartIncrement, TypeFacedTextView productCurPrice, CircleImageView productIamge,
      TypeFacedTextView productName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartCount = cartCount;
    this.cartDecrement = cartDecrement;
    this.cartDelete = cartDelete;
    this.cartIncrement = cartIncrement;
    this.productCurPrice = productCurPrice;
    this.productIamge = productIamge;
    this.productName = productName;
  }

  /**
   * Implementations store the product, set a dirty bit and schedule a rebind.
   */
  public abstract void setProduct(@Nullable Product product);

  @Nullable
  public Product getProduct() {
    return mProduct;
  }

  @NonNull
  public static ItemCartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast assumes DataBindingUtil maps R.layout.item_cart_layout to this binding class.
    return (ItemCartLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.item_cart_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCartLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller adds the returned root view where it belongs.
    return (ItemCartLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.item_cart_layout, null, false, component);
  }

  public static ItemCartLayoutBinding bind(@NonNull View view) {
    // Binds using the default DataBindingComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCartLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Calls ViewDataBinding's static helper. The view must come from item_cart_layout for the cast
    // to hold.
    return (ItemCartLayoutBinding)bind(component, view, R.layout.item_cart_layout);
  }
}
