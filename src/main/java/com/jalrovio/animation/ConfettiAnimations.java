package com.jalrovio.animation;

import android.content.Context;
import android.media.MediaPlayer;

import com.b.a.d;

/**
 * Holds the confetti particle systems and the firework sound of a fragment
 */
public class ConfettiAnimations {

    public Context context;
    public MediaPlayer player;
    public d confetti1;
    public d confetti2;
    public d confetti3;
    public d confetti4;
    public d confetti5;
    public d confetti6;
    public d confetti7;
    public d confetti8;
    public d confetti9;

    public ConfettiAnimations(Context context) {
        this.context = context;
    }
}
