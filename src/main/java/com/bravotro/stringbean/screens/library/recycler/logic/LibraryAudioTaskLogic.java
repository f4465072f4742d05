/*
 * Row logic for a voice-recording task, pairing gray and green record-voice icons with a
 * parcelable helper that opens LibraryAudioFragment for a given task id. The helper has no fields,
 * so it can be parceled and rebuilt without losing anything.
 */
package com.bravotro.stringbean.screens.library.recycler.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.audio.LibraryAudioFragment;
import com.bravotro.stringbean.screens.library.task.LibraryTaskIndividualFragment;

public class LibraryAudioTaskLogic extends TaskLibraryBeanLogic {

    public static final int PRE_DONE_ICON_RESOURCE = R.drawable.ic_icon_record_voice_25dp_gray;
    public static final int POST_DONE_ICON_RESOURCE = R.drawable.ic_icon_record_voice_25dp_green;

    /**
     * The id is handed unchanged to TaskLibraryBeanLogic.
     */
    public LibraryAudioTaskLogic(long taskRepeatableId) {
        super(taskRepeatableId);
    }

    @Override
    public LibraryIndividualTaskFragmentLogic getIndividualTaskFragmentLogic() {
        return new LibraryAudioTaskFragmentLogic();
    }

    /**
     * Green icon for after the task is done; getPreDoneIconRes supplies the gray one shown before.
     */
    @Override
    protected int getPostDoneIconRes() {
        return POST_DONE_ICON_RESOURCE;
    }

    @Override
    protected int getPreDoneIconRes() {
        return PRE_DONE_ICON_RESOURCE;
    }

    public static class LibraryAudioTaskFragmentLogic extends LibraryIndividualTaskFragmentLogic {

        public static final Parcelable.Creator<LibraryAudioTaskFragmentLogic> CREATOR
                = new Parcelable.Creator<LibraryAudioTaskFragmentLogic>() {
            // Reads nothing from the parcel, matching writeToParcel, which writes nothing.
            @Override
            public LibraryAudioTaskFragmentLogic createFromParcel(Parcel in) {
                return new LibraryAudioTaskFragmentLogic();
            }

            // Returns an array of the given length filled with nulls.
            @Override
            public LibraryAudioTaskFragmentLogic[] newArray(int size) {
                return new LibraryAudioTaskFragmentLogic[size];
            }
        };

        /**
         * The task id comes from the caller, not from this helper.
         */
        @Override
        public LibraryTaskIndividualFragment buildIndividualTaskFragment(long taskId) {
            return LibraryAudioFragment.newInstance(taskId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }
    }
}
