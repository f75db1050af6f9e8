/*
 * Recycler adapter that shows pictures in two modes chosen by item count. With more than one item,
 * getDefItemViewType gives type 1, and each cell fills the row width and is displayed at once as a
 * rounded, center-cropped image. A lone item gives type 0 and wraps its content. Its image is
 * first loaded through PicTarget, which reads the intrinsic size and displays it scaled into a
 * picWidth×picHeight box. When attached to a MATCH_PARENT list, the adapter waits for the first
 * layout with a positive width and resets that box to 16:9 of the list's inner width.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wpty.widgets.WastorRatioImageView;

import java.lang.ref.WeakReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DynamicPicAdapter extends BaseRecyclerAdapter {
    @O20OptimizationData
    public transient char charSeed;
    @O20OptimizationData
    public transient long longSeed;

    /**
     * Default box for the single-picture case, passed to PicTarget in bindItem.
     * onAttachedToRecyclerView may replace both values after layout, and only binds made
     * afterwards use the new size.
     */
    public int picWidth = DensityUtils.dpToPx(334f);
    public int picHeight = DensityUtils.dpToPx(188f);


    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PicViewHolder holder = new PicViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.wastor_item_dynamic_pic, parent, false));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picView.getLayoutParams();
        // Type 0 (single item) clears the width ratio and wraps both dimensions with FIT_CENTER,
        // so the image sets the cell size. Type 1 matches the parent width with setWidthRatio(1).
        if (viewType == 0) {
            holder.picView.setWidthRatio(0);
            holder.picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            holder.picView.setWidthRatio(1);
        }
        // The params were changed in place, so they are set back on the view for the new sizes to
        // take effect.
        holder.picView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        PicViewHolder vh = (PicViewHolder) holder;
        // The item is mapped before either load path, so PicTarget tags the view with the mapped
        // value and later compares against that same value.
        item = LocalImageUtilsKt.localSceneUrl(item);
        // Uses the same count test as getDefItemViewType, so a multi-item bind targets the
        // full-width holder created for type 1.
        if (this.getDataCount() > 1) {
            final ImageOptions options = new ImageOptions.Builder()
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .radius(DensityUtils.dpToPx(7))
                    .placeholder(R.drawable.wastor_default_diagram)
                    .error(R.drawable.wastor_default_diagram)
                    .fallback(R.drawable.wastor_default_diagram).build();
            ImageLoader.getInstance().display(item, vh.picView, options);
        } else {
            // For a single item the drawable is fetched first. PicTarget can then size the final
            // display from the image's own aspect ratio instead of cropping.
            ImageLoader.getInstance().load(item, new PicTarget(item, vh.picView, picWidth, picHeight));
        }
    }

    @Override
    public int getDefItemViewType(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // More than one item gives 1. One item or an empty list gives 0.
        return this.getDataCount() > 1 ? 1 : 0;
    }

    @O20OptimizationData
    public long charPairMark(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long longMark() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView != null) {
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            // Only a list whose width is MATCH_PARENT has its width measured. For any other width,
            // picWidth and picHeight keep their dp defaults.
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                DensityUtils.observeGlobalLayout(recyclerView, new ViewTreeObserver.OnGlobalLayoutListener() {
                    @O20OptimizationData
                    public transient long longSeed;
                    @O20OptimizationData
                    public transient int intSeed;
                    @O20OptimizationData
                    public transient float floatSeed;

                    @O20OptimizationData
                    public float floatMark(long value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public void intPairMark(int first, int second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public int intMark() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void onGlobalLayout() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        int w = recyclerView.getMeasuredWidth();
                        // Layout passes before measurement report width 0. The listener stays
                        // registered until a positive width arrives, then removes itself so the
                        // box is computed once.
                        if (w > 0) {
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int cw = w - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
                            // If padding uses up the whole width, the previous box is kept rather
                            // than set to zero.
                            if (cw > 0) {
                                // 16:9 picture across the list's inner width
                                picWidth = cw;
                                // For example, a 1080 px list with 24 px padding on each side
                                // gives cw 1032 and picHeight 1032*9/16 = 580 after integer
                                // division.
                                picHeight = cw * 9 / 16;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Download callback for the single-picture path. It holds the ImageView only weakly and tags
     * it with the requested data, so a result arriving after the view was tagged with other data
     * is dropped.
     */
    public static final class PicTarget extends BaseDownloadCallback {
        @O20OptimizationData
        public transient float floatSeed;
        @O20OptimizationData
        public transient char charSeed;
        @O20OptimizationData
        public transient long longSeed;

        public final WeakReference<ImageView> viewRef;
        public final Object data;
        /**
         * Box used when the constructor gets a non-positive pw or ph, with each dimension replaced
         * separately.
         */
        public int width = DensityUtils.dpToPx(334f), height = DensityUtils.dpToPx(280f);


        public PicTarget(Object data, ImageView view, int pw, int ph) {
            // The tag is set before any result can arrive. A newer PicTarget for the same view
            // overwrites it, so the older target's isTagMatching turns false.
            view.setTag(R.id.wastor_res_display_tag, data);
            this.data = data;
            if (pw > 0) {
                this.width = pw;
            }
            if (ph > 0) {
                this.height = ph;
            }
            this.viewRef = new WeakReference<>(view);
        }

        @O20OptimizationData
        public float floatMark(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float charPairMark(char first, char second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public int intMark() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @Override
        public void onResourceReady(Object resource) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            applyDrawable((Drawable) resource);
        }

        /**
         * Failure shows the default diagram, but only if the view has not yet been collected.
         */
        @Override
        public void onLoadFailed() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            ImageView view = viewRef.get();
            if (view != null) {
                view.setImageResource(R.drawable.wastor_default_diagram);
            }
        }

        /**
         * A cleared load also falls back to the default diagram while the view is alive.
         */
        @Override
        public void onLoadCleared() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            ImageView view = viewRef.get();
            if (view != null) {
                view.setImageResource(R.drawable.wastor_default_diagram);
            }
        }

        /**
         * True only while the view is still reachable and its current tag equals this target's
         * data.
         */
        public boolean isTagMatching() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            ImageView view = this.viewRef.get();
            if (view == null) {
                return false;
            }
            Object tag = view.getTag(R.id.wastor_res_display_tag);
            return this.data.equals(tag);
        }

        public void applyDrawable(Drawable drawable) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            final ImageView view = this.viewRef.get();
            // Results for a collected or retagged view stop here without touching the view.
            if (!this.isTagMatching()) {
                return;
            }
            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();
            // A zero dimension would make the ratio divide by zero, so such drawables are not
            // displayed.
            if (0 != height && 0 != width) {
                // fit the image into the target box, keeping its aspect ratio
                final float ratio = (float) width / (float) height;
                int tw = this.width, th = this.height;
                final float offsetRatio = (float) tw / (float) width;
                final float offsetRatio2 = (float) th / (float) height;
                // The smaller scale factor decides the limiting side. For a 1032×580 box and an
                // 800×600 image, the factors are 1.29 and 0.967, so height limits, giving th 580
                // and tw (int)(580*1.333) = 773. For a 1600×400 image, width limits, giving tw
                // 1032 and th 1032/4 = 258.
                if (offsetRatio < offsetRatio2) {
                    th = (int) (tw / ratio);
                } else {
                    tw = (int) (th * ratio);
                }
                // The tag is rechecked before handing off to the loader. The loader displays the
                // original data at the computed size with 7 dp corners.
                if (this.isTagMatching()) {
                    final ImageOptions options = new ImageOptions.Builder()
                            .size(tw, th)
                            .radius(DensityUtils.dpToPx(7))
                            .placeholder(R.drawable.wastor_default_diagram)
                            .error(R.drawable.wastor_default_diagram)
                            .fallback(R.drawable.wastor_default_diagram).build();
                    ImageLoader.getInstance().display(data, view, options);
                }
            }
        }
    }

    /**
     * Holder for one picture cell. It is marked non-recyclable, so RecyclerView does not put it
     * back in its pool for reuse by other positions.
     */
    public static final class PicViewHolder extends RecyclerView.ViewHolder {
        @O20OptimizationData
        public transient long longSeed;
        @O20OptimizationData
        public transient int intSeed;
        @O20OptimizationData
        public transient float floatSeed;

        public final WastorRatioImageView picView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.wastor_riv_pic);
            setIsRecyclable(false);
        }

        @O20OptimizationData
        public void markLong(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int intPairMark(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long longMark() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }
}
