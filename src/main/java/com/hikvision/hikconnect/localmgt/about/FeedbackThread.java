package com.hikvision.hikconnect.localmgt.about;

import com.videogo.restful.bean.req.Feedback;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.other.FeedbackReq;
import com.videogo.restful.model.other.FeedbackResp;

import unnamed.DeviceManager3;

/**
 * Sends one feedback request off the UI thread and reports the outcome to the activity: 1 when the
 * server returns true, and 0 when it returns null or false or the request throws the SDK
 * exception.
 */
final class FeedbackThread extends Thread {

	final SuggestionActivity activity;
	final Feedback feedback;

	FeedbackThread(SuggestionActivity activity, Feedback feedback) {
		this.activity = activity;
		this.feedback = feedback;
	}

	@Override
	public final void run() {
		try {
			DeviceManager3 manager = DeviceManager3.getInstance();
			Boolean result = (Boolean) manager.client.postInfo(new FeedbackReq().buidParams(feedback), "/feedback", new FeedbackResp());
			if (result != null && result.booleanValue()) {
				// applyOrientation only posts a message to the activity's handler, so the dialog
				// or toast appears on the UI thread.
				activity.applyOrientation(1);
			} else {
				activity.applyOrientation(0);
			}
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
			activity.applyOrientation(0);
		}
	}
}
