/*
 * Records a path of lines and arcs twice over: as PathSegment objects that can be replayed onto an
 * android.graphics.Path, and as DrawOp objects that hand each piece to a PathRenderer with its own
 * matrix and bounds. Besides the current point, the builder tracks a heading angle. Before each
 * line or arc it inserts a zero-size ArcDrawOp at the current point that turns the heading to the
 * piece's start direction, so the renderer sees turns as well as strokes. reset or moveTo clears
 * both lists, lineTo and addArc append to them, and buildDrawOp snapshots the draw list with a
 * transform into one composite DrawOp.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

final public class PathBuilder2 {

    @O20OptimizationData
    public transient int lastIndex;

    /**
     * Geometry only, as LineSegment and ArcSegment objects in the order added; replayed by
     * appendToPath.
     */
    public final ArrayList pathSegments;
    /**
     * Everything handed to the renderer: the line and arc ops plus the turning arcs from
     * addRotation, so it can hold more entries than pathSegments.
     */
    public final ArrayList drawOps;
    @Deprecated
    public float startX;
    @Deprecated
    public float startY;
    @Deprecated
    public float currentX;
    @Deprecated
    public float currentY;
    @Deprecated
    public float currentAngle;
    @Deprecated
    public float endAngle;
    @O20OptimizationData
    public transient float lastScale;
    @O20OptimizationData
    public transient long lastTimestamp;

    @O20OptimizationData
    public int probeLong(long param) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int probePair(int param1, int param2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float probeScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }


    /**
     * Turns the heading to startAngle, records the op, then sets the heading to endAngle, the
     * direction the piece leaves in.
     */
    private void appendDrawOp(DrawOp operation, float startAngle, float endAngle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        addRotation(startAngle);
        drawOps.add(operation);
        setCurrentAngle(endAngle);
    }

    /**
     * Replays the segments in order onto path; nothing here moves path to the start point, so the
     * first segment continues from path's current point.
     */
    public void appendToPath(Matrix matrix, Path path) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArrayList segments = pathSegments;
        int size = segments.size();
        for (int i = 0; i < size; i++) {
            PathSegment segment = (PathSegment) segments.get(i);
            segment.applyTo(matrix, path);
        }
    }

    /**
     * Always reports an open path.
     */
    public boolean isClosed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    /**
     * Adds a final turn to endAngle on the builder's own draw list, then copies that list and the
     * matrix, so later edits to the builder do not change the returned op. The returned op ignores
     * the matrix passed to its draw and draws each captured op with the captured transform.
     */
    public DrawOp buildDrawOp(Matrix matrix) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        addRotation(getEndAngle());
        final Matrix transform = new Matrix(matrix);
        final List opsList = new ArrayList(drawOps);
        return new DrawOp() {
            @O20OptimizationData
            public transient char cachedChar;
            @O20OptimizationData
            public transient long cachedTimestamp;

            @O20OptimizationData
            public void flush() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int probeOffset(long param) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void draw(Matrix matrix, PathRenderer renderer, int frameIndex, Canvas canvas) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                Iterator iterator = opsList.iterator();
                while (iterator.hasNext()) {
                    ((DrawOp) iterator.next()).draw(transform, renderer, frameIndex, canvas);
                }
            }
        };
    }

    private float getCurrentAngle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return currentAngle;
    }

    private float getEndAngle() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return endAngle;
    }

    public float getCurrentX() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return currentX;
    }

    public float getCurrentY() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return currentY;
    }

    public float getStartX() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return startX;
    }

    public float getStartY() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return startY;
    }

    /**
     * The lists must exist before moveTo, because reset clears them; the builder starts at the
     * origin with heading 270.
     */
    public PathBuilder2() {
        this.pathSegments = new ArrayList();
        this.drawOps = new ArrayList();
        moveTo(0.0f, 0.0f);
    }

    private void setCurrentAngle(float angle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        currentAngle = angle;
    }

    private void setEndAngle(float angle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        endAngle = angle;
    }

    private void setCurrentX(float x) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        currentX = x;
    }

    private void setCurrentY(float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        currentY = y;
    }

    private void setStartX(float x) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        startX = x;
    }

    private void setStartY(float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        startY = y;
    }

    /**
     * Appends a straight segment from the current point to (x, y). The op's heading is its slope
     * angle plus 270, used both to turn in and to leave, and then the current point moves to the
     * end. For a line from (0, 0) to (1, 1) the slope angle is 45, so the heading becomes 315.
     */
    public void lineTo(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LineSegment segment = new LineSegment();
        segment.setEndX(x);
        segment.setEndY(y);
        pathSegments.add(segment);

        LineDrawOp drawOp = new LineDrawOp(segment, getCurrentX(), getCurrentY());
        appendDrawOp(drawOp, drawOp.getAngleDegrees() + 270.0f, drawOp.getAngleDegrees() + 270.0f);

        setCurrentX(x);
        setCurrentY(y);
    }

    public void moveTo(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Starts a new path at (x, y) with heading 270 and a zero sweep, so endAngle is also 270.
        reset(x, y, 270.0f, 0.0f);
    }

    /**
     * Sets the start and current point, the heading and endAngle, which is (start + sweep) % 360;
     * with start 300 and sweep 90 that is 30. All recorded segments and draw ops are discarded.
     */
    public void reset(float x, float y, float startAngle, float sweepAngle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setStartX(x);
        setStartY(y);
        setCurrentX(x);
        setCurrentY(y);
        setCurrentAngle(startAngle);
        setEndAngle((sweepAngle + startAngle) % 360.0f);
        pathSegments.clear();
        drawOps.clear();
    }

    /**
     * Inserts a turning arc only for a turn of at most 180 degrees, measured from the current
     * heading in the positive direction. From 350 to 10 the delta is (10 - 350 + 360) % 360 = 20,
     * so a 20 degree arc is added. From 10 to 350 the delta is 340, so nothing is added and the
     * heading stays as it was. Java's % keeps the sign, so a target more than 360 below the
     * heading gives a negative delta and a negative sweep.
     */
    private void addRotation(float targetAngle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (getCurrentAngle() == targetAngle) {
            return;
        }

        float deltaAngle = (targetAngle - getCurrentAngle() + 360.0f) % 360.0f;
        if (deltaAngle > 180.0f) {
            return;
        }

        // Zero-size bounds at the current point: the arc marks a turn in place and adds no length.
        ArcSegment arcSegment = new ArcSegment(
                getCurrentX(),
                getCurrentY(),
                getCurrentX(),
                getCurrentY()
        );
        arcSegment.setStartAngle(getCurrentAngle());
        arcSegment.setSweepAngle(deltaAngle);
        drawOps.add(new ArcDrawOp(arcSegment));
        setCurrentAngle(targetAngle);
    }

    /**
     * Appends an arc of the ellipse inscribed in the given rectangle and turns the heading to
     * match it. For a negative sweep the heading is flipped by 180 degrees at both ends: start 30
     * with sweep -60 gives a start heading of 210 and an end heading of (-30 + 180) % 360 = 150. A
     * positive sweep uses the raw angles, which are not reduced modulo 360.
     */
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ArcSegment arc = new ArcSegment(left, top, right, bottom);
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        pathSegments.add(arc);

        ArcDrawOp drawOp = new ArcDrawOp(arc);
        float finalAngle = startAngle + sweepAngle;
        boolean reverseAngle = sweepAngle < 0.0f;

        float drawStart = reverseAngle ? (startAngle + 180.0f) % 360.0f : startAngle;
        float drawEnd = reverseAngle ? (finalAngle + 180.0f) % 360.0f : finalAngle;

        appendDrawOp(drawOp, drawStart, drawEnd);

        // The new current point lies on the ellipse at the final angle: for bounds (0, 0, 10, 10),
        // start 0 and sweep 90 it is (5 + 5·cos 90°, 5 + 5·sin 90°) = (5, 10).
        setCurrentX((left + right) * 0.5f + ((right - left) / 2.0f) * (float) Math.cos(Math.toRadians(finalAngle)));
        setCurrentY((top + bottom) * 0.5f + ((bottom - top) / 2.0f) * (float) Math.sin(Math.toRadians(finalAngle)));
    }

    /**
     * A unit of rendering that receives a matrix, a renderer, a frame index and a canvas.
     */
    public static abstract class DrawOp {

        /**
         * Shared by every op; drawOnCanvas draws with it as the starting transform.
         */
        public static final Matrix identityMatrix = new Matrix();
        /**
         * Per-instance scratch matrix, reused by LineDrawOp on each draw instead of allocating one
         * per call.
         */
        public final Matrix tempMatrix = new Matrix();

        public abstract void draw(Matrix matrix, PathRenderer renderer, int frameIndex, Canvas canvas);

        public final void drawOnCanvas(PathRenderer renderer, int frameIndex, Canvas canvas) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            draw(identityMatrix, renderer, frameIndex, canvas);
        }
    }

    /**
     * Holds the bounds and angles of an arc; serves both as a path piece and, with zero-size
     * bounds, as the turning arc.
     */
    public static final class ArcSegment extends PathSegment {

        @O20OptimizationData
        public transient float cachedScale;
        /**
         * One static rectangle shared by every ArcSegment, filled immediately before each arcTo.
         */
        public static final RectF tempRect = new RectF();
        @O20OptimizationData
        public transient char cachedIndex;
        @O20OptimizationData
        public transient long cachedTimestamp;
        @Deprecated
        public float bottom;
        @Deprecated
        public float left;
        @Deprecated
        public float right;
        @Deprecated
        public float startAngle;
        @Deprecated
        public float sweepAngle;
        @Deprecated
        public float top;

        @O20OptimizationData
        public int probePair(float param1, float param2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void probeScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public void probeLong(long param) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        /**
         * Maps path back into the matrix's local space, appends the arc there and maps it forward
         * again, so the arc's coordinates are read in the matrix's space. With forceMoveTo false,
         * arcTo joins the arc to the path's current point with a line. If matrix is not
         * invertible, Matrix.invert returns false and leaves scratchMatrix as it was.
         */
        @Override
        public void applyTo(Matrix matrix, Path path) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            Matrix inverseMatrix = scratchMatrix;
            matrix.invert(inverseMatrix);
            path.transform(inverseMatrix);
            RectF rect = tempRect;
            rect.set(getLeft(), getTop(), getRight(), getBottom());
            path.arcTo(rect, getStartAngle(), getSweepAngle(), false);
            path.transform(matrix);
        }

        public ArcSegment(float left, float top, float right, float bottom) {
            setLeft(left);
            setTop(top);
            setRight(right);
            setBottom(bottom);
        }

        private float getLeft() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return left;
        }

        private float getTop() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return top;
        }

        private float getRight() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return right;
        }

        private float getBottom() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return bottom;
        }

        private float getStartAngle() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return startAngle;
        }

        private float getSweepAngle() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return sweepAngle;
        }

        private void setLeft(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            left = value;
        }

        private void setTop(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            top = value;
        }

        private void setRight(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            right = value;
        }

        private void setBottom(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            bottom = value;
        }

        private void setStartAngle(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            startAngle = value;
        }

        private void setSweepAngle(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            sweepAngle = value;
        }

    }

    /**
     * Base for pieces that add themselves to a Path under a given matrix; scratchMatrix receives
     * the inverse in applyTo.
     */
    public static abstract class PathSegment {
        public final Matrix scratchMatrix = new Matrix();

        public abstract void applyTo(Matrix matrix, Path path);
    }

    /**
     * Passes an arc's bounds and angles straight to the renderer's drawArc.
     */
    public static final class ArcDrawOp extends DrawOp {
        public final ArcSegment arc;

        @O20OptimizationData
        public transient float lastScale;
        @O20OptimizationData
        public transient int lastIndex;

        @O20OptimizationData
        public int probePair(int param1, int param2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float probeScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        public ArcDrawOp(ArcSegment segment) {
            this.arc = segment;
        }

        @Override
        public void draw(Matrix matrix, PathRenderer renderer, int frameIndex, Canvas canvas) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            ArcSegment segment = arc;
            float startAngle = segment.getStartAngle();
            float sweepAngle = segment.getSweepAngle();

            RectF bounds = new RectF(
                    segment.getLeft(),
                    segment.getTop(),
                    segment.getRight(),
                    segment.getBottom()
            );

            renderer.drawArc(canvas, matrix, bounds, frameIndex, startAngle, sweepAngle);
        }
    }

    /**
     * Draws a line as a horizontal strip of the line's length, in a frame rotated and translated
     * onto the segment.
     */
    public static final class LineDrawOp extends DrawOp {
        public final LineSegment segment;
        /**
         * The current point when the line was added, since the segment stores only its end.
         */
        public final float startX;
        public final float startY;

        @O20OptimizationData
        public transient float lastScale;
        @O20OptimizationData
        public transient int lastIndex;

        @O20OptimizationData
        public int probePair(float param1, float param2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void probeIndex(int param) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public LineDrawOp(LineSegment segment, float startX, float startY) {
            this.segment = segment;
            this.startX = startX;
            this.startY = startY;
        }

        /**
         * Angle of the segment from its stored start, via atan of the slope, so results lie from
         * -90 to 90; for a vertical segment the float division gives an infinity and the result is
         * ±90.
         */
        public float getAngleDegrees() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return (float) Math.toDegrees(Math.atan(
                    (segment.getEndY() - startY) / (segment.getEndX() - startX)
            ));
        }

        /**
         * For start (0, 0) and end (3, 4) the strip is 5 long and the frame is rotated by about
         * 53.13 degrees, so the renderer draws in the line's own coordinates along the x axis.
         */
        @Override
        public void draw(Matrix matrix, PathRenderer renderer, int frameIndex, Canvas canvas) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            LineSegment lineSegment = segment;
            float endY = lineSegment.getEndY();
            float startY = this.startY;
            float endX = lineSegment.getEndX();
            float startX = this.startX;

            float length = (float) Math.hypot(endY - startY, endX - startX);
            RectF bounds = new RectF(0, 0, length, 0);

            Matrix rotationMatrix = tempMatrix;
            // preTranslate and preRotate apply before the incoming matrix, so points are rotated
            // first, then moved to the start, then mapped by matrix.
            rotationMatrix.set(matrix);
            rotationMatrix.preTranslate(this.startX, this.startY);
            rotationMatrix.preRotate(getAngleDegrees());

            renderer.drawLine(canvas, rotationMatrix, bounds, frameIndex);
        }
    }

    /**
     * Stores only the end of a straight piece; its start is the path's current point, or the
     * LineDrawOp's start point when drawing.
     */
    public static final class LineSegment extends PathSegment {
        public float endX;
        public float endY;

        @O20OptimizationData
        public transient float lastScale;
        @O20OptimizationData
        public transient int lastIndex;
        @O20OptimizationData
        public transient long lastTimestamp;

        @O20OptimizationData
        public void probeLong(long param) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long probePair(int param1, int param2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float probeScale() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        /**
         * Same inverse, append, forward pattern as ArcSegment.applyTo, here with lineTo to (endX,
         * endY).
         */
        @Override
        public void applyTo(Matrix matrix, Path path) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            Matrix inverseMatrix = scratchMatrix;
            matrix.invert(inverseMatrix);
            path.transform(inverseMatrix);
            path.lineTo(endX, endY);
            path.transform(matrix);
        }

        public LineSegment() {
        }

        private float getEndX() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return endX;
        }

        private float getEndY() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return endY;
        }

        private void setEndX(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            endX = value;
        }

        private void setEndY(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            endY = value;
        }

    }

}
