/*
 * Base holder for library cards: it owns the text, type icon, speech-bubble and background-layout
 * views that every card subclass shares. The adapter sets the text, and the text is ellipsized
 * immediately and again after the next layout pass. Icon and colour setters style the card for its
 * media type.
 */
package com.bravotro.stringbean.screens.library.recycler.viewholders;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.TextViewElipsizer;
import com.bravotro.stringbean.views.StringBeanRelativeLayout;

public class LibraryTextViewHolder extends RecyclerView.ViewHolder {

    private StringBeanRelativeLayout backgroundLayout;
    private TextView textView;
    private View bubbleView;
    private ImageView typeIcon;
    private String fullText;

    public LibraryTextViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.text_content_text_view);
        typeIcon = (ImageView) itemView.findViewById(R.id.icon_type_view);
        bubbleView = itemView.findViewById(R.id.bubble_layout);
        backgroundLayout = (StringBeanRelativeLayout) itemView.findViewById(R.id.bean_layout);
    }

    /**
     * The first ellipsizing pass may run before the text view has its final width. A global layout
     * listener therefore repeats the check once layout is done and then removes itself, so it
     * fires only once for each setText call. Calling setText again before layout adds a second
     * one-shot listener.
     */
    public void setText(String text) {
        textView.setText(text);
        fullText = text;

        // Ellipsize again once the text view has been laid out
        ViewTreeObserver.OnGlobalLayoutListener elipsisizing = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                displayTextCorrectly();
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

        displayTextCorrectly();
        textView.getViewTreeObserver().addOnGlobalLayoutListener(elipsisizing);
    }

    /**
     * Truncation is only done when TextViewElipsizer reports that the current text overflows the
     * view. Otherwise the text set by setText stays as it is.
     */
    private void displayTextCorrectly() {
        if (TextViewElipsizer.needsElipsizing(textView)) {
            TextViewElipsizer.displayEllipsizedTextWithoutHyphenating(textView);
        }
    }

    /**
     * The icon is a drawable resource id, loaded through Glide into the type icon view rather than
     * set directly.
     */
    public void setIcon(final Context context, int icon) {
        Glide.with(context)
                .load(icon).into(typeIcon);
    }

    /**
     * Passes the start and end colours to the custom background layout, which draws the line.
     */
    public void setBackgroundLineColors(int lineStartColor, int lineEndColor) {
        backgroundLayout.setLineColors(lineStartColor, lineEndColor);
    }

    /**
     * Only the common background drawable types are recolored. Any other kind of background stays
     * as it is. The drawable is mutated first, so drawables that share state with it keep theirs.
     */
    public void setBackgroundColor(int mediaTypeColor) {
        // With no background the value is null, no instanceof check matches and nothing changes.
        Drawable background = bubbleView.getBackground() != null ? bubbleView.getBackground().mutate() : null;
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(mediaTypeColor);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(mediaTypeColor);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(mediaTypeColor);
        }
    }
}
