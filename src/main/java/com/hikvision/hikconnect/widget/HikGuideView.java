/*
 * Draws and animates the guide disc itself, with no layout resources. setSelectPosition sets a
 * target angle and posts a RotateTask, which moves angle towards the target once per animation
 * frame and invalidates the view. onDraw rotates the disc bitmap by angle and places the number
 * badges along it. onSizeChanged redraws all five bitmaps at the new size and recycles the old
 * ones. The angle, the target and the running task are fields shared by these steps.
 */
package com.hikvision.hikconnect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The service guide wheel: a disc of three numbered sectors under a fixed pointer. Selecting a
 * position turns the disc until that sector is under the pointer; a tap reports the position
 * shown. The pictures are drawn once per size into bitmaps that the host releases when done.
 */
public class HikGuideView extends View {

    public interface OnRotationChangedListener {
        void onCompleted(int position);
    }

    /** Turns the disc a few degrees per frame towards the target until there or cancelled. */
    public class RotateTask implements Runnable {
        /**
         * Volatile so that it can be set from any thread. The next run then returns without
         * reposting, and the disc stays where it stopped.
         */
        public volatile boolean cancelled;

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // The clamp limits each frame to STEP degrees and makes the last step exactly the
            // remainder, so angle reaches targetAngle. For example, turning from 0 to -120 takes
            // 20 steps of -6.
            float step = Math.max(-STEP, Math.min(STEP, targetAngle - angle));
            angle += step;
            invalidate();
            if (angle != targetAngle) {
                postOnAnimation(this);
            } else {
                // Wrapping both values into one turn keeps them from growing over repeated turns;
                // for example, -480 becomes -120, since Java's % keeps the sign. Clearing
                // rotateTask lets the next selection post a new task.
                angle = targetAngle = targetAngle % 360f;
                rotateTask = null;
            }
        }
    }

    private static final int SECTORS = 3;
    private static final float STEP = 6f;
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00};

    /** The disc, the pointer and the three sector numbers. */
    public Bitmap firstImage;
    public Bitmap secondImage;
    public Bitmap thirdImage;
    public Bitmap fourthImage;
    public Bitmap fifthImage;
    /**
     * Non-null while a turn runs. setSelectPosition retargets a running task instead of posting a
     * second one.
     */
    public RotateTask rotateTask;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private OnRotationChangedListener listener;
    private int position;
    private float angle;
    private float targetAngle;

    public HikGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void releaseImage(Bitmap image) {
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }
    }

    public void setOnRotationClickListener(OnRotationChangedListener listener) {
        this.listener = listener;
    }

    /** Turns the disc, always the same way round, until the position's sector is at the top. */
    public void setSelectPosition(int position) {
        // Maps any int, negatives included, into 0..2. For example, -1 gives ((-1 % 3) + 3) % 3 =
        // 2, and 4 gives 1.
        this.position = ((position % SECTORS) + SECTORS) % SECTORS;
        // Sector p is centred at -90 + p*120 degrees, so turning by -p*120 brings it to the top.
        // Position 2 gives -240.
        float target = -this.position * 360f / SECTORS;
        // Moving the target down by whole turns until it is at or below angle makes the disc
        // always turn counter-clockwise. For example, with angle -120 and position 0, the target 0
        // becomes -360, a 240-degree turn. Reselecting the position already shown leaves the
        // target equal to angle, so nothing turns.
        while (target > angle) {
            target -= 360f;
        }
        targetAngle = target;
        if (rotateTask == null) {
            rotateTask = new RotateTask();
            post(rotateTask);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap[] old = {firstImage, secondImage, thirdImage, fourthImage, fifthImage};
        // The disc takes three quarters of the shorter side, e.g. 300 for a 400x600 view. A zero
        // size keeps the current bitmaps.
        int size = Math.min(w, h) * 3 / 4;
        if (size <= 0) {
            return;
        }
        firstImage = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(firstImage);
        RectF disc = new RectF(0, 0, size, size);
        for (int i = 0; i < SECTORS; i++) {
            paint.setColor(COLORS[i]);
            // Sector i spans 120 degrees centred on -90 + i*120, with 0 at three o'clock and
            // angles running clockwise. Sector 0 is therefore centred at the top, matching the
            // badge angles in onDraw.
            canvas.drawArc(disc, -90 - 60 + i * 120, 120, true, paint);
        }
        secondImage = Bitmap.createBitmap(size / 8, size / 8, Bitmap.Config.ARGB_8888);
        paint.setColor(0xFF333333);
        android.graphics.Path pointer = new android.graphics.Path();
        pointer.moveTo(0, 0);
        pointer.lineTo(size / 8f, 0);
        pointer.lineTo(size / 16f, size / 8f);
        pointer.close();
        new Canvas(secondImage).drawPath(pointer, paint);
        Bitmap[] numbers = new Bitmap[SECTORS];
        for (int i = 0; i < SECTORS; i++) {
            numbers[i] = Bitmap.createBitmap(size / 5, size / 5, Bitmap.Config.ARGB_8888);
            Canvas numberCanvas = new Canvas(numbers[i]);
            paint.setColor(0xFFFFFFFF);
            numberCanvas.drawCircle(size / 10f, size / 10f, size / 10f, paint);
            paint.setColor(COLORS[i]);
            paint.setTextSize(size / 8f);
            paint.setTextAlign(Paint.Align.CENTER);
            numberCanvas.drawText(String.valueOf(i + 1), size / 10f, size / 10f - (paint.ascent() + paint.descent()) / 2, paint);
        }
        thirdImage = numbers[0];
        fourthImage = numbers[1];
        fifthImage = numbers[2];
        for (Bitmap bitmap : old) {
            releaseImage(bitmap);
        }
    }

    private static boolean usable(Bitmap image) {
        return image != null && !image.isRecycled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before onSizeChanged has built the disc and pointer, or once they are
        // recycled.
        if (!usable(firstImage) || !usable(secondImage)) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, size = firstImage.getWidth();
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawBitmap(firstImage, cx - size / 2, cy - size / 2, paint);
        canvas.restore();
        // The numbers go round with their sectors but stay upright.
        Bitmap[] numbers = {thirdImage, fourthImage, fifthImage};
        for (int i = 0; i < SECTORS; i++) {
            if (usable(numbers[i])) {
                // Badge i sits at its sector's centre angle plus the disc's rotation, a third of
                // the disc width from the centre, which is two thirds of the radius.
                double a = Math.toRadians(-90 + i * 120 + angle);
                float x = cx + (float) Math.cos(a) * size / 3, y = cy + (float) Math.sin(a) * size / 3;
                canvas.drawBitmap(numbers[i], x - numbers[i].getWidth() / 2f, y - numbers[i].getHeight() / 2f, paint);
            }
        }
        canvas.drawBitmap(secondImage, cx - secondImage.getWidth() / 2f, cy - size / 2 - secondImage.getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true takes the whole gesture, so ACTION_UP arrives. Every finger-up reports
        // the current position, even in the middle of a turn.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onCompleted(position);
        }
        return true;
    }
}
