/*
 * Response bean of the motion-area query, filled from the reply by deserialization.
 */
package com.videogo.pre.http.bean.device;

import com.videogo.pre.http.bean.BaseResp;

/**
 * Motion detection area of a camera: a grid of width x height cells, area being the Base64 text
 * of the selected cells.
 */
public class QueryMotionDetectAreaResp extends BaseResp {

    public AreaInfo data;

    /**
     * Private fields with getters only, so callers can read the grid but not change it.
     */
    public static class AreaInfo {
        private int width;
        private int height;
        private String area;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getArea() {
            return area;
        }
    }
}
