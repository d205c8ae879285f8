/*
 * Reads a MotionDetection answer into the inherited layout and gridMap, plus an optional Grid.
 * Because Grid is not required, an answer without it still parses and leaves grid null.
 */
package com.videogo.pre.http.bean.device.option.isapi.res;

import com.videogo.pre.http.bean.device.option.isapi.req.SetMotionAreaReq;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The area read from a channel's MotionDetection, with the size of its grid.
 */
@Root(name = "MotionDetection")
public class MotionAreaRes extends SetMotionAreaReq {

    @Element(name = "Grid", required = false)
    public Grid grid;

    public static class Grid {
        @Element
        public int rowGranularity;
        @Element
        public int columnGranularity;
    }
}
