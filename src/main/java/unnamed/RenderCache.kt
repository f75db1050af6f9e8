/*
 * Keeps per-key render resources in separate String-keyed HashMaps: flags, bitmaps, strings,
 * paints, static and boring layouts, drawing functions, click areas and click listeners. Each
 * property access, read or write, first shifts MillerParty.millerSign right three bits and then
 * left one. registerClickKeys installs one listener per key, and that listener records the area it
 * is told about into clickRects. Callers read and fill the maps directly through the getters,
 * which always return the same instances.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.BoringLayout
import android.text.StaticLayout
import android.text.TextPaint
import com.opensource.svgaplayer.IClickAreaListener
import miller.MillerParty

class RenderCache {
    var cacheEnabled = false
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            field = value
        }
    // bool cache
    val boolCache = HashMap<String,Boolean>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    // key -> Bitmap
    val bitmaps = HashMap<String,Bitmap>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    // key -> string
    val strings = HashMap<String,String>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    // key -> TextPaint
    val textPaints = HashMap<String,TextPaint>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    // key -> StaticLayout
    val staticLayouts = HashMap<String,StaticLayout>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    /**
     * key -> BoringLayout, the single-line text layout.
     */
    val boringLayouts = HashMap<String,BoringLayout>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    // key -> raw drawer
    val drawers = HashMap<String, Function2<Canvas, Int,Boolean>>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    // key -> click area
    val clickRects = HashMap<String,IntArray>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    // key -> click listener
    val clickHandlers = HashMap<String,IClickAreaListener>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    // key -> range draw fun
    val rangeDrawers = HashMap<String,Function4<Canvas,Int, Int,Int, Boolean>>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    /**
     * Registering a key again, or listing it twice, replaces its earlier listener. The listener
     * stores the area under the key passed to onResponseArea, not necessarily the key it was
     * registered under.
     */
    fun registerClickKeys(clickKey : List<String>){
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        clickKey.forEach {
            clickHandlers[it] = object : IClickAreaListener {
                override fun onResponseArea(key: String,left: Int, top: Int, right: Int, bottom: Int) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // The first report allocates the array, and later reports overwrite it in
                    // place. For example, a report of 0, 0, 50, 20 after 0, 0, 40, 20 changes only
                    // the right edge, and anyone holding the array sees the new value.
                    if (clickRects[key] == null) {
                        clickRects.put(key, intArrayOf(left, top, right, bottom))
                    } else {
                        val rect = clickRects[key]
                        if (rect != null) {
                            rect[0] = left
                            rect[1] = top
                            rect[2] = right
                            rect[3] = bottom
                        }
                    }
                }
            }
        }
    }

    /**
     * An existing bitmap under the same key is replaced in the map.
     */
    fun putBitmap(bitmap: Bitmap,forKey : String){
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        bitmaps[forKey] = bitmap
    }
}
