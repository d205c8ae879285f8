/*
 * Lets the user mark regions of an image by tapping a coarse 5 by 5 grid, and keeps a finer grid
 * (22 by 18 by default) in step so the selection can be exchanged as a flat byte array. A tap
 * flips one coarse cell, updateSmallCells rebuilds the fine grid from all coarse cells, and the
 * view redraws. setSelectArray works the other way: it loads the fine grid and derives each coarse
 * cell from it, while getSelectArray flattens the fine grid. Pixel cell sizes are recomputed on
 * every onDraw, and touch hit-testing uses the values from the last draw.
 */
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Arrays;

import unnamed.Logger;

public class DrawAreaView extends AppCompatImageView {
    private Paint selectPaint;
    private Paint linePaint;
    private Paint borderPaint;

    /**
     * Coarse grid counts, read by touch handling, drawing and both mapping loops.
     */
    public int columns = 5;
    public int rows = 5;
    /**
     * Fine grid shape, which is also the shape of the exchanged byte array: smallWidth entries per
     * row and smallHeight rows; recoverInitData replaces both.
     */
    public int smallWidth = 22;
    public int smallHeight = 18;

    /**
     * Indexed as cells[row][column] throughout the code below.
     */
    public boolean[][] cells = new boolean[columns][rows];
    /**
     * Indexed smallCells[row][column]; rebuilt from cells on every tap, or loaded directly by
     * setSelectArray.
     */
    public boolean[][] smallCells = new boolean[smallHeight][smallWidth];
    /**
     * Pixel size of one coarse cell, set by onDraw from the measured size and zero until the first
     * draw.
     */
    private int unitWidth = 0;
    private int unitHeight = 0;
    private int smallUnitWidth = 0;
    private int smallUnitHeight = 0;
    private boolean smallAreaPending = false;
    private boolean enabled = true;
    private boolean showLines = false;

    public DrawAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public DrawAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DrawAreaView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Selected cells get a red fill at alpha 80 of 255 so the image stays visible underneath; grid
     * lines are black and cell borders red, both 2 pixels wide.
     */
    private void initPaints() {
        selectPaint = new Paint();
        selectPaint.setColor(Color.RED);
        selectPaint.setAlpha(80);

        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(2);

        borderPaint = new Paint();
        borderPaint.setColor(Color.RED);
        borderPaint.setStrokeWidth(2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only the down event acts, so each tap toggles one cell exactly once; taps are ignored
        // after setEnable(false).
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && enabled) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // Maps pixels to cells by truncating division with the sizes from the last draw; with
            // 216-pixel units, a touch at x = 500 falls in column 2.
            int xAxis = (int) (x / unitWidth);
            int yAxis = (int) (y / unitHeight);
            Logger.debug("DrawAreaView", " click unit (x,y) = " + xAxis + "," + yAxis);
            // touches on the leftover pixels past the last whole unit fall outside the grid
            if (yAxis >= 0 && yAxis < cells.length && xAxis >= 0 && xAxis < cells[yAxis].length) {
                // XOR with true flips the cell, so a second tap on the same cell clears it.
                cells[yAxis][xAxis] ^= true;
                // The fine grid must be rebuilt here because getSelectArray reads smallCells, not
                // cells.
                updateSmallCells();
                logArray(smallCells);
                invalidate();
            }
        }

