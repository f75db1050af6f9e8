// Stand-in for the SVGA player's parsed animation (not served; it renders vector animations): it keeps
// the bytes of the source and whether it loops; nothing is decoded or drawn.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;
    private boolean looping;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }
}
