package com.jalrovio.diwali.main.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalrovio.diwali.R;

/**
 * Reads the installed version of the application and the version that was
 * saved earlier in the shared preferences.
 * <p>
 * The saved application version is read in two different formats.
 * Format 1: Integer format - Version code
 * Format 2: String format - Version name
 */

public final class VersionInfo {

  public String versionName;
  public int versionCode;

  public int savedVersionCode;
  public String savedVersionName;

  /** Shared preferences that hold the saved version */
  public SharedPreferences preferences;

  /** Application activity context */
  public Context context;

  /**
   * Default constructor.
   *
   * @param mainContext Application activity context
   */
  public VersionInfo(final Context mainContext) {
    context = mainContext;

    String packageName = context.getPackageName();
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;

    // Defaults kept when the package lookup fails: a null name and code 0.
    String tempVersionName = null;
    int tempVersionCode = 0;

    try {
      packageInfo = packageManager.getPackageInfo(packageName, 0);

      tempVersionName = packageInfo.versionName;
      tempVersionCode = packageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException ex) {
      // The package is this application's own, so this is not expected.
      // The exception is ignored and the default values are kept.
    }

    this.versionName = tempVersionName;
    this.versionCode = tempVersionCode;

    // Read the version that was saved earlier in the shared preferences
    String preferenceStorageKey = context.getResources().getString(R.string.app_preference_storage_key);
    // The preference file name comes from a string resource. Any code that writes the saved
    // version must use the same name and keys, or these reads get only the defaults.
    this.preferences = context.getSharedPreferences(preferenceStorageKey, Context.MODE_PRIVATE);
    String keyCodeIntegerValue = context.getResources().getString(R.string.key_sp_version_code_intval);
    // The code and the name are stored under two separate keys, one as an int and one as a string.
    String keyCodeStringValue = context.getResources().getString(R.string.key_sp_version_code);

    // With nothing saved under the keys, savedVersionCode is -108 and savedVersionName is null.
    this.savedVersionCode = this.preferences.getInt(keyCodeIntegerValue, -108);
    this.savedVersionName = this.preferences.getString(keyCodeStringValue, null);
  }
}
