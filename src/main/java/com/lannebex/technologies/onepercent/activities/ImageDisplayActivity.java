/*
 * Shows one image in a zoomable PhotoView. It takes the image url and a title from the launching
 * intent's "profile_pic" and "profile_name" extras, then shows the title in an action bar with an
 * up arrow and a gradient background.
 */
package com.lannebex.technologies.onepercent.activities;

import android.os.Bundle;

import com.lannebex.technologies.onepercent.BaseActivity;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.Utils;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageDisplayActivity extends BaseActivity {

    PhotoView photoView;
    String title,url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarRequired(false);
        Utils.setStatusBarGradiant(this);
        setContentView(R.layout.activity_image_display);

        photoView = findViewById(R.id.photoview);
        title = getIntent().getStringExtra("profile_name");
        url = getIntent().getStringExtra("profile_pic");
        // The image loader is set up here because LoadImage on the next line uses it.
        Utils.ImageLoaderInitialization(getApplicationContext());
        Utils.LoadImage(url,photoView);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_13));

    }
}
