/*
 * Property that reads and writes an ImageView's image matrix, so generic property code can treat
 * the matrix as one value. get copies the view's current matrix into a single Matrix held by this
 * instance, and set passes the given Matrix straight to the view.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ImageMatrixProperty extends Property {

    /**
     * Reused by every get, so each result is the same object and a later get overwrites what an
     * earlier caller holds; copy it to keep a value.
     */
    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @O20OptimizationData
    public long toProgress(float progress) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public transient float scale;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long order;

    @O20OptimizationData
    public long compareLetters(char word, char order) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int getOrder() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @Override
    public Object get(Object object) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The target must be an ImageView and, in set, the value must be a Matrix, or the cast
        // throws ClassCastException.
        return getMatrix((ImageView) object);
    }

    @Override
    public void set(Object object, Object value) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        setMatrix((ImageView) object, (Matrix) value);
    }

    public Matrix getMatrix(ImageView view) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        Matrix tempMatrix = matrix;
        tempMatrix.set(view.getImageMatrix());
        return tempMatrix;
    }

    public void setMatrix(ImageView view, Matrix matrix) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        view.setImageMatrix(matrix);
    }
}
