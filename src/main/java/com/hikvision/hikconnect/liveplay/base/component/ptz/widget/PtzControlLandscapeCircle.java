/*
 * Draws the landscape variant of the pan-tilt joystick, with its own images, and turns touches in
 * the ring into one of eight 45-degree sectors that it reports through DirectionListener. The
 * three-argument constructor decodes a static image set shared by all instances and records sizes.
 * onMeasure fixes the center once, before the first draw. onTouchEvent moves the knob and derives
 * the sector from angle(), and onDraw paints the ring, a highlight chosen by direction, and the
 * knob clamped to the ring's edge. isTouching is set by down and move events and cleared by each
 * draw. setEndDirection can show an end-stop image only during an active gesture, and release
 * reports the last direction and returns to the idle value 8.
 */
package com.hikvision.hikconnect.liveplay.base.component.ptz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import unnamed.Logger;
import com.hikvision.hikconnect.R;

public class PtzControlLandscapeCircle extends View {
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
     * Static fields are shared by every instance of this class and kept apart from the portrait
     * widget's set.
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
    /**
     * Base ring size: bgWidth / 2 is the touch radius, and (bgHeight - pointHeight) / 2 is how far
     * the knob may travel from the center.
     */
    private int bgHeight;
    private int bgWidth;
    private static Bitmap bitmapPoint;
    private int pointHeight;
    private int pointWidth;
    /**
     * True until the first onDraw; only then does onMeasure recenter, so later size changes keep
     * the first center.
     */
    private boolean isInit = true;
    private Paint paint;
    private PtzControlLandscapeCircle.DirectionListener listener;

    /**
     * Angle reference point, set to the ring center in onMeasure so angles and distance checks
     * share one origin.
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
    /**
     * End-stop images, decoded in the same block as the others and drawn for directions 11 to 14.
     */
    private static Bitmap bitmapRightEnd;
    private static Bitmap bitmapLeftEnd;
    private static Bitmap bitmapUpEnd;
    private static Bitmap bitmapDownEnd;

    public PtzControlLandscapeCircle(Context context) {
        // Both shorter constructors chain into the three-argument one, so setup happens in one
        // place.
        this(context, null);
    }

