/*
 * Turns an inflated layout into its generated binding. A layout resource id is first translated to
 * a small private number, then the root view's tag is checked against the expected
 * "layout/<name>_0" before the matching Impl is built. The reverse lookups, from tag to resource
 * id and from property id to name, live in two nested holder classes whose tables are filled on
 * first use. collectDependencies adds the base adapters' mapper so that the merged mapper can also
 * resolve the adapters the Impls call.
 */
package com.lannebex.technologies.onepercent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannebex.technologies.onepercent.databinding.ActivityEditProfile2BindingImpl;
import com.lannebex.technologies.onepercent.databinding.ActivityMyCartBindingImpl;
import com.lannebex.technologies.onepercent.databinding.ActivityProductDetailsBindingImpl;
import com.lannebex.technologies.onepercent.databinding.ActivityProfileBindingImpl;
import com.lannebex.technologies.onepercent.databinding.ItemCartBindingImpl;
import com.lannebex.technologies.onepercent.databinding.ItemCartLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the six binding layouts of the app to their Impl classes. The root view's tag must be
 * "layout/<name>_0" for the layout asked for, else the layout is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers for the switch below. They start at 1 because SparseIntArray.get returns 0 for
   * a key it does not hold, so 0 has to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYEDITPROFILE2 = 1;

  private static final int LAYOUT_ACTIVITYMYCART = 2;

  private static final int LAYOUT_ACTIVITYPRODUCTDETAILS = 3;

  private static final int LAYOUT_ACTIVITYPROFILE = 4;

  private static final int LAYOUT_ITEMCART = 5;

  private static final int LAYOUT_ITEMCARTLAYOUT = 6;

  /**
   * Sized for the six entries put in the static block below, so it does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannebex.technologies.onepercent.R.layout.activity_edit_profile2, LAYOUT_ACTIVITYEDITPROFILE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannebex.technologies.onepercent.R.layout.activity_my_cart, LAYOUT_ACTIVITYMYCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannebex.technologies.onepercent.R.layout.activity_product_details, LAYOUT_ACTIVITYPRODUCTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannebex.technologies.onepercent.R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannebex.technologies.onepercent.R.layout.item_cart, LAYOUT_ITEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannebex.technologies.onepercent.R.layout.item_cart_layout, LAYOUT_ITEMCARTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout of another module the lookup gives 0, and the method falls through to return
    // null so the merged mapper can try its other mappers. For example, R.layout.item_cart gives 5
    // and so reaches the ItemCartBindingImpl case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout needs a tag to compare against, so a missing tag is a hard failure
      // rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITPROFILE2: {
          // The tag check ties the view to the requested layout id. Asking for one layout's
          // binding over another layout's view throws here instead of building a binding over the
          // wrong views.
          if ("layout/activity_edit_profile2_0".equals(tag)) {
            return new ActivityEditProfile2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCART: {
          if ("layout/activity_my_cart_0".equals(tag)) {
            return new ActivityMyCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTDETAILS: {
          if ("layout/activity_product_details_0".equals(tag)) {
            return new ActivityProductDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCART: {
          if ("layout/item_cart_0".equals(tag)) {
            return new ItemCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARTLAYOUT: {
          if ("layout/item_cart_layout_0".equals(tag)) {
            return new ItemCartLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * None of the six layouts is a merge layout, so a list of views is never bound.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before any lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a known layout id whose first view has a tag still ends in null; only a
      // missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the "unknown" answer for both a null tag and a tag not in the table, matching how
    // getDataBinder treats 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table, so an unknown property id comes
    // back as null. The three ids in the table match the constants in BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The base adapters' mapper, which holds the TextViewBindingAdapter the Impls call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built only when convertBrIdToString first touches it, through the
   * JVM's lazy class initialisation.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(3, "product");
      sKeys.put(2, "user");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tags that getDataBinder checks, so getLayoutId and getDataBinder stay in
     * step. A new layout needs an entry in both tables and a new switch case.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_edit_profile2_0", com.lannebex.technologies.onepercent.R.layout.activity_edit_profile2);
      sKeys.put("layout/activity_my_cart_0", com.lannebex.technologies.onepercent.R.layout.activity_my_cart);
      sKeys.put("layout/activity_product_details_0", com.lannebex.technologies.onepercent.R.layout.activity_product_details);
      sKeys.put("layout/activity_profile_0", com.lannebex.technologies.onepercent.R.layout.activity_profile);
      sKeys.put("layout/item_cart_0", com.lannebex.technologies.onepercent.R.layout.item_cart);
      sKeys.put("layout/item_cart_layout_0", com.lannebex.technologies.onepercent.R.layout.item_cart_layout);
    }
  }
}

