/*
 * Shows a dialog with the details of one medal and its four levels. The caller passes the medal to
 * show(), which stores it before the fragment is shown. onCreateView then triggers the lazy
 * inflation, and onViewCreated wires the taps and binds the medal. A medal with type 1 gets the
 * level layout with progress and four level icons, and any other type gets the times layout with
 * obtain and expiry text. Tapping a level icon re-runs updateProgress for that level, and
 * onDestroy stops the rotating light started at inflation.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.miller.parties.R
import miller.MillerParty

internal class MedalDetailDialog : BaseBottomDialogFragment() {
    /**
     * Set by show() before the fragment is shown; if it stays null, onViewCreated binds nothing
     * and the layout keeps its defaults.
     */
    private var item: MedalInfo? = null
    /**
     * Held so onDestroy can cancel the infinite rotation.
     */
    private var lightAnimator: ObjectAnimator? = null

    /**
     * Built on the first read of binding, which onCreateView makes. That read also loads the
     * background images, starts the light animation and sizes the center views, and every later
     * read returns the same binding.
     */
    private val bindingLazy: Lazy<MedalDialogBinding> = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val binding = MedalDialogBinding.inflate(LayoutInflater.from(requireContext()))
        ImageLoader.getInstance()
            .display(R.drawable.wastor_ic_medal_dialog_light, binding.wastorIvLight)
        ImageLoader.getInstance()
            .display(R.drawable.wastor_ic_base_bg, binding.wastorIvBaseBg)
        ImageLoader.getInstance()
            .display(R.drawable.wastor_ic_medal_dialog_apv_light, binding.wastorIvApvLight)
        // Turns the light one full circle every 20000 ms at a constant speed and repeats until the
        // dialog is destroyed.
        ObjectAnimator.ofFloat(binding.wastorIvApvLight, "rotation", 0f, 360f)
            .apply {
                repeatCount = ValueAnimator.INFINITE
                duration = 20000
                interpolator = LinearInterpolator()
            }
            .also { lightAnimator = it }
            .start()

        // 调整中间浮层 ImageView 大小适配屏幕
        val expectMarginH = DensityUtils.dp2px(125f)
        // Both center views become squares of screen width minus the margin; for example, a 1080
        // px screen with a 375 px margin gives 705 x 705.
        val maxLayoutSize =
            DensityUtils.screenWidth() - expectMarginH
        val layoutParams = binding.wastorIvMedalAnim.layoutParams
        layoutParams.width = maxLayoutSize
        layoutParams.height = maxLayoutSize
        binding.wastorIvMedalAnim.layoutParams = layoutParams

        val lightLayoutParams = binding.wastorIvApvLight.layoutParams
        lightLayoutParams.width = maxLayoutSize
        lightLayoutParams.height = maxLayoutSize
        binding.wastorIvApvLight.layoutParams = lightLayoutParams

        binding
    }

    // 未解锁勋章 loading Icon
    private val lockedImageOptions: ImageOptions =
        ImageOptions.Builder()
            .loadingImage(R.drawable.wastor_default_diagram)
            .emptyImage(R.drawable.wastor_default_diagram)
            .failImage(R.drawable.wastor_default_diagram)
            .cacheInMemory(true)
            .build()

    private val binding: MedalDialogBinding
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return bindingLazy.value
        }

    /**
     * Stores the medal first so onViewCreated finds it when the fragment manager creates the view.
     */
    fun show(childFragmentManager: FragmentManager, item: MedalInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.item = item
        show(childFragmentManager, "medal_dtl")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, bundle)
        bindListeners()
        // Listeners are set before this early return, so the close button works even with no
        // medal.
        bindMedal(item ?: return)
    }

    override fun onDestroy() {
        // The animator belongs to the binding, which is made once per fragment, so it is stopped
        // when the fragment itself is destroyed.
        lightAnimator?.cancel()
        lightAnimator = null
        super.onDestroy()
    }

    /**
     * Type 1 takes the level branch, whose level icon is set inside updateProgress; any other type
     * takes the times branch and sets the icon here.
     */
    private fun bindMedal(medal: MedalInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        binding.wastorTvName.setText(medal.name)
        binding.wastorTvDesc.setText(medal.description)
        if (medal.type == 1) {
            showAcquiredState(medal)
        } else {
            showLockedState(medal)
            setMedalLevelIcon(medal.level())
        }
    }

    private fun bindListeners() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        with(binding) {
            wastorIvClose.setOnClickListener { closeDialog() }
            wastorIvMedal1.setOnClickListener { claimMedal1() }
            wastorIvMedal2.setOnClickListener { claimMedal2() }
            wastorIvMedal3.setOnClickListener { claimMedal3() }
            wastorIvMedal4.setOnClickListener { claimMedal4() }
        }
    }

    private fun showAcquiredState(medal: MedalInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        binding.wastorLayoutLevel.setVisible()
        binding.wastorLayoutTimes.setGone()

        // Progress + Count
        binding.wastorTvLevelGet.text = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_for_get),
            medal.obtainTimeText()
        )
        updateProgress(medal, medal.level(), medal.levelIndex())
        loadMedalIcons(medal)

        // Runs after updateProgress, which rewrites wastorTvLevelGet and so replaces the text set
        // above. This override for a medal with no achieved level is what stays shown.
        if (medal.achievedLevel <= 0) {
            binding.wastorTvLevelGet.text = ResourceUtils.getString(R.string.wastor_medal_get_nun)
        }
    }

    private fun showLockedState(medal: MedalInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        binding.wastorLayoutLevel.setGone()
        binding.wastorLayoutTimes.setVisible()

        binding.wastorTvMedalGet.text = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_for_get),
            medal.obtainTimeText()
        )
        binding.wastorTvMedalGet.setInvisibleIf(medal.obtainTime <= 0L)

        binding.wastorTvExpire.text = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_expire),
            medal.expireText()
        )

        // Index 0 is the still image and index 1 the animation for loadMedalImage; updateProgress
        // also reads index 2 as the target count.
        val list: List<String> = medal.levelResources(medal.levelIndex())
        loadMedalImage(list[0], list[1])
        // Set after the expiry text so it replaces that text when no level is achieved.
        if (medal.achievedLevel <= 0) {
            binding.wastorTvExpire.text = ResourceUtils.getString(R.string.wastor_medal_get_nun)
        }
    }

    private fun loadMedalImage(imageUrl: String, animUrl: String?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        binding.wastorIvMedalAnim
            .options()
            .scaleType(ImageView.ScaleType.FIT_CENTER)
        // When StringFormatter.isEmpty treats the animation URL as empty, the still image loads as
        // PNG; otherwise the animation loads and the image URL goes unused.
        if (StringFormatter.isEmpty(animUrl)) {
            binding.wastorIvMedalAnim.load(imageUrl, AnimImageView.ImageFormat.PNG, null)
        } else {
            binding.wastorIvMedalAnim.loadAnim(animUrl)
        }
    }

    private fun setMedalLevelIcon(level: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        binding.wastorIvLevel.setImageResource(MedalIconResolver.levelIcon(level))
    }

    private fun loadMedalIcons(medal: MedalInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val loaderImg = lockedImageOptions
        val loader = ImageLoader.getInstance()
        // Icons up to achievedLevel load plainly, and the rest use lockedImageOptions, which shows
        // the default diagram while loading, on empty and on failure. For example, achievedLevel 2
        // loads icons 1 and 2 plainly and icons 3 and 4 locked. A value outside 0..4 loads none.
        when (medal.achievedLevel) {
            0 -> {
                loader.displayWithOptions(medal.icon1, binding.wastorIvMedal1, loaderImg)
                loader.displayWithOptions(medal.icon2, binding.wastorIvMedal2, loaderImg)
                loader.displayWithOptions(medal.icon3, binding.wastorIvMedal3, loaderImg)
                loader.displayWithOptions(medal.icon4, binding.wastorIvMedal4, loaderImg)
            }

            1 -> {
                loader.display(medal.icon1, binding.wastorIvMedal1)
                loader.displayWithOptions(medal.icon2, binding.wastorIvMedal2, loaderImg)
                loader.displayWithOptions(medal.icon3, binding.wastorIvMedal3, loaderImg)
                loader.displayWithOptions(medal.icon4, binding.wastorIvMedal4, loaderImg)
            }

            2 -> {
                loader.display(medal.icon1, binding.wastorIvMedal1)
                loader.display(medal.icon2, binding.wastorIvMedal2)
                loader.displayWithOptions(medal.icon3, binding.wastorIvMedal3, loaderImg)
                loader.displayWithOptions(medal.icon4, binding.wastorIvMedal4, loaderImg)
            }

            3 -> {
                loader.display(medal.icon1, binding.wastorIvMedal1)
                loader.display(medal.icon2, binding.wastorIvMedal2)
                loader.display(medal.icon3, binding.wastorIvMedal3)
                loader.displayWithOptions(medal.icon4, binding.wastorIvMedal4, loaderImg)
            }

            4 -> {
                loader.display(medal.icon1, binding.wastorIvMedal1)
                loader.display(medal.icon2, binding.wastorIvMedal2)
                loader.display(medal.icon3, binding.wastorIvMedal3)
                loader.display(medal.icon4, binding.wastorIvMedal4)
            }
        }
        // runCatching drops any exception from the RTL check or the rotations, leaving the arrows
        // unrotated while the icons above stay loaded.
        runCatching {
            // 对齐 UI 右到左的布局
            if (StringFormatter.isRtl()) {
                binding.wastorIvArrow1.rotation = 180f
                binding.wastorIvArrow2.rotation = 180f
                binding.wastorIvArrow3.rotation = 180f
            }
        }
    }

    /**
     * Uses index to pick the resources and the full-size icon, and level to choose the level text
     * and the level icon.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgress(medal: MedalInfo, level: Int, index: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 加载Gif
        val list: List<String> = medal.levelResources(index)
        loadMedalImage(list[0], list[1])
        // 进度
        binding.wastorTvProgress.text = "${medal.progress}/${list[2]} ${medal.unit}"
        // Integer math on Long: progress 30 with a target of 120 gives 3000 / 120 = 25.
        binding.wastorProgress.progress = (medal.progress * 100L / list[2].toLong()).toInt()
        // 其他控件大小
        binding.wastorIvMedal1.setScale(0.8f)
        binding.wastorIvMedal2.setScale(0.8f)
        binding.wastorIvMedal3.setScale(0.8f)
        binding.wastorIvMedal4.setScale(0.8f)
        // All four icons first shrink to 0.8, then the selected one returns to 1. Index 0 and 1
        // both enlarge the first icon, and any other index leaves all four small.
        when (index) {
            0, 1 -> binding.wastorIvMedal1.setScale(1f)
            2 -> binding.wastorIvMedal2.setScale(1f)
            3 -> binding.wastorIvMedal3.setScale(1f)
            4 -> binding.wastorIvMedal4.setScale(1f)
            else -> {}
        }
        // A level equal to achievedLevel shows the obtain time, one below it shows the obtained
        // text, and one above it shows the not-obtained text; for example, achievedLevel 3 with
        // level 2 gives the obtained text.
        binding.wastorTvLevelGet.text = if (level == medal.achievedLevel) StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_for_get),
            medal.obtainTimeText()
        ) else if (level < medal.achievedLevel) ResourceUtils.getString(R.string.wastor_medal_get) else ResourceUtils.getString(R.string.wastor_medal_get_nun)
        // 等级
        setMedalLevelIcon(level)
    }

    private fun closeDialog() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        dismissDialog()
    }

    private fun claimMedal1() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Read into a local so the null check smart-casts the mutable property.
        val item = this.item
        if (item == null) return
        // Each icon tap passes its fixed index with that level's value, so the image, progress,
        // highlight and texts switch to the tapped level.
        updateProgress(item, item.level1(), 1)
    }

    private fun claimMedal2() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val item = this.item
        if (item == null) return
        updateProgress(item, item.level2(), 2)
    }

    private fun claimMedal3() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val item = this.item
        if (item == null) return
        updateProgress(item, item.level3(), 3)
    }

    private fun claimMedal4() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val item = this.item
        if (item == null) return
        updateProgress(item, item.level4(), 4)
    }
}
