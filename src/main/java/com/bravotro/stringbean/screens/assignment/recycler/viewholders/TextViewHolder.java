/*
 * Base row holder for the assignment list. It finds a text view, a type icon, a bubble view and a
 * custom background layout in the item, and exposes setters that the image, contact and
 * sub-section holders inherit. setText keeps the full string and, when the text does not fit, has
 * the ellipsizer helper shorten it. This check runs once immediately and again after the next
 * layout pass. setBackgroundColor tints the bubble's existing background drawable rather than
 * replacing it.
 */
package com.bravotro.stringbean.screens.assignment.recycler.viewholders;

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

public class TextViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;
    private View bubbleView;
    private StringBeanRelativeLayout backgroundLayout;
    private ImageView typeIcon;
    private String fullText;

    public TextViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.text_content_text_view);
        typeIcon = (ImageView) itemView.findViewById(R.id.icon_type_view);
        bubbleView = itemView.findViewById(R.id.bubble_layout);
        backgroundLayout = (StringBeanRelativeLayout) itemView.findViewById(R.id.bean_layout);
    }

    public void setText(String text) {
        textView.setText(text);
        fullText = text;
        // The immediate call handles a view that is already laid out. The listener repeats the
        // check after the next global layout and then unregisters itself, so it runs once per
        // setText call.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                displayTextCorrectly();
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        displayTextCorrectly();
        textView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void displayTextCorrectly() {
        if(TextViewElipsizer.needsElipsizing(textView)) {
            TextViewElipsizer.displayEllipsizedTextWithoutHyphenating(textView);
        }
    }

    public void setIcon(Context context, int resId) {
        Glide.with(context).load(resId)
                .into(typeIcon);
    }

    public void setBackgroundLineColors(int startColor, int endColor) {
        backgroundLayout.setLineColors(startColor, endColor);
    }

    public void setBackgroundColor(int color) {
        // mutate() gives this view its own drawable state, so recoloring does not also tint other
        // views that share the same drawable resource. A null background, or any drawable type
        // other than the three handled below, is left unchanged.
        Drawable background = bubbleView.getBackground() != null ? bubbleView.getBackground().mutate() : null;
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(color);
        }
    }

}
