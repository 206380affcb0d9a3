/*
 * Ties the activity_my_cart layout to code by exposing eleven of its views as final public fields.
 * The layout declares no variables, so the binding only gives typed access to views. The inflate
 * and bind methods pass that layout id to DataBindingUtil and cast the result. The object actually
 * returned is the concrete subclass, which finds the views and fills these fields through the
 * protected constructor.
 */
package com.lannebex.technologies.onepercent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.R;
import com.chootdev.typefaced.TypeFacedButton;
import com.chootdev.typefaced.TypeFacedTextView;

public abstract class ActivityMyCartBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cartRecyclerview;

  @NonNull
  public final LinearLayout checkoutLl;

  @NonNull
  public final TypeFacedTextView grandtotal;

  @NonNull
  public final LinearLayout nodataLl;

  @NonNull
  public final ImageView profileBack;

  @NonNull
  public final TypeFacedTextView serviceName;

  @NonNull
  public final TypeFacedTextView serviceNewPriceTotal;

  @NonNull
  public final TypeFacedTextView taxAmount;

  @NonNull
  public final TypeFacedTextView textTax;

  @NonNull
  public final TypeFacedTextView textTotal;

  @NonNull
  public final TypeFacedButton tsBooknow;

  /**
   * Takes views that the subclass has already found and cast; each field is assigned once and
   * cannot be replaced.
   */
  protected ActivityMyCartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView cartRecyclerview, LinearLayout checkoutLl,
      TypeFacedTextView grandtotal, LinearLayout nodataLl, ImageView profileBack,
      TypeFacedTextView serviceName, TypeFacedTextView serviceNewPriceTotal,
      TypeFacedTextView taxAmount, TypeFacedTextView textTax, TypeFacedTextView textTotal,
      TypeFacedButton tsBooknow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartRecyclerview = cartRecyclerview;
    this.checkoutLl = checkoutLl;
    this.grandtotal = grandtotal;
    this.nodataLl = nodataLl;
    this.profileBack = profileBack;
    this.serviceName = serviceName;
    this.serviceNewPriceTotal = serviceNewPriceTotal;
    this.taxAmount = taxAmount;
    this.textTax = textTax;
    this.textTotal = textTotal;
    this.tsBooknow = tsBooknow;
  }

  @NonNull
  public static ActivityMyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is true the inflated views are added to root; otherwise a non-null root only
    // supplies layout parameters for the top view.
    return (ActivityMyCartBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_my_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the top view has no layout parameters until a container adds it.
    return (ActivityMyCartBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_my_cart, null, false, component);
  }

  public static ActivityMyCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyCartBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view that was already inflated from activity_my_cart.
    return (ActivityMyCartBinding)bind(component, view, R.layout.activity_my_cart);
  }
}
