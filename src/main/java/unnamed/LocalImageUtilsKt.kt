/*
 * Maps image names or URLs to bundled asset paths when the app is in local mode, picking an asset
 * by hashing the input, and otherwise passes inputs through unchanged. The gift loaders resolve a
 * path this way and hand it to ImageLoader, using the options overload only when options are
 * given. Every function first rewrites MillerParty.millerSign by shifting it right 3, then left 1.
 */
@file:JvmName("LocalImageUtilsKt")

package unnamed

import android.widget.ImageView
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import kotlin.math.abs

fun localSceneUrl(value: Any?): Any? {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    if (WastorApplication.isLocalMode() && StringFormatter.isEmptyValue(value)) {
        // The remainder is taken before abs, so the index stays in 0..49; a hash of -123 gives
        // -23, then 23, and a null value gives 0.
        val index = abs((value?.hashCode() ?: 0) % 50)
        return "file:///android_asset/millpa_img/scene/millpa_local_scene_$index.jpg"
    }
    return value
}

fun localMedalUrl(value: Any?): Any? {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    if (WastorApplication.isLocalMode() && StringFormatter.isEmptyValue(value)) {
        val index = abs((value?.hashCode() ?: 0) % 7)
        return "file:///android_asset/millpa_img/medal/millpa_local_room_medal$index.jpg"
    }
    return value
}

fun localImageUrl(value: Any?): Any? {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val text = value?.toString()
    // A null value has null text and so falls through to the scene mapping.
    return if (text?.contains("medal") == true) localMedalUrl(value) else localSceneUrl(value)
}

fun localGiftUrlByName(name: String?): String? {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    if (WastorApplication.isLocalMode() && StringFormatter.isEmptyValue(name)) {
        val index = abs((name?.hashCode() ?: 0) % 3)
        return "file:///android_asset/millpa_img/gift/millpa_local_gift_$index.png"
    }
    return name
}

fun localGiftUrlByIndex(index: Int, fallback: String?): String? {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    if (!WastorApplication.isLocalMode()) return fallback
    // In local mode the fallback is ignored; an index of -7 gives -7 % 3 = -1, so asset 1.
    val resolved = abs(index % 3)
    return "file:///android_asset/millpa_img/gift/millpa_local_gift_$resolved.png"
}

fun loadGiftImageByIndex(
    name: String?,
    iv: ImageView,
    index: Int,
    options: ImageOptions? = null
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val resolved = localGiftUrlByIndex(index, name)
    if (options != null) {
        ImageLoader.instance.load(resolved, iv, options)
    } else {
        ImageLoader.instance.load(resolved, iv)
    }
}

fun loadGiftImageByName(
    name: String?,
    iv: ImageView,
    options: ImageOptions? = null
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val resolved = localGiftUrlByName(name)
    if (options != null) {
        ImageLoader.instance.load(resolved, iv, options)
    } else {
        ImageLoader.instance.load(resolved, iv)
    }
}
