/*
 * Base row logic that shows the pre-done icon from construction and switches to the post-done icon
 * on setAsDone; nothing resets done to false.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.support.annotation.DrawableRes;

public abstract class LibraryIconChangingByDoneLogic implements LibraryBeanTypeLogic {

    private boolean done;
    private @DrawableRes int iconRes;

    LibraryIconChangingByDoneLogic() {
        // Runs during construction, so overrides must not depend on subclass instance fields.
        this.iconRes = getPreDoneIconRes();
    }

    @Override
    public void setAsDone() {
        done = true;
        iconRes = getPostDoneIconRes();
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public int getIconResource() {
        return iconRes;
    }

    protected abstract @DrawableRes int getPreDoneIconRes();
    protected abstract @DrawableRes int getPostDoneIconRes();
}
