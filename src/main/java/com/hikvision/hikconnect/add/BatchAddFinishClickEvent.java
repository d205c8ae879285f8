package com.hikvision.hikconnect.add;

/** Posted when the finish button of the batch-add list is pressed. */
public class BatchAddFinishClickEvent {
}
