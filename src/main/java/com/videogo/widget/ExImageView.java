/*
 * Draws an ImageView's picture clipped to a shape, chosen by the shape attribute: 0 for an oval, 1
 * for a rounded rectangle of a set radius, 2 for the outline of a template drawable. onMeasure
 * sizes two offscreen bitmaps to the view. onDraw renders the normal image into one, paints the
 * mask into the other, composites the image onto the mask with SRC_IN, and copies the result to
 * the screen. With the fixed attribute, the image is stretched with FIT_XY and the measured size
 * follows the drawable's aspect ratio.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;

public class ExImageView extends ImageView {

    private Paint paint;

    private int shape;

    private Rect bounds;

    private RectF boundsF;

    private Drawable template;

    private Canvas contentCanvas;

    private Canvas maskCanvas;

    private Bitmap contentBitmap;

    private Bitmap resultBitmap;

    private float radius;

    private PorterDuffXfermode xferMode;

    /**
     * When true, onMeasure reshapes the view to the drawable's aspect ratio.
     */
    private boolean fixed;

    public ExImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExImageView,
                defStyle, 0);
        shape = ta.getInt(R.styleable.ExImageView_shape, 0);
        radius = ta.getDimension(R.styleable.ExImageView_radius, 0);
        fixed = ta.getBoolean(R.styleable.ExImageView_fixed, false);

        // Only shape 2 reads a template; for other shapes it stays null and onDraw does not use
        // it.
        if (shape == 2) {
            template = ta.getDrawable(R.styleable.ExImageView_template);
        }

        ta.recycle();

        if (fixed) {
            setScaleType(ScaleType.FIT_XY);
        }

        bounds = new Rect();

        boundsF = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);

        contentCanvas = new Canvas();
        maskCanvas = new Canvas();

        // SRC_IN keeps source pixels only where the destination already has alpha, so the image
        // takes the mask's outline.
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldW = getMeasuredWidth();
        int oldH = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fixed && getDrawable() != null) {
            Drawable drawable = getDrawable();
            // For a landscape drawable, height follows width: a 400 by 200 drawable gives a
            // multiplier of 0.5, so a 300-pixel wide view becomes 150 high. On API levels above
            // 15, where getMaxWidth exists, the width is capped by it.
            if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
                float multiplier = drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();
                int height = (int) ((Build.VERSION.SDK_INT > 15 ? Math.min(getMeasuredWidth(), getMaxWidth())
                        : getMeasuredWidth()) * multiplier);
                // If that height does not exceed the suggested minimum, the minimum height is used
                // instead and the width is derived from it, capped by the maximum width.
                if (height > this.getSuggestedMinimumHeight()) {
                    setMeasuredDimension(getMeasuredWidth(), height);
                } else {
                    int width = (int) (this.getSuggestedMinimumHeight() / multiplier);
                    setMeasuredDimension(Build.VERSION.SDK_INT > 15 ? Math.min(width, getMaxWidth()) : width, this.getSuggestedMinimumHeight());
                }
            } else {
                // A portrait or square drawable follows the same rules with width and height
                // swapped.
                float multiplier = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                int width = (int) ((Build.VERSION.SDK_INT > 15 ? Math.min(getMeasuredHeight(), getMaxHeight()) : getMeasuredHeight())* multiplier);
                if (width > this.getSuggestedMinimumWidth()) {
                    setMeasuredDimension(width, getMeasuredHeight());
                } else {
                    int height = (int) (this.getSuggestedMinimumWidth() / multiplier);
                    height = Build.VERSION.SDK_INT > 15 ? Math.min(height, getMaxHeight()): height;
                    setMeasuredDimension(this.getSuggestedMinimumWidth(), height);
                }
            }
        }

        // The content area inside the padding; the mask is drawn into it, and it serves as both
        // source and destination rectangle when compositing.
        bounds.set(getPaddingLeft(), getPaddingTop(),
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight() - getPaddingBottom());
        boundsF.set(bounds);

        // Bitmaps are capped at the screen size and are replaced only when the size differs from
        // the previous measurement and neither side is zero.
        int newW = Math.min(getMeasuredWidth(), getResources()
                                                    .getDisplayMetrics().widthPixels);
        int newH = Math.min(getMeasuredHeight(), getResources()
                                                     .getDisplayMetrics().heightPixels);

        if (((oldW != newW) || (oldH != newH)) && (newW != 0) && (newH != 0)) {
            contentBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);

            resultBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);

            contentCanvas.setBitmap(contentBitmap);

            maskCanvas.setBitmap(resultBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the offscreen content so pixels from the previous frame do not show through.
        contentCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // The ImageView draws into the offscreen bitmap instead of onto the screen.
        super.onDraw(contentCanvas);

        // The mask is drawn with a plain opaque paint; the transfer mode is set only for the
        // composite step.
        paint.setXfermode(null);

        maskCanvas.drawARGB(0, 0, 0, 0);

        if (this.shape == 0) {
            maskCanvas.drawOval(boundsF, paint);
        } else if (this.shape == 1) {
            maskCanvas.drawRoundRect(boundsF, radius, radius, paint);
        } else if (this.shape == 2) {
            template.setBounds(bounds);

            template.draw(maskCanvas);
        }

        paint.setXfermode(xferMode);

        // Only image pixels inside the mask survive, copied to the same place they were drawn.
        maskCanvas.drawBitmap(contentBitmap, bounds, bounds, paint);

        // The bitmap and the view share coordinates, so the masked result is drawn at the origin.
        canvas.drawBitmap(resultBitmap, 0, 0, null);
    }

}
