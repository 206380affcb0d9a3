package com.lannebex.technologies.onepercent;

/**
 * Ids of the bindable properties: _all for every property, user and product for the layout
 * variables.
 */
public class BR {
  public static final int _all = 0;

  public static final int product = 3;

  public static final int user = 2;
}
