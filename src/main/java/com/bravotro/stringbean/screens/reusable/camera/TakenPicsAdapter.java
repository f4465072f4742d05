/*
 * Shows picture thumbnails in a RecyclerView and tracks one selected item. The thumbnails come
 * from local files alone, or, when remote URLs are given, from one list of those URLs followed by
 * the local file paths. Each selection posts a CurrentPicSelectedEvent on the default EventBus and
 * re-attaches an item decoration that draws a delete button over the selected thumbnail's top
 * right corner. A touch listener registered in the constructor tests taps against the bounds the
 * decoration last drew, then calls removeCurrentPicture, which deletes local files, selects the
 * previous item and posts a DeleteImageEvent. For a remote entry that method leaves the list
 * alone, and reload and hideProgressBar remove the row and hide its spinner.
 */
package com.bravotro.stringbean.screens.reusable.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.events.DeleteImageEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Thumbnail strip for locally taken and remote pictures; the selected picture gets a delete button
 * drawn over its top right corner.
 */
public class TakenPicsAdapter extends RecyclerView.Adapter<TakenPicsAdapter.ThumbnailViewHolder> {

    private static final String TAG = "SB.TakenPicsAdapter";
    @NonNull
    private final List<File> takenFiles;
    @NonNull
    private List<String> remoteUrls;
    /**
     * Fixed at construction and picks which list backs positions, item count and event contents.
     */
    private final boolean useRemoteUrls;
    /**
     * Can be null while currentPicPosition is valid, because the row may not be bound yet or may
     * have been recycled; code that needs it looks it up again by position.
     */
    private ThumbnailViewHolder currentPicVH;
    private ThumbnailViewHolder deletedPicVH;
    /**
     * -1 is RecyclerView.NO_POSITION, meaning nothing is selected.
     */
    private int currentPicPosition = -1;
    private RecyclerView mRecyclerView;
    private Context context;
    private AddImageTopRightDecoration mItemDecorator;

    public TakenPicsAdapter(@NonNull List<File> files, @NonNull List<String> remoteUrls, @NonNull RecyclerView recyclerView, @NonNull Context context, boolean hideTopRightButton) {
        takenFiles = files;
        this.remoteUrls = new ArrayList<>(remoteUrls);
        for (int i = 0; i < takenFiles.size(); i++)
            this.remoteUrls.add(takenFiles.get(i).getAbsolutePath());
        // Reads the constructor parameter, not the merged field, so local files with an empty
        // remote list give local mode, where takenFiles backs the items.
        useRemoteUrls = remoteUrls.size() > 0;
        mRecyclerView = recyclerView;
        this.context = context;

        mItemDecorator = new AddImageTopRightDecoration(ContextCompat.getDrawable(this.context, R.drawable.x));
        // The listener is live before the decoration is first added. A drawable's bounds start
        // empty, so no tap matches until a draw has placed the button.
        mRecyclerView.addOnItemTouchListener(mItemDecorator.getImageClickListener());
    }

    public void addPicture(File newPictureFile) {
        Log.i("SAM ADDING PIC", "" + remoteUrls.size());
        if (useRemoteUrls) {
            Log.i("SAM", "using remote urls");
            remoteUrls.add(newPictureFile.getAbsolutePath());
            takenFiles.add(newPictureFile);
            // Positions index remoteUrls here, which now ends with the new path, so the new item
            // is last and becomes selected.
            notifyItemInserted(remoteUrls.size() - 1);
            this.setAsCurrentPic(remoteUrls.size() - 1);
        } else {
            takenFiles.add(newPictureFile);
            notifyItemInserted(takenFiles.size() - 1);
            this.setAsCurrentPic(takenFiles.size() - 1);
        }
    }

