/*
 * Wraps a scrolling child in a vertical LinearLayout whose negative padding parks a header above
 * and a footer below the visible area, and moves the whole layout with scrollY to uncover them.
 * Touch handling decides, on the first move past the touch slop, whether a pull starts and from
 * which side. It turns the finger's travel into half as much scroll and moves between the pull,
 * release and refreshing states by comparing that scroll with the header's or footer's measured
 * height. setState hands each state to the header or footer so their text follows, and
 * scrollSmoothly animates back to rest or to the refreshing position. Subclasses supply the child
 * and say when it sits at its top or end.
 */
package com.hikvision.hikconnect.library.view.pulltorefresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.hikvision.hikconnect.library.view.pulltorefresh.loading.PullToRefreshFooter;
import com.hikvision.hikconnect.library.view.pulltorefresh.loading.PullToRefreshHeader;

import unnamed.ILoadingLayout;

/**
 * Holds a scrolling view between a header above and a footer below, both hidden at rest. When
 * the view is at its top, pulling down uncovers the header; pulled past the header's height and
 * released, it refreshes. Pulling up at the end does the same with the footer, when the mode is
 * BOTH and footer refresh is enabled. The header or footer stays in sight until the refresh is
 * completed.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    /**
     * Builds the header and footer rows; what create returns is cast to View, so it must be a View
     * as well as an ILoadingLayout.
     */
    public abstract static class LoadingLayoutCreator {
        /** headerOrFooter is true for the header. */
        public abstract ILoadingLayout create(Context context, boolean headerOrFooter);
    }

    /**
     * Built by the subclass in the constructor and laid out with height 0 and weight 1, so it
     * takes whatever height the header and footer leave.
     */
    protected final T refreshableView;
    /**
     * Distance a finger must move before onInterceptTouchEvent counts it as a pull.
     */
    private final int touchSlop;
    private View header;
    private View footer;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean footerRefreshEnabled = true;
    private boolean scrollingWhileRefreshing = true;
    /**
     * Which side the current pull or refresh uses; setState and refreshingScroll read it, so it is
     * set before either runs.
     */
    private boolean fromHeader = true;
    /**
     * True from the move that starts a pull until the finger lifts or the gesture is cancelled.
     */
    private boolean pulling;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; every move measures its travel from
     * it.
     */
    private float downY;
    /**
     * The scrollY animation in flight, kept so a new one can cancel it and onLayout can tell
     * whether one is running.
     */
    private ObjectAnimator scroller;
    private OnRefreshListener<T> listener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The subclass hook runs inside this constructor, before the subclass's own field
        // initializers have run.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        setLoadingLayoutCreator(new LoadingLayoutCreator() {
            @Override
            public ILoadingLayout create(Context context, boolean headerOrFooter) {
                return headerOrFooter ? new PullToRefreshHeader(context)
                        : new PullToRefreshFooter(context, PullToRefreshFooter.Style.NORMAL);
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        // Only the constructor's first call finds no rows to remove; every later call takes the
        // old pair out before adding the new pair.
        if (header != null) {
            removeView(header);
            removeView(footer);
        }
        header = (View) creator.create(getContext(), true);
        footer = (View) creator.create(getContext(), false);
        // Index 0 puts the header before the scrolling view and the footer goes last, so the order
        // is header, content, footer.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** Whether the list may scroll while a refresh runs; when not, touches stop here meanwhile. */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public void setFooterRefreshEnabled(boolean enabled) {
        footerRefreshEnabled = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Starts a refresh as if the user had pulled, sliding the header (the footer when only pulls
     * from the end are allowed) in if doScroll.
     */
    @Override
    public void setRefreshing(boolean doScroll) {
        // A refresh already running is left alone, so repeated calls neither restart it nor call
        // the listener again.
        if (!isRefreshing()) {
            startRefresh(mode != Mode.PULL_FROM_END, doScroll);
        }
    }

    @Override
    public void onRefreshComplete() {
        // Completing while at rest does nothing; otherwise both rows go back to RESET and the
        // layout slides back to scroll 0.
        if (state != State.RESET) {
            setState(State.RESET);
            scrollSmoothly(0);
        }
    }

    /**
     * The state becomes REFRESHING first, so the listener already sees isRefreshing() as true;
     * then the layout jumps or slides to the refreshing position.
     */
    private void startRefresh(boolean header, boolean smooth) {
        fromHeader = header;
        setState(State.REFRESHING);
        if (smooth) {
            scrollSmoothly(refreshingScroll());
        } else {
            scrollTo(0, refreshingScroll());
        }
        if (listener != null) {
            listener.onRefresh(this, header);
        }
    }

    /**
     * Scroll that shows the whole active row: the negative header height pulls the content down,
     * and the positive footer height pushes it up. With a 120px header, the header side gives
     * -120.
     */
    private int refreshingScroll() {
        return fromHeader ? -header.getMeasuredHeight() : footer.getMeasuredHeight();
    }

    /**
     * Only the active row follows the pull and refreshing states; RESET goes to both rows, so a
     * row used earlier from the other side doesn't keep stale text.
     */
    private void setState(State newState) {
        state = newState;
        ((ILoadingLayout) (fromHeader ? header : footer)).setState(newState);
        if (newState == State.RESET) {
            ((ILoadingLayout) (fromHeader ? footer : header)).setState(newState);
        }
    }

    /**
     * Cancelling the earlier animation keeps two animators from writing scrollY at once;
     * ObjectAnimator drives the scrollY property through setScrollY over 200 ms.
     */
    private void scrollSmoothly(int y) {
        if (scroller != null) {
            scroller.cancel();
        }
        scroller = ObjectAnimator.ofInt(this, "scrollY", y).setDuration(200);
        scroller.start();
    }

    /** Header and footer lie outside the padding, so the scrolling view fills the height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified height lets each row report its natural height, which then becomes the
        // negative padding. With a 120px header, a 100px footer and an 800px layout, the
        // LinearLayout spreads 1020px: the header above the top, 800px of content, and the footer
        // below the bottom.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthMeasureSpec, unspecified);
        footer.measure(widthMeasureSpec, unspecified);
        setPadding(0, -header.getMeasuredHeight(), 0, -footer.getMeasuredHeight());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A new layout may change the rows' heights, so a refresh at rest is realigned to the
        // current refreshingScroll; a running animation is left to finish.
        if (changed && isRefreshing() && (scroller == null || !scroller.isRunning())) {
            scrollTo(0, refreshingScroll());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, no pull can start; the return value decides only whether this layout
        // takes touches away from the child.
        if (isRefreshing()) {
            return !scrollingWhileRefreshing;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // A pull starts on the first move past the slop in an allowed direction while the
                // child is at that edge; any other move leaves pulling false, and later moves test
                // again.
                if (!pulling && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
                        pulling = true;
                        fromHeader = true;
                    } else if (dy < 0 && mode != Mode.PULL_FROM_START && footerRefreshEnabled && isReadyForPullEnd()) {
                        pulling = true;
                        fromHeader = false;
                    }
                }
                break;
            default:
        }
        // Returning true makes the child receive ACTION_CANCEL and sends the rest of the gesture
        // to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing() && !scrollingWhileRefreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reused here only to record downY and clear pulling.
                onInterceptTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Touches that reach here before any pull has started, as when the child doesn't
                // take them, go through the same start test.
                if (!pulling && !onInterceptTouchEvent(event)) {
                    return true;
                }
                // The pull moves the layout half as far as the finger.
                float travel = (event.getY() - downY) / 2;
                // Travel against the pulled side is clamped to 0, so pushing the header back past
                // its start can't reveal the footer. A 300px drag down gives travel 150 and scroll
                // -150.
                int scroll = (int) (fromHeader ? -Math.max(0, travel) : Math.max(0, -travel));
                scrollTo(0, scroll);
                int size = fromHeader ? header.getMeasuredHeight() : footer.getMeasuredHeight();
                // Reaching the row's full height arms the refresh: against a 120px header, scroll
                // -150 gives RELEASE_TO_REFRESH and -100 gives PULL_TO_REFRESH.
                State pullState = Math.abs(scroll) >= size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                if (pullState != state) {
                    setState(pullState);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing while armed starts the refresh on the side that was pulled; otherwise
                // both rows reset and the layout slides back.
                if (pulling) {
                    pulling = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        startRefresh(fromHeader, true);
                    } else {
                        setState(State.RESET);
                        scrollSmoothly(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
