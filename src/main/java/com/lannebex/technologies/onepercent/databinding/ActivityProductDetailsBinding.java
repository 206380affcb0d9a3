/*
 * Declares typed view handles and the Product variable for the product details layout. The static
 * inflate and bind factories pass the layout id to DataBindingUtil, which returns the generated
 * subclass, ActivityProductDetailsBindingImpl. That subclass's setProduct stores the product and
 * schedules a pass that writes the title, description and image. The other handles are left for
 * the activity to fill.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.pojo.Product;
import com.chootdev.typefaced.TypeFacedButton;
import com.chootdev.typefaced.TypeFacedTextView;

import nl.dionsegijn.steppertouch.StepperTouch;

/**
 * Base binding for R.layout.activity_product_details: one final field per view with an id, and
 * the bindable Product whose title, description and image fill the screen.
 */
public abstract class ActivityProductDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout counterLl;

  @NonNull
  public final TypeFacedButton dAddToCart;

  @NonNull
  public final TypeFacedTextView dAmount;

  @NonNull
  public final TypeFacedButton dBuyNow;

  @NonNull
  public final TypeFacedTextView dDescription;

  @NonNull
  public final RecyclerView dRecomenedRecycerview;

  @NonNull
  public final StepperTouch dStepperTouch;

  @NonNull
  public final TypeFacedTextView dTitle;

  @NonNull
  public final ImageView imageviewDetails;

  @NonNull
  public final TypeFacedTextView productMrp;

  @NonNull
  public final ImageView profileBack;

  /**
   * Changed only through setProduct; null clears the bound views.
   */
  @Bindable
  protected Product mProduct;

  /**
   * Parameters follow the fields' sorted id order. The subclass must pass each view in its
   * matching place, because two views of the same type swapped would still compile but bind the
   * wrong view.
   */
  protected ActivityProductDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout counterLl, TypeFacedButton dAddToCart,
      TypeFacedTextView dAmount, TypeFacedButton dBuyNow, TypeFacedTextView dDescription,
      RecyclerView dRecomenedRecycerview, StepperTouch dStepperTouch, TypeFacedTextView dTitle,
      ImageView imageviewDetails, TypeFacedTextView productMrp, ImageView profileBack) {
    // _localFieldCount is the number of observable objects the binding listens to. The subclass
    // passes 0 because Product is a plain object.
    super(_bindingComponent, _root, _localFieldCount);
    this.counterLl = counterLl;
    this.dAddToCart = dAddToCart;
    this.dAmount = dAmount;
    this.dBuyNow = dBuyNow;
    this.dDescription = dDescription;
    this.dRecomenedRecycerview = dRecomenedRecycerview;
    this.dStepperTouch = dStepperTouch;
    this.dTitle = dTitle;
    this.imageviewDetails = imageviewDetails;
    this.productMrp = productMrp;
    this.profileBack = profileBack;
  }

  /**
   * The subclass marks its dirty flag, notifies property id 3 and requests a rebind, so the views
   * change on the next binding pass rather than during this call.
   */
  public abstract void setProduct(@Nullable Product product);

  @Nullable
  public Product getProduct() {
    // Returns the last value given to setProduct, or null before the first call.
    return mProduct;
  }

  /**
   * The overloads without a component pass DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil picks the binding class registered for
    // R.layout.activity_product_details.
    return (ActivityProductDetailsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_product_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the returned root stays detached until the caller
    // adds it, for example through setContentView(binding.getRoot()).
    return (ActivityProductDetailsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_product_details, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_product_details layout.
   */
  public static ActivityProductDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityProductDetailsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // ViewDataBinding.bind looks up the binding class for this layout id and maps the views
    // already in the tree under view, instead of inflating new ones.
    return (ActivityProductDetailsBinding)bind(component, view, R.layout.activity_product_details);
  }
}
