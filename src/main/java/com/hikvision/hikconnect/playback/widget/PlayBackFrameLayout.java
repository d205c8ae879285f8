/*
 * Lays out video screen children either as one screen fitted to its stream ratio or as a 2x2 grid
 * of half-width, half-height cells, and lets a user drag a grid screen onto another to swap their
 * screen indexes. onMeasure computes cellWidth and cellHeight, which layoutScreens then uses to
 * place each child and record its home rectangle in screenRects. In grid mode each screen gets a
 * TouchHandler that turns raw touch deltas into moveScreen calls and, on release, a dropScreen
 * call. dropScreen compares the final position with screenRects, swaps indexes, notifies the
 * DragListener and lays out again. While dragActive is set, layoutScreens does nothing, so the
 * dragged screen keeps its moved position.
 */
package com.hikvision.hikconnect.playback.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hikvision.hikconnect.playback.realplay.ScreenFrameLayout;

import java.util.ArrayList;

import com.hikvision.hikconnect.R;

/**
 * Hosts ScreenFrameLayout children laid out either as one screen (windowMode 1) or as a
 * 2x2 grid, and lets a grid screen be dragged onto another to swap their screen indexes.
 */
public class PlayBackFrameLayout extends FrameLayout
{
  /**
   * A value of 1 shows only the selected screen; any other value uses the grid layout.
   */
  private int windowMode;
  /**
   * Screen index, not child position, of the selected screen; dropScreen moves it along with the
   * screen content when indexes are swapped.
   */
  private int selectedScreenIndex;
  private int selectFrameColor;
  private int normalColor;
  /**
   * Screen index captured when a drag starts; while dragActive is set, TouchHandler declines
   * touches on any other screen.
   */
  private int draggedIndex;
  /**
   * Size of one cell, set by onMeasure: the whole view in windowMode 1, half the width and half
   * the height in grid mode.
   */
  private int cellWidth;
  private int cellHeight;
  /**
   * Home rectangle of each laid-out screen, keyed by its screen index as a string; rebuilt on
   * every layoutScreens pass and read by dropScreen to measure how far a screen moved.
   */
  private ArrayMap<String, RectF> screenRects;
  /**
   * Raw coordinates of the previous touch event, used to turn each move event into a delta.
   */
  private float lastRawX;
  private float lastRawY;
  private GestureDetector gestureDetector;
  private GestureHandler gestureListener;
  private DragListener dragListener;
  /**
   * dragging records that onDragStart was sent for the current gesture, and dragActive also blocks
   * relayout and touches on other screens; moveScreen sets both together and dropScreen clears
   * both.
   */
  private boolean dragging;
  /**
   * Whether the dragged screen was the selected one, so dropScreen can move the selection with it.
   */
  private boolean selectedDragged;
  private boolean dragActive;
  /**
   * When false, double taps are not forwarded to the listener.
   */
  private boolean windowModeSwitchable;
  /**
   * Height subtracted from the measured height in portrait for some fecMode values; it is only
   * read in onMeasure.
   */
  private int verticalOperationHeight;
  private int fecMode;
  private int orientation;

  public PlayBackFrameLayout(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
  {
    super(paramContext, paramAttributeSet, defStyle);
    this.windowMode = 1;
    this.screenRects = new ArrayMap();
    this.dragging = false;
    this.selectedDragged = false;
    this.dragActive = false;
    this.orientation = 1;
    this.selectFrameColor = R.drawable.oblatix_frame_solid;
    this.normalColor = R.color.preview_surface_color;
    this.windowModeSwitchable = true;
    this.fecMode = 5;
    this.verticalOperationHeight = 0;
    this.gestureListener = new GestureHandler();
    // One GestureDetector serves all screens; TouchHandler stores the touched screen in
    // gestureListener.screen before passing each event, so callbacks know which screen it was.
    this.gestureDetector = new GestureDetector(this.gestureListener);
  }

  public PlayBackFrameLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public PlayBackFrameLayout(Context paramContext)
  {
    this(paramContext, null);
  }

  public void setmOrientation(int orientation)
  {
    this.orientation = orientation;
    // Orientation 2 fills the parent in both directions; otherwise the height wraps content, so
    // the height onMeasure computes applies.
    if (this.orientation == 2)
      setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    else
      setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
  }

  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The given bounds are ignored; children are placed from the cell size computed in onMeasure.
    layoutScreens();
  }

