// Stand-in for EZFECMediaPlayer (com.oblatix.player), the maker's player for fisheye cameras, whose frames the app's own callback corrects and renders: it plays like EZMediaPlayer.
package com.oblatix.player;

import com.oblatix.stream.EZStreamClientManager;

public class EZFECMediaPlayer extends EZMediaPlayer {
    public EZFECMediaPlayer(EZStreamClientManager client) {
        super(client);
    }
}
