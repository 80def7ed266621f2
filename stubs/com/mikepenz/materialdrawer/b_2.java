/*
 * Stand-in for the drawer library's resource ids that model.interfaces.d reads: the platform's
 * where android.R has that attribute, else the app's own resources in res/values.
 */
package com.mikepenz.materialdrawer;

import com.alleria.jsmsreader.R;

public final class b_2 {

    /** Attributes. */
    public static final class a {
        public static final int selectableItemBackground = android.R.attr.selectableItemBackground;
        public static final int material_drawer_primary_text = R.attr.material_drawer_primary_text;
    }

    /** Colours. */
    public static final class b {
        public static final int material_drawer_primary_text = R.color.material_drawer_primary_text;
        public static final int primary = R.color.primary;
    }

    /** Dimensions. */
    public static final class c {
        public static final int material_drawer_width = R.dimen.material_drawer_width;
        public static final int tool_bar_top_padding = R.dimen.tool_bar_top_padding;
    }
}
