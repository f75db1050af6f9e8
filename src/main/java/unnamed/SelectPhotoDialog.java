/*
 * Dialog fragment that shows photo upload guidance, with sample images chosen by gender.
 * showDialog shows the fragment and stores the gender and listener. When the view is built,
 * onCreateView inflates the layout and onViewCreated calls initViews, which fills the texts and
 * images and wires the select button. That button calls onEditDone on the listener, if one is set,
 * and then dismisses the dialog; cancelling by touching outside is off unless a subclass overrides
 * isTouchOutsideEnabled.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class SelectPhotoDialog extends BaseDialogFragment {

    /**
     * 0 selects the boy samples and tip text, and any other value selects the girl ones.
     */
    public int gender;

    public SelectListener listener;

    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    public ImageView correctPhotoView;

    public TextView photoTipView;
    public TextView errorPhotoView;

    public TextView selectCoverView;

    public TextView netPhotoView;

    /**
     * Static accessor that the anonymous select-button listener uses to read the current listener
     * at click time.
     */
    public static SelectListener getListener(SelectPhotoDialog dialog) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return dialog.listener;
    }

    private void initViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        correctPhotoView = view.findViewById(R.id.wastor_iv_correct_photo);
        // Each string goes on the given view, and the next view is found by the next id.
        ((TextView) view.findViewById(R.id.wastor_tv_photo_tip1)).setText(ResourceUtils.getString(R.string.wastor_photo_tip1));
        photoTipView = view.findViewById(R.id.wastor_tv_photo_tip2);
        errorPhotoView = view.findViewById(R.id.wastor_tv_error_photo1);
        errorPhotoView.setText(ResourceUtils.getString(R.string.wastor_back_view));
        netPhotoView = view.findViewById(R.id.wastor_tv_error_photo2);
        netPhotoView.setText(ResourceUtils.getString(R.string.wastor_net_pic));
        selectCoverView = view.findViewById(R.id.wastor_tv_select);
        // Gender is read here, during view creation, so it must be assigned before the view is
        // built.
        correctPhotoView.setImageResource(gender == 0 ? R.drawable.wastor_photo_sample_for_boy : R.drawable.wastor_photo_sample_for_girl);
        errorPhotoView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(gender == 0 ? R.drawable.wastor_photo_back_smple_for_boy : R.drawable.wastor_photo_back_smple_for_girl), null,
                null);
        netPhotoView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                getResources().getDrawable(gender == 0 ? R.drawable.wastor_photo_net_smple_for_boy : R.drawable.wastor_photo_net_smple_for_girl), null,
                null);
        // The chosen tip string is formatted with the number argument and then parsed as HTML, so
        // the resource text can carry markup.
        photoTipView.setText(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(gender == 0 ? R.string.wastor_photo_tip2 : R.string.wastor_photo_tip_she),
                Integer.valueOf(586))));
        selectCoverView.setText(ResourceUtils.getString(R.string.wastor_select_cover));
        selectCoverView.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient char padChar;
            @O20OptimizationData
            public transient long padLong;

            @O20OptimizationData
            public long padCount(char c) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @O20OptimizationData
            public void padNoop(long l, long l1) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                SelectPhotoDialog dialog = SelectPhotoDialog.this;
                // A null listener skips the callback, but the dialog still dismisses. A non-null
                // listener must also be a PhotoSelectListener, or the cast throws
                // ClassCastException.
                if (getListener(dialog) != null) {
                    ((PhotoSelectListener) getListener(dialog)).onEditDone();
                }
                dialog.dismiss();
            }
        });
        // This third sample view only gets text, with no gender-specific drawable.
        TextView wastor_tv_error_photo3 = view.findViewById(R.id.wastor_tv_error_photo3);
        wastor_tv_error_photo3.setText(ResourceUtils.getString(R.string.wastor_cartoons));
    }

    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Reads the overridable hook once, when the dialog is created, so a later change in the
        // hook's result has no effect on this dialog.
        dialog.setCanceledOnTouchOutside(isTouchOutsideEnabled());
        return dialog;
    }

    public boolean isTouchOutsideEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    public void showDialog(int gender, androidx.fragment.app.FragmentManager fm, SelectListener listener) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // show only commits a fragment transaction that runs later, so gender and listener, set
        // right after it, are in place when onViewCreated reads them.
        super.show(fm, "");
        this.gender = gender;
        this.listener = listener;
    }

    @O20OptimizationData
    public long padValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float padRatio(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void padNoop(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflates with the activity's inflater rather than the one passed in, and attachToRoot is
        // false because the fragment framework attaches the view itself.
        return LayoutInflater.from(getActivity()).inflate(R.layout.wastor_fragment_dialog_select_photo, container, false);
    }


    /**
     * Here we have onViewCreated function. This function help in initializing the UI variable/views.
     * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public interface SelectListener {
    }
}
