package com.dorvarex.client.Util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads pictures with Glide. Nothing is loaded for an activity that is finishing or destroyed,
 * since Glide refuses loads for a destroyed activity. The int after the view is the corner
 * radius in pixels.
 */
public class GlideLoadUtils {
    private static GlideLoadUtils instance;

    public static synchronized GlideLoadUtils getInstance() {
        if (instance == null) {
            instance = new GlideLoadUtils();
        }
        return instance;
    }

    /** Loads a url, file path or drawable resource id as it is. */
    public void glideLoad(Context context, Object model, ImageView imageView) {
        if (!usable(context, imageView)) {
            return;
        }
        // The model goes to Glide unchanged, and Glide picks the loader from its type.
        Glide.with(context).load(model).into(imageView);
    }

    /** Loads with rounded corners of the given radius. */
    public void glideLoad(Context context, String url, ImageView imageView, int radius) {
        if (!usable(context, imageView)) {
            return;
        }
        // Glide's RoundedCorners rejects a radius of 0 or less, so such values become 1 px.
        Glide.with(context).load(url).transform(new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    /** Loads cropped to fill the view. */
    public void glideLoad1(Context context, String url, ImageView imageView) {
        if (!usable(context, imageView)) {
            return;
        }
        // Unlike glideLoadcenterCrop, this gives square corners.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /** Loads cropped to fill the view, with rounded corners of the given radius. */
    public void glideLoadcenterCrop(Context context, String url, ImageView imageView, int radius) {
        if (!usable(context, imageView)) {
            return;
        }
        // The crop comes first so the rounded corners sit at the edges of the view. Reversed, the
        // crop would cut them off.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    private static boolean usable(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        // Only an Activity itself is checked. An application context, a service, or a wrapper
        // around an activity always passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
