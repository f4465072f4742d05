/*
 * Holds one shared map from a boolean to a View visibility, so callers turn a flag into VISIBLE or
 * GONE with a lookup.
 */
package com.bravotro.stringbean.utils.eventmessages;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * View helpers shared by the screens.
 */
public class SBViewUtils {
    private static final Map<Boolean, Integer> VISIBILITY_MAP = new HashMap<>();

    static {
        VISIBILITY_MAP.put(true, View.VISIBLE);
        VISIBILITY_MAP.put(false, View.GONE);
    }

    public static Map<Boolean, Integer> getVisibilityMap() {
        return VISIBILITY_MAP;
    }
}
