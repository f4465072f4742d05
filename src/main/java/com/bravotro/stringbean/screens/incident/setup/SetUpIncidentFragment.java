/*
 * Screen for creating an incident. It inflates the form and binds its title, details, client, site
 * and GPS address fields, leaving the logic to the shared SetUpIncidentPresenter. onCreateView
 * binds the views and fetches the presenter; onViewCreated then lets the presenter fill the
 * spinners and attach listeners, so the presenter only touches bound fields. Creation is requested
 * through startNewIncident, and the presenter reports a missing title back through
 * showNoTitleError.
 */
package com.bravotro.stringbean.screens.incident.setup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralInnerFragment;

public class SetUpIncidentFragment extends StringBeanGeneralInnerFragment {

    /**
     * These fields are package-private so that SetUpIncidentFragment_ViewBinding and the presenter
     * in this package can assign and read them directly.
     */
    @BindView(R.id.title_edit_text)                 EditText titleEditText;
    @BindView(R.id.details_edit_text)               EditText detailsEditText;
    @BindView(R.id.client_spinner)                  Spinner clientSpinner;
    @BindView(R.id.client_site_spinner)             Spinner clientSiteSpinner;
    @BindView(R.id.gps_address_edit_text)           EditText gpsEditText;

    private SetUpIncidentPresenter setUpIncidentPresenter;

    public SetUpIncidentFragment() {
        // Required empty public constructor
    }

    public static SetUpIncidentFragment newInstance() {
        SetUpIncidentFragment fragment = new SetUpIncidentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_set_up_incident, container, false);
        ButterKnife.bind(this, root);
        // The presenter is a single shared instance. Its initFragment call in onViewCreated
        // replaces whichever fragment it held before.
        setUpIncidentPresenter = SetUpIncidentPresenter.getInstance();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpIncidentPresenter.initFragment(this);
    }

    public boolean startNewIncident(){
        // Needs an attached fragment, because getContext() is null otherwise. Returns false when
        // the title check fails and true once the request reaches IncidentPresenter.
        return setUpIncidentPresenter.startNewIncident(getContext().getApplicationContext());
    }

    @Override
    public int getMenuResource() {
        return R.menu.checkmark_menu;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.create_incident_title);
    }

    @Override
    public String getBackstackMessage() {
        return null;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    /**
     * Works only while the view exists, since getView() is null before onCreateView and after the
     * view is destroyed.
     */
    public void showNoTitleError() {
        ((TextInputLayout)getView().findViewById(R.id.title_input_layout)).setError(getResources().getString(R.string.setup_incident_no_title_error_text));
    }

    public void showNoDetailsError() {
        ((TextInputLayout)getView().findViewById(R.id.details_input_layout)).setError(getResources().getString(R.string.setup_incident_no_details_error_text));
    }
}