    public void setAsCurrentPic(int newCurrentPicPosition) {
        Log.i("SAMUEL", "" + newCurrentPicPosition);
        this.currentPicPosition = newCurrentPicPosition;
        if (newCurrentPicPosition == RecyclerView.NO_POSITION) {
            currentPicVH = null;
            mRecyclerView.removeItemDecoration(mItemDecorator);
            EventBus.getDefault().postSticky(new CurrentPicSelectedEvent(null, null, currentPicPosition));
        } else {
            // Posted sticky so that subscribers registering later still receive the latest
            // selection. In remote mode only the URL is filled and in local mode only the file.
            EventBus.getDefault().postSticky(new CurrentPicSelectedEvent(useRemoteUrls ? null : takenFiles.get(newCurrentPicPosition), useRemoteUrls ? remoteUrls.get(newCurrentPicPosition) : null, currentPicPosition));

            // Null when that row is not laid out yet; onBindViewHolder records it once the row is
            // bound.
            currentPicVH = (ThumbnailViewHolder) mRecyclerView.findViewHolderForAdapterPosition(newCurrentPicPosition);
            // Removing before adding keeps a single copy of the decoration attached, whether or
            // not one was present.
            mRecyclerView.removeItemDecoration(mItemDecorator);
            mRecyclerView.addItemDecoration(mItemDecorator);
        }
    }

    public void removeCurrentPicture() {
        int prevPosition = currentPicPosition;
        boolean remote = false;
        Log.d(TAG, "removeCurrentPicture: currentPosition=" + currentPicPosition + "   currentVH=" + currentPicVH);
        if (currentPicPosition == RecyclerView.NO_POSITION)
            return;
        // Only the local branch uses this; in remote mode holders carry a URL rather than a file.
        File currFile = currentPicVH == null ? ((ThumbnailViewHolder) mRecyclerView.findViewHolderForAdapterPosition(currentPicPosition)).sourceFile : currentPicVH.sourceFile;
        if (useRemoteUrls) {
            if (currentPicVH == null)
                currentPicVH = (ThumbnailViewHolder) mRecyclerView.findViewHolderForAdapterPosition(currentPicPosition);
            String currentURL = currentPicVH.remoteUrl;
            currentPicVH.showProgressBar();
            // Kept so that hideProgressBar can later hide this row's spinner after a remote delete
            // completes elsewhere.
            deletedPicVH = currentPicVH;
            Log.i("SAM CURRFILE", currentURL);
            // A local picture appears in remoteUrls as its absolute path, so a path matching a
            // taken file (by File equality) is deleted on the spot.
            if (takenFiles.contains(new File(currentURL))) {
                File curr = new File(currentURL);
                takenFiles.remove(curr);
                remoteUrls.remove(currentURL);
                curr.delete();
                notifyItemRemoved(currentPicPosition);
                currentPicVH.hideProgressBar();
            } else {
                // The entry stays in both the list and the view with its spinner shown; the
                // DeleteImageEvent below carries remote=true.
                remote = true;
                Log.i("SAM CURRFILE", "This is a remote URL");
            }
            // A null literal resolves to the ThumbnailViewHolder overload, which clears the
            // selection. Otherwise the previous item is chosen: position 3 becomes 2, while 0
            // stays 0.
            if (remoteUrls.isEmpty())
                setAsCurrentPic(null);
            else
                setAsCurrentPic(Math.max(currentPicPosition - 1, 0));
        } else {
            Log.i("SAM CURRFILE", currFile.getAbsolutePath());
            takenFiles.remove(currFile);
            currFile.delete();
            notifyItemRemoved(currentPicPosition);
            if (takenFiles.isEmpty())
                setAsCurrentPic(null);
            else
                setAsCurrentPic(Math.max(currentPicPosition - 1, 0));
        }

        // Posted after the selection changes, carrying the position that was selected before
        // removal.
        EventBus.getDefault().post(new DeleteImageEvent(prevPosition, remote));
    }

    public void hideProgressBar() {
        // deletedPicVH is set only by the remote-URL branch of removeCurrentPicture, so this
        // expects that branch to have run first.
        deletedPicVH.hideProgressBar();
    }

    public void setAsCurrentPic(ThumbnailViewHolder newCurrentPicVH) {
        this.currentPicVH = newCurrentPicVH;
        // The position is read from the holder when this runs, so a holder captured by a click
        // listener still gives its current index after earlier rows were removed.
        this.currentPicPosition = this.currentPicVH == null ? RecyclerView.NO_POSITION : this.currentPicVH.getAdapterPosition();
        // Unlike the int overload this post is not sticky, and it passes whichever of the holder's
        // file and URL is set.
        EventBus.getDefault().post(new CurrentPicSelectedEvent(this.currentPicVH == null ? null : this.currentPicVH.sourceFile, this.currentPicVH == null ? null : this.currentPicVH.remoteUrl, currentPicPosition));
        if (mItemDecorator != null) {
            mRecyclerView.removeItemDecoration(mItemDecorator);
            mRecyclerView.addItemDecoration(mItemDecorator);
        }
    }

