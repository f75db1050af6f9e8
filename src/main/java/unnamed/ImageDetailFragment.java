/*
 * Fragment that shows one image URL in a PhotoView. newInstance stores the URL in the arguments,
 * and onCreateView inflates the layout. onActivityCreated shows the loading view, finds the
 * PhotoView and forwards taps to the host activity. onVisibilityChanged loads the image when the
 * page becomes primary, and onResume resets scaling on the primary page. onDestroy clears the
 * drawable. Every method rescales MillerParty.millerSign, for example 40 becomes 10.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.github.chrisbanes.photoview.OnViewTapListener;

import com.github.chrisbanes.photoview.PhotoView;
import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorAlbumUserActivity;
import com.torlarex.wpty.page.activity.WastorDynamicPhotoBigActivity;
import com.torlarex.wpty.widgets.WastorLoadingDialogView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class ImageDetailFragment extends BaseTabFragment {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public String imageUrl;
    // 图片
    public PhotoView photoView;
    public ImageOptions options;
    /**
     * The URL goes into the arguments bundle rather than a field, so it is still there when the
     * fragment is recreated; onVisibilityChanged reads it back under the same key.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("extra_image_data", imageUrl);
        f.setArguments(args);
        return f;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int intFromInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatFromFloats(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Last value passed to onVisibilityChanged; onResume reads it to decide whether to reset
     * scaling.
     */
    public boolean isPrimary;
    @Override
    public void onVisibilityChanged(boolean primary) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        isPrimary = primary;
        if (primary) {
            // Re-read on every switch to primary; it yields null when no arguments were set.
            imageUrl = getArguments() != null ? getArguments().getString("extra_image_data") : null;
            // The image is loaded only under these two host activities; under any other host this
            // method sets the URL but displays nothing.
            if (getActivity() instanceof WastorAlbumUserActivity || getActivity() instanceof WastorDynamicPhotoBigActivity) {
                options = new ImageOptions.Builder()
                        .defaultImage(R.drawable.wastor_default_diagram)
                        .build();
                // Draws into the photoView field assigned in onActivityCreated, using the default
                // drawable built just above.
                ImageLoader.getInstance().displayImage(imageUrl, photoView, options);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onActivityCreated(savedInstanceState);
        ((WastorLoadingDialogView) (getView().findViewById(R.id.wastor_album_detail_fragment_progress_bar))).show();
        photoView = getView().findViewById(R.id.wastor_imageView);
        final Activity activity = getActivity();
        // When the host is gone or finishing, the method returns before the tap listener is
        // installed, so taps then do nothing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // Taps are forwarded only when the host itself implements View.OnClickListener.
        if (!(activity instanceof View.OnClickListener)) {
            return;
        }

        photoView.setOnViewTapListener(new OnViewTapListener() {
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public int constantInt() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float floatFromFloat(float f) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // The tap coordinates are dropped; the host activity receives the tapped view as an
            // ordinary click.
            @Override
            public void onViewTap(View view, float x, float y) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                ((View.OnClickListener) activity).onClick(view);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.wastor_image_detail_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
        // photoView is null when onActivityCreated never ran or the view was not found, so it is
        // checked before its drawable is cleared.
        if (photoView != null) {
            photoView.setImageDrawable(null);
        }
    }

    @Override
    public void onResume() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onResume();
        // Only the primary page gets FIT_CENTER on resume; other pages keep their current scale
        // type.
        if (isPrimary) {
            if (photoView != null) {
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

}