    public PtzControlLandscapeCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets direction to idle (8) and loads the shared bitmaps only if bitmapNormal is still null.
     * The sizes are copied outside that check, so an instance created after the first still gets
     * them.
     */
    public PtzControlLandscapeCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        touchPoint = new PointF();
        direction = 8;
        try {
            if (bitmapNormal == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Decoding from XHIGH (320 dpi) to the device density scales the images, e.g. a
                // 100 px source becomes 150 px at 480 dpi.
                options.inTargetDensity = dm.densityDpi;
                options.inDensity = DisplayMetrics.DENSITY_XHIGH;
                bitmapNormal = BitmapFactory.decodeStream(
                        getResources().openRawResource(R.drawable.platform_transverse_handle_normal),
                        null, options);
                bitmapUp = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_up), null, options);
                bitmapLeftUp = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.handle_left_up), null, options);
                bitmapLeftDown = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.handle_left_down), null, options);
                bitmapDown = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_down), null, options);
                bitmapLeft = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_left), null, options);
                bitmapRight = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.platform_transverse_handle_right), null, options);
                bitmapRightUp = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.handle_right_up), null, options);
                bitmapRightDown = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.handle_right_down), null, options);

                bitmapUpEnd = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.drawable.platform_transverse_handle_upend),
                    null, options);
                bitmapDownEnd = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.drawable.platform_transverse_handle_downend),
                    null, options);
                bitmapLeftEnd = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.drawable.platform_transverse_handle_leftend),
                    null, options);
                bitmapRightEnd = BitmapFactory.decodeStream(
                    getResources().openRawResource(R.drawable.platform_transverse_handle_rightend),
                    null, options);


                // 小圆心的样式
                bitmapPoint = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.platform_transverse_normal_point), null, options);
            }
        } catch (Exception e) {
            // A failed decode is only printed; bitmaps decoded before it stay set and the rest
            // stay null.
            e.printStackTrace();
        }
        if (bitmapNormal != null) {
            this.bgHeight = bitmapNormal.getHeight();
            this.bgWidth = bitmapNormal.getWidth();
        }
        if (bitmapPoint != null) {
            this.pointHeight = bitmapPoint.getHeight();
            this.pointWidth = bitmapPoint.getWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.isInit) {
            // Center is half the measured size, e.g. 400 x 200 gives (200, 100), and the knob and
            // angle reference start there.
            this.centerX = getMeasuredWidth() / 2;
            this.centerY = getMeasuredHeight() / 2;
            this.pointX = getMeasuredWidth() / 2;
            this.pointY = getMeasuredHeight() / 2;
            this.touchPoint.x = (float) this.centerX;
            this.touchPoint.y = (float) this.centerY;
            Logger.debug("PtzControlCircle",
                    "initX : " + this.centerX + ",initY : " + this.centerY + ", smallX: "
                            + this.pointX + ",smallY: " + this.pointY + ",width :"
                            + getMeasuredWidth() + ", height : " + getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // -1 as a color int is opaque white, with every channel at 0xFF.
        this.paint.setColor(-1);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        // The base ring is drawn every frame; highlights are drawn over it at the same corner.
        canvas.drawBitmap(bitmapNormal, (float) (this.centerX - this.bgWidth / 2),
                (float) (this.centerY - this.bgHeight / 2), this.paint);
        // Move highlights 0 to 7 need isTouching, which only a down or move event since the last
        // draw can have set.
        if (this.direction == 2 && this.isTouching) {
            canvas.drawBitmap(bitmapDown, (float) (this.centerX - this.bgWidth / 2),
                    (float) (this.centerY - this.bgHeight / 2), this.paint);
        } else if (this.direction == 6 && this.isTouching) {
            canvas.drawBitmap(bitmapUp, (float) (this.centerX - this.bgWidth / 2),
                    (float) (this.centerY - this.bgHeight / 2), this.paint);
        } else if (this.direction == 4 && this.isTouching) {
            canvas.drawBitmap(bitmapLeft, (float) (this.centerX - this.bgWidth / 2),
                    (float) (this.centerY - this.bgHeight / 2), this.paint);
        } else if (this.direction == 0 && this.isTouching) {
            canvas.drawBitmap(bitmapRight, (float) (this.centerX - this.bgWidth / 2),
                    (float) (this.centerY - this.bgHeight / 2), this.paint);
        } else if (this.direction == 5 && this.isTouching) {
            // With eight-direction mode off, diagonals fall back to the vertical image of their
            // half: 5 and 7 show up, 3 and 1 show down.
            if (this.supportEightDirection) {
                canvas.drawBitmap(bitmapLeftUp, (float) (this.centerX - this.bgWidth / 2),
                        (float) (this.centerY - this.bgHeight / 2), this.paint);
            } else {
                //如果不支持8方向，显示上
                canvas.drawBitmap(bitmapUp, (float) (this.centerX - this.bgWidth / 2),
                        (float) (this.centerY - this.bgHeight / 2), this.paint);
            }
        } else if (this.direction == 3 && this.isTouching) {
            if (this.supportEightDirection) {
                canvas.drawBitmap(bitmapLeftDown, (float) (this.centerX - this.bgWidth / 2),
                        (float) (this.centerY - this.bgHeight / 2), this.paint);
            } else {//如果不支持8方向，显示下
                canvas.drawBitmap(bitmapDown, (float) (this.centerX - this.bgWidth / 2),
                        (float) (this.centerY - this.bgHeight / 2), this.paint);
            }
        } else if (this.direction == 7 && this.isTouching) {
            if (this.supportEightDirection) {
                canvas.drawBitmap(bitmapRightUp, (float) (this.centerX - this.bgWidth / 2),
                        (float) (this.centerY - this.bgHeight / 2), this.paint);
            } else {//如果不支持8方向，显示上
                canvas.drawBitmap(bitmapUp, (float) (this.centerX - this.bgWidth / 2),
                        (float) (this.centerY - this.bgHeight / 2), this.paint);
            }
        } else if (this.direction == 1 && this.isTouching) {
            if (this.supportEightDirection) {
                canvas.drawBitmap(bitmapRightDown, (float) (this.centerX - this.bgWidth / 2),
                        (float) (this.centerY - this.bgHeight / 2), this.paint);
            } else {//如果不支持8方向，显示下
                canvas.drawBitmap(bitmapDown, (float) (this.centerX - this.bgWidth / 2),
                        (float) (this.centerY - this.bgHeight / 2), this.paint);
            }
        } else if (this.direction == 12) {
            // End-stop images do not check isTouching, so they persist while direction holds 11 to
            // 14.
            canvas.drawBitmap(bitmapRightEnd, (float) (this.centerX - this.bgWidth / 2),
                    (float) (this.centerY - this.bgHeight / 2), this.paint);
        } else if (this.direction == 11) {
            canvas.drawBitmap(bitmapLeftEnd, (float) (this.centerX - this.bgWidth / 2),
                    (float) (this.centerY - this.bgHeight / 2), this.paint);
        } else if (this.direction == 13) {
            canvas.drawBitmap(bitmapUpEnd, (float) (this.centerX - this.bgWidth / 2),
                    (float) (this.centerY - this.bgHeight / 2), this.paint);
        } else if (this.direction == 14) {
            canvas.drawBitmap(bitmapDownEnd, (float) (this.centerX - this.bgWidth / 2),
                    (float) (this.centerY - this.bgHeight / 2), this.paint);
        }

        if (Math.sqrt(Math.pow((double) (this.pointX - this.centerX), 2.0d) + Math
                .pow((double) (this.pointY - this.centerY),
                        2.0d)) < ((double) ((this.bgHeight - this.pointHeight) / 2))) {
            // The knob is drawn under the finger while its center is strictly inside (bgHeight -
            // pointHeight) / 2 of the ring center.
            canvas.drawBitmap(bitmapPoint, (float) (this.pointX - this.pointWidth / 2),
                    (float) (this.pointY - this.pointHeight / 2), this.paint);
        } else {
            int drawCenterX = 0;
            int drawCenterY = 0;
            // Otherwise it is placed on that circle along the line from the center to the finger;
            // drawRadius is R * |dx| / d, e.g. R 70, dx 60, dy 80, d 100 gives 42.
            double drawRadius = Math.sqrt((Math.pow((double) ((this.bgHeight - this.pointHeight) / 2),
                    2.0d) * Math.pow((double) (this.pointX - this.centerX), 2.0d)) / (Math
                    .pow((double) (this.pointX - this.centerX), 2.0d) + Math
                    .pow((double) (this.pointY - this.centerY), 2.0d)));
            if (this.pointX > this.centerX) {
                int intter2 = this.centerX + (int) drawRadius;
                drawCenterX = intter2;
                // y follows from the slope: 42 * 80 / 60 = 56, so the knob is at (centerX + 42,
                // centerY + 56), 70 px out, with integer truncation.
                drawCenterY = ((intter2 - this.centerX) * (this.pointY - this.centerY) / (
                        this.pointX - this.centerX)) + this.centerY;
            } else if (this.pointX < this.centerX) {
                int intter1 = this.centerX - (int) drawRadius;
                drawCenterX = intter1;
                drawCenterY = ((intter1 - this.centerX) * (this.pointY - this.centerY) / (
                        this.pointX - this.centerX)) + this.centerY;
            } else {
                // With dx 0 there is no slope, so x stays at the center and y moves the full
                // radius up or down.
                drawCenterX = this.centerX;
                if (this.pointY > this.centerY) {
                    drawCenterY = ((this.bgHeight - this.pointHeight) / 2) + this.centerY;
                } else if (this.pointY < this.centerY) {
                    drawCenterY = this.centerY - ((this.bgHeight - this.pointHeight) / 2);
                } else {
                    drawCenterY = this.centerY;
                }
            }
            canvas.drawBitmap(bitmapPoint, (float) (drawCenterX - this.pointWidth / 2),
                    (float) (drawCenterY - this.pointHeight / 2), this.paint);
        }
        // Clearing isInit freezes the center for later measures; clearing isTouching drops the
        // highlight on the next draw unless a touch sets it again.
        this.isInit = false;
        this.isTouching = false;
    }

    /**
     * 设置球头方向
     *
     * @param direction 方向
     */
    public void setEndDirection(int direction) {
        // Ignored while idle, so an end-stop value replaces the direction only during a gesture,
        // and release then reports it.
        if (this.direction == 8) {
            //当前球头无操作状态
            return;
        }
        this.direction = direction;
        // postInvalidate allows calls from threads other than the UI thread.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int direction;
        switch (event.getAction()) {
            // Raw MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel; any other action goes
            // to the View default.
            case 0:
                float touchX = event.getX();
                float touchY = event.getY();
                double distance = Math.sqrt(Math.pow((double) (touchX - ((float) this.centerX)), 2.0d)
                                            + Math.pow((double) (touchY - ((float) this.centerY)), 2.0d));
                // Only a press within radius bgWidth / 2 is consumed; one outside returns false,
                // so the view gets no further events of that gesture.
                if (distance <= ((double) (this.bgWidth / 2))) {
                    this.pointX = (int) touchX;
                    this.pointY = (int) touchY;
                    // Dead zone is bgWidth * 3 / 20 in integer math, e.g. 30 px for a 200 px ring;
                    // a press inside it still moves the knob and is consumed, but no sector is
                    // chosen.
                    if (distance >= ((double) ((this.bgWidth * 3) / 20))) {
                        this.isTouching = true;
                        // The literals are π/8, 2π and π/4: sectors are 45 degrees wide and
                        // centered on each direction, so straight right (0) gives 0.5 and sector
                        // 0, and straight down (π/2) gives 2.5 and sector 2.
                        direction = (int) (((PtzControlLandscapeCircle.angle(event, this.touchPoint) + 0.39269908169872414d)
                                            % 6.283185307179586d)
                                           / 0.7853981633974483d);
                        // The callback fires only when the sector differs from the stored one, and
                        // the field is updated after it.
                        if (!(this.direction == direction || isInvalidDirection(direction))) {
                            if (this.listener != null) {
                                this.listener.onDirectionChanged(direction);
                            }
                            this.direction = direction;
                        }
                    }
                    invalidate();
                    break;
                }
                return false;
            case 1:
            case 3:
                // Release and cancel recenter the knob and report the stored direction: 8 if no
                // sector was ever chosen, or 11 to 14 after setEndDirection. Then they go idle.
                this.pointX = this.centerX;
                this.pointY = this.centerY;
                invalidate();
                if (this.listener != null) {
                    this.listener.onDirectionReleased(this.direction);
                }
                this.direction = 8;
                break;
            case 2:
                float touchX2 = event.getX();
                float touchY2 = event.getY();
                // The knob follows the finger on both branches; only outside the dead zone does
                // the move go on to choose a sector.
                if (Math.sqrt(Math.pow((double) (touchX2 - ((float) this.centerX)), 2.0d)
                              + Math.pow((double) (touchY2 - ((float) this.centerY)), 2.0d)) > ((double) ((this.bgWidth * 3) / 20))) {
                    this.pointX = (int) touchX2;
                    this.pointY = (int) touchY2;
                    invalidate();
                } else {
                    this.pointX = (int) touchX2;
                    this.pointY = (int) touchY2;
                    invalidate();
                    // Inside the dead zone the move is returned unhandled and direction keeps its
                    // last value.
                    return false;
                }
                direction = (int) (((PtzControlLandscapeCircle.angle(event, this.touchPoint) + 0.39269908169872414d)
                            % 6.283185307179586d)
                        / 0.7853981633974483d);
                StringBuilder sb = new StringBuilder("MoveDir");
                sb.append(direction);
                Logger.info("PtzControlCircle", sb.toString());
                // An end-stop value counts as different, so moving after setEndDirection sends the
                // sector again.
                if (!(this.direction == direction || isInvalidDirection(direction))) {
                    if (this.listener != null) {
                        this.listener.onDirectionChanged(direction);
                    }
                    this.direction = direction;
                }
                // Setting isTouching after invalidate() still works because the draw runs later on
                // the UI thread.
                this.isTouching = true;

                break;
            default:
                return super.onTouchEvent(event);
        }
        // Down inside the ring, move outside the dead zone, up and cancel all end here as
        // consumed.
        return true;
    }

    /**
     * Returns the angle of the touch around firstPointF in radians, 0 to 2π, turning from +x
     * toward +y; y grows downward, so π/2 is down.
     */
    private static double angle(MotionEvent event, PointF firstPointF) {
        float[] f1 = new float[]{firstPointF.x, firstPointF.y};
        float[] f2 = new float[]{event.getX(), event.getY()};
        double distance = (double) distance(f1, f2);
        // asin of |dy| / distance gives the acute angle, and the branches place it by the signs of
        // dx and dy, e.g. up-left at 45 degrees gives π + π/4, which is sector 5.
        double angle = Math.asin(Math.abs(f2[1] - f1[1]) / distance);
        if (f2[0] > f1[0] && f2[1] >= f1[1]) {
            //第一象限
        } else if (f2[0] <= f1[0] && f2[1] > f1[1]) {
            //第二象限
            angle = 3.141592653589793d - angle;
        } else if (f2[0] < f1[0] && f2[1] <= f1[1]) {
            //第三象限
            angle = 3.141592653589793d + angle;
        } else if (f2[0] >= f1[0] && f2[1] < f1[1]) {
            //第四象限
            angle = 6.283185307179586d - angle;
        }
        return angle;
    }

    private static float distance(float[] f1, float[] f2) {
        float x = f1[0] - f2[0];
        float y = f1[1] - f2[1];
        // Euclidean distance between two (x, y) arrays, computed in float.
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    public void setDirectionListener(DirectionListener listener) {
        // Only one listener is kept; each call replaces it, and null turns callbacks off.
        this.listener = listener;
    }

    public void setSupportEightDirection(boolean supportEightDirection) {
        // Affects only which image is drawn; diagonal sectors are still sent to the listener
        // either way.
        this.supportEightDirection = supportEightDirection;
    }

    private static boolean isInvalidDirection(int direction) {
        if (direction >= 14
            && direction <= 13) {
            return true;
        }
        return false;
    }

    /**
     * onDirectionChanged receives sectors 0 to 7 from touch handling. onDirectionReleased receives
     * whatever direction was stored at release, which may be 8 or an end-stop value.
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
         * @param lastDirection 当前处于的方向
         */
        void onDirectionReleased(int lastDirection);
    }
}
