/*
 * Shows a form of first name, last name, email, message, an option radio button and a send button,
 * under its own toolbar set as the action bar with a centred "ASSIGNING" label. No listeners are
 * attached to the bound views here, and the lifecycle and menu overrides only pass through to the
 * superclass. It reports no back-stack message and no menu resource, and it hides the drawer icon.
 */
package com.bravotro.stringbean.screens.library;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;

public class PromoCodeFragment extends StringBeanGeneralFragment {

    @BindView(R.id.promoCodeFirstNameEditText)
    EditText firstNameEditText;

    @BindView(R.id.promoCodeLastNameEditText)
    EditText lastNameEditText;

    @BindView(R.id.promoCodeEmailEditText)
    EditText emailEditText;

    @BindView(R.id.promoCodeMessageEditText)
    EditText messageEditText;

    @BindView(R.id.promoCodeOptionRadioButton)
    RadioButton enableCodeRadioButton;

    @BindView(R.id.promoCodeSendInviteButton)
    Button sendButton;

    @BindView(R.id.promoCodeToolBar)
    Toolbar actionBar;

    public static PromoCodeFragment newInstance() {

        Bundle args = new Bundle();

        PromoCodeFragment fragment = new PromoCodeFragment();
        // The bundle is empty, but setting it means getArguments returns a bundle rather than
        // null.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_promo_code, container, false);

        // Binding must come before setUpActionBar, which reads the bound toolbar.
        ButterKnife.bind(this, rootView);

        setUpActionBar();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * sets the bound promo code toolbar as the support action bar and sets its centre title
     */
    private void setUpActionBar() {
        ((AppCompatActivity) getListener()).setSupportActionBar(actionBar);

        // The cast needs the listener to be an AppCompatActivity, and the bar is read back after
        // setting it so the null check guards the rest.
        ActionBar supportActionBar = ((AppCompatActivity) getListener()).getSupportActionBar();

        if(supportActionBar != null) {

            // A single space blanks the default title, so only the centred text view carries a
            // label.
            supportActionBar.setTitle(" ");
            // The label view is looked up inside the toolbar, so it has to belong to the toolbar's
            // layout.
            TextView toolbarText = (TextView)actionBar.findViewById(R.id.promoCodeToolBarTextView);

            toolbarText.setText("ASSIGNING");

        }
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public String getBackstackMessage() {
        // Returns null, so no back-stack name is given for this screen.
        return null;
    }

    @Override
    public int getMenuResource() {
        // Returns 0 in place of a menu resource id.
        return 0;
    }
}