    public void deselectPicture() {
        setAsCurrentPic(null);
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taken_pic_thumbnail, parent, false);
        ThumbnailViewHolder viewHolder = new ThumbnailViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        setImage(holder, position);
        // Re-links the selection to whichever holder is bound at the selected position, since
        // holders are reused.
        currentPicVH = position == currentPicPosition ? holder : currentPicVH;
        // The lambda captures the holder, not the position, so the click resolves the position
        // when it happens.
        holder.picView.setOnClickListener((view) -> {
            setAsCurrentPic(holder);
        });
    }

    public void setImage(ThumbnailViewHolder holder, int position) {
        if (useRemoteUrls)
            holder.setRemoteUrl(remoteUrls.get(position));
        else
            holder.setSourceFile(takenFiles.get(position));
    }

    @Override
    public int getItemCount() {
        // In remote mode local files are counted through their paths in remoteUrls, so takenFiles
        // is not added on top.
        return (useRemoteUrls ? remoteUrls : takenFiles).size();
    }

    @Override
    public void onViewRecycled(ThumbnailViewHolder holder) {
        // Cleared on any recycle, not only the selected one's, so later code falls back to a
        // lookup by position.
        currentPicVH = null;
        super.onViewRecycled(holder);
    }

    public void reload(int position) {
        // Only remoteUrls changes, so in remote mode this drops a row by index without touching
        // takenFiles or any file on disk.
        remoteUrls.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    public List<File> getFiles() {
        return takenFiles;
    }

    public List<String> getRemoteUrls() {
        return remoteUrls;
    }

    /**
     * Carries the selection: position is -1 when nothing is selected, in which case both file and
     * URL are null.
     */
    public static class CurrentPicSelectedEvent {
        private final File picFile;
        private String remoteUrl;
        private int position;

        public CurrentPicSelectedEvent(File picFile, String remoteUrl, int position) {
            this.picFile = picFile;
            this.remoteUrl = remoteUrl;
            this.position = position;
        }

        public File getPicFile() {
            return picFile;
        }

        public String getRemoteUrl() {
            return remoteUrl;
        }

        public int getSelectedPosition() {
            return position;
        }
    }

    public class AddImageTopRightDecoration extends RecyclerView.ItemDecoration {

        private final Drawable deleteBtnImage;
        private final OnImageTopRightClicked imageClickListener;

        public AddImageTopRightDecoration(Drawable deleteBtnImage) {
            this.deleteBtnImage = deleteBtnImage;
            imageClickListener = new OnImageTopRightClicked();
            imageClickListener.setClickableFractionFromDrawable(2.f);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Cleared first, so that where no button is drawn no tap hits it.
            deleteBtnImage.setBounds(0, 0, 0, 0);
            if (currentPicPosition == RecyclerView.NO_POSITION || (remoteUrls.size() == 0 && takenFiles.size() == 0))
                return;

            // Converts the adapter position to a child index using the first attached child's
            // position; with the first child at 5 and the selection at 7 the child index is 2.
            // getChildAt gives null when the selection is scrolled out of range.
            View currentPicView = parent.getChildAt(currentPicPosition - parent.getChildViewHolder(parent.getChildAt(0)).getAdapterPosition());
            if (currentPicView == null)
                return;

            Rect rect = new Rect();
            parent.getHitRect(rect); // you need to get hitRect
            // Overwrites rect with the part of the thumbnail that is on screen and returns false
            // when none of it is, so a fully hidden selection draws no button.
            boolean visible = currentPicView.getLocalVisibleRect(rect);
            if (visible) {
                // Centres the button on the thumbnail's right edge: with a right edge at 200 and a
                // 40 px wide drawable it spans 180 to 220, top-aligned with the thumbnail. These
                // child coordinates share the RecyclerView's space with the touch events tested
                // below.
                final int left = currentPicView.getRight() - deleteBtnImage.getIntrinsicWidth() / 2;
                final int top = currentPicView.getTop();
                final int right = left + deleteBtnImage.getIntrinsicWidth();
                final int bottom = top + deleteBtnImage.getIntrinsicHeight();
                deleteBtnImage.setBounds(left, top, right, bottom);
                deleteBtnImage.draw(c);
            }
        }

        public OnImageTopRightClicked getImageClickListener() {
            return this.imageClickListener;
        }

        /**
         * Allows to add buffer to the button, so that any click within this area is taken into account. Notice that there might be collisions with this if the buffer is too big,
         * so if two buttons have ample buffer space and are horizontally adjacent, clicks may be counted to the right spot.
         */
        public class OnImageTopRightClicked extends RecyclerView.SimpleOnItemTouchListener {

            private float clickableFractionFromDrawable = 1.f;

            /**
             * Private, so only the decoration creates it, and the decoration sets its fraction to
             * 2.
             */
            private OnImageTopRightClicked() {}

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && currentPicPosition != RecyclerView.NO_POSITION) {

                    // A copy, so that the drawable's own bounds stay as drawn.
                    Rect buffer = new Rect(deleteBtnImage.getBounds());
                    // Grows the hit area around the drawn button by (fraction - 1) / 2 of its size
                    // on each side; with the fraction of 2 set by the decoration and a 40 px wide
                    // button, 20 px are added on each side, giving an 80 px target. These bounds
                    // are the ones last set in onDrawOver, so a click only hits where the button
                    // was last drawn, and nowhere once a draw left it out.
                    buffer.left -= buffer.width() * (clickableFractionFromDrawable - 1) / 2;
                    buffer.right += buffer.width() * (clickableFractionFromDrawable - 1) / 2;
                    buffer.top -= buffer.height() * (clickableFractionFromDrawable - 1) / 2;
                    buffer.bottom += buffer.height() * (clickableFractionFromDrawable - 1) / 2;

                    // Strict comparisons leave the exact border out, and a zero-size bounds
                    // rectangle can never match.
                    if (e.getX() < buffer.right && e.getX() > buffer.left && e.getY() < buffer.bottom && e.getY() > buffer.top) {
                        // the image was clicked
                        Log.d(TAG, "onInterceptTouchEvent: clicked on the BUTTON!");
                        removeCurrentPicture();
                        // Returning true from interception hands the rest of the gesture to this
                        // listener, so the thumbnail under the button does not also get the tap
                        // that would select it.
                        return true;
                    }
                }
                return false;
            }

            /**
             * Allows the button to get clicks from a wider area then that of the drawable
             * @param clickableFractionFromDrawable the factor to multiply the half of the drawable with, to know which area delimits its clickable area (which was originally only the area of the drawable)
             */
            public void setClickableFractionFromDrawable(float clickableFractionFromDrawable) {
                // A value of 1 keeps the hit area exactly on the drawn button; values below 1
                // shrink it.
                this.clickableFractionFromDrawable = clickableFractionFromDrawable;
            }
        }
    }

    /**
     * Non-static so that Glide can load with the adapter's context. A holder keeps either a file
     * or a URL, depending on which setter the adapter calls.
     */
    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView picView;
        private File sourceFile;
        private String remoteUrl;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pic_adapter_progress);
            picView = (ImageView) itemView.findViewById(R.id.pic_thumbnail);
        }

        public void setSourceFile(File sourceFile) {
            // Skips the Glide load when the holder already shows the same file, which avoids
            // reloading on a rebind. A failed load shows the camera drawable instead.
            if (this.sourceFile == null || !this.sourceFile.getAbsoluteFile().equals(sourceFile.getAbsoluteFile())) {
                this.sourceFile = sourceFile;
                Glide.with(context)
                        .load(sourceFile.getAbsolutePath())
                        .error(R.drawable.camera)
                        .into(picView);
            }
        }

        public void setRemoteUrl(String remoteUrl) {
            // Same reuse check as for files, compared by URL string.
            if (this.remoteUrl == null || !this.remoteUrl.equals(remoteUrl)) {
                this.remoteUrl = remoteUrl;
                Glide.with(context)
                        .load(remoteUrl)
                        .error(R.drawable.camera)
                        .into(picView);
            }
        }

        public void showProgressBar() {
            progressBar.setVisibility(View.VISIBLE);
        }

        public void hideProgressBar() {
            // INVISIBLE rather than GONE, so the thumbnail's layout does not shift when the
            // spinner hides.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
