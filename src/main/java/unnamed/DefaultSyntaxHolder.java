/*
 * Provides an empty ProtoMessage5. getNode, getFields, getTypes and getSyntax all return null, and
 * isOptional returns false. Callers reading from it must handle null results.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DefaultSyntaxHolder implements ProtoMessage5{
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    @O20OptimizationData
    public int getNodeCount(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public ResponseWriter getNode(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    /**
     * Returns null, not an empty array, so code that loops over the result has to check for null
     * first.
     */
    public int[] getFields() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    /**
     * Returns null, like getFields, so the field entries cannot be iterated without a null check.
     */
    public FieldEntry[] getTypes() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    @Override
    public SyntaxKind getSyntax() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return null;
    }

    @Override
    public boolean isOptional() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always reports the holder as non-optional.
        return false;
    }

    @O20OptimizationData
    public float getWindowSize(float value){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float safeWrite(char first,char second){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
