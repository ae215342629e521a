// Stand-in for the support library's android.support.v4.app.ActivityCompat, over android.app.Activity.
package android.support.v4.app;

import android.app.Activity;

/**
 * Unlike the support library, no pre-API-23 fallbacks here.
 */
public class ActivityCompat {

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
