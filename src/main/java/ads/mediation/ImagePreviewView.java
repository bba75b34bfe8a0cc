/*
 * Custom view that draws one bitmap inset by a fixed padding and acts as a button with a pressed
 * tint. setBitmap fixes both the drawn size and the measured size, and onMeasure keeps that size
 * instead of honoring the parent's specs. onDraw fills the rect that runs from padding to padding
 * plus bitmap size. onTouchEvent swaps the paint's color filter on press and release, and fires
 * performClick when the finger lifts inside the view.
 */
package ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class ImagePreviewView extends View {
    public final Paint paint;
    public final Rect bounds;
    public final int padding;
    public final float scale;
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    public final LightingColorFilter pressedFilter;

    public ImagePreviewView(Context context) {
        super(context);
        Paint paint = new Paint();
        this.paint = paint;
        paint.setFilterBitmap(true);
        this.scale = ScaleConstants.density;
        // 10 dp converted to pixels for this context; the same padding applies on all four sides.
        int paddingPx = AdEventListener.dpToPx(10, context);
        this.padding = paddingPx;
        this.bounds = new Rect();
        // Multiplies each channel by light gray and adds 1, which darkens the bitmap while it is
        // pressed.
        this.pressedFilter = new LightingColorFilter(android.graphics.Color.LTGRAY, 1);
    }

    /**
     * With scaled false the bitmap's pixel size is used as is. With scaled true the size is halved
     * when the scale factor exceeds 1 and then multiplied by it: a 100 by 60 bitmap at scale 3
     * draws at 150 by 90, and at scale 1 it stays 100 by 60.
     */
    public final void setBitmap(Bitmap bitmap, boolean scaled) {
        this.bitmap = bitmap;

        if (bitmap != null) {
            if (!scaled) {
                this.bitmapWidth = bitmap.getWidth();
                this.bitmapHeight = bitmap.getHeight();
            } else {
                float div = this.scale > 1.0f ? 2.0f : 1.0f;

                this.bitmapHeight = (int) ((bitmap.getHeight() / div) * this.scale);
                this.bitmapWidth = (int) ((bitmap.getWidth() / div) * this.scale);
            }
        } else {
            // A null bitmap leaves only the padding, so the view measures 2 × padding on each
            // side.
            this.bitmapWidth = 0;
            this.bitmapHeight = 0;
        }

        // Measured size is set here directly and onMeasure only re-applies it, so this call must
        // happen before layout for the view to take up any space.
        setMeasuredDimension(this.bitmapWidth + (padding * 2), this.bitmapHeight + (padding * 2));
        requestLayout();
    }

    public int getPadding() {
        return padding;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            Rect rect = this.bounds;
            int i = this.padding;
            rect.left = i;
            rect.top = i;
            rect.right = this.bitmapWidth + i;
            rect.bottom = this.bitmapHeight + i;
            // A null source rect draws the whole bitmap, scaled into the padded target rect.
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and keeps whatever setBitmap last set, which is zero
        // by default.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean z = true;
        int action = event.getAction();
        LightingColorFilter colorFilter;
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Any other action goes to
        // the superclass and keeps the current tint.
        if (action != 0) {
            if (action != 1) {
                if (action != 3) {
                    return super.onTouchEvent(event);
                }
            } else if (event.getX() >= 0.0f && event.getX() <= ((float) getMeasuredWidth()) && event.getY() >= 0.0f && event.getY() <= ((float) getMeasuredHeight())) {
                performClick();
            }
            colorFilter = null;
        } else {
            colorFilter = this.pressedFilter;
        }
        // Redraw is needed because the filter lives on the paint that onDraw uses; returning true
        // consumes the down, up and cancel events.
        this.paint.setColorFilter(colorFilter);
        invalidate();
        return z;
    }

}
