/*
 * Builds a context from a copy of the current configuration with fontScale forced to 1, so
 * resources and views that go through it ignore the system font size. Objects are built only
 * through wrap; the constructor just stores the base.
 */
package com.branoro.smart.base.view.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

/**
 * Keeps the app's text at its designed size: the wrapped context uses a font scale of 1 whatever
 * the system font setting is.
 */
public class FontContextWrapper extends ContextWrapper {

    public FontContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        // The configuration is copied before it is edited, so the base context keeps its own font
        // scale. A new context is created only when the scale differs; otherwise the original
        // context is wrapped as it is.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            context = context.createConfigurationContext(configuration);
        }
        return new FontContextWrapper(context);
    }
}
