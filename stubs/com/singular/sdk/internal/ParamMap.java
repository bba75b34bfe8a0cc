// Stand-in for the Singular SDK's request parameter map (com.singular.sdk:singular_sdk is not served): non-empty values, plus the device's fields.
package com.singular.sdk.internal;

public final class ParamMap extends NonEmptyMap {
    public static final int MARKER = 0;
    public final int kind;

    public ParamMap(int kind) {
        this.kind = kind;
    }

    public void addDeviceInfo(DeviceInfo info) {
        if (info == null) {
            return;
        }
        putNonEmpty("p", info.platform);
        putNonEmpty("i", info.packageName);
        putNonEmpty("av", info.appVersion);
        putNonEmpty("ve", info.osVersion);
        putNonEmpty("mo", info.deviceModel);
        putNonEmpty("br", info.deviceBrand);
        putNonEmpty("ma", info.deviceManufacturer);
    }
}