        return super.onTouchEvent(motionEvent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division, so a 1082-pixel wide view gives 216-pixel columns and leaves 2 pixels
        // unused at the right edge.
        unitHeight = getMeasuredHeight() / rows;
        unitWidth = getMeasuredWidth() / columns;
        smallUnitWidth = getMeasuredWidth() / smallWidth;
        smallUnitHeight = getMeasuredHeight() / smallHeight;
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j]) {
                    canvas.drawRect(j * unitWidth, i * unitHeight, (j + 1) * unitWidth, (i + 1) * unitHeight, selectPaint);
                }
            }
        }

        // The flag is cleared before painting, so the fine grid is painted for a single draw only.
        if (smallAreaPending) {
            smallAreaPending = false;
            for (int i = 0; i < smallCells.length; i++) {
                for (int j = 0; j < smallCells[i].length; j++) {
                    if (smallCells[i][j]) {
                        canvas.drawRect(j * smallUnitWidth, i * smallUnitHeight, (j + 1) * smallUnitWidth, (i + 1) * smallUnitHeight, selectPaint);
                        Logger.debug("DrawAreaView", " drawSelectArrayArea mSmallUnitWidth : "
                                + smallUnitWidth + " mSmallUnitHeight : " + smallUnitHeight + " x : " + j + " y : " + i);
                    }
                }
            }
        }

        // Lines are drawn after the fills so the borders stay visible over the translucent red.
        drawGrid(canvas);
    }

    private void drawGrid(Canvas canvas) {
        if (!showLines) return;

        // Lines sit at each multiple of the unit size starting from 1, so none is drawn at 0 and
        // the last falls short of the edge when the size does not divide evenly.
        for (int i = 1; i <= columns; i++) {
            canvas.drawLine(i * unitWidth, 0, i * unitWidth, getMeasuredHeight(), linePaint);
        }

        for (int i = 1; i <= rows; i++) {
            canvas.drawLine(0, i * unitHeight, getMeasuredWidth(), i * unitHeight, linePaint);
        }

        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j]) {
                    // Left, top, bottom and right sides of a selected cell, in red over the black
                    // grid.
                    canvas.drawLine(j * unitWidth, unitHeight * i, j * unitWidth, (i + 1) * unitHeight, borderPaint);
                    canvas.drawLine(j * unitWidth, unitHeight * i, (j + 1) * unitWidth, unitHeight * i, borderPaint);
                    canvas.drawLine(j * unitWidth, (i + 1) * unitHeight, (j + 1) * unitWidth, (i + 1) * unitHeight, borderPaint);
                    canvas.drawLine((j + 1) * unitWidth, unitHeight * i, (j + 1) * unitWidth, (i + 1) * unitHeight, borderPaint);
                    Logger.debug("DrawAreaView", " drawSelectArrayArea mSmallUnitWidth : "
                            + unitWidth + " mSmallUnitHeight : " + unitHeight + " x : " + j + " y : " + i);
                }
            }
        }
    }

    // Maps every selected coarse cell onto the fine grid cells it covers.
    private void updateSmallCells() {
        // Clearing first matters because only selected coarse cells are written below, so a
        // just-deselected cell must leave no fine cells behind.
        for (int i = 0; i < smallCells.length; i++) {
            Arrays.fill(smallCells[i], false);
        }

        for (int j = 0; j < columns; j++) {
            for (int k = 0; k < rows; k++) {
                if (cells[k][j]) {
                    // Left and top truncate while right and bottom round up. With 22 fine columns,
                    // coarse column 0 covers fine columns 0 to 4 (ceil(4.4) = 5) and column 1
                    // covers 4 to 8 (44/5 truncates to 4, ceil(8.8) = 9), so both cover fine
                    // column 4.
                    int smallLeft = smallWidth * j / columns;
                    int smallRight = (int) Math.ceil((j + 1) * smallWidth * 1.0 / columns);

                    // With 18 fine rows, coarse row 0 covers fine rows 0 to 3 and row 1 covers
                    // rows 3 to 7, so the two share fine row 3.
                    int smallTop = smallHeight * k / rows;
                    int smallBottom = (int) Math.ceil((k + 1) * smallHeight * 1.0 / rows);

                    Logger.debug("DrawAreaView", "smallLeft : " + smallLeft + " smallRight : " + smallRight
                            + " smallTop : " + smallTop + " smallBottom + " + smallBottom + " column : " + j + " row : " + k);
                    for (int i = smallTop; i < smallBottom; i++) {
                        for (int j1 = smallLeft; j1 < smallRight; j1++) {
                            // This is reached only for a selected coarse cell, so it writes true;
                            // a shared edge cell stays set if any coarse cell covering it is
                            // selected.
                            smallCells[i][j1] = cells[k][j];
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects a row-major array with smallWidth entries per row, where only the value 1 means
     * selected; with a width of 22, entry 23 lands at row 1, column 1. Fine cells past the array's
     * end keep their old values, and the array must not exceed smallWidth * smallHeight entries or
     * the row index runs out of range.
     */
    public void setSelectArray(byte[] selectArray) {
        for (int i = 0; i < selectArray.length; i++) {
            int x = i % smallWidth;
            int y = i / smallWidth;
            smallCells[y][x] = selectArray[i] == 1;
        }

        // A coarse cell is selected when the fine cells it covers are selected.
        for (int j = 0; j < columns; j++) {
            for (int k = 0; k < rows; k++) {
                // Uses the same rectangles as updateSmallCells. A partly covered coarse cell reads
                // as unselected here, and the next tap rebuilds the fine grid from the coarse
                // cells alone, dropping those partial fine selections.
                int smallLeft = smallWidth * j / columns;
                int smallRight = (int) Math.ceil((j + 1) * smallWidth * 1.0 / columns);

                int smallTop = smallHeight * k / rows;
                int smallBottom = (int) Math.ceil((k + 1) * smallHeight * 1.0 / rows);

                boolean selected = true;
                for (int i = smallTop; i < smallBottom; i++) {
                    for (int j1 = smallLeft; j1 < smallRight; j1++) {
                        if (!smallCells[i][j1]) {
                            selected = false;
                            break;
                        }
                    }
                }

                cells[k][j] = selected;
            }
        }

        logArray(cells);
        logArray(smallCells);
        invalidate();
    }

    public byte[] getSelectArray() {
        Logger.debug("DrawAreaView", "getSelectArray");
        logArray(cells);
        // Row-major with index smallWidth * row + column, the same layout that setSelectArray
        // reads.
        byte[] selectArr = new byte[smallWidth * smallHeight];
        for (int i = 0; i < smallCells.length; i++) {
            for (int j = 0; j < smallCells[i].length; j++) {
                if (smallCells[i][j]) {
                    selectArr[smallWidth * i + j] = (byte) 1;
                } else {
                    selectArr[smallWidth * i + j] = (byte) 0;
                }
            }
        }
        logArray(smallCells);
        return selectArr;
    }

    /** Sets the fine grid to smallWidth x smallHeight cells with nothing selected, ready for setSelectArray. */
    public void recoverInitData(int smallWidth, int smallHeight) {
        this.smallWidth = smallWidth;
        this.smallHeight = smallHeight;
        // The new array starts all false, while rows and columns stay the same, so later mapping
        // spreads the 5 by 5 grid over the new fine size.
        smallCells = new boolean[smallHeight][smallWidth];
        for (boolean[] row : cells) {
            Arrays.fill(row, false);
        }
        invalidate();
    }

    public void setEnable(boolean enable) {
        // Blocks taps only; setSelectArray still changes the selection.
        enabled = enable;
    }

    public int getSmallHeight() {
        return smallHeight;
    }

    public int getSmallWidth() {
        return smallWidth;
    }

    /**
     * Checks only the coarse grid, so fine cells that fill no whole coarse cell count as no
     * selection.
     */
    public final boolean hasSelection() {
        for (int i = 0; i < cells.length; i++) {
            for (int i1 = 0; i1 < cells[i].length; i1++) {
                if (cells[i][i1]) return true;
            }
        }
        return false;
    }

    /**
     * Takes effect on the next draw, because nothing here invalidates the view.
     */
    public void setLineView(boolean showLine) {
        showLines = showLine;
    }

    /**
     * Debug dump that logs one line per row, with * for a set cell and . for a clear one.
     */
    private static void logArray(boolean[][] array) {
        for (int i = 0; i < array.length; i++) {
            String arrStr = "";
            for (int j = 0; j < array[i].length; j++) {
                if (array[i][j]) {
                    arrStr += "\t*";
                } else {
                    arrStr += "\t.";
                }
            }
            Logger.debug("DrawAreaView", arrStr);
        }
    }
}
