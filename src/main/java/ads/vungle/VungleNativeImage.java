/*
 * Wraps one image URI as a Google Mobile Ads native image that carries no drawable.
 */
package ads.vungle;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public final class VungleNativeImage extends NativeAd.Image {
    public final Uri uri;

    public VungleNativeImage(Uri uri) {
        this.uri = uri;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public Drawable getDrawable() {
        // No drawable is ever held, so the image is available only through its URI.
        return null;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public double getScale() {
        // The scale is fixed at 1.0.
        return 1.0;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.Image
    public Uri getUri() {
        return this.uri;
    }
}
