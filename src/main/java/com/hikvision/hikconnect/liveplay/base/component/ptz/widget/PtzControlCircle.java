/*
 * Draws a circular pan-tilt joystick and turns touches inside it into one of eight 45-degree
 * sectors, which it reports through DirectionListener. onMeasure fixes the ring's center at the
 * first layout. onTouchEvent moves the knob to the finger, gets the sector from angle() and stores
 * it in direction. onDraw paints the base ring, a highlight chosen by direction, and the knob,
 * which is pulled back onto the ring's edge when it strays too far. isTouching is set by touch
 * handling and cleared by every draw, so a move highlight appears only if a down or move event
 * came since the previous draw. setEndDirection can swap in an end-stop image during an active
 * gesture, and release reports the last direction and returns to the idle value 8.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import unnamed.Logger;
import com.hikvision.hikconnect.R;

public class PtzControlCircle extends View {
    /**
     * 大圆心位置
     */
    private int centerX = 50;
    private int centerY = 50;
    /**
     * 小圆心位置
     */
    private int pointX = 50;
    private int pointY = 50;
    /**
     * Every bitmap here is static, so all instances share one decoded set, loaded by the first
     * instance whose initBitmaps finds bitmapNormal null.
     */
    private static Bitmap bitmapNormal;
    private static Bitmap bitmapUp;
    private static Bitmap bitmapDown;
    private static Bitmap bitmapLeft;
    private static Bitmap bitmapRight;
    private static Bitmap bitmapLeftUp;
    private static Bitmap bitmapLeftDown;
    private static Bitmap bitmapRightUp;
    private static Bitmap bitmapRightDown;
    private static Bitmap bitmapRightEnd;
    private static Bitmap bitmapLeftEnd;
    private static Bitmap bitmapUpEnd;
    private static Bitmap bitmapDownEnd;
    /**
     * Size of the base ring image: hit tests use bgWidth / 2 as the ring radius, and the knob may
     * travel up to (bgHeight - pointHeight) / 2 from the center.
     */
    private int bgHeight;
    private int bgWidth;
    private static Bitmap bitmapPoint;
    private int pointHeight;
    private int pointWidth;
    /**
     * Stays true until the first onDraw; only while it is true does onMeasure recenter, so a later
     * remeasure at a new size leaves the center where it was.
     */
    private boolean isInit = true;
    private Paint paint;
    private DirectionListener listener;

    /**
     * Reference point for angle(); onMeasure sets it to the ring center, so sector angles are
     * measured about the same point as the distance checks.
     */
    private PointF touchPoint;
    /**
     * 按下时是否高亮当前方向
     */
    private boolean isTouching = false;

    /**
     * 当前方向：0 右，1 右下，2 下，3 左下，4 左，5 左上，6 上，7 右上，8 无操作，
     * 11 左端，12 右端，13 上端，14 下端
     */
    private int direction;

    /**
     * 是否支持8方向
     */
    private boolean supportEightDirection = false;

    public PtzControlCircle(Context context) {
        super(context);
        paint = new Paint();
        touchPoint = new PointF();
        initBitmaps();
    }

    public PtzControlCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        touchPoint = new PointF();
        initBitmaps();
    }

    /**
     * Sets direction to idle (8), decodes the shared bitmaps if none are loaded yet, then copies
     * their sizes into this instance; the size copy sits outside the null check so later instances
     * get sizes from bitmaps an earlier one loaded.
     */
    private void initBitmaps() {
        direction = 8;
        try {
            if (bitmapNormal == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Decoding from XHIGH (320 dpi) to the device density scales each image, e.g. a
                // 100 px source becomes 150 px on a 480 dpi screen.
                options.inTargetDensity = dm.densityDpi;
                options.inDensity = DisplayMetrics.DENSITY_XHIGH;
                bitmapNormal = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_normal), null, options);
                bitmapUp = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_up), null, options);
                bitmapLeftUp = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_left_up), null, options);
                bitmapLeftDown = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_left_down), null, options);
                bitmapDown = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_down), null, options);
                bitmapLeft = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_left), null, options);
                bitmapRight = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_right), null, options);
                bitmapRightUp = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_right_up), null, options);
                bitmapRightDown = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_right_down), null, options);

                bitmapUpEnd = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_upend), null, options);
                bitmapDownEnd = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_downend), null, options);
                bitmapLeftEnd = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_leftend), null, options);
                bitmapRightEnd = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_handle_rightend), null, options);

                // 小圆心的样式
                bitmapPoint = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.platform_normal_point), null, options);
            }

        } catch (Exception e) {
            // A failed decode is only printed; bitmaps decoded before it stay set and the rest
            // stay null.
            e.printStackTrace();
        }

        if (bitmapNormal != null) {
            bgHeight = bitmapNormal.getHeight();
            bgWidth = bitmapNormal.getWidth();
        }

        if (bitmapPoint != null) {
            pointHeight = bitmapPoint.getHeight();
            pointWidth = bitmapPoint.getWidth();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInit) {
            // Center is half the measured size, e.g. a 300 x 240 view gives (150, 120); the knob
            // and the angle reference start there.
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
            pointX = getMeasuredWidth() / 2;
            pointY = getMeasuredHeight() / 2;
            touchPoint.x = centerX;
            touchPoint.y = centerY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);

        // The base ring is drawn on every frame; any highlight below is drawn over it at the same
        // top-left corner.
        canvas.drawBitmap(bitmapNormal, centerX - bgWidth / 2,
                centerY - bgHeight / 2, paint);

        // The eight move highlights require isTouching; touch handling sets it and each draw
        // clears it.
        if (direction == 2
                && isTouching) {
            canvas.drawBitmap(bitmapDown, centerX - bgWidth / 2, centerY
                    - bgHeight / 2, paint);
        } else if (direction == 6 && isTouching) {
            canvas.drawBitmap(bitmapUp, centerX - bgWidth / 2, centerY
                    - bgHeight / 2, paint);
        } else if (direction == 4 && isTouching) {
            canvas.drawBitmap(bitmapLeft, centerX - bgWidth / 2, centerY
                    - bgHeight / 2, paint);
        } else if (direction == 0 && isTouching) {
            canvas.drawBitmap(bitmapRight, centerX - bgWidth / 2, centerY
                    - bgHeight / 2, paint);
        } else if (direction == 5 && isTouching) {
            // With eight-direction mode off, diagonals fall back to the vertical image of their
            // half: 5 and 7 show up, 3 and 1 show down.
            if (supportEightDirection) {
                canvas.drawBitmap(bitmapLeftUp, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
            } else {
                //如果不支持8方向，显示上
                canvas.drawBitmap(bitmapUp, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
            }
        } else if (direction == 3 && isTouching) {
            if (supportEightDirection) {
                canvas.drawBitmap(bitmapLeftDown, centerX - bgWidth / 2, centerY
                        - bgHeight / 2, paint);
            } else {
                //如果不支持8方向，显示下
                canvas.drawBitmap(bitmapDown, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
            }
        } else if (direction == 7 && isTouching) {
            if (supportEightDirection) {
                canvas.drawBitmap(bitmapRightUp, centerX - bgWidth / 2, centerY
                        - bgHeight / 2, paint);
            } else {
                //如果不支持8方向，显示上
                canvas.drawBitmap(bitmapUp, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
            }
        } else if (direction == 1 && isTouching) {
            if (supportEightDirection) {
                canvas.drawBitmap(bitmapRightDown, centerX - bgWidth / 2, centerY
                        - bgHeight / 2, paint);
            } else {
                //如果不支持8方向，显示下
                canvas.drawBitmap(bitmapDown, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
            }
        } else if (direction == 12) {
            // End-stop images 11 to 14 ignore isTouching, so they stay on screen while direction
            // keeps that value.
            canvas.drawBitmap(bitmapRightEnd, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
        } else if (direction == 11) {
            canvas.drawBitmap(bitmapLeftEnd, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
        } else if (direction == 13) {
            canvas.drawBitmap(bitmapUpEnd, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
        } else if (direction == 14) {
            canvas.drawBitmap(bitmapDownEnd, centerX - bgWidth / 2, centerY - bgHeight / 2, paint);
        }
        /**
         * 判断是否超出，超出时画出边界点
         */
        if (Math.sqrt(Math.pow(pointX - centerX, 2)
                + Math.pow(pointY - centerY, 2)) < (bgHeight - pointHeight) / 2) {
            // The knob sits under the finger while its center is strictly inside (bgHeight -
            // pointHeight) / 2, which keeps the whole knob image within the ring.
            canvas.drawBitmap(bitmapPoint, pointX - pointWidth / 2, pointY
                    - pointHeight / 2, paint);
        } else {
            int drawCenterX = 0;
            int drawCenterY = 0;
            // Otherwise the knob is placed on that circle along the line from the center to the
            // finger; drawRadius is the x offset R * |dx| / d, e.g. R 70, dx 60, dy 80, d 100
            // gives 42.
            double drawRadius = Math.sqrt(Math.pow((bgHeight - pointHeight) / 2, 2)
                    * Math.pow(pointX - centerX, 2)
                    / (Math.pow(pointX - centerX, 2) + Math.pow(pointY - centerY, 2)));
            if (pointX > centerX) {
                drawCenterX = centerX + (int) drawRadius;
                // y comes from the same slope: 42 * 80 / 60 = 56, so the knob lands at (centerX +
                // 42, centerY + 56), 70 px out; integer math truncates both offsets.
                drawCenterY = (drawCenterX - centerX) * (pointY - centerY)
                        / (pointX - centerX) + centerY;
            } else if (pointX < centerX) {
                drawCenterX = centerX - (int) drawRadius;
                drawCenterY = (drawCenterX - centerX) * (pointY - centerY)
                        / (pointX - centerX) + centerY;
            } else {
                // A vertical line has no slope, so x stays at the center and y moves the full
                // radius up or down.
                drawCenterX = centerX;
                if (pointY > centerY) {
                    drawCenterY = (bgHeight - pointHeight) / 2
                            + centerY;
                } else if (pointY < centerY) {
                    drawCenterY = centerY - (bgHeight - pointHeight) / 2;
                } else {
                    drawCenterY = centerY;
                }
            }
            canvas.drawBitmap(bitmapPoint, drawCenterX - pointWidth / 2,
                    drawCenterY - pointHeight / 2, paint);
        }
        // Clearing isInit stops onMeasure from recentering; clearing isTouching drops the
        // highlight on the next draw unless another touch event sets it again.
        isInit = false;
        isTouching = false;
    }

    /**
     * 设置球头方向
     *
     * @param direction 方向
     */
    public void setEndDirection(int direction) {
        // Ignored while idle, so an end-stop value can only replace the direction during a
        // gesture; release then reports that value and goes back to 8.
        if (this.direction == 8) {
            //当前球头无操作状态
            return;
        }
        this.direction = direction;
        // postInvalidate lets this be called from threads other than the UI thread.
        postInvalidate();
    }

    public final void reset() {
        // Goes idle without redrawing, so the current image stays until something else invalidates
        // the view.
        direction = 8;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = event.getX();
                float touchY = event.getY();
                /**
                 * 重新记录小圆的位置 判断小圆的位置与大圆的位置的距离
                 */
                double distance = Math.sqrt(Math.pow(touchX - centerX, 2)
                        + Math.pow(touchY - centerY, 2));
                // A press outside the ring radius bgWidth / 2 is not consumed, so the view gets no
                // further events of that gesture.
                if (distance > bgWidth / 2) {
                    return false;
                }
                pointX = (int) touchX;
                pointY = (int) touchY;

                // Dead zone is bgWidth * 3 / 20 in integer math, e.g. 30 px for a 200 px ring; a
                // press there moves the knob and is consumed, but direction and highlight are left
                // unchanged.
                if (distance < (bgWidth * 3 / 20)) {
                    invalidate();
                    return true;
                }
                isTouching = true;
                /**
                 * 计算角度
                 */
                double angleDown = angle(event, touchPoint);
                // Sectors are 45 degrees wide and centered on each direction: adding π/8 shifts
                // the borders, the modulo folds the last half-sector back to 0, and dividing by
                // π/4 gives the index; straight down is π/2, so (5π/8)/(π/4) = 2.5 and the sector
                // is 2.
                int direction = (int) ((angleDown + Math.PI / 8) % (2 * Math.PI) / (Math.PI / 4));
                // The listener hears only real changes, so holding within one sector sends no
                // repeat callbacks; the stored value is updated after the callback.
                if (this.direction != direction && !isInvalidDirection(direction)) {
                    if (listener != null) {
                        listener.onDirectionChanged(direction);
                    }
                    this.direction = direction;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();

                double touchPointDistance = Math.sqrt(Math.pow(touchX - centerX, 2)
                        + Math.pow(touchY - centerY, 2));
                /**
                 * 重新记录小圆的位置
                 * 判断小圆的位置与大圆的位置的距离
                 */

                pointX = (int) touchX;
                pointY = (int) touchY;

                // The knob follows the finger and is redrawn before the dead-zone check, so it
                // still moves near the center.
                invalidate();

                // Inside the dead zone the event is returned unhandled and direction keeps its
                // last sector.
                if (touchPointDistance <= (bgWidth*3/20)) {
                    return false;
                }
                /**
                 * 计算角度
                 */
                double angleMove = angle(event, touchPoint);
                direction = (int) ((angleMove + Math.PI / 8) % (2 * Math.PI) / (Math.PI / 4));
                Logger.info("PtzControlCircle", "MoveDir" + direction);
                // An end-stop value from setEndDirection also counts as different, so moving
                // afterwards sends the sector again.
                if (this.direction != direction && !isInvalidDirection(direction)) {
                    if (listener != null) {
                        listener.onDirectionChanged(direction);
                    }
                    this.direction = direction;
                }
                // Setting isTouching after invalidate() still takes effect because the draw runs
                // later on the UI thread.
                isTouching = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel recenter the knob and report the stored direction: 8 if the
                // press never left the dead zone, or 11 to 14 after setEndDirection. It then goes
                // idle, and because isTouching is not set, no highlight is drawn.
                pointX = centerX;
                pointY = centerY;
                invalidate();
                if (listener != null) {
                    listener.onDirectionReleased(this.direction);
                }
                this.direction = 8;
                return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 计算角度
     */
    private static double angle(MotionEvent event, PointF firstPointF) {
        // Returns the touch's angle around firstPointF in radians from 0 to 2π, turning from +x
        // toward +y; since y grows downward on screen, 0 is right and π/2 is down.
        float[] f1 = new float[]{firstPointF.x, firstPointF.y};
        float[] f2 = new float[]{event.getX(), event.getY()};
        double distance = (double) distance(f1, f2);
        // asin of |dy| / distance gives the acute angle, 0 to π/2, and the branches place it by
        // the signs of dx and dy, e.g. up-left at 45 degrees becomes π + π/4, which is sector 5.
        double angle = Math.asin(Math.abs((f2[1] - f1[1])) / distance);
        if (f2[0] > f1[0] && f2[1] >= f1[1]) {
            //第一象限
        } else if (f2[0] <= f1[0] && f2[1] > f1[1]) {
            //第二象限
            angle = Math.PI - angle;
        } else if (f2[0] < f1[0] && f2[1] <= f1[1]) {
            //第三象限
            angle = Math.PI + angle;
        } else if (f2[0] >= f1[0] && f2[1] < f1[1]) {
            //第四象限
            angle = 2 * Math.PI - angle;
        }

        return angle;
    }

    /**
     * 计算距离
     *
     * @param f1 点一
     * @param f2 点二
     * @return 距离
     */
    private static float distance(float[] f1, float[] f2) {
        float x = f1[0] - f2[0];
        float y = f1[1] - f2[1];
        // Euclidean distance between two (x, y) arrays, computed in float.
        return (float) Math.sqrt((x * x + y * y));
    }

    public void setDirectionListener(DirectionListener listener) {
        // Only one listener is kept; a new call replaces it, and null turns callbacks off.
        this.listener = listener;
    }

    public void setSupportEightDirection(boolean supportEightDirection) {
        // Affects only drawing: diagonal sector numbers are still computed and sent to the
        // listener either way.
        this.supportEightDirection = supportEightDirection;
    }

    private static boolean isInvalidDirection(int direction) {
        return direction >= 14
                && direction <= 13;
    }

    /**
     * 监听球头方向的改变
     */
    public interface DirectionListener {
        /**
         * 方向改变时的回调
         *
         * @param direction 方向
         */
        void onDirectionChanged(int direction);

        /**
         * 方向释放时的回调
         *
         * @param direction  当前处于的方向
         */
        void onDirectionReleased(int direction);
    }
}
