// Stand-in for Picasso's RequestCreator under its obfuscated name; builds a com.squareup.picasso.RequestCreator to load.
package com.c.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.RequestCreator;

public class x {
    public final t a;
    public final w.a_2 b;
    public boolean c;
    public boolean d_3 = true;
    public int e;
    public int f;
    public int g;
    public int h;
    public Drawable i;
    public Drawable j;
    public Object k;

    x(t picasso, String path) {
        a = picasso;
        b = new w.a_2(path);
    }

    public x a(q policy) {
        h |= policy.a;
        return this;
    }

    // Placeholder resource.
    public x a(int placeholderResId) {
        e = placeholderResId;
        return this;
    }

    // Error resource.
    public x b(int errorResId) {
        f = errorResId;
        return this;
    }

    // Resize.
    public x a(int width, int height) {
        b.b = width;
        b.c = height;
        return this;
    }

    // The placeholder drawable.
    public Drawable a() {
        return e != 0 ? a.context.getResources().getDrawable(e) : i;
    }

    // Creates the request.
    public w a(long started) {
        return new w(b);
    }

    public void a(ImageView target, final e callback) {
        RequestCreator creator = a.picasso.load(b.a);
        if (b.b != 0 || b.c != 0) {
            creator.resize(b.b, b.c);
        }
        if (c) {
            creator.fit();
        }
        if (!d_3) {
            creator.noPlaceholder();
        } else if (e != 0) {
            creator.placeholder(e);
        } else if (i != null) {
            creator.placeholder(i);
        }
        if (f != 0) {
            creator.error(f);
        } else if (j != null) {
            creator.error(j);
        }
        if (k != null) {
            creator.tag(k);
        }
        policies(creator, g, h);
        creator.into(target, callback == null ? null : new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
                callback.b();
            }
        });
    }

    static void policies(RequestCreator creator, int memoryPolicy, int networkPolicy) {
        for (MemoryPolicy policy : MemoryPolicy.values()) {
            if ((memoryPolicy & (1 << policy.ordinal())) != 0) {
                creator.memoryPolicy(policy);
            }
        }
        for (NetworkPolicy policy : NetworkPolicy.values()) {
            if ((networkPolicy & (1 << policy.ordinal())) != 0) {
                creator.networkPolicy(policy);
            }
        }
    }
}
