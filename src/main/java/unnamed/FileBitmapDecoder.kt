/*
 * Decodes a bitmap from a file path by handing the path and the caller's options unchanged to
 * BitmapFactory.decodeFile.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import miller.MillerParty

object FileBitmapDecoder : BitmapDecoder<String>() {

    override fun decode(data: String, ops: BitmapFactory.Options): Bitmap? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return BitmapFactory.decodeFile(data, ops)
    }
}
