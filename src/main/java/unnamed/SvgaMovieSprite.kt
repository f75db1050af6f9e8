/*
 * Holds one SVGA sprite's image key, matte key and frame list, built either from JSON or from a
 * protobuf SpriteEntity. Both constructors apply the same rule. When a frame's first item is
 * marked keepsPrevious, the frame takes the items list of the frame before it, so repeated frames
 * share one list. The frame list is not changed after construction.
 */
package unnamed

import com.opensource.svgaplayer.proto.SpriteEntity
import miller.MillerParty
import org.json.JSONObject

class SvgaMovieSprite {

    private val imageKey: String?
    private val matteKey: String?
    private val frames: List<SvgaMovieFrame>

    constructor(json: JSONObject) {
        imageKey = json.optString("imageKey")
        matteKey = json.optString("matteKey")
        val frames: MutableList<SvgaMovieFrame> = ArrayList()
        val jsonArray = json.optJSONArray("frames")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.optJSONObject(i)
                // Null entries in the frames array are skipped, so frame indexes can differ from
                // array indexes.
                if (jsonObject != null) {
                    val frame = SvgaMovieFrame(jsonObject)
                    // a frame marked as keeping the previous content reuses the last frame's items
                    if (frame.items.isNotEmpty() && frame.items.first().keepsPrevious && frames.size > 0) {
                        // The first frame never borrows, because frames is still empty. A run of
                        // keepsPrevious frames all ends up sharing one list, the one from the
                        // frame before the run.
                        frame.items = frames.last().items
                    }
                    frames.add(frame)
                }
            }
        }
        this.frames = frames.toList()
    }

    constructor(entity: SpriteEntity) {
        imageKey = entity.imageKey
        matteKey = entity.matteKey
        val entities = entity.frames
        // cache holds the previously mapped frame and does the job that frames.last() does in the
        // JSON constructor.
        var cache: SvgaMovieFrame? = null
        frames = if (entities != null) {
            entities.map {
                val frame = SvgaMovieFrame(it)
                if (frame.items.isNotEmpty() && frame.items.first().keepsPrevious && cache != null) {
                    frame.items = cache!!.items
                }
                cache = frame
                frame
            }
        } else {
            // A missing frames list gives a sprite with no frames instead of null.
            emptyList()
        }
    }

    fun getFrames(): List<SvgaMovieFrame> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return frames
    }

    fun getImageKey(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return imageKey
    }

    fun getMatteKey(): String? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return matteKey
    }
}
