// Stand-in for the SVGA player's click-area callback (the player is not served): the player reports
// the bounds of a clickable key's sprite through it.
package com.opensource.svgaplayer;

public interface IClickAreaListener {

    void onResponseArea(String key, int x0, int y0, int x1, int y1);
}
