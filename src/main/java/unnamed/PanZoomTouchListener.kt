/*
 * Turns raw touch events on a view into pan and pinch-zoom callbacks for a subclass. One pointer
 * is tracked for panning, and while two pointers are down, the distance between them drives
 * zooming. Each gesture starts only after its measure passes the system touch slop, at which point
 * the parent is told not to intercept; its flag then stays set until the gesture ends with an up
 * or cancel. Every event is consumed.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

abstract class PanZoomTouchListener(context: Context) : View.OnTouchListener {

    /**
     * Id of the pointer whose movement drives panning; it is handed to another finger when this
     * one lifts.
     */
    private var pointerId: Int = 0
    /**
     * The tracked pointer's last position; it only advances while dragging, so before a drag
     * starts the offset accumulates from the down point.
     */
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    /**
     * Finger distance when zooming began; onScale gets the ratio to it, so a base of 200 and a
     * current distance of 300 give 1.5.
     */
    private var baseDistance: Float = 0.toFloat()
    /**
     * These flags are cleared only on up or cancel, and no end callback is sent.
     */
    private var isDragging: Boolean = false
    private var isZooming: Boolean = false
    private val vc: ViewConfiguration = ViewConfiguration.get(context)
    private val touchSlop: Int

    /**
     * Set at the start of each onTouch, so subclasses may only read it from the callbacks.
     */
    protected lateinit var view: View

    init {
        touchSlop = vc.scaledTouchSlop
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        view = v
        val maskedAction = event.actionMasked
        when (maskedAction) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = event.getPointerId(0)
                lastX = event.x
                lastY = event.y
                onTouchDown(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> {
                // -1 means the tracked pointer is not in this event; the event is logged and
                // consumed without moving.
                val currentIndex = event.findPointerIndex(pointerId)
                if (currentIndex == -1) {
                    Logger.error(TAG, "Invalid pointerId=$pointerId in onTouchEvent")
                    return true
                }
                if (event.pointerCount == 2) {
                    val xFirst = event.getX(0)
                    val xSecond = event.getX(1)
                    val yFirst = event.getY(0)
                    val ySecond = event.getY(1)
                    // This is the straight-line distance; fingers at (0,0) and (30,40) give 50.
                    val distance = Math.sqrt(
                        Math.pow(
                            Math.abs(xFirst - xSecond).toDouble(),
                            2.0
                        ) + Math.pow(Math.abs(yFirst - ySecond).toDouble(), 2.0)
                    ).toFloat()

                    // Zooming starts once the fingers are farther apart than the slop.
                    if (!isZooming && distance > touchSlop) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        isZooming = true
                        baseDistance = distance
                        onScaleStart(distance)
                    }
                    if (isZooming) {
                        Logger.debug(TAG, "distance=$distance baseDistance=$baseDistance")
                        // The midpoint of the two fingers is the focus; the return skips panning
                        // while zooming.
                        onScale(distance / baseDistance, distance, (xFirst + xSecond) / 2f, (yFirst + ySecond) / 2f)
                        return true
                    }
                }
                var currentX = event.getX(currentIndex)
                var currentY = event.getY(currentIndex)
                // The offset is last minus current, so it is positive when the finger moves left
                // or up; onScroll gets it negated, in the finger's direction.
                var dx = lastX - currentX
                var dy = lastY - currentY
                // On the first move past the slop, the slop is taken off so content does not jump;
                // with a slop of 8, dx of -20 becomes -12 and onScroll gets 12.
                if (!isDragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    isDragging = true
                    onScrollStart(lastX, lastY)
                    if (Math.abs(dx) > touchSlop) {
                        dx = if (dx > 0) dx - touchSlop else dx + touchSlop
                    }
                    if (Math.abs(dy) > touchSlop) {
                        dy = if (dy > 0) dy - touchSlop else dy + touchSlop
                    }
                }
                if (isDragging) {
                    lastX = currentX
                    lastY = currentY
                    onScroll(-dx, -dy, currentX, currentY)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isZooming) {
                    isZooming = false
                }
                if (isDragging) {
                    isDragging = false
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerIndex = event.actionIndex
                lastX = event.x
                lastY = event.y
                pointerId = event.getPointerId(pointerIndex)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Infix calls run left to right, giving (action and mask) shr shift, the same
                // index actionIndex returns.
                val pointerIndex = event.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == this.pointerId) {
                    // In a pointer-up there are at least two pointers, so tracking moves to the
                    // other index and restarts from its position to avoid a jump.
                    val activePointerIndex = if (pointerIndex == 0) 1 else 0
                    lastX = event.getX(activePointerIndex)
                    lastY = event.getY(activePointerIndex)
                    this.pointerId = event.getPointerId(activePointerIndex)
                } else {
                    // Another finger lifted, so the last position is re-synced to the tracked
                    // pointer.
                    val index = event.findPointerIndex(this.pointerId)
                    if (index != -1) {
                        lastX = event.getX(index)
                        lastY = event.getY(index)
                    }
                }
            }
        }
        return true
    }

    abstract fun onTouchDown(x: Float, y: Float)
    abstract fun onScroll(dx: Float, dy: Float, cx: Float, cy: Float)
    abstract fun onScrollStart(cx: Float, cy: Float)
    abstract fun onScale(totalScale: Float, distance: Float, cx: Float, cy: Float)
    abstract fun onScaleStart(distance: Float)

    companion object {
        private val TAG = PanZoomTouchListener::class.java.simpleName
    }
}
