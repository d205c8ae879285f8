/*
 * Lists the display types for components; it has a single value.
 */
package com.hikvision.hikconnect.liveplay.base.component.base

/**
 * How a component shows itself: UNITY is one control for the whole page, following the selected
 * window.
 */
enum class DisplayType {
    UNITY
}
