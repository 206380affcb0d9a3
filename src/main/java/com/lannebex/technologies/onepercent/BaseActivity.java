package com.lannebex.technologies.onepercent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. The theme gives every screen an action bar; a screen that asks for a
 * toolbar gets the title it sets shown on that bar. The bar's up arrow closes the screen, as back
 * does.
 */
public class BaseActivity extends AppCompatActivity {
    boolean toolbarRequired;

    public void setToolbarRequired(boolean toolbarRequired) {
        this.toolbarRequired = toolbarRequired;
    }

    public void setToolbarTitle(String title) {
        if (toolbarRequired) {
            setTitle(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