  private void layoutScreens()
  {
    // A layout pass during a drag would snap the dragged screen back to its cell, so it is skipped
    // until dropScreen clears dragActive and lays out again.
    if (this.dragActive)
      return;
    if (this.windowMode == 1)
    {
      int paramChildren = getChildCount();
      this.screenRects.clear();
      for (int i = 0; i < paramChildren; i++)
      {
        ScreenFrameLayout screen = (ScreenFrameLayout)getChildAt(i);
        if (screen.getVisibility() != View.GONE)
        {
          int finalWidth = this.cellWidth;
          int finalHeight = this.cellHeight;
          // A screen whose ratio is not 0.5625 is shrunk on one side to keep its ratio: in
          // portrait the ratio multiplies, e.g. a 1080x810 cell with ratio 0.5 gets height 540;
          // otherwise it divides, e.g. a 1920x1080 cell with ratio 0.75 gets width 1080 / 0.75 =
          // 1440.
          if (screen.getmRealRatio() != 0.5625F)
            if (this.orientation != 1)
              if (finalWidth > finalHeight)
                finalWidth = (int)(finalHeight / screen.getmRealRatio());
              else
                finalHeight = (int)(finalWidth / screen.getmRealRatio());
            else
              if (finalWidth > finalHeight)
                finalHeight = (int)(finalWidth * screen.getmRealRatio());
              else
                finalWidth = (int)(finalHeight * screen.getmRealRatio());
          // Centers horizontally: with cellWidth 1920 and finalWidth 1440, left is 240 and right
          // 1680; top is always 0.
          int left = (this.cellWidth - finalWidth) / 2;
          int right = left + finalWidth;
          this.screenRects.put(String.valueOf(screen.getScreenIndex()), new RectF(left, 0.0F, right, finalHeight));
          // Outside portrait the screen spans to the cell's right edge and full height, while its
          // rectangle in screenRects keeps the ratio-fitted size.
          if (this.orientation != 1)
            screen.layout(left, 0, this.cellWidth, this.cellHeight);
          else
            screen.layout(left, 0, right, finalHeight);
          screen.setPadding(2, 2, 2, 2);
          // The shorter fitted side, used as the side of a square surface when fecMode is 3.
          int screenW = Math.min(finalWidth, finalHeight);
          FrameLayout frameBoard = (FrameLayout)screen.findViewById(R.id.single_preview_operate);
          SurfaceView frameView = (SurfaceView)screen.findViewById(R.id.surface_view);
          // Layout params are set only when the operate frame or surface size differs, so a pass
          // with unchanged sizes requests no new layout.
          if ((frameBoard.getWidth() != finalWidth) || (frameBoard.getHeight() != finalHeight))
          {
            frameBoard.setLayoutParams(new FrameLayout.LayoutParams(finalWidth, finalHeight));
            if (this.fecMode != 3)
              frameView.setLayoutParams(new FrameLayout.LayoutParams(finalWidth, finalHeight));
            else
              frameView.setLayoutParams(new FrameLayout.LayoutParams(screenW, screenW));
          }
          else if ((this.fecMode == 3) && ((frameView.getWidth() != screenW) || (frameView.getHeight() != screenW)))
            frameView.setLayoutParams(new FrameLayout.LayoutParams(screenW, screenW));
          else if ((this.fecMode != 3) && ((frameView.getWidth() != finalWidth) || (frameView.getHeight() != finalHeight)))
            frameView.setLayoutParams(new FrameLayout.LayoutParams(finalWidth, finalHeight));
          // In single mode screens take no clicks and have no drag touch handler.
          screen.setClickable(false);
          screen.setLongClickable(false);
          screen.setOnTouchListener(null);
        }
      }
    } else {
      int childrenCount = getChildCount();
      this.screenRects.clear();
      for (int i = 0; i < childrenCount; i++)
      {
        ScreenFrameLayout screen = (ScreenFrameLayout)getChildAt(i);
        if (screen.getVisibility() != View.GONE)
        {
          int screenIndex = screen.getScreenIndex();
          // With fecMode 4 the grid cell comes from the child's view id instead of its screen
          // index, so the arrangement is fixed; no rectangles are recorded and, further down, no
          // touch handler is set.
          if (this.fecMode == 4)
            if (screen.getId() == R.id.preview_1)
              screenIndex = 0;
            else if (screen.getId() == R.id.preview_2)
              screenIndex = 1;
            else if (screen.getId() == R.id.preview_3)
              screenIndex = 2;
            else if (screen.getId() == R.id.preview_4)
              screenIndex = 3;
          // Index 0 to 3 maps row by row onto the 2x2 grid: index 3 with 540x405 cells gives left
          // 540, top 405, right 1080, bottom 810.
          int l = screenIndex % 2 * this.cellWidth;
          int t = screenIndex / 2 * this.cellHeight;
          int r = (l + this.cellWidth);
          int b = (t + this.cellHeight);
          if (this.fecMode != 4)
            this.screenRects.put(String.valueOf(screen.getScreenIndex()), new RectF(l, t, r, b));
          screen.layout(l, t, r, b);
          screen.setPadding(2, 2, 2, 2);
          FrameLayout finalWidth = (FrameLayout)screen.findViewById(R.id.single_preview_operate);
          SurfaceView finalHeight = (SurfaceView)screen.findViewById(R.id.surface_view);
          // Read after screen.layout, so these are the sizes of the cell just assigned.
          int screenH = screen.getWidth();
          int layoutW = screen.getHeight();
          int viewH = screenH;
          int viewW = layoutW;
          // For a ratio other than 0.5625 the longer side is scaled and then clamped: a 540x405
          // screen with ratio 0.5 gets a 540x270 surface, while ratio 0.9 would give height 486,
          // which exceeds 405, so the height becomes 405 and the width 405 / 0.9 = 450.
          if (screen.getmRealRatio() != 0.5625F)
          {
            if (screenH > layoutW)
            {
              viewW = (int)(screenH * screen.getmRealRatio());
              if (screen.getHeight() < viewW)
              {
                viewW = screen.getHeight();
                viewH = (int)(viewW / screen.getmRealRatio());
              }
            }
            else
            {
              viewH = (int)(layoutW * screen.getmRealRatio());
              if (screen.getWidth() < viewH)
              {
                viewH = screen.getWidth();
                viewW = (int)(viewH / screen.getmRealRatio());
              }
            }
          }
          // Layout params are reset only when the surface size differs from the fitted values.
          if ((finalHeight.getWidth() != viewH) || (finalHeight.getHeight() != viewW))
          {
            finalWidth.setLayoutParams(new FrameLayout.LayoutParams(screen.getWidth(), screen.getHeight()));
            finalHeight.setLayoutParams(new FrameLayout.LayoutParams(viewH, viewW));
          }
          // Grid screens accept clicks and get a TouchHandler for dragging, except when fecMode is
          // 4.
          screen.setClickable(true);
          screen.setLongClickable(true);
          if (this.fecMode != 4)
            screen.setOnTouchListener(new TouchHandler());
          else
            screen.setOnTouchListener(null);
        }
      }
    }
  }

