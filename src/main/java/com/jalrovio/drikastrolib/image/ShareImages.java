/*
 * Loads remote images into an ImageView with Picasso, trying the local cache first and the network
 * second, and lets the user share the shown image to another app. loadImageOrThumbnail chooses
 * between a direct load and a thumbnail-then-full load, and the direct path hides the share button
 * until an image arrives. setupShareButton wires that button: each click fetches the bitmap,
 * saveShareImage writes it as a PNG and turns it into a content URI, and a send chooser opens. The
 * load methods cast their Context to Activity, so they must be given an activity.
 */
package com.jalrovio.drikastrolib.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.jalrovio.drikastrolib.dialog.AlertDialogs;
import com.jalrovio.drikastrolib.theme.ThemeHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareImages {

    /**
     * Writes the bitmap to a new PNG in the app's external Pictures directory and returns a
     * FileProvider content URI for it. It returns null when writing throws an IOException, so
     * callers must handle null.
     */
    static Uri saveShareImage(Bitmap bitmap, Context context) {
        Uri result = null;
        try {
            // The millisecond timestamp gives each share its own file name, so repeated shares
            // keep separate files unless two fall in the same millisecond.
            File imagePath = new File(
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream stream = new FileOutputStream(imagePath);
            // PNG is lossless, so Android ignores the quality value 90 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.close();
            // Returns a content URI for the file that other apps can read.
            String authority = context.getPackageName() + ".provider";
            result = FileProvider.getUriForFile(context, authority, imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Picks a square pixel size for thumbnails from the screen density. Each case is the bucket's
     * dpi times 1.875: 420 dpi gives 787.5, stored as 788, and 480 dpi gives 900. TV is grouped
     * with hdpi (450), and any unlisted density keeps 900.
     */
    private static int getImageTargetSize(Context context) {
        int targetSize = 900;
        int density = context.getResources().getDisplayMetrics().densityDpi;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                targetSize = 225;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                targetSize = 300;
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                targetSize = 450;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                targetSize = 600;
                break;
            case DisplayMetrics.DENSITY_420:
                targetSize = 788;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                targetSize = 900;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                targetSize = 1200;
                break;
            case DisplayMetrics.DENSITY_560:
                targetSize = 1050;
                break;
            default:
                break;
        }
        return targetSize;
    }

    /**
     * A non-null thumbUrl selects the two-step thumbnail path; otherwise the full image loads
     * directly over a transparent placeholder.
     */
    public static void loadImageOrThumbnail(Context context, View target, ImageView imageView, String url, String thumbUrl) {
        if (thumbUrl != null) {
            loadThumbnail(context, target, imageView, url, thumbUrl);
        } else {
            loadImage(context, target, imageView, url, R.mipmap.transparent_placeholder);
        }
    }

    public static void loadImage(final Context context, final View target,
                                 final ImageView imageView, final String url, final int placeholderId) {
        // context must be an Activity for this cast. The button is optional, so a layout without
        // it just skips the visibility changes.
        final TextView shareButton = (TextView) ((Activity) context).findViewById(R.id.button_share_image);
        if (shareButton != null) {
            // The button stays hidden until a load succeeds, so nothing can be shared while only
            // the placeholder or error image is showing.
            shareButton.setVisibility(View.GONE);
        }
        final boolean showBackground = false;
        // The first attempt reads only from Picasso's caches, so an image fetched before appears
        // without a network request.
        Picasso.with(context)
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(placeholderId)
                .error(R.mipmap.icon_dashboard_diwali_rangoli)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (shareButton != null) {
                            shareButton.setVisibility(View.VISIBLE);
                        }
                        if (showBackground) {
                            Bitmap srcBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                            // Extracts a pixel from the top left corner.
                            Bitmap pixelBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, 1, 1);
                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), pixelBitmap);
                            target.setBackgroundDrawable(drawable);
                        }
                    }

                    // A cache miss lands here. The second request allows the network and uses the
                    // placeholder as its error image too.
                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load(url)
                                .placeholder(placeholderId)
                                .error(placeholderId)
                                .into(imageView, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        if (shareButton != null) {
                                            shareButton.setVisibility(View.VISIBLE);
                                        }
                                        if (showBackground) {
                                            Bitmap srcBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                            // Extracts a pixel from the top left corner.
                                            Bitmap pixelBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, 1, 1);
                                            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), pixelBitmap);
                                            target.setBackgroundDrawable(drawable);
                                        }
                                    }

                                    // Both attempts failed: this only logs, and the share button
                                    // stays hidden.
                                    @Override
                                    public void onError() {
                                        Log.v("Picasso", "Could not fetch image");
                                    }
                                });
                    }
                });
    }

    /**
     * Loads the cached thumbnail first, then the full image over it. Both dimensions come from
     * getImageTargetSize, so the thumbnail is resized to a square, for example 600 x 600 at xhdpi.
     */
    private static void loadThumbnail(final Context context, final View target, final ImageView imageView,
                                      final String url, String thumbUrl) {
        int width = getImageTargetSize(context);
        int height = getImageTargetSize(context);
        Picasso.with(context)
                .load(thumbUrl)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .resize(width, height)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The thumbnail's top-left pixel is cut to a 1x1 bitmap and set as the
                        // target view's background, which stretches it into a solid fill matching
                        // the image's corner.
                        Bitmap srcBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        Bitmap pixelBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, 1, 1);
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), pixelBitmap);
                        target.setBackgroundDrawable(drawable);
                        // The full-image request has no callback, so its failure is silent and the
                        // thumbnail stays shown.
                        RequestCreator requestCreator = Picasso.with(context)
                                .load(url);
                        // Shows the loaded thumbnail as placeholder while the full image loads.
                        Drawable drawableToUse = imageView.getDrawable();
                        requestCreator.placeholder(drawableToUse);
                        requestCreator.into(imageView);
                        Log.v("Picasso", "loaded placeholder thumb image");
                    }

                    // With no cached thumbnail, the full image is fetched with the network
                    // allowed, and the user is told only if that fails too.
                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load(url)
                                .into(imageView, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        Log.v("Picasso", "Could not fetch image");
                                        // Passing true makes the dialog's OK button finish the
                                        // activity.
                                        AlertDialogs.showNetworkError((Activity) context, true);
                                    }
                                });
                    }
                });
    }

    /**
     * The layout must contain R.id.button_share_image, since the button is used without a null
     * check. Its background is the theme's pressed/normal share-button selector.
     */
    public static void setupShareButton(final BaseActivity activity, final String url, final String text) {
        TextView shareButton = (TextView) activity.findViewById(R.id.button_share_image);
        ThemeHelper themeHelper = activity.getThemeHelper();
        CompatUtils.setBackgroundCompat(shareButton, themeHelper.getShareButtonSelector());
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is requested anew on each click. With no network policy set, Picasso
                // can serve it from cache or from the network.
                RequestCreator requestCreator = Picasso.with(activity.getBaseContext())
                        .load(url);
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // This flag lets the receiving app read the content URI from
                        // saveShareImage without holding a file permission.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                        Uri imageUri = ShareImages.saveShareImage(bitmap, activity);
                        if (imageUri == null) {
                            // The image could not be saved: say so instead of sharing without it
                            onBitmapFailed(null);
                            return;
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        activity.startActivity(Intent.createChooser(shareIntent,
                                activity.getString(R.string.app_share_choice)));
                    }

                    // Also reached directly from onBitmapLoaded when saving fails, hence the null
                    // drawable there.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        String errorString = activity.getString(R.string.string_no_image_download_error);
                        Toast.makeText(activity.getBaseContext(), errorString, Toast.LENGTH_SHORT)
                                .show();
                    }

                    // Nothing to prepare, because the target has no view of its own.
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                // Picasso holds its targets weakly: the button keeps this one until its load ends.
                v.setTag(target);
                // Delivers the bitmap to the target, straight from the memory cache when it is there.
                requestCreator.into(target);
            }
        });
    }
}
