/*
 * windowCount multiplies rows by columns: 1 for ONE, and 4 for both FOUR and DYNAMIC.
 */
package com.hikvision.hikconnect.liveplay.base.page

/**
 * 窗口模式: windows per page as rows x columns. DYNAMIC keeps the four-window grid and selects
 * (and so plays) each camera as it is added.
 */
enum class WindowMode(val row: Int, val column: Int) {
    ONE(1, 1),
    FOUR(2, 2),
    DYNAMIC(2, 2);

    val windowCount: Int
        get() = row * column
}
