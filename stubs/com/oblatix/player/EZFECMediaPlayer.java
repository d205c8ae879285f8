// Stand-in for EZFECMediaPlayer (com.oblatix.player), the maker's player for fisheye cameras, whose frames the app's own callback corrects and renders: it plays like EZMediaPlayer, its frames round as the fisheye lens gives them.
package com.oblatix.player;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.oblatix.stream.EZStreamClientManager;

public class EZFECMediaPlayer extends EZMediaPlayer {
    public EZFECMediaPlayer(EZStreamClientManager client) {
        super(client);
    }

    /** The lens's uncorrected frame: the picture inside a circle, black around it. */
    @Override
    public Bitmap capture() {
        Bitmap frame = super.capture();
        if (frame == null) {
            return null;
        }
        Bitmap round = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        canvas.drawColor(Color.BLACK);
        Paint lens = new Paint(Paint.ANTI_ALIAS_FLAG);
        lens.setShader(new BitmapShader(frame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(frame.getWidth() / 2f, frame.getHeight() / 2f, frame.getHeight() / 2f, lens);
        return round;
    }
}
