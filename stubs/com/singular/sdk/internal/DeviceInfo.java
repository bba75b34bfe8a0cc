// Stand-in for the Singular SDK's device info (com.singular.sdk:singular_sdk is not served): the fields the SDK's requests read, from Build and the package.
package com.singular.sdk.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public final class DeviceInfo {
    public final String platform = "Android";
    public final String sdkVersion = "Singular/v12.3.1";
    public final String deviceModel = Build.MODEL;
    public final String deviceBrand = Build.BRAND;
    public final String deviceManufacturer = Build.MANUFACTURER;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String packageName;
    public final String appName;
    public String appVersion;
    public String advertisingId;
    public String customUserId;
    public boolean googlePlayAvailable;

    public DeviceInfo(Context context, Boolean fcmEnabled) {
        packageName = context.getPackageName();
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            appVersion = null;
        }
    }
}
