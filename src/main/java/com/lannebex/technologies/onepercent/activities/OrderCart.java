package com.lannebex.technologies.onepercent.activities;

import com.lannebex.technologies.onepercent.BaseActivity;

/**
 * Screen class that OrderCartAdapter holds; it adds nothing to BaseActivity.
 */
public class OrderCart extends BaseActivity {
}
