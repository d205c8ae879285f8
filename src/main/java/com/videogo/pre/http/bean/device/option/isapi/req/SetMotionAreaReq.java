/*
 * Builds the MotionDetection body for a new area. The nested layout objects are created with the
 * request, so a caller only sets motionDetectionLayout.layout.gridMap. The inner element is named
 * layout, after its field.
 */
package com.videogo.pre.http.bean.device.option.isapi.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI MotionDetection carrying only the area: gridMap holds one bit per grid cell, row by row,
 * as hex digits.
 */
@Root(name = "MotionDetection")
public class SetMotionAreaReq {

    @Element(name = "MotionDetectionLayout")
    public MotionDetectionLayout motionDetectionLayout = new MotionDetectionLayout();

    public static class MotionDetectionLayout {
        @Element
        public Layout layout = new Layout();
    }

    public static class Layout {
        @Element
        public String gridMap;
    }
}
