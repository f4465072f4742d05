/*
 * Pairs each of the two bottom-bar button pages with the string resource for its title and the
 * layout resource it inflates; both are read back through the getters.
 */
package com.bravotro.stringbean.screens.incident;

import com.bravotro.stringbean.R;

/**
 * The pages of {@link CustomPagerAdapter}: the two pages of bottom-bar buttons.
 */
public enum BottomBarButtonsPage {

    FIRST_BUTTONS(R.string.incident_buttons_first_page_title, R.layout.fragment_incident_buttons_first),
    SECOND_BUTTONS(R.string.incident_buttons_second_page_title, R.layout.fragment_incident_buttons_second);

    /**
     * Both resource ids are set once by the constructor, and nothing here reassigns them.
     */
    private int titleResId;
    private int layoutResId;

    BottomBarButtonsPage(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
