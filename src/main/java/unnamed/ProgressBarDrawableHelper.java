/*
 * Rebuilds a ProgressBar's drawables from its XML attributes so that bitmaps repeat across the
 * width instead of stretching. loadAttributes reads the indeterminate and progress drawables.
 * tileAnimationFrames tiles each frame of an AnimationDrawable. tileDrawable walks background
 * holders and layer lists recursively, turning each BitmapDrawable into a rounded ShapeDrawable
 * painted with a repeating BitmapShader. When such a drawable shows progress, it is wrapped in a
 * ClipDrawable. The first bitmap met is kept as sampleBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarDrawableHelper {
    /**
     * loadAttributes reads index 0 as the indeterminate drawable and index 1 as the progress
     * drawable, so this order must stay.
     */
    public static final int[] TINT_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    public final ProgressBar progressBar;
    /**
     * Holds the first bitmap tileDrawable meets; later bitmaps do not replace it. It stays null
     * until a BitmapDrawable is tiled.
     */
    public Bitmap sampleBitmap;

    public ProgressBarDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private Shape getDrawableShape() {
        // The eight values give all four corners a 5-pixel x and y radius. With no inset and no
        // inner radii, the shape is a filled rounded rectangle.
        return new RoundRectShape(new float[]{5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F}, null, null);
    }

    /**
     * A non-animation drawable comes back unchanged. An animation is replaced by a new
     * AnimationDrawable that keeps each frame's duration and the one-shot setting.
     */
    private Drawable tileAnimationFrames(Drawable drawable) {
        Drawable result = drawable;
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            int numberOfFrames = animationDrawable.getNumberOfFrames();
            AnimationDrawable tiledAnimation = new AnimationDrawable();
            tiledAnimation.setOneShot(animationDrawable.isOneShot());

            for (int i = 0; i < numberOfFrames; ++i) {
                // Each frame is tiled with clip=true and then set to level 10000, the maximum. A
                // ClipDrawable frame is therefore fully shown instead of clipped to nothing at
                // level 0.
                Drawable frame = this.tileDrawable(animationDrawable.getFrame(i), true);
                frame.setLevel(10000);
                tiledAnimation.addFrame(frame, animationDrawable.getDuration(i));
            }

            tiledAnimation.setLevel(10000);
            result = tiledAnimation;
        }

        return result;
    }

    public Bitmap getSampleBitmap() {
        return this.sampleBitmap;
    }

    public void loadAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ProgressBar progressBar = this.progressBar;
        // Values come from the attribute set and the default style. The attributes are recycled
        // only after both drawables have been read.
        StyledAttributes attributes = StyledAttributes.obtain(progressBar.getContext(), attributeSet, TINT_ATTRS, defStyleAttr, 0);
        Drawable drawable = attributes.getDrawable(0);
        if (drawable != null) {
            progressBar.setIndeterminateDrawable(this.tileAnimationFrames(drawable));
        }

        drawable = attributes.getDrawable(1);
        if (drawable != null) {
            // The top call uses clip=false. The progress and secondaryProgress layers inside a
            // layer list are still clipped through the per-layer walk in tileDrawable.
            progressBar.setProgressDrawable(this.tileDrawable(drawable, false));
        }

        attributes.recycle();
    }

    public Drawable tileDrawable(Drawable drawable, boolean clip) {
        // A BackgroundHolder is updated in place and returned itself, with its background tiled
        // using the same clip value.
        if (drawable instanceof BackgroundHolder) {
            BackgroundHolder holder = (BackgroundHolder) drawable;
            Drawable background = holder.getBackground();
            if (background != null) {
                holder.setBackground(this.tileDrawable(background, clip));
            }
        } else {
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layers = (LayerDrawable) drawable;
                int count = layers.getNumberOfLayers();
                Drawable[] tiledLayers = new Drawable[count];

                for (int i = 0; i < count; ++i) {
                    int id = layers.getId(i);
                    // Only layers with the progress or secondaryProgress id get clip=true. The
                    // other layers, such as a background, stay full width while the fill layers
                    // follow the level.
                    tiledLayers[i] = this.tileDrawable(layers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
                }

                LayerDrawable result = new LayerDrawable(tiledLayers);

                for (int layer = 0; layer < count; ++layer) {
                    // Ids and each layer's gravity, size and insets are copied index by index, so
                    // the new list keeps the original layout.
                    result.setId(layer, layers.getId(layer));
                    LayerAttributes.copy(layers, result, layer);
                }

                return result;
            }

            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // Only the first bitmap found is kept, because the null check skips every later
                // one.
                if (this.sampleBitmap == null) {
                    this.sampleBitmap = bitmap;
                }

                Drawable shapeDrawable;
                shapeDrawable = new ShapeDrawable(this.getDrawableShape());

                // REPEAT on x tiles the bitmap across the width. CLAMP on y repeats its edge
                // pixels past the bitmap's height.
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                ((ShapeDrawable) shapeDrawable).getPaint().setShader(shader);
                ((ShapeDrawable) shapeDrawable).getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                // The fill grows from the left as the level rises.
                return clip ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
            }
        }

        // Any other drawable type is returned unchanged, and so is a BackgroundHolder after its
        // background has been replaced.
        return drawable;
    }

    public static final class LayerAttributes {
        // Copies gravity, size and insets of one layer from the source to the target
        public static void copy(LayerDrawable from, LayerDrawable to, int index) {
            to.setLayerGravity(index, from.getLayerGravity(index));
            to.setLayerWidth(index, from.getLayerWidth(index));
            to.setLayerHeight(index, from.getLayerHeight(index));
            to.setLayerInsetLeft(index, from.getLayerInsetLeft(index));
            to.setLayerInsetRight(index, from.getLayerInsetRight(index));
            to.setLayerInsetTop(index, from.getLayerInsetTop(index));
            to.setLayerInsetBottom(index, from.getLayerInsetBottom(index));
            to.setLayerInsetStart(index, from.getLayerInsetStart(index));
            to.setLayerInsetEnd(index, from.getLayerInsetEnd(index));
        }
    }
}
