/*
 * ImageView that hands scaling, long-click handling and image changes to a PhotoViewAttacher
 * created in its constructor. The view itself is fixed to matrix scaling, and any scale type set
 * while the superclass constructor runs is parked in pendingScaleType and replayed once the
 * attacher exists.
 */
package com.dalnevex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose scale type, long clicks and image updates go through a PhotoViewAttacher.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    /**
     * Has no initializer, so a value stored during the super constructor is not reset afterwards.
     */
    private ScaleType pendingScaleType;

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Calling super bypasses the override below, so the ImageView draws with a matrix while
        // callers' scale types go to the attacher.
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);

        if (null != pendingScaleType) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    public ScaleType getScaleType() {
        return attacher.getScaleType();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // The superclass constructor can set an image from attributes before the attacher is
        // assigned.
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);

        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        attacher.setOnLongClickListener(l);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Called from the super constructor before the attacher exists; remembered until then
        if (null != attacher) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        attacher.cleanup();
        super.onDetachedFromWindow();
    }
}
