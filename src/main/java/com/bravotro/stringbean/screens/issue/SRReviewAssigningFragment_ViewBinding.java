/*
 * Connects the review-assigning fragment's layout to the fragment's view fields and click
 * handlers. The constructor finds each required view in source, stores it on the target fragment,
 * and attaches debounced click listeners that call the fragment's handler methods. Each view that
 * gets a listener is also kept in a private field of this binding so that unbind can detach it.
 * Views are looked up one by one, and any missing or wrongly typed view stops construction with an
 * exception. unbind is meant to be called once, after construction, and a second call throws.
 */
package com.bravotro.stringbean.screens.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class SRReviewAssigningFragment_ViewBinding implements Unbinder {
  /**
   * Set to the fragment on construction and cleared by unbind, so a null value also marks that the
   * bindings are already gone.
   */
  private SRReviewAssigningFragment target;

  /**
   * This and the seven View fields below hold only the views that have click listeners. unbind
   * needs them to remove those listeners, and two of them (the user and client-site pickers) have
   * no field on the fragment at all.
   */
  private View confirmReviewButtonView;

  private View cancelButtonView;

  private View fromDateTextViewView;

  private View toDateTextViewView;

  private View fromTimeTextViewView;

  private View toTimeTextViewView;

  private View selectUserView;

  private View selectClientSiteView;

  @UiThread
  public SRReviewAssigningFragment_ViewBinding(final SRReviewAssigningFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted description names the field in that exception's message.
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.srReviewAssigningNameTextView, "field 'userNameTextView'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.srReviewAssigningAssignedToImageView, "field 'userImageView'", ImageView.class);
    target.locationNameTextView = Utils.findRequiredViewAsType(source, R.id.srReviewAssignlocationNameTextVIew, "field 'locationNameTextView'", TextView.class);
    target.locationAddressTextView = Utils.findRequiredViewAsType(source, R.id.srReviewAssignAddressTextView, "field 'locationAddressTextView'", TextView.class);
    // Finding the view and casting it are separate steps because the same untyped view is needed
    // both for the typed field and for the listener. The description therefore names both the
    // field and the handler method.
    view = Utils.findRequiredView(source, R.id.srReviewAssigningConfirmButton, "field 'confirmReviewButton' and method 'onConfirm'");
    target.confirmReviewButton = Utils.castView(view, R.id.srReviewAssigningConfirmButton, "field 'confirmReviewButton'", Button.class);
    confirmReviewButtonView = view;
    // Debouncing drops a repeat tap that arrives before the previous click has finished, so a
    // quick double tap on Confirm reaches onConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.srReviewAssigningCancelButton, "field 'cancelButton' and method 'onCancel'");
    target.cancelButton = Utils.castView(view, R.id.srReviewAssigningCancelButton, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // The four date and time text views are clickable pickers: each is stored as a typed field and
    // also forwards its taps to the matching handler on the fragment.
    view = Utils.findRequiredView(source, R.id.srReviewFromDate, "field 'fromDateTextView' and method 'onFromDateClicked'");
    target.fromDateTextView = Utils.castView(view, R.id.srReviewFromDate, "field 'fromDateTextView'", TextView.class);
    fromDateTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.srReviewToDate, "field 'toDateTextView' and method 'onToDateClicked'");
    target.toDateTextView = Utils.castView(view, R.id.srReviewToDate, "field 'toDateTextView'", TextView.class);
    toDateTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.srReviewFromTime, "field 'fromTimeTextView' and method 'onFromTimeClicked'");
    target.fromTimeTextView = Utils.castView(view, R.id.srReviewFromTime, "field 'fromTimeTextView'", TextView.class);
    fromTimeTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.srReviewToTime, "field 'toTimeTextView' and method 'onToTimeClicked'");
    target.toTimeTextView = Utils.castView(view, R.id.srReviewToTime, "field 'toTimeTextView'", TextView.class);
    toTimeTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToTimeClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.sr_review_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.sr_title, "field 'title'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.sr_desc, "field 'description'", EditText.class);
    // This picker has a click handler but no fragment field, so this binding keeps the only
    // reference that unbind can use to clear its listener.
    view = Utils.findRequiredView(source, R.id.select_user_review_view, "method 'onUserClicked'");
    selectUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_client_site_review_view, "method 'onClientSitePicked'");
    selectClientSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClientSitePicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is nulled first, which makes a repeated call fail
    // at the check below instead of running the clearing twice.
    SRReviewAssigningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields leaves it holding no references to views from the layout
    // that was bound.
    target.userNameTextView = null;
    target.userImageView = null;
    target.locationNameTextView = null;
    target.locationAddressTextView = null;
    target.confirmReviewButton = null;
    target.cancelButton = null;
    target.fromDateTextView = null;
    target.toDateTextView = null;
    target.fromTimeTextView = null;
    target.toTimeTextView = null;
    target.toolbar = null;
    target.progressBar = null;
    target.title = null;
    target.description = null;

    // The listeners capture the fragment, so each one is removed before its view reference is
    // dropped; otherwise a later tap on a retained view would still call into the fragment.
    confirmReviewButtonView.setOnClickListener(null);
    confirmReviewButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    fromDateTextViewView.setOnClickListener(null);
    fromDateTextViewView = null;
    toDateTextViewView.setOnClickListener(null);
    toDateTextViewView = null;
    fromTimeTextViewView.setOnClickListener(null);
    fromTimeTextViewView = null;
    toTimeTextViewView.setOnClickListener(null);
    toTimeTextViewView = null;
    selectUserView.setOnClickListener(null);
    selectUserView = null;
    selectClientSiteView.setOnClickListener(null);
    selectClientSiteView = null;
  }
}
