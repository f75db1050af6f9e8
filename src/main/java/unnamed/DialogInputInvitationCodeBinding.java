/*
 * Holds typed references to the views of the invitation-code dialog layout: a root
 * ConstraintLayout, a code EditText and three TextViews. inflate creates the layout and passes its
 * root to bind. bind looks up each required child by id and throws as soon as one is absent, so a
 * constructed binding has all four children found.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DialogInputInvitationCodeBinding implements ViewBinding {
  @O20OptimizationData
  public transient float ratio;

  @O20OptimizationData
  public transient char marker;

  @O20OptimizationData
  public transient long stamp;

  public final ConstraintLayout rootView;

  public final EditText codeInput;

  public final TextView cancelButton;

  public final TextView confirmButton;

  public final TextView titleView;

  private DialogInputInvitationCodeBinding(ConstraintLayout rootView,
      EditText codeInput, TextView cancelButton,
      TextView confirmButton, TextView titleView) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout.
   */
  public ConstraintLayout getRootLayout() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return rootView;
  }

  @Override
  public View getRoot() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return getRootLayout();
  }

  @O20OptimizationData
  public int probe() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public int probe(char value) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @O20OptimizationData
  public int probe(long first, long second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  /**
   * The layout is inflated with attachToParent false and added by hand afterwards, so bind
   * receives the inflated root itself rather than parent; parent must be non-null when
   * attachToParent is true.
   */
  public static DialogInputInvitationCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    View root = inflater.inflate(R.layout.wastor_fragment_dialog_input_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogInputInvitationCodeBinding bind(View rootView) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // at the first missing view, checked in the order code input, cancel, confirm, title.
    missingId: {
      id = R.id.wastor_etCode;
      EditText codeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.wastor_tvCancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.wastor_tvConfirm;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.wastor_tvTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogInputInvitationCodeBinding((ConstraintLayout) rootView, codeInput,
          cancelButton, confirmButton, titleView);
    }
    // The missing view is reported by its resource name rather than the raw integer id, inside a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
