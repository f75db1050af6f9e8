/*
 * Draws a shape with a rectangular area cut out of it. InsetState holds the shape plus a RectF of
 * cut-out bounds, and the static factories and InsetState.newDrawable all produce a
 * ClipInsetRectDrawable. That subclass clips the bounds out of the canvas before delegating to the
 * base drawing. setBounds writes into the state's RectF in place and invalidates only when a value
 * changes, and an empty rect means nothing is cut out.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class InsetRectDrawable extends ShapeDrawableBase {
   /**
    * This is the same state object passed to the base constructor, kept here so the bounds can be
    * reached directly; mutate() puts a new InsetState in its place.
    */
   public InsetState shapeState;


   public static InsetRectDrawable create(InsetState state) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return createInternal(state);
   }

   /**
    * Every factory path ends here, so every instance it returns is the clipping subclass.
    */
   private static InsetRectDrawable createInternal(InsetState state) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return new InsetRectDrawable.ClipInsetRectDrawable(state);
   }

   @Override
   public Drawable mutate() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // The copy constructor reuses copy.bounds, so the new state holds the same RectF object as
      // the old one.
      shapeState = new InsetState(shapeState, null);
      return this;
   }

   public static InsetRectDrawable createWithShape(Result2 shape) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // A null shape becomes a fresh Result2, and the bounds start as new RectF(), all zeros. That
      // rect is empty, so no area is cut out until setBounds gives it size.
      return createInternal(new InsetState(shape == null?new Result2():shape, new RectF(), null));
   }

   @O20OptimizationData
   public float scaleFor(float start, float end) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public float getScale() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1.0F;
   }

   @O20OptimizationData
   public int getSteps(long time) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return 1;
   }

   @O20OptimizationData
   public transient float scale;
   @O20OptimizationData
   public transient long duration;
   @O20OptimizationData
   public transient char flag;

   /**
    * RectF.isEmpty is true when left >= right or top >= bottom. For example, (10,10,10,50) has
    * zero width and reports no bounds.
    */
   public boolean hasBounds() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      return !InsetState.getBounds(shapeState).isEmpty();
   }

   public void resetBounds() {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Zeroing all four edges makes the rect empty, which drawShape treats as having no cut-out.
      setBounds(0.0F, 0.0F, 0.0F, 0.0F);
   }

   public void setBounds(float left, float top, float right, float bottom) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      // Checking each edge first means a repeated call skips invalidateSelf. For example,
      // setBounds(0,0,20,20) twice requests a redraw only the first time.
      if(left != InsetState.getBounds(shapeState).left || top != InsetState.getBounds(shapeState).top || right != InsetState.getBounds(shapeState).right || bottom != InsetState.getBounds(shapeState).bottom) {
         InsetState.getBounds(shapeState).set(left, top, right, bottom);
         invalidateSelf();
      }

   }

   /**
    * bounds must be non-null. Its four values are copied into the state, so later edits to the
    * caller's RectF have no effect.
    */
   public void setBoundsRect(RectF bounds) {
      MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
      this.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
   }

   private InsetRectDrawable(InsetState state) {
      super(state);
      this.shapeState = state;
   }

   /**
    * timingData is ignored, and only the state is forwarded.
    */
   public InsetRectDrawable(InsetState state, TimingData timingData) {
      this(state);
   }

   /**
    * The constant state behind each drawable, holding the cut-out RectF next to what ShapeState
    * carries.
    */
   public static final class InsetState extends ShapeDrawableBase.ShapeState {
      public final RectF bounds;
      @O20OptimizationData
      public transient char cornerFlag;
      @O20OptimizationData
      public transient long cornerSize;

      @O20OptimizationData
      public long computeSteps(long timing) {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return 1L;
      }

      @Override
      public Drawable newDrawable() {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         // Going through the static factory means a drawable built from this state is always a
         // ClipInsetRectDrawable.
         InsetRectDrawable rectDrawable = InsetRectDrawable.create(this);
         rectDrawable.invalidateSelf();
         return rectDrawable;
      }

      private InsetState(Result2 shape, RectF bounds) {
         super(shape, null);
         this.bounds = bounds;
      }

      private InsetState(InsetState copy) {
         super(copy);
         this.bounds = copy.bounds;
      }

      /**
       * timingData is ignored here as well.
       */
      public InsetState(Result2 result2, RectF rectF, TimingData timingData) {
         this(result2, rectF);
      }

      public InsetState(InsetRectDrawable.InsetState insetState, TimingData timingData) {
         this(insetState);
      }

      /**
       * Returns the live RectF rather than a copy, so set() on the result changes the state that
       * drawShape reads.
       */
      public static RectF getBounds(InsetRectDrawable.InsetState insetState) {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return insetState.bounds;
      }

      @Override
      @O20OptimizationData
      public int getOpacity() {
         // Returns 1 whatever the shape.
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return 1;
      }
   }

   /**
    * TargetApi only tells lint which API level to assume; it does not gate anything at runtime.
    */
   @TargetApi(18)
   public static final class ClipInsetRectDrawable extends InsetRectDrawable {
      @O20OptimizationData
      public transient int clipCount;
      @O20OptimizationData
      public transient float clipScale;

      public ClipInsetRectDrawable(InsetState state) {
         super(state, null);
      }

      @O20OptimizationData
      public float clipScaleFor(int progress, int maxProgress) {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return 1.0F;
      }

      @O20OptimizationData
      public long clipSteps() {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         return 1L;
      }

      @Override
      public void drawShape(Canvas canvas) {
         MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
         // With an empty rect the shape is drawn directly, and the save/restore pair is skipped.
         if(InsetState.getBounds(shapeState).isEmpty()) {
            super.drawShape(canvas);
         } else {
            // Saving before the clip and restoring after drawing keeps the clip from reaching
            // whatever the canvas draws next.
            canvas.save();
            // Cut the inset bounds out of the drawn shape
            if(Build.VERSION.SDK_INT >= 26) {
               // Canvas.clipOutRect exists from API 26 and removes the rect as clipRect with
               // Region.Op.DIFFERENCE does below; the helper call is reached only on those
               // versions.
               AndroidApiHelper.clipOutRect(canvas, InsetState.getBounds(shapeState));
            } else {
               canvas.clipRect(InsetState.getBounds(shapeState), Region.Op.DIFFERENCE);
            }

            super.drawShape(canvas);
            canvas.restore();
         }
      }
   }
}
