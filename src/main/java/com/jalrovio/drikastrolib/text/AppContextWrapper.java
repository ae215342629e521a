/*
 * Wraps a Context without overriding anything, so every call goes to the base context.
 */
package com.jalrovio.drikastrolib.text;

import android.content.Context;
import android.content.ContextWrapper;

public final class AppContextWrapper extends ContextWrapper {
    public AppContextWrapper(Context base) {
        super(base);
    }
}
