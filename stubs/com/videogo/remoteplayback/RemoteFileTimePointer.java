// Stand-in for the remote-playback SDK's RemoteFileTimePointer (com.videogo.remoteplayback): the line over the middle of the time bar that marks the time played.
package com.videogo.remoteplayback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class RemoteFileTimePointer extends View {

    public RemoteFileTimePointer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.RED);
    }
}
