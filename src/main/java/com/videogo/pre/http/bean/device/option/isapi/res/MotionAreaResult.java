/*
 * Sizes mapArray to columnNum times rowNum, with every cell 0 until filled. With 22 columns and 18
 * rows it holds 396 bytes, and row r, column c sits at r*22+c.
 */
package com.videogo.pre.http.bean.device.option.isapi.res;

/**
 * A motion area unpacked from its grid map: one byte (1 = detect) per cell, row by row.
 */
public class MotionAreaResult {

    public final int columnNum;
    public final int rowNum;
    public final byte[] mapArray;

    public MotionAreaResult(int columnNum, int rowNum) {
        this.columnNum = columnNum;
        this.rowNum = rowNum;
        this.mapArray = new byte[columnNum * rowNum];
    }
}
