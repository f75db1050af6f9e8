/*
 * A dialog fragment that lets the user pick a boy or girl row, marks the chosen row, and passes
 * choices and the submit tap to a Listener. onCreateView inflates the layout, and onViewCreated
 * binds the views through bindViews and then sends a display event. onClick then handles close,
 * the two rows and submit. Submit starts disabled and is enabled by the first row click. Every
 * method also rewrites the static MillerParty.millerSign by shifting it right three bits and left
 * one.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class GenderSelectFragment extends WastorBaseDialogFragment implements View.OnClickListener {
    /**
     * This may be null. Every notification checks it first, so with no listener a click only
     * updates the selection.
     */
    public GenderSelectFragment.Listener listener;
    public LinearLayout genderContainer;
    public TextView boyLabel;
    public ImageView boyIcon;
    public TextView girlLabel;
    public ImageView girlIcon;
    public LinearLayout boyLayout;
    public LinearLayout girlLayout;
    public TextView submitButton;

    public void setListener(GenderSelectFragment.Listener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener = listener;
    }

    /**
     * Click listeners are attached only here, so onClick can fire only after the fields it reads
     * have been assigned.
     */
    private void bindViews(View fragmentView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ConstraintLayout constraintLayout = fragmentView.findViewById(R.id.wastor_cl_gender);
        this.genderContainer = (LinearLayout) CommonUtils.setTextAndFindView(R.string.wastor_gender, (TextView) fragmentView.findViewById(R.id.wastor_tv_gender), fragmentView, R.id.wastor_ll_gender);
        this.boyLayout = fragmentView.findViewById(R.id.wastor_ll_boy);
        this.boyLayout.setOnClickListener(this);
        this.boyLabel = fragmentView.findViewById(R.id.wastor_tv_gender_boy);
        this.boyIcon = (ImageView) CommonUtils.setTextAndFindView(R.string.wastor_man, this.boyLabel, fragmentView, R.id.wastor_iv_gender_boy);
        this.girlLayout = fragmentView.findViewById(R.id.wastor_ll_girl);
        this.girlLayout.setOnClickListener(this);
        this.girlLabel = fragmentView.findViewById(R.id.wastor_tv_gender_girl);
        this.girlIcon = (ImageView) CommonUtils.setTextAndFindView(R.string.wastor_woman, this.girlLabel, fragmentView, R.id.wastor_iv_gender_girl);
        fragmentView.findViewById(R.id.wastor_iv_close).setOnClickListener(this);
        this.submitButton = fragmentView.findViewById(R.id.wastor_tv_login);
        this.submitButton.setOnClickListener(this);
        this.submitButton.setText(ResourceUtils.getString(R.string.wastor_submit));
        // Disabled views do not deliver clicks, so onSubmitRequested cannot fire until a row has
        // been chosen.
        this.submitButton.setEnabled(false);
        ViewStyler.of(this.genderContainer).setSolid(Color.parseColor("#EEEEEE"), DensityUtils.dpToPx(49.5f));
    }

    @Override
    public void onClick(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // dismissAllowingStateLoss lets close work even after the fragment's state has been saved,
        // where a plain dismiss would throw.
        if(view.getId() == R.id.wastor_iv_close) {
            dismissAllowingStateLoss();
        } else {
                // Each handler copies the field to a local before the null check.
                GenderSelectFragment.Listener listener;
                // The clicked row's label, icon and layout are marked selected and the other row's
                // are cleared, so exactly one row is selected after any row click. The boy row
                // reports 0 and the girl row reports 1.
                if (view.getId() == R.id.wastor_ll_boy) {
                    this.boyLabel.setSelected(true);
                    this.boyIcon.setSelected(true);
                    this.boyLayout.setSelected(true);
                    this.girlLabel.setSelected(false);
                    this.girlIcon.setSelected(false);
                    this.girlLayout.setSelected(false);
                    listener = this.listener;
                    if(listener != null) {
                        listener.onGenderSelected(0);
                    }

                    this.submitButton.setEnabled(true);
                } else if (view.getId() == R.id.wastor_ll_girl) {
                    this.boyLabel.setSelected(false);
                    this.boyIcon.setSelected(false);
                    this.boyLayout.setSelected(false);
                    this.girlLabel.setSelected(true);
                    this.girlIcon.setSelected(true);
                    this.girlLayout.setSelected(true);
                    listener = this.listener;
                    if(listener != null) {
                        listener.onGenderSelected(1);
                    }

                    this.submitButton.setEnabled(true);
                } else if (view.getId() == R.id.wastor_tv_login) {
                    // Submit notifies the listener and logs an event but does not dismiss the
                    // dialog itself. The event is sent even when there is no listener.
                    listener = this.listener;
                    if(listener != null) {
                        listener.onSubmitRequested();
                    }

                    new JsonParams.JsonParamsBuilder("app_sexChoice_click").build().send();
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.wastor_dialog_fragment_gender_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        // The display event is sent each time the view is created, including after the fragment is
        // recreated.
        new JsonParams.JsonParamsBuilder("app_sexChoice_display").build().send();
    }

    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public long sum(long val, long cnt) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
    @O20OptimizationData
    public transient float scaleFactor;
    @O20OptimizationData
    public float scale(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * onGenderSelected can be called several times before submit, once per row click, with 0 or 1.
     */
    public interface Listener {
        void onGenderSelected(int gender);

        void onSubmitRequested();
    }

}
