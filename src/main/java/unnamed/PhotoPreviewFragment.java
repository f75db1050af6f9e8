/*
 * Shows one picture of the preview pager in a zoomable PhotoView and passes taps on to the host
 * activity. newInstance keeps the ImageItem in a field and its URL in the arguments. After
 * onCreateView inflates the layout, onActivityCreated finds the views and loads the picture. It
 * uses the field first and falls back to the arguments when the field is null, as after the system
 * recreates the fragment. onResume sets the scale type again and onDestroy clears the drawable.
 * Each lifecycle method first updates the shared MillerParty.millerSign.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import com.github.chrisbanes.photoview.OnViewTapListener;

import com.github.chrisbanes.photoview.PhotoView;
import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class PhotoPreviewFragment extends Fragment {
    @O20OptimizationData
    public transient float cachedFloat;
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;
    public PhotoView photoView;
    public ImageOptions options;
    public ImageItem imageItem;

    public static PhotoPreviewFragment newInstance(ImageItem imageItem) {
        // Shifts right 3, then left 1, so a value of 160 becomes 40; each method below repeats
        // this.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle args = new Bundle();
        // Kept in the arguments too, so a page the system recreates still shows its picture.
        args.putString("extra_image_data", imageItem != null ? imageItem.imageUrl : null);
        fragment.setArguments(args);
        // A fragment the system recreates loses this field, which is why onActivityCreated falls
        // back to the arguments.
        fragment.imageItem = imageItem;
        return fragment;
    }

    @O20OptimizationData
    public float scaleFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void combineChars(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        super.onActivityCreated(savedInstanceState);
        ProgressBar loading = (ProgressBar)getView().findViewById(R.id.wastor_progress_bar);

        photoView = (PhotoView)getView().findViewById(R.id.wastor_imageView);
        // The same options, built with delayMillis(300), serve both load paths below.
        options = new ImageOptions.Builder().delayMillis(300).build();
        if(imageItem != null) {
            ImageLoader.getInstance().displayImage(imageItem.imageUrl, photoView, options);
        } else if (getArguments() != null) {
            ImageLoader.getInstance().displayImage(getArguments().getString("extra_image_data"), photoView, options);
        }

        final Activity activity = getActivity();
        // Taps are passed on only when the host is alive and implements View.OnClickListener.
        // Otherwise the PhotoView gets no tap listener.
        if((activity != null) && !activity.isDestroyed() && !activity.isFinishing() && (activity instanceof View.OnClickListener)) {
            photoView.setOnViewTapListener(new OnViewTapListener() {
                @O20OptimizationData
                public transient char cachedChar;
                @O20OptimizationData
                public transient long cachedLong;

                @O20OptimizationData
                public void noop() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public void acceptLong(long l) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                // The host's onClick receives the tapped view, and the tap coordinates are not
                // passed on.
                @Override
                public void onViewTap(View view, float x, float y) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

                    ((View.OnClickListener) activity).onClick(view);
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        View v = inflater.inflate(R.layout.wastor_base_image_detail_fragment, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();

        // The photoView field can be null here when no view was ever built. Clearing the drawable
        // drops the view's hold on the shown image.
        if (this.photoView != null) {
            this.photoView.setImageDrawable(null);
        }
    }

    @Override
    public void onResume() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onResume();

        // Each resume sets FIT_CENTER again, whatever scale type was in place before.
        if (this.photoView != null) {
            this.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
