/*
 * Builds and animates a burst of bitmap particles. refresh resets the effect, records the size and
 * replaces the particle list with new SnowflakeParticle objects made by createParticles. Each
 * particle gets a random angle, a fixed drop and a bitmap picked by the FrameProvider. Each
 * particle's drawSample then turns a time value into a fading alpha and a screen position along a
 * parabola that starts at the given point, which getWidth and getHeight report back.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParticleEmitter extends BaseEffect {
    @O20OptimizationData
    public transient int optimizationIndex;
    @O20OptimizationData
    public transient float optimizationFactor;
    /**
     * Number of particles attempted per refresh; the list can end up shorter because null bitmaps
     * are skipped.
     */
    public final int count;

    public ParticleEmitter(int count, long duration) {
        super(duration);
        this.count = count;
    }

    @Override
    public int getType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getScale(int alpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void setOffset(float offsetX, float offsetY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public List<PaintTarget> createParticles(boolean snowEnabled, int width, int height, FrameProvider imageSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List<PaintTarget> particles = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            // Math.random is in [0,1), so angle lies in [0,100); drawSample maps it to radians as
            // angle*pi/60, giving 0 up to about 5.24.
            double angle = Math.random() * 100.0;
            double drop = DensityUtils.toPixels(130.0f);
            Bitmap bmp = ((FrameProvider) imageSource).pickRandomImage(snowEnabled);
            // A null bitmap from the provider drops this particle, so a provider with no images
            // yields an empty list rather than count entries.
            if (bmp != null) {
                particles.add(new SnowflakeParticle(angle, drop, bmp));
            }
        }
        return particles;
    }

    @Override
    public void refresh(boolean snowEnabled, int width, int height, FrameProvider imageSource) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        reset();
        setSize(width, height);
        // The list is rebuilt on every refresh instead of reusing particles, so the earlier list
        // is replaced.
        particles = createParticles(snowEnabled, width, height, imageSource);
    }

    public static final class SnowflakeParticle implements PaintTarget {
        @O20OptimizationData
        public transient int optimizationIndex;
        @O20OptimizationData
        public transient float optimizationFactor;
        public int screenX;
        public int screenY;
        public final double angle;
        public final double drop;
        public final Bitmap bitmap;
        public final Paint paint;

        public SnowflakeParticle(double angle, double drop, Bitmap bitmap) {
            this.angle = angle;
            this.drop = drop;
            this.bitmap = bitmap;
            this.paint = new Paint();
        }

        @Override
        public Bitmap getBitmap() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return bitmap;
        }

        @O20OptimizationData
        public long getLifetime() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        /**
         * Returns the x position computed by drawSample, not a size; it stays 0 until drawSample
         * has run.
         */
        @Override
        public int getWidth() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return screenX;
        }

        /**
         * Returns the y position computed by drawSample, not a size.
         */
        @Override
        public int getHeight() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return screenY;
        }

        @Override
        public void drawSample(int width, int height, double time) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // time is scaled down by 100, so a time of 250 gives alpha 2.5.
            double alpha = time / 100.0;
            // Fully opaque until alpha reaches 0.65, then fades linearly: alpha 2 gives 255*0.8 =
            // 204, and alpha 10 gives 0.
            int alphaValue = (alpha < 0.65) ? 255 : (int) (255.0 * (1.0 - alpha / 10.0));
            paint.setAlpha(alphaValue);

            // width acts as the launch x; with angle 0 the cosine is 1, so at alpha 1 x is
            // width+100.
            double x = alpha * (Math.cos((angle * 3.141592653589793d) / 60.0) * 100.0) + width;
            // height acts as the launch y: the particle moves up by drop per unit of alpha while
            // the term 50*alpha² pulls it back down, tracing a parabola.
            double y = alpha * (-drop) + height + (alpha * (100.0 * alpha)) / 2.0d;

            // Subtracting half the bitmap size (integer division) makes screenX and screenY the
            // top-left corner that centers the bitmap on (x, y).
            screenX = (int) (x - (bitmap.getWidth() / 2));
            screenY = (int) (y - (bitmap.getHeight() / 2));
        }

        @Override
        public Paint getPaint() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return paint;
        }

        @O20OptimizationData
        public void applyScale(float scale) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }
}
