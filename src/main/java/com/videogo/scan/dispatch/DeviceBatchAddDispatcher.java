package com.videogo.scan.dispatch;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceBatchAddDispatcher extends AbstractDispatcher<BatchAddModel> {

    @Override
    public void execute(Activity activity, boolean shouldFinish) {
        // No batch data was parsed from the scan (a code of another kind), so nothing is opened.
        if (null == mData || null == mData.getD()) {
            return;
        }

        // The parsed model is passed as a Parcelable, so BatchAddModel must be Parcelable for
        // withParcelable to accept it.
        ARouter.getInstance().build("/addModule/batch/add")
                .withParcelable("key_raw_data", mData)
                .navigation();
    }

    @Override
    public void execute(Context context, boolean shouldFinish) {

    }

    @Override
    public int getMatchedLoginStates() {
        return 12;
    }

    @Override
    public Class getDataClass() {
        return BatchAddModel.class;
    }
}
