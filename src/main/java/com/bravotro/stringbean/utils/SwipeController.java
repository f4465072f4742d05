/*
 * Turns horizontal swipes on RecyclerView rows into delete or edit callbacks. While a row slides,
 * it paints a colored background with an icon behind it. Dragging is disabled, so onSwiped and
 * onChildDraw carry all of the behavior.
 */
package com.bravotro.stringbean.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.bravotro.stringbean.R;

public class SwipeController extends ItemTouchHelper.Callback{

    private Context mContext;
    private SwipeControllerActions swipeControllerActions;
    private Paint paint = new Paint();

    public SwipeController(Context context, SwipeControllerActions actions) {

        this.mContext = context;
        this.swipeControllerActions = actions;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0 and swipe flags allow both directions, so rows can be swiped but never
        // reordered.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is no longer bound,
        // and the value is passed on as is.
        final int position = viewHolder.getAdapterPosition();

        // Only LEFT and RIGHT swipes are enabled, so the else branch handles right swipes as edit.
        if(direction == ItemTouchHelper.LEFT){

            swipeControllerActions.deleteClicked(position);

        } else {
            swipeControllerActions.editClicked(position);
        }

    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){

            View itemView = viewHolder.itemView;
            // Icon sizing uses thirds of the row height. For a 90 px row, width is 30, giving a
            // 30x30 icon inset 30 px from the top, the bottom and the edge the swipe starts from.
            float itemHeight = (float)itemView.getBottom() - (float)itemView.getTop();
            float width = itemHeight / 3;

            // A dX of 0 falls to the else branch, which draws a zero-width red background and the
            // delete icon.
            if(dX > 0){ // Right side of the screen

                paint.setColor(mContext.getResources().getColor(R.color.frisbeeGreen));
                RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                canvas.drawRect(background, paint);

                Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_edit_white);
                RectF icon_dest = new RectF((float) itemView.getLeft() + width ,(float) itemView.getTop() + width,(float) itemView.getLeft()+ 2*width,(float)itemView.getBottom() - width);
                canvas.drawBitmap(b, null,icon_dest,paint );

            } else {

                paint.setColor(mContext.getResources().getColor(R.color.frisbeeRed));
                // dX is negative on a left swipe, so right + dX is where the uncovered strip
                // begins.
                RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                canvas.drawRect(background, paint);

                Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_delete_white);
                RectF icon_dest = new RectF((float) itemView.getRight() - 2*width ,(float) itemView.getTop() + width,(float) itemView.getRight()- width,(float)itemView.getBottom() - width);
                canvas.drawBitmap(b, null,icon_dest,paint );

            }
        }

        // The base call moves the row by dX, exposing the area painted above.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY,
                actionState, isCurrentlyActive);
    }

}
