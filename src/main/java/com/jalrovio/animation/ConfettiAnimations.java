/*
 * Groups a context, a sound player and nine confetti particle systems as public fields for other
 * code to fill and use.
 */
package com.jalrovio.animation;

import android.content.Context;
import android.media.MediaPlayer;

import com.plattysoft.leonids.ParticleSystem;

/**
 * Holds the confetti particle systems and the firework sound of a fragment
 */
public class ConfettiAnimations {

    public Context context;
    /**
     * Null until assigned from outside; the constructor sets only the context.
     */
    public MediaPlayer player;
    public ParticleSystem confetti1;
    public ParticleSystem confetti2;
    public ParticleSystem confetti3;
    public ParticleSystem confetti4;
    public ParticleSystem confetti5;
    public ParticleSystem confetti6;
    public ParticleSystem confetti7;
    public ParticleSystem confetti8;
    public ParticleSystem confetti9;

    public ConfettiAnimations(Context context) {
        this.context = context;
    }
}
