package com.jalrovio.diwali.views.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.drikastrolib.compat.DisplayDensity;
import com.jalrovio.drikastrolib.image.ShareImages;

/**
 * Activity to show appealing rangolis with steps to replicate a particular rangoli
 */
public class DpRangoliStepsViewActivity extends BaseActivity {

    /**
     * Builds the absolute URL of a rangoli image
     *
     * @param category  The image category directory
     * @param imageName The image file name without extension
     * @return an absolute URL for the image
     */
    private String buildRangoliUrl(String category, String imageName) {
        // Same layout as the greeting URL. For example, category "diwali" and name
        // "diwali_rangoli_3_p4" give .../rangoli/images/diwali/<bucket>/diwali_rangoli_3_p4.jpg.
        return ("https://media.almanac-app.example/android/diwali/rangoli/images/"
                + category + "/" + DisplayDensity.getDensityBucket(getBaseContext()) + "/" + imageName + ".jpg");
    }

    /**
     * Helper method to load rangoli step images
     *
     * @param category         The image category directory
     * @param fallbackImageUrl An optional url of an image handed to the loader along with the step image
     * @param targetView       The target imageview which will be handed over an image to
     * @param imageName        The image file name without extension
     */
    private void loadStepImage(String category, String fallbackImageUrl, ImageView targetView, String imageName) {
        // Get the parent container of all the image steps
        LinearLayout layoutContainer = (LinearLayout) findViewById(R.id.layout_steps_container);

        // Every step passes the same steps container. Only the caller decides whether a fallback
        // URL is given.
        ShareImages.loadImageOrThumbnail(this, layoutContainer, targetView, buildRangoliUrl(category, imageName), fallbackImageUrl);
    }

    /**
     * Ads are shown and requested only in portrait. In landscape the holder is hidden, and a
     * layout without the holder skips both.
     */
    @Override
    public final void loadPlaceholderAds() {
        // Get info about the layout the user is currently on
        int orientation = getResources().getConfiguration().orientation;

        // Check for the presence of layout and guard against null
        LinearLayout container = (LinearLayout) findViewById(R.id.layout_native_ad_holder);
        if (container != null) {
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                super.loadPlaceholderAds();
            }
        }
    }

    /**
     * Applies the portrait-only ad rule again after a configuration change reaches this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-apply ad placeholder visibility for the new orientation
        loadPlaceholderAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get attributes from the intent
        String[] info = this.getIntent().getStringArrayExtra("kDpRangoliInfoTags");

        // Set up the layout, toolbar title and ads
        setContentView(R.layout.activity_diwali_rangoli_steps);
        // info must hold at least four strings in the order RangoliCollageAdapter packs them:
        // title, folder, image base name and preview URL. A missing extra fails here.
        setToolbarTitle(info[0]);
        loadPlaceholderAds();

        // Extract attributes
        String imageName = info[2];
        String category = info[1];
        String imageUrl = info[3];

        ImageView container4 = (ImageView) findViewById(R.id.image_step_container_4);
        ImageView container3 = (ImageView) findViewById(R.id.image_step_container_3);
        ImageView container2 = (ImageView) findViewById(R.id.image_step_container_2);
        ImageView container1 = (ImageView) findViewById(R.id.image_step_container_1);

        // imageName now names the final step and is reused for the share URL, so the shared image
        // is step 4. The other names use info[2] because imageName already carries the suffix.
        imageName += "_p4";
        String imageName3 = info[2] + "_p3";
        String imageName2 = info[2] + "_p2";
        String imageName1 = info[2] + "_p1";

        // Only step 4 gets the collage preview URL as a fallback. For base "diwali_rangoli_3",
        // files _p4 to _p1 go into containers 4 to 1.
        loadStepImage(category, imageUrl, container4, imageName);
        loadStepImage(category, null, container3, imageName3);
        loadStepImage(category, null, container2, imageName2);
        loadStepImage(category, null, container1, imageName1);

        // Share button setup
        String shareUrl = buildRangoliUrl(category, imageName);
        String defaultShareMessage = getString(R.string.rangoli_share_caption);
        // This caption is used as is, with no year formatted in.
        ShareImages.setupShareButton(this, shareUrl, defaultShareMessage);
    }
}
