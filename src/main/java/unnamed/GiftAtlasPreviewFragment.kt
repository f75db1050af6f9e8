/*
 * Shows a popup preview of one shop item with its name, price, three level thresholds, a progress
 * bar, markers coloured by reached level, and either a static image or a downloaded animation.
 * show() hands the item and thresholds to a new instance by setting plain fields, and the
 * arguments Bundle it attaches stays empty. onViewCreated dismisses itself when the item is
 * missing or fewer than three levels exist, and otherwise fills every view from those fields.
 * Views resolve lazily through requireView, so they may be touched only once the view exists.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.miller.parties.R
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * 礼物图鉴-悬浮弹窗
 */
class GiftAtlasPreviewFragment : WastorBaseDialogFragment() {

    companion object {
        /**
         * levels should hold at least three ascending coin thresholds, or the popup closes right
         * after it opens.
         */
        fun show(manager: FragmentManager, info: ShopItem, levels: List<Int>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val args = Bundle()
            val fragment = GiftAtlasPreviewFragment()
            fragment.info = info
            fragment.levels = levels
            fragment.arguments = args
            fragment.show(manager, "pre")
        }
    }

    private val ivClose: ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivClose)
    }
    private val ivGift: ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivGift)
    }
    private val animView: WastorAnimPlayView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_animView)
    }
    private val tvDesc: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvDesc)
    }
    private val process: ProgressBar by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_process)
    }
    private val ivLv1: ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivLv1)
    }
    private val ivLv2: ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivLv2)
    }
    private val ivLv3: ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivLv3)
    }
    private val tvLv1: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvLv1)
    }
    private val tvLv2: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvLv2)
    }
    private val tvLv3: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvLv3)
    }
    private val tvPrice: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvPrice)
    }
    private val tvGiftName2: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvGiftName2)
    }
    private val flLayout: View by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_flLayout)
    }
    private val viewLine1: View by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_viewLine1)
    }
    private val viewLine2: View by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_viewLine2)
    }
    private val viewLine3: View by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_viewLine3)
    }
    private val ivTopBg: ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivTopBg)
    }

    /**
     * Read only in onViewCreated, so it must be set before the fragment's view is created.
     */
    var info: ShopItem? = null
    /**
     * Only the first three entries are used, as the level 1, 2 and 3 thresholds; any extra entries
     * are ignored.
     */
    var levels: List<Int>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_gift_fragment_gift_atlas_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        info ?: run {
            dismiss()
            return
        }
        // The size check alone already rejects null and empty lists, because a null list counts as
        // size 0.
        if (levels.isNullOrEmpty() || (levels?.size ?: 0) < 3) {
            dismiss()
            return
        }
        ImageLoader.getInstance().loadResource(R.drawable.wastor_gift_gift_atlas_pre_top_bg, ivTopBg)
        // The zero fallbacks cannot be reached, because the size check above guarantees indices 0
        // to 2 exist.
        val lv1 = levels?.getOrNull(0) ?: 0
        val lv2 = levels?.getOrNull(1) ?: 0
        val lv3 = levels?.getOrNull(2) ?: 0
        tvLv1.text = lv1.toString()
        tvLv2.text = lv2.toString()
        tvLv3.text = lv3.toString()
        info?.let {
            tvGiftName2.text = it.name
            tvPrice.text = "${it.price}"
            var percent: Float
            val currentCoins = it.coins
            val lv1Color: String
            val lv2Color: String
            val lv3Color: String
            // Branches go from the highest threshold down, so equal thresholds fall into the
            // higher branch and the divisions below never see a zero gap. The bar is piecewise: 0
            // to 7.2 below lv1, 7.2 to 50 between lv1 and lv2, 50 to 100 between lv2 and lv3, and
            // 100 at or above lv3. Each reached level gets its own marker colour, and unreached
            // levels stay #EAEAF2.
            when {
                currentCoins >= lv3 -> {
                    percent = 100f
                    lv1Color = "#D69A70"
                    lv2Color = "#94BFE5"
                    lv3Color = "#FFC847"
                }
                currentCoins >= lv2 -> {
                    // With lv2=500, lv3=1000 and coins=750: 50 + 250 * 50 / 500 = 75.
                    percent = 50 + (currentCoins - lv2) * (100f - 50f) / (lv3 - lv2)
                    lv1Color = "#D69A70"
                    lv2Color = "#94BFE5"
                    lv3Color = "#EAEAF2"
                }
                currentCoins >= lv1 -> {
                    // With lv1=100, lv2=500 and coins=300: 7.2 + 200 * 42.8 / 400 = 28.6.
                    percent = 7.2f + (currentCoins - lv1) * (50f - 7.2f) / (lv2 - lv1)
                    lv1Color = "#D69A70"
                    lv2Color = "#EAEAF2"
                    lv3Color = "#EAEAF2"
                }
                else -> {
                    // With lv1=100 and coins=50: 50 * 7.2 / 100 = 3.6.
                    percent = currentCoins * 7.2f / lv1
                    lv1Color = "#EAEAF2"
                    lv2Color = "#EAEAF2"
                    lv3Color = "#EAEAF2"
                }
            }
            ViewStyler.of(ivLv1).setSolid(Color.parseColor(lv1Color), DensityUtils.DEFAULT_SIZE.toFloat())
            ViewStyler.of(ivLv2).setSolid(Color.parseColor(lv2Color), DensityUtils.DEFAULT_SIZE.toFloat())
            ViewStyler.of(ivLv3).setSolid(Color.parseColor(lv3Color), DensityUtils.DEFAULT_SIZE.toFloat())
            // toInt truncates, so 28.6 becomes 28 and 3.6 becomes 3.
            process.progress = percent.toInt()
            // A resource URL selects the animation frame and hides the static image; without one,
            // the frame is hidden and the item's image loads instead.
            if (!StringFormatter.isEmpty(it.resourceUrl)) {
                ivGift.visibility = View.GONE
                flLayout.visibility = View.VISIBLE
                animView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                animView.setLoop(-1)
                animView.setClickable(false)
                animView.setPlaying(false)
                // The callback does no view work itself; when the download succeeds it posts the
                // animation setup through ThreadUtil.post.
                DownloadCache.getInstance().prefetch(
                    it.resourceUrl
                ) { success, localPath ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    if (success) {
                        ThreadUtil.post({
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            val path = DownloadCache.getInstance().getCachedPath(localPath)
                            // An empty cached path loads nothing, which leaves the animation frame
                            // visible but blank.
                            if (!StringFormatter.isEmpty(path)) {
                                val dynamicInfo = AnimPlayer.PlayDynamicInfo()
                                val type = it.svgaType
                                // Only type 3 gets custom images and a nickname text; any other
                                // type plays with an empty PlayDynamicInfo.
                                if (type == 3) {
                                    if (!StringFormatter.isEmpty(it.svgaUrl)) {
                                        val urls = it.svgaUrl.split(",")
                                            .toTypedArray()
                                        // Splitting a non-empty string always yields at least one
                                        // element, so this check passes whenever svgaUrl is
                                        // non-empty.
                                        if (urls.isNotEmpty()) {
                                            val imgList = HashMap<String, AnimPlayer.ImageInfo>()
                                            // Missing URLs fall back to the first one: "a,b" gives
                                            // img1=a, img2=b and img3=a.
                                            imgList["img1"] =
                                                AnimPlayer.ImageInfo(urls[0], 320, 466)
                                            imgList["img2"] = AnimPlayer.ImageInfo(
                                                urls[if (1 < urls.size) 1 else 0], 320, 466
                                            )
                                            imgList["img3"] = AnimPlayer.ImageInfo(
                                                urls[if (2 < urls.size) 2 else 0], 320, 466
                                            )
                                            dynamicInfo.images = imgList
                                        }
                                    }
                                    val texts = HashMap<String, AnimPlayer.TextInfo>()
                                    // The nickname slot shows the item name rather than a user's
                                    // name, and it is set for type 3 even when svgaUrl is empty.
                                    texts["nickname"] = AnimPlayer.TextInfo(
                                        it.name,
                                        ResourceUtils.getColor(
                                            WastorApplication.getContext(),
                                            R.color.wastor_color_f7e506
                                        ),
                                        350,
                                        46, 56
                                    )
                                    dynamicInfo.texts = texts
                                }
                                animView.loadPath(path, dynamicInfo)
                            }
                        })
                    }
                }
            } else {
                flLayout.visibility = View.GONE
                ImageLoader.getInstance().load(it.image, ivGift)
            }
            // Fills the obtain-description template with the item's mapDesc. It runs right away,
            // while the animation may still be downloading.
            tvDesc.text = StringFormatter.format(
                ResourceUtils.getString(R.string.wastor_gift_atlas_obtain), it.mapDesc
            )
        }
        ivClose.setOnClickListener {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            dismiss()
        }
    }
}
