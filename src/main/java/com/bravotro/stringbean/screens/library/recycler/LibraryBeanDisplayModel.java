/*
 * Base list-entry model for library beans. It holds the id, title, skippable and completed flags
 * and the bean's type logic, and binds them to a LibraryTextViewHolder as an icon, background
 * colour, title and optional click handler. Subclasses override getType to choose which view
 * holder the adapter inflates, and they extend bindToViewHolder after calling this one. Marking
 * the model completed switches it to the done colour and notifies the logic.
 */
package com.bravotro.stringbean.screens.library.recycler;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bravotro.stringbean.screens.library.recycler.logic.LibraryBeanTypeLogic;
import com.bravotro.stringbean.screens.library.recycler.viewholders.LibraryTextViewHolder;

import javax.annotation.Resource;

public class LibraryBeanDisplayModel {

    private long id;
    @NonNull
    private String title;
    private @ColorRes int backgroundColorResource;
    @NonNull
    private LibraryBeanTypeLogic logic;
    private boolean isSkippable;
    private boolean completed;
    /**
     * The listener reads logic only at click time, so it works even though it is created before
     * the constructor assigns logic. A click opens the bean through logic.openLibrary.
     */
    private View.OnClickListener logicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logic.openLibrary();
        }
    };


    public LibraryBeanDisplayModel(long id, boolean isSkippable, String title, boolean completed, LibraryBeanTypeLogic logic) {
        this.id = id;
        this.isSkippable = isSkippable;
        this.title = title;
        this.logic = logic;
        // This call must come after logic is assigned, because a completed model calls
        // logic.setAsDone here.
        this.setCompleted(completed);
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public LibraryBeanTypeLogic getLogic() {
        return logic;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
        // Only the colour resource id is stored; bindToViewHolder turns it into a colour with
        // ContextCompat.getColor.
        backgroundColorResource = completed ? StringBeanLibraryRecAdapter.BACKGROUND_COLOR_DONE : StringBeanLibraryRecAdapter.BACKGROUND_COLOR_NOT_DONE;
        // Setting the flag to false only changes the colour; the logic is not told.
        if (completed) {
            logic.setAsDone();
        }
    }

    public boolean getCompleted() {
        return completed;
    }

    public boolean isSkippable() {
        return isSkippable;
    }

    public @Resource
    int getBackgroundColorResource() {
        return backgroundColorResource;
    }

    public void bindToViewHolder(LibraryTextViewHolder libraryTextViewHolder, Context context, boolean clickable) {
        // A non-clickable bind clears any listener left on a recycled item view.
        libraryTextViewHolder.itemView.setOnClickListener(clickable ? logicClickListener : null);
        libraryTextViewHolder.setIcon(context, logic.getIconResource());
        libraryTextViewHolder.setBackgroundColor(ContextCompat.getColor(context, getBackgroundColorResource()));
        libraryTextViewHolder.setText(title);
    }

    public int getType() {
        return StringBeanLibraryRecAdapter.TEXT_TYPE;
    }
}
