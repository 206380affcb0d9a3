package com.lannebex.technologies.onepercent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shared settings and helpers: the server address, image loading and the one progress dialog.
 */
public class Utils {
    /**
     * The shop server every CustomRequest posts to. A setting: the system property
     * "onepercent.api", else the server stand-in on this machine.
     */
    public static String mAPI = System.getProperty("onepercent.api", "http://localhost:8080/api");
    /**
     * Base address of the directions service, set the same way by "onepercent.maps".
     */
    public static String mMapsAPI = System.getProperty("onepercent.maps", "http://localhost:8080/maps/api/");

    private static ProgressDialog dialog;

    public static void setStatusBarGradiant(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.green));
    }

    /**
     * Sets up Picasso's shared loader for the app.
     */
    public static void ImageLoaderInitialization(Context context) {
        Picasso.with(context);
    }

    /**
     * Loads url into imageView; an empty or missing url leaves the view as it is.
     */
    public static void LoadImage(String url, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void displayCustomDailog(Context context) {
        dismissCustomDailog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissCustomDailog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
