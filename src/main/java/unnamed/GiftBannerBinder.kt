/*
 * Builds the content of a gift banner. The two number builders turn a count string into a chain of
 * image spans: one leading prefix image, then one image per character, with the drawable set
 * chosen by type. bind fills a gift view binding with the sender name, an avatar frame and
 * background picked by noble level, a recipient line led by a shared icon span, and the avatar
 * image. The ImageOptions and the prefix span are built once per instance and reused by every bind
 * call.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import com.miller.parties.R
import miller.MillerParty

class GiftBannerBinder {

    /**
     * In-memory caching is on and both size dimensions are set to Int.MIN_VALUE; every background
     * load in bindNobleFrame uses these options.
     */
    @JvmField
    val options: ImageOptions = ImageOptions.Builder().cacheInMemory(true)
        .size(Int.MIN_VALUE, Int.MIN_VALUE).build()

    /**
     * Built once in init and inserted at the front of every recipient line; it is never rebuilt
     * per bind.
     */
    @JvmField
    val prefix: Spannable

    init {
        // The same drawable id is passed as both the first and the last argument, where every
        // number span passes 0 last; the span is 12 dp square.
        prefix = createSpan(
            R.drawable.wastor_kroom_gift_show_icon,
            DensityUtils.dp(12),
            DensityUtils.dp(12),
            R.drawable.wastor_kroom_gift_show_icon
        )
    }

    /**
     * Size for every span in buildNumberBannerByType, the prefix and the digits alike.
     */
    @JvmField
    val numberHeight: Int = DensityUtils.dp(27)
    @JvmField
    val numberWidth: Int = DensityUtils.dp(15)
    /**
     * Size of the prefix span in buildNumberBanner.
     */
    @JvmField
    val xWidth: Int = DensityUtils.dp(12)
    @JvmField
    val xHeight: Int = DensityUtils.dp(15)
    /**
     * Size of each digit span in buildNumberBanner.
     */
    @JvmField
    val digitWidth: Int = DensityUtils.dp(15)
    @JvmField
    val digitHeight: Int = DensityUtils.dp(19)

    /**
     * Returns one prefix span followed by one span per character, so "25" gives prefix, 2, 5:
     * three spans in total.
     */
    fun buildNumberBanner(num: String): Spannable {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val builder = SpannableStringBuilder()
        System.nanoTime()
        // An empty count is shown as "1", so the banner never ends up as the prefix alone.
        val content = if (StringFormatter.isEmpty(num)) "1" else num
        val numArray = content.toCharArray()
        builder.append(createSpan(R.drawable.wastor_gift_num_banner_x, xWidth, xHeight, 0))
        // Any character outside 1 to 9 maps to the zero drawable, including '0', signs and
        // letters, so "1a" renders as 1 then 0.
        for (c in numArray) {
            builder.append(
                createSpan(
                    when (c) {
                        '1' -> R.drawable.wastor_gift_num_banner_1
                        '2' -> R.drawable.wastor_gift_num_banner_2
                        '3' -> R.drawable.wastor_gift_num_banner_3
                        '4' -> R.drawable.wastor_gift_num_banner_4
                        '5' -> R.drawable.wastor_gift_num_banner_5
                        '6' -> R.drawable.wastor_gift_num_banner_6
                        '7' -> R.drawable.wastor_gift_num_banner_7
                        '8' -> R.drawable.wastor_gift_num_banner_8
                        '9' -> R.drawable.wastor_gift_num_banner_9
                        else -> R.drawable.wastor_gift_num_banner_0
                    },
                    digitWidth,
                    digitHeight,
                    0
                )
            )
        }
        System.nanoTime()
        return builder
    }

    /**
     * Type 1 uses the noble drawable set, type 2 the reback set and any other type the plain set;
     * all spans are numberWidth by numberHeight.
     */
    fun buildNumberBannerByType(num: String, type: Int): Spannable {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val builder = SpannableStringBuilder()
        System.nanoTime()
        val content = if (StringFormatter.isEmpty(num)) "1" else num
        val numArray = content.toCharArray()
        var prefixRes = if (type == 1) R.drawable.wastor_gift_num_noble_x else R.drawable.wastor_gift_num_x
        // Type 2 overrides the prefix chosen on the line before, because type 2 is not 1 and so
        // got the plain prefix there.
        if (type == 2) {
            prefixRes = R.drawable.wastor_reback_gift_num_add
        }
        builder.append(createSpan(prefixRes, numberWidth, numberHeight, 0))
        for (c in numArray) {
            // The starting value is the zero drawable of the chosen set; it is kept for any
            // character outside 1 to 9.
            var digitRes = if (type == 1) R.drawable.wastor_gift_num_noble_0 else R.drawable.wastor_gift_num_0
            if (type == 2) {
                digitRes = R.drawable.wastor_reback_gift_num_0
            }
            // For type 2 this picks plain drawables for 1 to 9, which the checks below then
            // replace; the else branch keeps the reback zero set above. Example: type 2 with '3'
            // gives the plain 3 here, then the reback 3.
            digitRes = when (c) {
                '1' -> if (type == 1) R.drawable.wastor_gift_num_noble_1 else R.drawable.wastor_gift_num_1
                '2' -> if (type == 1) R.drawable.wastor_gift_num_noble_2 else R.drawable.wastor_gift_num_2
                '3' -> if (type == 1) R.drawable.wastor_gift_num_noble_3 else R.drawable.wastor_gift_num_3
                '4' -> if (type == 1) R.drawable.wastor_gift_num_noble_4 else R.drawable.wastor_gift_num_4
                '5' -> if (type == 1) R.drawable.wastor_gift_num_noble_5 else R.drawable.wastor_gift_num_5
                '6' -> if (type == 1) R.drawable.wastor_gift_num_noble_6 else R.drawable.wastor_gift_num_6
                '7' -> if (type == 1) R.drawable.wastor_gift_num_noble_7 else R.drawable.wastor_gift_num_7
                '8' -> if (type == 1) R.drawable.wastor_gift_num_noble_8 else R.drawable.wastor_gift_num_8
                '9' -> if (type == 1) R.drawable.wastor_gift_num_noble_9 else R.drawable.wastor_gift_num_9
                else -> digitRes
            }
            // Runs after the when so reback drawables win over the plain ones for type 2.
            if (type == 2) {
                if (c == '1') digitRes = R.drawable.wastor_reback_gift_num_1
                if (c == '2') digitRes = R.drawable.wastor_reback_gift_num_2
                if (c == '3') digitRes = R.drawable.wastor_reback_gift_num_3
                if (c == '4') digitRes = R.drawable.wastor_reback_gift_num_4
                if (c == '5') digitRes = R.drawable.wastor_reback_gift_num_5
                if (c == '6') digitRes = R.drawable.wastor_reback_gift_num_6
                if (c == '7') digitRes = R.drawable.wastor_reback_gift_num_7
                if (c == '8') digitRes = R.drawable.wastor_reback_gift_num_8
                if (c == '9') digitRes = R.drawable.wastor_reback_gift_num_9
            }
            builder.append(
                createSpan(
                    digitRes,
                    numberWidth,
                    numberHeight,
                    0
                )
            )
        }
        System.nanoTime()
        return builder
    }

    /**
     * Builds the recipient line: receiver names when there are any, otherwise the all-mic text
     * when isAllMic is true, otherwise a generic multiple-people text.
     */
    private fun bindCountText(info: GiftInfo, viewBind: GiftViewBinding) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val item = viewBind.wastorTvGiftTarget
        val builder = SpannableStringBuilder.valueOf("")
        if (info.receivers().count() > 0) {
            builder.append(info.receivers().names())
        } else if (info.isAllMic()) {
            builder.append(ResourceUtils.getString(R.string.wastor_all_mic))
        } else {
            builder.append(ResourceUtils.getString(R.string.wastor_kroom_gift_multiple_people))
        }
        // Both inserts go at index 0, so the space goes in first and the prefix lands before it,
        // giving prefix, space, text; swapping the calls would put the space before the icon.
        builder.insert(0, " ").insert(0, prefix)
        item.text = builder
    }

    /**
     * Levels 1 to 6 each get their own frame and background, every level from 7 up uses the
     * level-7 pair, and zero or negative levels fall to the else branch. Example: level 9 gets the
     * level-7 images.
     */
    private fun bindNobleFrame(info: GiftInfo, viewBind: GiftViewBinding) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val level = info.sender().profile().nobleLevel()
        val frame = viewBind.wastorIvAvatatFrame
        val frameNobleLevel = viewBind.wastorImageBg
        when {
            level >= 7 -> {
                ImageLoader.getInstance().load(R.drawable.wastor_kroom_gift_avatar_noble_lv7, frame)
                ImageLoader.getInstance().loadWithOptions(R.drawable.wastor_kroom_gift_noble_lv7, frameNobleLevel, options)
            }

            level == 6 -> {
                ImageLoader.getInstance().load(R.drawable.wastor_kroom_gift_avatar_noble_lv6, frame)
                ImageLoader.getInstance().loadWithOptions(R.drawable.wastor_kroom_gift_noble_lv6, frameNobleLevel, options)
            }

            level == 5 -> {
                ImageLoader.getInstance().load(R.drawable.wastor_kroom_gift_avatar_noble_lv5, frame)
                ImageLoader.getInstance().loadWithOptions(R.drawable.wastor_kroom_gift_noble_lv5, frameNobleLevel, options)
            }

            level == 4 -> {
                ImageLoader.getInstance().load(R.drawable.wastor_kroom_gift_avatar_noble_lv4, frame)
                ImageLoader.getInstance().loadWithOptions(R.drawable.wastor_kroom_gift_noble_lv4, frameNobleLevel, options)
            }

            level == 3 -> {
                ImageLoader.getInstance().load(R.drawable.wastor_kroom_gift_avatar_noble_lv3, frame)
                ImageLoader.getInstance().loadWithOptions(R.drawable.wastor_kroom_gift_noble_lv3, frameNobleLevel, options)
            }

            level == 2 -> {
                ImageLoader.getInstance().load(R.drawable.wastor_kroom_gift_avatar_noble_lv2, frame)
                ImageLoader.getInstance().loadWithOptions(R.drawable.wastor_kroom_gift_noble_lv2, frameNobleLevel, options)
            }

            level == 1 -> {
                ImageLoader.getInstance().load(R.drawable.wastor_kroom_gift_avatar_noble_lv1, frame)
                ImageLoader.getInstance().loadWithOptions(R.drawable.wastor_kroom_gift_noble_lv1, frameNobleLevel, options)
            }

            else -> {
                // This branch loads no frame image, so clearing removes any frame left on these
                // views by an earlier bind.
                ImageLoader.getInstance().clear(frame)
                ImageLoader.getInstance().clear(frameNobleLevel)
                // The frame's background is removed as well as its image.
                frame.background = null
                ImageLoader.getInstance().loadWithOptions(R.drawable.wastor_kroom_gift_noble_other, frameNobleLevel, options)
            }
        }
    }

    /**
     * Sets every field on each call (a null name becomes empty text), so one binding can be filled
     * again for another gift.
     */
    fun bind(info: GiftInfo, viewBind: GiftViewBinding) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewBind.wastorTvName.text = info.sender().name() ?: ""
        bindNobleFrame(info, viewBind)
        bindCountText(info, viewBind)
        ImageLoader.getInstance().load(info.sender().profile().avatarUrl(), viewBind.wastorIvAvatar)
    }

}
