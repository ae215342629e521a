// Stand-in for Picasso (com.squareup.picasso.Picasso) under its obfuscated name; hands the work to Picasso 2.5.2.
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

public class t {
    private static t singleton;
    final Context context;
    final Picasso picasso;
    private final LruCache cache;
    // Picasso holds targets weakly; the adapters stay here until their load ends.
    private final Map<ac, Target> targets = new HashMap<>();

    t(Context context, Picasso picasso, LruCache cache) {
        this.context = context;
        this.picasso = picasso;
        this.cache = cache;
    }

    public static t a(Context context) {
        if (singleton == null) {
            singleton = new a_2(context).a();
        }
        return singleton;
    }

    public static void a(t picasso) {
        singleton = picasso;
    }

    public x a(String path) {
        return new x(this, path);
    }

    // Cancels the load of a target.
    public void a(ac target) {
        Target adapter = targets.remove(target);
        if (adapter != null) {
            picasso.cancelRequest(adapter);
        }
    }

    // Memory cache lookup by request key.
    public Bitmap b(String key) {
        return cache.get(key);
    }

    // Submits a target action.
    public void a(final ad action) {
        a(action.b);
        RequestCreator creator = picasso.load(action.c.a);
        if (action.c.b != 0 || action.c.c != 0) {
            creator.resize(action.c.b, action.c.c);
        }
        x.policies(creator, action.d, action.e);
        if (action.i != 0) {
            creator.error(action.i);
        } else if (action.f != null) {
            creator.error(action.f);
        }
        if (action.h != null) {
            creator.tag(action.h);
        }
        Target adapter = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                targets.remove(action.b);
                action.b.a(bitmap);
            }

            @Override
            public void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
                targets.remove(action.b);
                action.b.a();
            }

            @Override
            public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
            }
        };
        targets.put(action.b, adapter);
        creator.into(adapter);
    }

    // Stand-in for Picasso.Builder.
    public static class a_2 {
        private final Context context;
        public Downloader a;

        public a_2(Context context) {
            this.context = context.getApplicationContext();
        }

        public t a() {
            LruCache cache = new LruCache(context);
            Picasso.Builder builder = new Picasso.Builder(context).memoryCache(cache);
            if (a != null) {
                builder.downloader(a);
            }
            return new t(context, builder.build(), cache);
        }
    }

    // Stand-in for Picasso.LoadedFrom.
    public enum d {
        MEMORY
    }
}
