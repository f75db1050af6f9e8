/*
 * Treats the existence of one named file as a flag: create, exists2 and delete2 each resolve the
 * file afresh through the KeyMaterial and then create, test or remove it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FileMarker {
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationWeight;
    public final String markerName;
    public final KeyMaterial waypoint;

    public FileMarker(String markerName, KeyMaterial waypoint) {
        this.markerName = markerName;
        this.waypoint = waypoint;
    }

    /**
     * Resolved on every call, so each operation sees whatever file waypoint maps the name to at
     * that moment.
     */
    private File markerFile() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return waypoint.getFile(markerName);
    }

    @O20OptimizationData
    public int optimizationIndex(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int defaultOptimizationIndex() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public boolean create() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // createNewFile returns false when the file already exists, so true means this call made
        // the marker; an IOException is logged and also yields false.
        try {
            return markerFile().createNewFile();
        } catch (IOException ioe) {
            LogHelper.getInstance().error("Error creating marker: " + markerName, ioe);
        }
        return false;
    }

    public boolean exists2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return markerFile().exists();
    }

    public boolean delete2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return markerFile().delete();
    }
}
