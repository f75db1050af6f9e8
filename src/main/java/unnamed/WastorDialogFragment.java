/*
 * Dialog fragment that shows an image, a message and a button that dismisses it. show stores the
 * image resource and message, then shows the dialog with the tag "tag". Android later calls
 * onCreateView to inflate the layout and onViewCreated to bind the views. bindViews fills in the
 * text and image, sets the button's label and wires its click to dismiss. With the null URL it
 * passes, the first branch runs, so the button reads wastor_ok and imageResId supplies the image.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class WastorDialogFragment extends WastorBaseDialogFragment {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * Assigned in bindViews; null before the view exists.
     */
    public TextView gotItButton;
    public ImageView imageView;
    /**
     * Set by show and read only when the view is bound, so it must be set before the dialog's view
     * is created.
     */
    public int imageResId;
    public String message;

    /**
     * Must run after the layout is inflated, because every lookup here uses ids from
     * wastor_dialog_fragment_got_it.
     */
    private void bindViews(View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Kept in a field because the image is set further down, after the click listener is
        // attached.
        imageView = view.findViewById(R.id.wastor_iv_image);
        ((TextView) view.findViewById(R.id.wastor_tv_text)).setText(message);
        gotItButton = view.findViewById(R.id.wastor_tv_got_it);
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @O20OptimizationData
            public transient long spareLong;
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public void spareAccept(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float spareFloatFor(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long spareLongValue() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            @Override
            public void onClick(View v) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Calls the enclosing fragment's dismiss, closing the whole dialog.
                dismiss();
            }
        });

        // No image URL is passed, so the local image resource is always shown.
        if (TextUtils.isEmpty(null)) {
            // The label comes from ResourceUtils and not from the layout, so it replaces any text
            // set there.
            gotItButton.setText(ResourceUtils.getString(R.string.wastor_ok));
            
            imageView.setImageResource(imageResId);
        } else {
            // The wastor_know label and the ImageLoader call would apply only if a non-empty URL
            // were checked above.
            gotItButton.setText(ResourceUtils.getString(R.string.wastor_know));
            
            ImageLoader
                .getInstance()
                .displayImage(null, imageView);
        }
    }

    @O20OptimizationData
    public int spareIntFor(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void spareStep() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The superclass handles the view first, then the fields are bound.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the dialog adds the returned view itself.
        return inflater.inflate(R.layout.wastor_dialog_fragment_got_it, container, false);
    }

    public void show(androidx.fragment.app.FragmentManager fragmentManager, int imageResId, String message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Both fields are set before show so they are ready when the view is later bound.
        this.message = message;
        this.imageResId = imageResId;
        // "tag" is the tag under which the fragment manager records this dialog.
        super.show(fragmentManager, "tag");
    }
}
