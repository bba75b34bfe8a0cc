/*
 * Wraps one ImageView in a FrameLayout and keeps it centered at its natural size; setImageBitmap
 * passes the bitmap, or null to clear it, straight to that view.
 */
package ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class CenteredImageLayout extends FrameLayout {
    public final ImageView imageView;

    public CenteredImageLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        // -2 is WRAP_CONTENT in both directions, so the image is not stretched and gravity CENTER
        // alone decides its position.
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
    }

    public void setImageBitmap(@Nullable Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
