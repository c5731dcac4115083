/*
 * Shows a picture in an ImageView that can be pinched, dragged and double-tapped. The view's image
 * matrix is always baseMatrix followed by suppMatrix. updateBaseMatrix fits the drawable by the
 * scale type, and the touch detectors and AnimatedZoom only post scales and translations onto
 * suppMatrix. Every change ends in applyMatrix, which pulls the picture back against the view
 * edges and pushes the result to the view. The constructor hooks touch and layout at once, and
 * cleanup unhooks them and nulls imageView, after which every entry point does nothing.
 */
package com.dalnevex.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Zoom helper of PhotoView. The picture is first fitted to the view by the requested scale type;
 * pinching zooms it (1x to 3x), dragging moves it, and a double tap zooms in or back out. All of it
 * is drawn through the ImageView's image matrix, so the view itself stays in ScaleType.MATRIX.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zoom bounds, measured as suppMatrix's scale over the fitted picture: 1 is the fitted size,
     * and double tap steps from 1 to MID to MAX and back.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private ImageView imageView;
    /**
     * Only used as a fitting rule in updateBaseMatrix; the view itself is never switched away from
     * what it shows.
     */
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private View.OnLongClickListener longClickListener;

    // baseMatrix fits the picture to the view, suppMatrix holds the user's zoom and drag
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for every draw so each change doesn't allocate; it is always rebuilt from the two
     * matrices before use.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * The view size seen at the last layout pass, starting at 0 so the first layout with a real
     * size triggers a refit.
     */
    private int lastWidth, lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new PinchListener());
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureListener());
        // At construction the view often has no size yet, so the fit may stay identity until
        // onGlobalLayout sees a size.
        update();
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        // MATRIX is what the view itself uses; as a fitting rule it means nothing
        if (scaleType != ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Fits a new picture to the view and drops any zoom of the previous one.
     */
    public void update() {
        if (imageView == null) {
            return;
        }
        updateBaseMatrix(imageView.getDrawable());
        // The old zoom and pan would make no sense on a new picture or fit, so suppMatrix starts
        // over at 1x.
        suppMatrix.reset();
        applyMatrix();
    }

    public void cleanup() {
        if (imageView == null) {
            return;
        }
        imageView.setOnTouchListener(null);
        // After this, imageView is null and every method and any pending AnimatedZoom frame
        // returns at once.
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        imageView = null;
    }

    @Override
    public void onGlobalLayout() {
        // The fit depends on the view's size, so it is redone when the size changes
        if (imageView != null && (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight)) {
            lastWidth = imageView.getWidth();
            lastHeight = imageView.getHeight();
            // Unlike update, suppMatrix is kept, so a zoomed picture stays zoomed after a resize;
            // applyMatrix then pulls it back inside the new bounds.
            updateBaseMatrix(imageView.getDrawable());
            applyMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no picture the touch is not consumed, so the view's other handling still gets it.
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // While zoomed the drag belongs to the picture, otherwise the pager may take it
            ViewParent parent = v.getParent();
            if (parent != null) {
                // At 1x the parent may intercept, so a swipe can still page to the next picture.
                parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
            }
        }
        // Both detectors see every event; onScroll checks scaleDetector so a two-finger pinch is
        // not also read as a drag.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the gesture's later events coming to this listener.
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only uniform scales and translations are ever posted to suppMatrix, so its X scale is
        // the whole zoom factor.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Always resets first, so a failed fit leaves identity rather than the previous fit.
     */
    private void updateBaseMatrix(Drawable d) {
        baseMatrix.reset();
        if (imageView == null || d == null) {
            return;
        }
        // The fit uses the content area inside the padding.
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // Before layout or for a drawable without intrinsic size, the fit stays identity and a
        // later layout or update redoes it.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        if (scaleType == ScaleType.CENTER) {
            // CENTER keeps the picture at its own size; e.g. view 400x300 and picture 200x200
            // gives a shift of (100, 50).
            baseMatrix.postTranslate((viewWidth - drawableWidth) / 2F, (viewHeight - drawableHeight) / 2F);
        } else if (scaleType == ScaleType.CENTER_CROP || scaleType == ScaleType.CENTER_INSIDE) {
            // Crop takes the larger ratio so both sides cover the view; e.g. 400x300 over 200x200
            // gives ratios 2 and 1.5, scale 2, picture 400x400, shift (0, -50).
            float scale = Math.max(widthScale, heightScale);
            if (scaleType == ScaleType.CENTER_INSIDE) {
                // Inside takes the smaller ratio but never above 1, so a small picture is never
                // enlarged; in the same example the scale is min(1, 1.5) = 1.
                scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F,
                    (viewHeight - drawableHeight * scale) / 2F);
        } else {
            // Every other type, FIT_CENTER included, maps the whole drawable onto the content box
            // with the matching ScaleToFit.
            RectF from = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF to = new RectF(0, 0, viewWidth, viewHeight);
            Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
            if (scaleType == ScaleType.FIT_START) {
                fit = Matrix.ScaleToFit.START;
            } else if (scaleType == ScaleType.FIT_END) {
                fit = Matrix.ScaleToFit.END;
            } else if (scaleType == ScaleType.FIT_XY) {
                fit = Matrix.ScaleToFit.FILL;
            }
            baseMatrix.setRectToRect(from, to, fit);
        }
    }

    /**
     * Keeps the picture from leaving gaps at the edges, centres it where it is smaller than the
     * view, then draws it.
     */
    private void applyMatrix() {
        if (imageView == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        // postConcat applies the fit first and the user's zoom second, so suppMatrix works in view
        // coordinates and pinch focus points can be used as they are.
        drawMatrix.postConcat(suppMatrix);
        Drawable d = imageView.getDrawable();
        if (d != null) {
            // Maps the drawable's bounds to where they land on screen, so gaps can be measured in
            // view pixels.
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // These bounds are the full view size, without the padding that updateBaseMatrix took
            // off.
            float viewWidth = imageView.getWidth();
            float viewHeight = imageView.getHeight();
            float dx = 0, dy = 0;
            // A picture no wider than the view is centred; e.g. view 400, rect left 50 and width
            // 200 gives dx = 100 - 50 = 50, so left becomes 100.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction goes into suppMatrix, not just this frame's matrix, so the next drag
            // or pinch starts from the corrected position.
            suppMatrix.postTranslate(dx, dy);
            // Rebuilt because suppMatrix changed after drawMatrix was first composed.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    private class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            float factor = detector.getScaleFactor();
            // The factor is cut so the zoom stays between MIN_SCALE and MAX_SCALE
            factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
            // Scaling about the fingers' focus keeps the point under them still before applyMatrix
            // corrects the edges.
            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            applyMatrix();
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scaleDetector.isInProgress()) {
                // distanceX/Y are the last position minus the new one, so they are negated to move
                // the picture with the finger; at 1x applyMatrix recentres and the drag has no
                // effect.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Zooms in one step at the tapped point, and from the largest zoom back out
            float target = getScale() < MID_SCALE ? MID_SCALE : (getScale() < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
            // The start scale is read now, so the animation interpolates from the zoom at the
            // moment of the tap.
            ViewCompat.postOnAnimationCompat(imageView, new AnimatedZoom(getScale(), target, e.getX(), e.getY()));
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (longClickListener != null && imageView != null) {
                longClickListener.onLongClick(imageView);
            }
        }
    }

    /**
     * Steps the zoom towards its target once per animation frame for 200 ms.
     */
    private class AnimatedZoom implements Runnable {
        private final float startScale, targetScale, focalX, focalY;
        /**
         * The clock starts when the runnable is created, so the 200 ms count from the double tap,
         * not from the first frame.
         */
        private final long startTime = System.currentTimeMillis();

        AnimatedZoom(float startScale, float targetScale, float focalX, float focalY) {
            this.startScale = startScale;
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;
        }

        @Override
        public void run() {
            if (imageView == null) {
                return;
            }
            // t runs linearly from 0 to 1 over 200 ms and is clamped so the last frame lands
            // exactly on the target.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / 200f);
            float scale = startScale + t * (targetScale - startScale);
            // suppMatrix may already have moved or been clamped, so the step is relative to the
            // live zoom. E.g. start 1, target 2 at 100 ms gives scale 1.5; with the live zoom at
            // 1.2 the step is 1.25.
            float delta = scale / getScale();
            suppMatrix.postScale(delta, delta, focalX, focalY);
            applyMatrix();
            // It reposts itself each frame until t reaches 1, so one runnable drives the whole
            // animation.
            if (t < 1f) {
                ViewCompat.postOnAnimationCompat(imageView, this);
            }
        }
    }
}