  public void setVisibility(int paramInt)
  {
    super.setVisibility(paramInt);
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    // Single mode: the cell is the full width with a height of three quarters of it, e.g. 1080
    // gives 810; outside portrait the full measured height is used instead, and in portrait with
    // fecMode 3 the measured height minus verticalOperationHeight.
    if (this.windowMode == 1)
    {
      this.cellWidth = getMeasuredWidth();
      this.cellHeight = (3 * this.cellWidth / 4);
      if (this.orientation != 1)
        this.cellHeight = getMeasuredHeight();
      else if (this.fecMode == 3)
        this.cellHeight = (getMeasuredHeight() - this.verticalOperationHeight);
    }
    else {
      this.cellWidth = getMeasuredWidth();
      this.cellHeight = (3 * this.cellWidth / 4);
      // Grid mode: the whole size is worked out first and then halved into cells, e.g. 1080 wide
      // in portrait with fecMode 5 reports 1080x810 and gives 540x405 cells.
      if (this.orientation == 2)
        this.cellHeight = getMeasuredHeight();
      else
      {
        if (this.fecMode != 5)
          this.cellHeight = (getMeasuredHeight() - this.verticalOperationHeight);
        setMeasuredDimension(this.cellWidth, this.cellHeight);
      }
      this.cellWidth /= 2;
      this.cellHeight /= 2;
    }
    // Every child, visible or not, is measured exactly to one cell.
    for (int i = 0; i < getChildCount(); i++)
    {
      getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(this.cellWidth, 1073741824), 
        View.MeasureSpec.makeMeasureSpec(this.cellHeight, 1073741824));
    }
  }

  public int getScreenIndex()
  {
    return this.selectedScreenIndex;
  }

  public ScreenFrameLayout getScreenLayoutIndex()
  {
    // Matches by screen index rather than child position, and returns null when no child carries
    // the selected index.
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      ScreenFrameLayout localPreviewScreenLayout = (ScreenFrameLayout)getChildAt(i);
      if (localPreviewScreenLayout.getScreenIndex() == this.selectedScreenIndex)
        return localPreviewScreenLayout;
    }
    return null;
  }

  public void setSelectFrameColor(int selectFrameColor)
  {
    this.selectFrameColor = selectFrameColor;
    setSelectView(this.selectedScreenIndex);
  }

  public void setSelectView(int screenIndex)
  {
    // With fecMode 4 no selection is stored: every child gets the normal background and its camera
    // name hidden.
    if (this.fecMode == 4)
    {
      for (int i = 0; i < getChildCount(); i++)
      {
        getChildAt(i).setBackgroundColor(getContext().getResources().getColor(this.normalColor));
        getChildAt(i).findViewById(R.id.camera_name_tv).setVisibility(View.GONE);
      }
      return;
    }
    this.selectedScreenIndex = screenIndex;
    int i = getChildCount();
    for (int j = 0; j < i; j++)
    {
      ScreenFrameLayout screen = (ScreenFrameLayout)getChildAt(j);
      // The selected screen gets the selection frame and hides its name label; all other screens
      // show the name on the normal background.
      if (screen.getScreenIndex() == screenIndex)
      {
        screen.setBackgroundResource(this.selectFrameColor);
        screen.findViewById(R.id.camera_name_tv).setVisibility(View.GONE);
      } else {
        screen.setBackgroundColor(getContext().getResources().getColor(this.normalColor));
        screen.findViewById(R.id.camera_name_tv).setVisibility(View.VISIBLE);
      }
    }
  }

  public int getWindowMode()
  {
    return this.windowMode;
  }

  public void setWindowMode(int paramInt)
  {
    this.windowMode = paramInt;
    // In single mode only the selected screen and its surface stay visible, and the selection
    // frame is replaced by the plain surface color.
    if (this.windowMode == 1)
    {
      int s = getChildCount();
      for (int j = 0; j < s; j++)
      {
        ScreenFrameLayout screen = (ScreenFrameLayout)getChildAt(j);
        SurfaceView finalView = (SurfaceView)getChildAt(j).findViewById(R.id.surface_view);
        if (screen.getScreenIndex() != this.selectedScreenIndex)
        {
          getChildAt(j).setVisibility(View.GONE);
          finalView.setVisibility(View.GONE);
        } else {
          getChildAt(j).setVisibility(View.VISIBLE);
          finalView.setVisibility(View.VISIBLE);
        }
      }
      setSelectFrameColor(R.color.preview_surface_color);
    } else {
      int s = getChildCount();
      for (int j = 0; j < s; j++)
      {
        SurfaceView finalView = (SurfaceView)getChildAt(j).findViewById(R.id.surface_view);
        // Screens that were hidden get an opaque black surface background as they reappear; the
        // task run 100 ms later sets every surface background to fully transparent.
        if (getChildAt(j).getVisibility() == View.GONE)
          finalView.setBackgroundColor(-16777216);
        getChildAt(j).setVisibility(View.VISIBLE);
        finalView.setVisibility(View.VISIBLE);
      }
      setSelectFrameColor(R.drawable.oblatix_frame_solid);
      postDelayed(new Runnable()
      {
        public final void run()
        {
          int childCount = PlayBackFrameLayout.this.getChildCount();
          for (int i = 0; i < childCount; i++)
          {
            SurfaceView f = (SurfaceView)PlayBackFrameLayout.this.
              getChildAt(i).findViewById(R.id.surface_view);
            f.setBackgroundColor(0);
          }
        }
      }
      , 100L);
    }
  }

  public void setWindowModeSwitchable(boolean paramBoolean)
  {
    this.windowModeSwitchable = paramBoolean;
  }

  public int getFecMode()
  {
    return this.fecMode;
  }

  public void setFecMode(int fecMode)
  {
    this.fecMode = fecMode;

    // fecMode affects both measuring and layout, so a new layout pass is requested;
    // setVerticalOperationHeight takes effect only at the next measure pass.
    requestLayout();
  }

  public void setVerticalOperationHeight(int paramInt)
  {
    this.verticalOperationHeight = paramInt;
  }

  public DragListener getDragListener()
  {
    return this.dragListener;
  }

  public void setDragListener(DragListener paramDragListener)
  {
    this.dragListener = paramDragListener;
  }

  private void moveScreen(float deltaX, float deltaY, ScreenFrameLayout viewPlayBackScreenFrameLayout)
  {
    // Moves of 2 px or less on both axes are ignored and neither start a drag nor move the screen.
    if ((Math.abs(deltaX) > 2.0F) || (Math.abs(deltaY) > 2.0F))
    {
      // The first qualifying move starts the drag if the listener allows it; without a listener
      // the screen still moves, but dragging and dragActive stay false.
      if ((this.dragListener != null) && (!this.dragging))
      {
        if (!this.dragListener.canDrag(viewPlayBackScreenFrameLayout))
          return;
        if (this.selectedScreenIndex == viewPlayBackScreenFrameLayout.getScreenIndex())
          this.selectedDragged = true;
        else
          this.selectedDragged = false;
        this.draggedIndex = viewPlayBackScreenFrameLayout.getScreenIndex();
        this.dragListener.onDragStart();
        this.dragging = true;
        this.dragActive = true;
      }
      FrameLayout frameBoard=null;
      // The new left and top are offset by the delta, while right and bottom are taken from the
      // position before this move.
      int l = (int)(viewPlayBackScreenFrameLayout.getLeft() + deltaX);
      int t = (int)(viewPlayBackScreenFrameLayout.getTop() + deltaY);
      int r = viewPlayBackScreenFrameLayout.getLeft() + this.cellWidth;
      int b = viewPlayBackScreenFrameLayout.getTop() + this.cellHeight;
      // On every move, onDragUp fires when the new top is 30 px or more above the container,
      // otherwise onDragDown.
      if (this.dragListener != null)
        if (t <= -30)
          this.dragListener.onDragUp();
        else
          this.dragListener.onDragDown();
      viewPlayBackScreenFrameLayout.layout(l, t, r, b);
      frameBoard = (FrameLayout)viewPlayBackScreenFrameLayout.findViewById(R.id.single_preview_operate);
      final SurfaceView finalView = (SurfaceView)viewPlayBackScreenFrameLayout.findViewById(R.id.surface_view);
      final int screenW = viewPlayBackScreenFrameLayout.getWidth();
      final int screenH = viewPlayBackScreenFrameLayout.getHeight();
      int viewH;
      int viewW;
      viewH = screenW;
      viewW = screenH;
      frameBoard.setLayoutParams(new FrameLayout.LayoutParams(screenW, screenH));
      // The surface is refitted to the moved size: a 540x405 screen with ratio 0.75 gets a surface
      // width of 405 / 0.75 = 540.
      if (viewPlayBackScreenFrameLayout.getmRealRatio() != 0.5625F)
        if (screenW > screenH)
          viewH = (int)(screenH / viewPlayBackScreenFrameLayout.getmRealRatio());
        else
          viewW = (int)(screenW / viewPlayBackScreenFrameLayout.getmRealRatio());
      finalView.setLayoutParams(new FrameLayout.LayoutParams(viewH, viewW));
    }
  }

  // Ends a drag: a screen moved far enough swaps its index with the screen it overlaps most.
  private void dropScreen(ScreenFrameLayout viewPlayBackScreenFrameLayout)
  {
    // Drag state is cleared first so that the layoutScreens call at the end is not skipped.
    this.dragging = false;
    this.dragActive = false;
    // A screen dropped with its top more than 30 px above the container goes to onScreenDragOut
    // instead of being swapped, and onDragEnd is not called then.
    if ((viewPlayBackScreenFrameLayout.getTop() < -30) && (this.dragListener != null))
    {
      this.dragListener.onScreenDragOut(viewPlayBackScreenFrameLayout);
    }
    else
    {
      RectF rectF = (RectF)this.screenRects.get(String.valueOf(viewPlayBackScreenFrameLayout.getScreenIndex()));
      // Without a recorded home rectangle the method returns here, with no swap, no onDragEnd and
      // no final layoutScreens.
      if (rectF == null)
        return;
      int i = 0;
      int j = 0;
      float dx = viewPlayBackScreenFrameLayout.getLeft() - rectF.left;
      float dy = viewPlayBackScreenFrameLayout.getTop() - rectF.top;
      // A swap is considered only if the screen moved more than 200 px horizontally or 100 px
      // vertically from its home rectangle.
      if ((Math.abs(dx) > 200.0F) || (Math.abs(dy) > 100.0F))
      {
        j = getChildCount();
        ArrayList arrayList = new ArrayList();
        for (i = 0; i < j; i++)
        {
          ScreenFrameLayout childByIndex = (ScreenFrameLayout)getChildAt(i);
          if (viewPlayBackScreenFrameLayout.getScreenIndex() == childByIndex.getScreenIndex())
            continue;
          // Overlap is the area of the bounding box of the intersection of the two screens'
          // current bounds; screens with no intersection are skipped.
          Region childByPoints = new Region(childByIndex.getLeft(),
            childByIndex.getTop(), childByIndex.getRight(), childByIndex.getBottom());
          Region screenRegion = new Region(viewPlayBackScreenFrameLayout.getLeft(), viewPlayBackScreenFrameLayout.getTop(), viewPlayBackScreenFrameLayout.getRight(), viewPlayBackScreenFrameLayout.getBottom());
          if (screenRegion.op(childByPoints, Region.Op.INTERSECT))
          {
            Rect viewport = screenRegion.getBounds();
            int mSurfaceHeight = viewport.bottom - viewport.top;
            int mSurfaceWidth = viewport.right - viewport.left;
            arrayList.add(new ScreenOverlap(childByIndex.getScreenIndex(), mSurfaceHeight * mSurfaceWidth));
          }
        }
        j = arrayList.size();
        ScreenOverlap largestOverlapScreen = null;
        // Picks the largest overlap; on equal areas the earlier child wins, since only a strictly
        // larger area replaces it.
        for (i = 0; i < j; i++)
          if (largestOverlapScreen == null){
            largestOverlapScreen = (ScreenOverlap)arrayList.get(i);
          } else if (largestOverlapScreen.overlapArea < ((ScreenOverlap)arrayList.get(i)).overlapArea){
              largestOverlapScreen = (ScreenOverlap)arrayList.get(i);
          }
        if (largestOverlapScreen != null)
        {
          i = getChildCount();
          // The selection follows the screen content: a selected dragged screen moves the
          // selection to the target index, and a selected target moves it to the dragged screen's
          // old index.
          if (this.selectedDragged)
            this.selectedScreenIndex = largestOverlapScreen.screenIndex;
          else if (this.selectedScreenIndex == largestOverlapScreen.screenIndex)
            this.selectedScreenIndex = viewPlayBackScreenFrameLayout.getScreenIndex();
          j = viewPlayBackScreenFrameLayout.getScreenIndex();
          int toScreen = largestOverlapScreen.screenIndex;
          // Swaps the two indexes in one pass; the else-if keeps a child that was just given
          // toScreen from being set back in the same iteration.
          for (int index = 0; index < i; index++)
          {
            ScreenFrameLayout layoutD = (ScreenFrameLayout)getChildAt(index);
            if (layoutD.getScreenIndex() == j)
              layoutD.setScreenIndex(toScreen);
            else if (layoutD.getScreenIndex() == toScreen) {
                layoutD.setScreenIndex(j);
            }
          }
        }
      }
      if (this.dragListener != null){
          this.dragListener.onDragEnd();
      }
    }
    // Lays out again so the dropped screen snaps to its cell and swapped screens trade places.
    layoutScreens();
  }

  /**
   * Callbacks for drags and taps; canDrag can veto a drag before it starts.
   */
  public static abstract interface DragListener
  {
    public abstract void onDragStart();

    public abstract void onDragEnd();

    public abstract void onDragUp();

    public abstract void onDragDown();

    public abstract boolean canDrag(ScreenFrameLayout parare);

    public abstract void onScreenClick(ScreenFrameLayout parare);

    public abstract void onScreenDoubleTap(ScreenFrameLayout parare);

    public abstract void onScreenDragOut(ScreenFrameLayout parare);
  }

  /**
   * A candidate drop target: a screen index and its overlap area with the dragged screen.
   */
  final class ScreenOverlap
  {
    int screenIndex;
    float overlapArea;

    public ScreenOverlap(int screenIndex, float overlapArea)
    {
      this.screenIndex = screenIndex;
      this.overlapArea = overlapArea;
    }
  }

  /**
   * Receives gestures for whichever screen TouchHandler last stored in screen.
   */
  final class GestureHandler extends GestureDetector.SimpleOnGestureListener
  {
    ScreenFrameLayout screen;

    GestureHandler()
    {
    }

    /**
     * A confirmed single tap on a screen is reported to the listener.
     */
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
      if (this.screen != null)
        PlayBackFrameLayout.this.dragListener.onScreenClick(this.screen);
      return super.onSingleTapConfirmed(e);
    }

    public final boolean onSingleTapUp(MotionEvent e)
    {
      return false;
    }

    public final void onLongPress(MotionEvent e)
    {
    }

    @SuppressLint("NewApi")
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      return false;
    }

    public final void onShowPress(MotionEvent e)
    {
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
      return false;
    }

    /**
     * Brings the touched screen to the front of the drawing order so it draws over the others
     * while dragged.
     */
    public final boolean onDown(MotionEvent e)
    {
      this.screen.bringToFront();
      if (PlayBackFrameLayout.this.dragListener != null)
      {
        PlayBackFrameLayout.DragListener localDragListener = PlayBackFrameLayout.this.dragListener;
      }
      return false;
    }

    public final boolean onDoubleTap(MotionEvent e)
    {
      // Double taps reach the listener only while window mode switching is enabled.
      if (!PlayBackFrameLayout.this.windowModeSwitchable)
        return super.onDoubleTap(e);
      PlayBackFrameLayout.this.dragListener.onScreenDoubleTap(this.screen);
      return super.onDoubleTap(e);
    }

    public final boolean onDoubleTapEvent(MotionEvent e)
    {
      return super.onDoubleTapEvent(e);
    }
  }

  /**
   * Turns raw touch events on a grid screen into drag moves and drops, then passes each event to
   * the shared gesture detector.
   */
  final class TouchHandler
    implements View.OnTouchListener
  {
    public TouchHandler()
    {
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
      ScreenFrameLayout viewPlayBackScreenFrameLayout = (ScreenFrameLayout)paramView;
      // During a drag, touches on any screen other than the dragged one are declined, so no second
      // drag can start.
      if ((PlayBackFrameLayout.this.dragActive) && 
        (viewPlayBackScreenFrameLayout.getScreenIndex() != PlayBackFrameLayout.this.draggedIndex))
        return false;
      PlayBackFrameLayout.this.gestureListener.screen = viewPlayBackScreenFrameLayout;
      switch (paramMotionEvent.getAction())
      {
      // Action codes 0, 1, 2 and 3 are down, up, move and cancel; down only records the starting
      // point.
      case 0:
        PlayBackFrameLayout.this.lastRawX = paramMotionEvent.getRawX();
        PlayBackFrameLayout.this.lastRawY = paramMotionEvent.getRawY();
        break;
      // Up or cancel ends the drag; after a plain tap dropScreen finds the screen at its home
      // rectangle, so it only calls onDragEnd and lays out again.
      case 1:
      case 3:
        PlayBackFrameLayout.this.dropScreen(viewPlayBackScreenFrameLayout);
        break;
      case 2:
        // Raw finger movement is divided by 1.3, so the screen trails the finger: a 130 px move
        // shifts it 100 px. Raw coordinates keep the deltas independent of the moving screen's own
        // position.
        float deltaX = (paramMotionEvent.getRawX() - PlayBackFrameLayout.this.lastRawX) / 1.3F;
        float deltaY = (paramMotionEvent.getRawY() - PlayBackFrameLayout.this.lastRawY) / 1.3F;
        PlayBackFrameLayout.this.moveScreen(deltaX, deltaY, viewPlayBackScreenFrameLayout);
        // The last point is updated after each move, so each delta covers one event rather than
        // the whole gesture.
        PlayBackFrameLayout.this.lastRawX = paramMotionEvent.getRawX();
        PlayBackFrameLayout.this.lastRawY = paramMotionEvent.getRawY();
        break;
      default:
        break;
      }
      return PlayBackFrameLayout.this.gestureDetector.onTouchEvent(paramMotionEvent);
    }
  }

}
