/*
 * Shows a publish dialog with three buttons. Cancel only dismisses the dialog. The cloud and user
 * buttons each post an OnChoosePublishTarget on the default EventBus and then dismiss, and the
 * event's flag tells a subscriber which of the two was chosen.
 */
package com.bravotro.stringbean.screens.incident;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravotro.stringbean.R;

import org.greenrobot.eventbus.EventBus;

public class PublishDialogFragment extends DialogFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_publish, container, false);
        // Each cast assumes that the layout's view with this id is a Button; otherwise a
        // ClassCastException is thrown here.
        Button cancelButton = (Button) view.findViewById(R.id.publish_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button cloudButton = (Button) view.findViewById(R.id.publish_cloud_button);
        cloudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OnChoosePublishTarget(true));
                dismiss();
            }
        });

        Button userButton = (Button) view.findViewById(R.id.publish_user_button);
        userButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OnChoosePublishTarget(false));
                dismiss();
            }
        });
        return view;
    }

    /**
     * Event payload: targetAll is true when the cloud button was pressed and false when the user
     * button was pressed.
     */
    public static class OnChoosePublishTarget {
        private boolean targetAll;
        public OnChoosePublishTarget(boolean targetAll) {
            this.targetAll = targetAll;
        }
        public boolean getTargetAll(){
            return targetAll;
        }
    }
}
