package com.example.audioeditor.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.app.resort.audio.cutter.music.editor.R;

import androidx.core.content.ContextCompat;

import app.paint.OnEventActionListener;
import app.paint.OnProgressChangedListener;

/**
 * Rotary knob drawn as 24 positions of 15 degrees around the centre, with dots only on positions 3
 * to 21. progressValue is kept in position units, and the public progress is progressValue minus
 * 2.
 */
public class AnalogController extends View {
    public int progressColor;
    public int lineColor;
    public boolean enabled = true;
    /**
     * Starts at position 3, which getProgress reports as 1.
     */
    public float progressValue = 3.0f;
    public OnProgressChangedListener progressListener;
    public Paint dotPaint;
    public Paint trackPaint;
    public Paint progressArcPaint;
    public RectF arcBounds;
    public Paint shadePaint;
    public Paint linePaint; // Paint for the circle line
    public Paint gradientDotPaint; // Paint for the gradient dot
    public float centerX;
    public float centerY;
    public float currentAngle;
    public float currentSector;

    // Colors from resources
    public final int gradientColor1 = ContextCompat.getColor(getContext(), R.color.eq_color_1);
    public final int gradientColor2 = ContextCompat.getColor(getContext(), R.color.eq_color_2);
    public final int gradientColor3 = ContextCompat.getColor(getContext(), R.color.eq_color_3);
    public final int gradientColor4 = ContextCompat.getColor(getContext(), R.color.eq_color_4);

    public final Vibrator vibrator;
    public float lastAngle = 0f; // To track the previous angle
    public OnEventActionListener eventListener;
    public Integer vibrationType = 1; // Default vibration type

