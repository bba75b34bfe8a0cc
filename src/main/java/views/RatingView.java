package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Five stars for a rating (0..5): the bitmap is drawn by the ad engine's task (filled, empty and a
 * partly filled star) and shown here. starSize and starPadding are in pixels.
 */
public class RatingView extends View {
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int starSize;
    public float starPadding;
    public float rating;
    public Bitmap ratingBitmap;
    public boolean drawPending;

    public RatingView(Context context) {
        super(context);
    }

    /** count five-pointed stars of the given outer radius side by side, the first starting at x. */
    public Path createStarsPath(int radius, int x, int count) {
        Path path = new Path();
        // Inner vertices sit at 40% of the radius: a radius of 10 puts them 4 px from the centre.
        float inner = radius * 0.4f;
        for (int s = 0; s < count; s++) {
            // Centres step by starSize + starPadding: x 0, radius 10, size 20 and padding 4 give
            // 10, 34, 58.
            float cx = x + radius + s * (starSize + starPadding);
            float cy = radius;
            for (int i = 0; i < 10; i++) {
                // Ten vertices 36 degrees apart from -90, so the first, an outer one, points up
                // and touches y 0.
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? radius : inner;
                float px = cx + (float) (r * Math.cos(angle));
                float py = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            path.close();
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a bitmap is set the view draws nothing.
        if (ratingBitmap != null) {
            canvas.drawBitmap(ratingBitmap, 0, 0, null);
        }
    }
}
