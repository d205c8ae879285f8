/*
 * Rows start unfinished and unsuccessful with empty text; BatchAddPresenter sets all three when
 * the add returns.
 */
package com.hikvision.hikconnect.add.entity

/**
 * One device of a batch code on the batch-add screen: its serial (shown as its name) and verify
 * code, and the add's progress (desc) and result.
 */
class BatchModel(val name: String, val code: String) {
    var desc = ""
    var finished = false
    var success = false
}
