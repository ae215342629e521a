// Stand-in for the Leonids particle system (com.plattysoft.leonids.ParticleSystem).
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each particle is its own ImageView in the content view here, moved by a posted tick; Leonids
 * draws pooled particles as bitmaps in one field view.
 */
public class ParticleSystem {
    private static final long TICK = 40L;
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> particles = new ArrayList<>();
    private float speedMinX, speedMaxX, speedMinY, speedMaxY;
    private float scaleMin = 1f, scaleMax = 1f;
    private Interpolator interpolator;
    private Runnable ticking;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
        density = activity.getResources().getDisplayMetrics().density;
    }

    /** Speed ranges on x and y, in dp per millisecond. */
    public ParticleSystem setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) {
        speedMinX = minX;
        speedMaxX = maxX;
        speedMinY = minY;
        speedMaxY = maxY;
        return this;
    }

    /** Scale range. */
    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    /** Interpolator of each particle's path over its time to live. */
    public ParticleSystem setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** Emits particlesPerSecond particles from the middle of the emitter until cancel() is called. */
    public void emit(View emitter, final int particlesPerSecond) {
        final ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] origin = new int[2];
        emitter.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        final float x = at[0] - origin[0] + emitter.getWidth() / 2f;
        final float y = at[1] - origin[1] + emitter.getHeight() / 2f;
        final long started = SystemClock.uptimeMillis();
        ticking = new Runnable() {
            private int emitted;

            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                for (ImageView particle : new ArrayList<>(particles)) {
                    move(parent, particle, now);
                }
                if (particles.size() < maxParticles && emitted < (now - started) * particlesPerSecond / 1000 + 1) {
                    emitted++;
                    addParticle(parent, x, y, now);
                }
                handler.postDelayed(this, TICK);
            }
        };
        ticking.run();
    }

    private void addParticle(ViewGroup parent, float x, float y, long now) {
        ImageView particle = new ImageView(activity);
        Drawable drawable = activity.getResources().getDrawable(drawableRes);
        particle.setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        float scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
        particle.setScaleX(scale);
        particle.setScaleY(scale);
        particle.setX(x - drawable.getIntrinsicWidth() / 2f);
        particle.setY(y - drawable.getIntrinsicHeight() / 2f);
        float speedX = speedMinX + random.nextFloat() * (speedMaxX - speedMinX);
        float speedY = speedMinY + random.nextFloat() * (speedMaxY - speedMinY);
        // start time, start x, start y, speed x and speed y in px per ms
        particle.setTag(new float[] {now, particle.getX(), particle.getY(), speedX * density, speedY * density});
        particles.add(particle);
    }

    /** Moves a particle along its path through the interpolator; removes it after its time to live. */
    private void move(ViewGroup parent, ImageView particle, long now) {
        float[] state = (float[]) particle.getTag();
        float fraction = (now - state[0]) / timeToLive;
        if (fraction >= 1f) {
            particles.remove(particle);
            parent.removeView(particle);
            return;
        }
        float elapsed = (interpolator == null ? fraction : interpolator.getInterpolation(fraction)) * timeToLive;
        particle.setX(state[1] + state[3] * elapsed);
        particle.setY(state[2] + state[4] * elapsed);
    }

    /** Stops emitting and removes the particles. */
    public void cancel() {
        handler.removeCallbacks(ticking);
        for (ImageView particle : particles) {
            ((ViewGroup) particle.getParent()).removeView(particle);
        }
        particles.clear();
    }
}
