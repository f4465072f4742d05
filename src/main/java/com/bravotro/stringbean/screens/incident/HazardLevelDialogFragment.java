/*
 * Dialog that asks for an incident's hazard severity and announces the choice over EventBus. A
 * static map turns the checked radio button id into a severity of 1 to 5 or the n/a value. The
 * confirm button reads the radio group and, once a choice is made, dismisses the dialog and posts
 * OnConfirmedEvent, which the incident screen takes as the last step before publishing. Cancel
 * only dismisses, so no event is posted and publishing goes no further.
 */
package com.bravotro.stringbean.screens.incident;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.incidentlog.IncidentLogAdapter;
import com.bravotro.stringbean.utils.AlignUtils;
import com.bravotro.stringbean.utils.RelativeRadioGroup;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HazardLevelDialogFragment extends DialogFragment {

    private static final String TAG = "SB.HazardLevelDialogFrg";

    /**
     * Shared by all instances and filled by the constructor, so each new dialog puts the same six
     * keys again and the map stays at six entries.
     */
    private static final Map<Integer, Short> RADIO_ID_TO_SEVERITY_MAP = new HashMap<>();

    public HazardLevelDialogFragment() {
        RADIO_ID_TO_SEVERITY_MAP.put(R.id.hazard_level_severity_radio1, (short) 1);
        RADIO_ID_TO_SEVERITY_MAP.put(R.id.hazard_level_severity_radio2, (short) 2);
        RADIO_ID_TO_SEVERITY_MAP.put(R.id.hazard_level_severity_radio3, (short) 3);
        RADIO_ID_TO_SEVERITY_MAP.put(R.id.hazard_level_severity_radio4, (short) 4);
        RADIO_ID_TO_SEVERITY_MAP.put(R.id.hazard_level_severity_radio5, (short) 5);
        // The "n/a" choice maps to the same value a new incident starts with as its hazard rating.
        RADIO_ID_TO_SEVERITY_MAP.put(R.id.hazard_level_severity_radio_na, IncidentLogAdapter.HAZARD_LEVEL_NA);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View res = inflater.inflate(R.layout.fragment_dialog_hazard_level, container, false);
        AlignUtils.alignCenterBy(res.findViewById(R.id.hazard_level_high_label), res.findViewById(R.id.hazard_level_severity_radio5), true);
        AlignUtils.alignCenterBy(res.findViewById(R.id.hazard_level_low_label), res.findViewById(R.id.hazard_level_severity_radio1), true);

        Button cancelButton = (Button) res.findViewById(R.id.hazard_level_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button confirmButton = (Button) res.findViewById(R.id.hazard_level_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedRadioId = ((RelativeRadioGroup) getView().findViewById(R.id.hazard_level_severity_radio_group)).getCheckedRadioButtonId();
                // -1 is what the group reports when nothing is checked; the user gets a toast and
                // the dialog stays open to pick again.
                if (selectedRadioId == -1) {
                    Toast.makeText(getActivity(), R.string.hazard_level_not_selected_alert, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unboxes the mapped Short, for example radio3 gives 3.
                short severity = RADIO_ID_TO_SEVERITY_MAP.get(selectedRadioId);
                dismiss();
                EventBus.getDefault().post(new OnConfirmedEvent(severity));
            }
        });

        return res;
    }

    /**
     * Event carrying the chosen severity: 1 to 5, or IncidentLogAdapter.HAZARD_LEVEL_NA for the
     * n/a choice.
     */
    public static class OnConfirmedEvent{
        private short hazardLevel;

        public OnConfirmedEvent(short hazardLevel) {
            this.hazardLevel = hazardLevel;
        }

        public short getHazardLevel() {
            return hazardLevel;
        }
    }
}
