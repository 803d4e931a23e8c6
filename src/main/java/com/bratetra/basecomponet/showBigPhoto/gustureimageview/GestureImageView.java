/*
 * Shows an image through a single matrix that first fits the drawable into the padded view area
 * and centres it, then applies the zoom kept in scale and any drag offset. Touch events feed a
 * pinch detector and a tap, double-tap and drag detector. Both of them either call zoomBy or
 * translate that same matrix. resetParams rebuilds the fit whenever the drawable or the view size
 * changes, which also drops the zoom and the offset.
 */
package com.bratetra.basecomponet.showBigPhoto.gustureimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image fits the view and can be zoomed with two fingers (1x to 4x), zoomed to
 * 2x or back with a double tap, and dragged while zoomed. A single tap is a click.
 */
public class GestureImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Holds the fit, the zoom and the pan together. It is built once and reused, and resetParams
     * clears all three before it fits again.
     */
    private final Matrix matrix = new Matrix();
    /** Zoom on top of the fit, 1 = fitted. */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to the fit; otherwise it zooms to 2x around the tap.
                // Example: at 1.5x a double tap resets instead of zooming to 3x.
                if (scale > 1f) {
                    resetParams();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // The scroll distances are the previous position minus the current one, so
                    // they are negated to move the image with the finger.
                    matrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /**
     * Back to the fitted, centred image without zoom.
     */
    public void resetParams() {
        scale = 1f;
        matrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Leaves the identity matrix when the drawable has no intrinsic size or the view is not
        // yet laid out. onSizeChanged runs this again once the sizes exist.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            // The smaller ratio makes the whole image fit. Example: a 1000x500 view with a
            // 2000x2000 image gives ratios 0.5 and 0.25, so fit is 0.25, the image is 500x500, and
            // it is shifted by (250, 0).
            float fit = Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
            matrix.postScale(fit, fit);
            matrix.postTranslate((vw - d.getIntrinsicWidth() * fit) / 2f, (vh - d.getIntrinsicHeight() * fit) / 2f);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the total zoom to the range 1 to 4, then recomputes the factor actually applied.
        // Example: scale 3 with a pinch factor of 2 gives target 4 and an applied factor of 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        // When the zoom lands exactly on 1, the image is fitted again instead of scaled, so drag
        // offsets are dropped and it is centred again.
        if (scale == 1f) {
            resetParams();
            return;
        }
        // Scaling about the focus keeps the point under the fingers or the tap in place.
        matrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (matrix != null) { // null while ImageView's constructor sets android:src
            resetParams();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits again on every size change, so a relayout or a rotation discards the current zoom.
        resetParams();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always returns true, so the view keeps getting the move and up events after ACTION_DOWN.
        // A click comes only from onSingleTapConfirmed, which fires after the double-tap window
        // has passed.
        return true;
    }
}
