/*
 * Text bean holder that shows a message, shortens it when TextViewElipsizer reports overflow and
 * offers a read-more control that restores the full text. setText stores the full string and
 * checks it twice: once at once, and once after the next global layout, when the view has its
 * measured size. That layout listener removes itself after running. Tapping read more lifts the
 * line limit and detaches the pending listener so it cannot shorten the text again. It then
 * restores fullText and hides the control.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.TextViewElipsizer;

public class TextItemViewHolder extends BeanViewHolder {
    /**
     * Needed because the view may show a shortened version; read more restores the text from here.
     */
    private String fullText;

    private TextView textView;
    private TextView readMore;


    @BindDimen(R.dimen.text_bubble_width)
    public float textBubbleWidth;

    @BindDimen(R.dimen.displaced_left_text_bubble)
    float displacedLeft;

    @BindDimen(R.dimen.displaced_right_text_bubble)
    float displacedRight;

    @BindDimen(R.dimen.non_displaced_left_text_bubble)
    float nonDisplacedLeft;

    @BindDimen(R.dimen.non_displaced_right_text_bubble)
    float nonDisplacedRight;

    @Override
    protected int getBubbleWidth() {
        return (int) textBubbleWidth;
    }

    @Override
    protected float getDisplacementRight(boolean isDisplaced) {
        if (isDisplaced) {
            return displacedRight;
        } else {
            return nonDisplacedRight;
        }
    }

    @Override
    protected float getDisplacementLeft(boolean isDisplaced) {
        if (isDisplaced) {
            return displacedLeft;
        } else {
            return nonDisplacedLeft;
        }
    }

    /**
     * With canExpandPost true, the background gets no toggle listener, so tapping it does not
     * toggle the creation time.
     */
    public TextItemViewHolder(View itemView, Context context, boolean canExpandPost) {
        super(itemView, context);

        ButterKnife.bind(this, itemView);
        textView = (TextView) itemView.findViewById(R.id.text_content_text_view);
        readMore = (TextView) itemView.findViewById(R.id.read_more_text_view);

        if (!canExpandPost) {
            setListenerToBackground();
        }
    }

    public void setText(String messageString) {
        textView.setText(messageString);
        fullText = messageString;
        // Runs once on the next layout pass, when the text view's width is known, then unregisters
        // itself.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                displayTextCorrectly(this);
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        };

        // The listener is passed so a read-more click made before layout can still detach it.
        displayTextCorrectly(layoutListener);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Either shortens the text and shows read more, or hides read more when the text fits.
     */
    private void displayTextCorrectly(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (TextViewElipsizer.needsElipsizing(textView)) {
            setReadMoreListener(listener);
            TextViewElipsizer.displayEllipsizedTextWithoutHyphenating(textView);
        } else {
            readMore.setVisibility(View.GONE);
        }
    }

    private void setReadMoreListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        readMore.setVisibility(View.VISIBLE);

        readMore.setOnClickListener(view -> {
            // Integer.MAX_VALUE removes the line limit so the full text can wrap freely.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            textView.setText(fullText);
            readMore.setVisibility(View.GONE);
        });
    }
}