    /**
     * Field initializers such as the gradient colours run right after super(context, attrs), so
     * getContext() is already usable there.
     */
    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize dot paint
        dotPaint = new Paint();
        dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.eq_circle_color));
        dotPaint.setStyle(Paint.Style.FILL);

        // Initialize shade paint
        shadePaint = new Paint();
        shadePaint.setColor(ContextCompat.getColor(getContext(), R.color.eq_circle_color));
        shadePaint.setStyle(Paint.Style.FILL);

        // Initialize gradient dot paint
        gradientDotPaint = new Paint();
        gradientDotPaint.setStyle(Paint.Style.FILL);

        // Initialize the line paint
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.eq_line_color));
        linePaint.setStrokeWidth(6f); // Line thickness

        // Initialize track paint (for background track)
        trackPaint = new Paint();
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.eq_bg_color));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(15f); // Adjust thickness as needed
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        // Initialize progress paint (set gradient later)
        progressArcPaint = new Paint();
        progressArcPaint.setColor(gradientColor1); // Default to the first color
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setStrokeWidth(15f); // Match track thickness
        progressArcPaint.setStrokeCap(Paint.Cap.ROUND);

        // Initialize arc bounds
        arcBounds = new RectF();

        // Failing to get the vibrator service aborts construction. A null result is allowed and is
        // checked before each vibration.
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            Log.d("testing tag Dead Exception", "AnalogController: ");
            throw new RuntimeException(e);
        }
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getProgress() {
        // Converts position units back to progress, for example progressValue 7.0 returns 5.
        return (int) (progressValue - 2);
    }

    public int getProgressColor() {
        return progressColor;
    }

    public Integer getVibrationType() {
        return vibrationType;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calculate the center of the view
        centerX = canvas.getWidth() / 2;
        // The division is done on ints before the float conversion, so a 401 px wide canvas gives
        // centerX 200.
        centerY = canvas.getHeight() / 2;
        // A 400 by 300 canvas gives centerY 150 and rad (int) 135.94 = 135.
        int rad = (int) (Math.min(centerX, centerY) * 0.90625f);

        // Determine the start and end of the gradient
        float startX = centerX - rad;
        // The gradient spans the ring diameter from left to right, so a dot's colour depends on
        // its x position, not its index.
        float endX = centerX + rad;
        float yPos = centerY;
        // Define the gradient colors
        int[] colors = {gradientColor1, gradientColor2, gradientColor3, gradientColor4};
        // Create the LinearGradient shader
        LinearGradient gradientShader = new LinearGradient(
                startX, yPos, endX, yPos, colors, null, Shader.TileMode.CLAMP);


        // Draw track dots (unsolid)
        float startAngle = Math.max(3.0f, progressValue);
        float endAngle = Math.min(progressValue, 21.0f);
        // Unlit dots run from the current position to 21. When progress is at least 3, the dot at
        // the current position is drawn again, lit, by the next loop.
        for (int i = (int) startAngle; i < 22; i++) {
            // Position i sits at angle 2π(1 − i/24): 0 is straight below the centre, 6 to the
            // left, 12 above and 18 to the right, so positions run clockwise.
            float dotX = centerX + (float) (rad * Math.sin(2 * Math.PI * (1.0 - (float) i / 24)));
            float dotY = centerY + (float) (rad * Math.cos(2 * Math.PI * (1.0 - (float) i / 24)));
            dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.eq_bg_color));
            canvas.drawCircle(dotX, dotY, rad / 25f, dotPaint);
        }

        gradientDotPaint.setShader(gradientShader);
        // Draw solid gradient dots (highlighted)
        for (int i = 3; i <= endAngle; i++) {
            float dotX = centerX + (float) (rad * Math.sin(2 * Math.PI * (1.0 - (float) i / 24)));
            float dotY = centerY + (float) (rad * Math.cos(2 * Math.PI * (1.0 - (float) i / 24)));
            canvas.drawCircle(dotX, dotY, rad / 25f, gradientDotPaint);
        }

        // Compute the indicator line endpoints
        float progressFraction = progressValue / 24f;
        // The indicator uses the same angle formula as the dots and runs from 40% to 60% of rad.
        float innerLineStartX = centerX + (float) (rad * 0.4f * Math.sin(2 * Math.PI * (1.0 - progressFraction)));
        float innerLineStartY = centerY + (float) (rad * 0.4f * Math.cos(2 * Math.PI * (1.0 - progressFraction)));
        float innerLineEndX = centerX + (float) (rad * 0.6f * Math.sin(2 * Math.PI * (1.0 - progressFraction)));
        float innerLineEndY = centerY + (float) (rad * 0.6f * Math.cos(2 * Math.PI * (1.0 - progressFraction)));

        // Draw the main circle
        dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.eq_circle_color));
        canvas.drawCircle(centerX, centerY, (rad * 0.6666667f), dotPaint);

        shadePaint.setColor(ContextCompat.getColor(getContext(), R.color.eq_shade_color));
        shadePaint.setStyle(Paint.Style.FILL); // Fill the circle with color
        // An offset of −7, −7 puts the shadow up and to the left. The setColor on the next line
        // sets the fill actually drawn.
        shadePaint.setShadowLayer(6, -7, -7, ContextCompat.getColor(getContext(), R.color.eq_shade_color)); // Set shadow color and size
        shadePaint.setColor(ContextCompat.getColor(getContext(), R.color.eq_circle1_color)); // Set the fill color

        // Draw the inner circle
        canvas.drawCircle(centerX, centerY, (rad * 0.46666667f), shadePaint);

        // Draw the indicator line inside the circle
        canvas.drawLine(innerLineStartX, innerLineStartY, innerLineEndX, innerLineEndY, linePaint);

        // Update arc bounds to fit within the view and add padding
        float arcRadius = rad * 0.8f; // Reduce the radius to ensure it fits
        arcBounds = new RectF(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);

        // Draw track arc (adjusted for padding)
        canvas.drawArc(arcBounds, 130, 280, false, trackPaint);

        // Calculate progress angle (ensure it aligns with track)
        float progressAngle = (float) (15 * (progressValue - 2.3));

        // Draw progress arc
        progressArcPaint.setShader(gradientShader); // Apply the same gradient shader as the dots
        // At position 2 the sweep would be −4.5, so the arc is skipped at exactly that value.
        if (progressValue != 2.0f) {
            canvas.drawArc(arcBounds, 130, progressAngle, false, progressArcPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Both listeners must be set before any touch, since any exception here is rethrown as a
        // RuntimeException.
        try {
            if (!enabled) {
                return false;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Calculate angle for ACTION_DOWN
                float dx = motionEvent.getX() - centerX;
                float dy = motionEvent.getY() - centerY;
                // Screen y grows downward, so atan2 minus 90, wrapped to 0–360, starts below the
                // centre and grows clockwise. The 15-degree sectors 0 to 23 therefore match the
                // dot positions.
                currentSector = (float) (Math.atan2(dy, dx) * 180 / Math.PI) - 90;
                if (currentSector < 0) {
                    currentSector += 360;
                }
                currentSector = (float) Math.floor(currentSector / 15f);

                eventListener.onAction(motionEvent.getAction());
                // ACTION_DOWN only records the starting sector. Returning true keeps move events
                // coming.
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Calculate the difference between the current and last angle
                float angleDifference = Math.abs(currentAngle - lastAngle);

                // Only trigger feedback if the angle changes significantly
                if (angleDifference < 1.0f) {
                    // If no significant change, proceed with just updating the angle and progress
                    lastAngle = currentAngle;
                } else {
                    // Trigger haptic feedback based on the selected vibration type
                    if (vibrator != null && vibrator.hasVibrator()) {
                        long[] pattern = null;
                        if (vibrationType == 1) {
                            pattern = new long[]{0, 20}; // Subtle vibration for type 1
                        } else if (vibrationType == 2) {
                            pattern = new long[]{0, 40}; // Stronger vibration for type 2
                        }

                        // Vibration types other than 1 and 2 give no feedback.
                        if (pattern != null) {
                            // A repeat index of −1 plays the pattern once.
                            vibrator.vibrate(pattern, -1);
                        }
                    }

                    // Update the last angle after feedback
                    lastAngle = currentAngle;
                }

                // Calculate angle for ACTION_MOVE
                float dx = motionEvent.getX() - centerX;
                float dy = motionEvent.getY() - centerY;
                currentAngle = (float) (Math.atan2(dy, dx) * 180 / Math.PI) - 90;
                if (currentAngle < 0) {
                    currentAngle += 360;
                }
                currentAngle = (float) Math.floor(currentAngle / 15f);

                // Handle the wraparound situation
                if (currentAngle == 0 && currentSector == 23) {
                    // Crossing the bottom seam from sector 23 to 0 counts as one step forward
                    // rather than a jump of 23.
                    progressValue += 1;
                    if (progressValue > 21) {
                        progressValue = 21;
                    }
                    currentSector = currentAngle;
                } else if (currentAngle == 23 && currentSector == 0) {
                    // This backward wrap clamps at 3, while the general case below allows 2.
                    progressValue -= 1;
                    if (progressValue < 3) {
                        progressValue = 3;
                    }
                    currentSector = currentAngle;
                } else {
                    // Adds the sector difference, so dragging from sector 5 to 7 adds 2, clamped
                    // to 2..21.
                    progressValue += currentAngle - currentSector;
                    if (progressValue > 21) {
                        progressValue = 21;
                    }
                    if (progressValue < 2) {
                        progressValue = 2;
                    }
                    currentSector = currentAngle;
                }

                // Update progress, now that this move's sector is applied
                progressListener.onProgressChanged((int) (progressValue - 2));

                eventListener.onAction(motionEvent.getAction());

                invalidate();
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                eventListener.onAction(motionEvent.getAction());
                // Other actions, such as cancel, fall through to the default View handling.
                return false;
            }
        } catch (Exception e) {
            Log.d("testing tag Dead Exception", "AnalogController: ");
            throw new RuntimeException(e);
        }
        return super.onTouchEvent(motionEvent);
    }


    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        invalidate(); // Force the view to redraw
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setOnEventActionListener(OnEventActionListener fragment) {
        this.eventListener = fragment;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener analogController) {
        this.progressListener = analogController;
    }

    public void setProgress(int progress) {
        // Stored in position units, so setProgress(0) gives position 2, where no progress arc is
        // drawn.
        this.progressValue = progress + 2;
        invalidate(); // Redraw the view
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setVibrationType(Integer vibrationType) {
        this.vibrationType = vibrationType;
    }
}
