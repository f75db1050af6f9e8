/*
 * Shows a full-width overlay, added straight to the activity's WindowManager, where the user lays
 * out copies of a gift's icon by drawing or by replaying a server template, then turns the layout
 * into send parameters. Templates come from GiftDrawRepo, either from its shared cache or from an
 * HTTP request whose parsed list is cached, and feed TemplateAdapter; tapping one replays it into
 * the draw view. Every draw change goes through updateTitle, which refreshes the count and price
 * label, toggles the SVGA hint and calls onCountChanged. bindGift sets the price and icon used by
 * that label and the canvas. collectSendData yields data only while attached.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.opensource.svgaplayer.SVGAImageView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import com.torlarex.wpty.widgets.ui.gift.WastorGiftDrawView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * InflateParams is suppressed because the panel is inflated without a parent; it is hosted by
 * WindowManager, not by a view group.
 */
@SuppressLint("InflateParams")
class GiftDrawPanel(activity: Activity, private val onCountChanged: (Int, Boolean) -> Unit) {

    /**
     * The activity's content view: its height sizes the panel, and its message queue runs the
     * posted show and dismiss work.
     */
    val rootView: View = activity.window.decorView.findViewById(android.R.id.content)
    /**
     * Filled by the first global layout with a nonzero height, by showPanel when still zero, or by
     * onCountChangedHeight.
     */
    var height: Int = 0
        private set

    /**
     * A null parent is passed because the view is attached with windowManager.addView in
     * showPanel.
     */
    val drawPanelView: View = LayoutInflater.from(activity).inflate(R.layout.wastor_kroom_layout_gift_draw, null, false)
    /**
     * Each lookup runs on first use, and init touches every one of these views.
     */
    private val drawView: WastorGiftDrawView by lazy { drawPanelView.findViewById<WastorGiftDrawView>(R.id.wastor_drawView) }
    private val svgaView: SVGAImageView by lazy { drawPanelView.findViewById<SVGAImageView>(R.id.wastor_svgaView) }
    private val recyclerView: RecyclerView by lazy { drawPanelView.findViewById<RecyclerView>(R.id.wastor_recyclerView) }
    private val tvDefDesc: TextView by lazy { drawPanelView.findViewById<TextView>(R.id.wastor_tvDefDesc) }
    private val tvNum: TextView by lazy { drawPanelView.findViewById<TextView>(R.id.wastor_tvNum) }
    private val ivClose: ImageView by lazy { drawPanelView.findViewById<ImageView>(R.id.wastor_ivClose) }
    private val ivClear: ImageView by lazy { drawPanelView.findViewById<ImageView>(R.id.wastor_ivClear) }
    private val ivClearLast: ImageView by lazy { drawPanelView.findViewById<ImageView>(R.id.wastor_ivClearLast) }

    private val adapter: TemplateAdapter = TemplateAdapter()
    private val imageOptions = ImageOptions.ImageDisplayOptionsBuilder().size(DensityUtils.giftImageSize, DensityUtils.giftImageSize).build()
    private val templateImageOptions = ImageOptions.ImageDisplayOptionsBuilder().size(DensityUtils.templateImageSize, DensityUtils.templateImageSize).build()
    private val windowManager: WindowManager = activity.windowManager
    /**
     * Shared window params: the layout listener and showPanel write its height before addView uses
     * it.
     */
    val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    /**
     * Zero means no gift is bound; dismissPanel resets it, so binding gift 5 again afterwards sees
     * 0 != 5 and clears the canvas.
     */
    var giftId: Int = 0
        private set
    private var giftPrice: Int = 0
    /**
     * Blanked once the draw view reports user drawing, so collectSendData then reports custom
     * drawing instead of the template.
     */
    var templateName: String = ""
    /**
     * Guards addView and removeViewImmediate so the view is never added twice or removed while
     * absent.
     */
    private var attached: Boolean = false

    init {
        ivClose.setOnClickListener(::reportClose)
        ivClear.setOnClickListener { clearAll(it) }
        ivClearLast.setOnClickListener { undoLast(it) }
        // Both callbacks refresh the label, but only a change can turn a template replay into a
        // user drawing and drop the template name.
        drawView.setOnDrawListener(object : WastorGiftDrawView.OnDrawListener {
            override fun onDrawRefresh(view: WastorGiftDrawView) {
                updateTitle()
            }
            override fun onDrawChanged(view: WastorGiftDrawView) {
                updateTitle()
                if (drawView.isUserDrawn()) {
                    templateName = ""
                }
            }
        })
        (drawView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = DensityUtils.getStatusBarHeight(WastorApplication.getAppContext())
        with(ImageLoader.getInstance()) {
            display(R.drawable.wastor_kroom_gift_draw_back, ivClearLast)
            display(R.drawable.wastor_kroom_gift_draw_dele, ivClear)
            display(R.drawable.wastor_kroom_gift_draw_close, ivClose)
        }
        ViewBackgroundBuilder.of(tvNum)
            .setStyle(Color.parseColor("#070715"), DensityUtils.cornerRadius, DensityUtils.strokeWidth, Color.parseColor("#313131"))
        tvDefDesc.text = ResourceUtils.getString(R.string.wastor_kroom_gift_draw_def)

        // An application window carrying the activity's token stacks over that activity; not
        // focusable, so key focus stays with the window below.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // The cutout mode field exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        layoutParams.gravity = Gravity.TOP
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.token = activity.window.attributes.token
        layoutParams.format = PixelFormat.TRANSLUCENT

        // Otherwise waits for a layout pass with a nonzero measured root height, then removes the
        // listener so it applies once.
        if (drawPanelView.height > 0) {
            this.height = rootView.height
        } else {
            DensityUtils.addGlobalLayoutListener(rootView, object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val h = rootView.measuredHeight
                    if (h > 0) {
                        rootView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        this@GiftDrawPanel.height = h
                        layoutParams.height = this@GiftDrawPanel.height
                    }
                }
            })
        }

        recyclerView.layoutManager = WastorWrapLinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { baseAdapter, view, position -> onTemplateClick(baseAdapter, view, position) }
        // Preloads templates; on a cache hit the adapter is filled synchronously inside the
        // constructor.
        GiftDrawRepo.loadTemplates {
            adapter.setNewData(it)
        }
    }

    /**
     * The label gets the point count and total cost, e.g. 12 points at price 10 gives 12 and 120;
     * with no gift bound the price is 0.
     */
    fun updateTitle() {
        val count = drawView.getDrawPoints().size
        val content = ResourceUtils.getString(R.string.wastor_kroom_gift_draw_num)
        // Html.fromHtml turns img tags in the resource string into ImageSpans whose source is the
        // tag's src.
        val msg = SpannableStringBuilder.valueOf(Html.fromHtml(StringUtils.format(content, count, count * giftPrice)))
        // The SVGA hint plays only while the canvas is empty and stops as soon as a point exists.
        if (count <= 0) {
            if (!svgaView.isAnimating()) {
                svgaView.startAnimation()
            }
        } else {
            svgaView.stopAnimation()
        }

        onCountChanged(count, drawView.isUserDrawn())

        // Each span with source "gold", in any letter case, has its text range replaced by the
        // result of createSpan for the gold drawable, then the old span is removed.
        val spans = msg.getSpans(0, msg.length, ImageSpan::class.java)
        if (spans != null) {
            for (span in spans) {
                val start = msg.getSpanStart(span)
                val end = msg.getSpanEnd(span)
                if (StringUtils.equals("gold", span.source, true)) {
                    val imageSpan = createSpan(R.drawable.wastor_kroom_gift_gold_draw, DensityUtils.goldIconHeight, DensityUtils.goldIconHeight, R.drawable.wastor_kroom_gift_gold_draw)
                    msg.replace(start, end, imageSpan)
                    msg.removeSpan(span)
                }
            }
        }
        tvNum.text = msg
    }

    /**
     * Removes the view synchronously and forgets the bound gift; the draw mode is reset to 0 even
     * when not attached.
     */
    private fun dismissPanel() {
        try {
            if (attached) {
                windowManager.removeViewImmediate(drawPanelView)
                attached = false
                giftId = 0
            }
            drawView.setMode(0)
        } catch (e: Exception) {
        }

    }

    /**
     * The window height is the known panel height minus deltaHeight, e.g. 2000 - 600 = 1400; a
     * zero height falls back to the root view's current height.
     */
    fun showPanel(deltaHeight: Int) {
        if (height > 0) {
            layoutParams.height = height - deltaHeight
        } else {
            height = rootView.height
            layoutParams.height = height - deltaHeight
        }

        try {
            if (!attached) {
                windowManager.addView(drawPanelView, layoutParams)
                attached = true
            }
            updateTitle()
            // Retries the template load when the adapter is still empty, for instance after the
            // constructor's request failed.
            if (adapter.getDataSize() <= 0) {
                GiftDrawRepo.loadTemplates {
                    adapter.setNewData(it)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Posting defers removal onto the root view's UI thread queue, after work already queued
     * there.
     */
    fun dismiss() {
        rootView.post { dismissPanel() }
    }

    /**
     * Same deferral for showing; the argument is the deltaHeight subtracted from the panel height.
     */
    fun scheduleHeight(height: Int) {
        rootView.post { showPanel(height) }
    }

    private fun reportClose(view: View) {
        KRoomPresenter.getInstance().dismissGiftDialog()
        EventTracker.EventTrackerBuilder("app_drawGift_click")
            .put("type", "关闭")
            .build().send()
    }

    private fun clearAll(view: View) {
        drawView.clear()
        updateTitle()
        EventTracker.EventTrackerBuilder("app_drawGift_click")
            .put("type", "清空")
            .build().send()
    }

    private fun undoLast(view: View) {
        drawView.undo()
        updateTitle()
        EventTracker.EventTrackerBuilder("app_drawGift_click")
            .put("type", "撤回").build().send()
    }

    /**
     * Normalises each point by the canvas size to four decimals, e.g. a 1000x500 canvas and point
     * (250,100) give "0.2500,0.2000" and drawRatio "2.0000".
     */
    fun collectSendData(): Map<String, Any> {
        val map = linkedMapOf<String, Any>()
        if (attached) {
            val w = drawView.width.toFloat()
            val h = drawView.height.toFloat()
            val points = drawView.getDrawPoints()
            // A zero-sized canvas or no points leaves the map empty and logs a direct-send event;
            // not attached returns an empty map with no event.
            if (points.size > 0 && w > 0 && h > 0) {
                val sb = StringBuffer()
                for (item in points) {
                    if (sb.isNotEmpty()) {
                        sb.append(";")
                    }
                    sb.append(decimalFormat.format(item.x / w))
                    sb.append(",")
                    sb.append(decimalFormat.format(item.y / h))
                }
                map["drawRatio"] = decimalFormat.format(w / h)
                map["drawXY"] = sb.toString()
                // Under 10 points the toast is shown, yet the filled map is still returned.
                if (points.size < 10) {
                    AppToast.show(WastorApplication.getAppContext(), R.string.wastor_kroom_gift_min_num)
                    EventTracker.EventTrackerBuilder("app_drawGiftToast_display")
                        .put("type", "少于10个礼物")
                        .build()
                        .send()
                } else {
                    val tracker = EventTracker.EventTrackerBuilder("app_drawGift_send")
                    if (templateName.isEmpty()) {
                        tracker.put("send_mode", "自定义绘画")
                    } else {
                        tracker.put("template_name", templateName)
                        tracker.put("send_mode", "模板")
                    }
                    tracker.build().send()
                }
            } else {
                Analytics.sendSingleEvent("app_drawGift_send", "send_mode", "直接送出")
            }
        }
        return map
    }

    fun onCountChangedHeight(height: Int) {
        this.height = height
    }

    /**
     * Switching to a different gift clears the canvas and resets the mode; rebinding the same id
     * keeps the drawing.
     */
    fun bindGift(gift: GiftItem) {
        if (giftId != gift.id) {
            drawView.clear()
            drawView.setMode(0)
        }
        giftId = gift.id
        giftPrice = gift.price
        ImageLoader.getInstance().loadBitmap(
            gift.icon,
            imageOptions,
            object : BaseDownloadCallback<Bitmap>() {
                override fun onSuccess(data: Bitmap) {
                    super.onSuccess(data)
                    // Drops a bitmap that arrives after another gift was bound, so the canvas
                    // never shows a stale icon.
                    if (giftId == gift.id) {
                        drawView.setGiftLoaded(true)
                        drawView.setGiftBitmap(data)
                    }
                }
            }
        )
    }

    /**
     * Clears first so the replay does not add onto existing points, and records the template name
     * before replaying it.
     */
    private fun onTemplateClick(baseAdapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItemOrNull(position) as GiftTemplate?
        if (null != item) {
            drawView.clear()
            templateName = item.name
            drawView.setMode(1)
            drawView.playTemplate(item, true)
            Analytics.sendEventFromBuilder(EventTracker.EventTrackerBuilder("app_drawGift_click"), "type", "模板")
        }
    }

    /**
     * Binds only the template preview image; a null item leaves the recycled view's previous
     * image.
     */
    class TemplateAdapter : BaseRecyclerAdapter<GiftTemplate, ItemViewHolder>() {

        override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return Analytics.createViewHolder(parent, "parent", parent, R.layout.wastor_kroom_recy_item_gift_draw_template)
        }

        override fun bindItem(holder: ItemViewHolder, item: GiftTemplate?) {
            if (item != null) {
                ImageLoader.getInstance().display(item.image, holder.findView<ImageView>(R.id.wastor_image))
            }
        }
    }

    /**
     * Companion state is shared by every panel, so templates are fetched once per process unless
     * the cache stays empty.
     */
    companion object GiftDrawRepo {
        /**
         * English symbols keep the decimal separator a dot in every locale; the pattern always
         * prints four decimals.
         */
        val decimalFormat = DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.ENGLISH))
        private var cachedTemplates: List<GiftTemplate>? = null

        fun getTemplates(): List<GiftTemplate>? {
            return cachedTemplates
        }

        fun setTemplates(templates: List<GiftTemplate>?) {
            cachedTemplates = templates
        }

        /**
         * A non-empty cache answers synchronously; otherwise the request's completion answers
         * later, and a null callback is allowed.
         */
        fun loadTemplates(callback: ((List<GiftTemplate>) -> Unit)?) {
            val cached = getTemplates()
            if (cached != null && cached.isNotEmpty()) {
                callback?.invoke(cached)
            } else {
                HttpClient.enqueue(GiftRequests.getDrawGiftTemplate(), TemplateRequest(callback))
            }
        }

        /**
         * handleResponse parses and caches the list; onComplete then reads the cache, so the
         * callback fires only if parsing stored a non-empty list.
         */
        class TemplateRequest(private val callback: ((List<GiftTemplate>) -> Unit)?) : HttpClient.Converter2<Any> {
            override fun onComplete(event: Int, succeededData: Any?, failedCode: Int, failedData: Any?) {
                // The success data is the raw text returned by handleResponse, hence the String
                // cast.
                onLoadFinished(event, succeededData as String?, failedCode, failedData)
            }

            @Throws(Exception::class)
            override fun handleResponse(chain: CallChain?): Any {
                val result = parseTemplates(chain)
                return result
            }

            /**
             * Failures are ignored and the callback never runs; showPanel retries while the
             * adapter is empty.
             */
            override fun onFailure(event: Int, errorCode: String?, failedCode: Int, failedData: Any?) {
            }

            private fun onLoadFinished(event: Int, succeededData: String?, failedCode: Int, failedData: Any?) {
                val list = getTemplates()
                if (list != null && list.isNotEmpty()) {
                    callback?.invoke(list)
                }
            }

            // Parses the template list; each "draws" entry is "x,y;x,y;..." and starts a new stroke
            @Throws(Exception::class)
            private fun parseTemplates(chain: CallChain?): String {
                val rawText = super.handleResponse(chain) as String
                val list = JSONObject(rawText).optJSONObject("response_data")
                // The "list" field is read as a string and parsed again as a JSON array.
                val tmpList = JSONArray(list.optString("list"))
                val size = tmpList.length()
                // An empty array leaves any earlier cache unchanged.
                if (size > 0) {
                    val templates = arrayListOf<GiftTemplate>()
                    for (index in 0 until size) {
                        val templateJson = tmpList.optJSONObject(index)
                        val item = GiftTemplate()
                        item.ratio = templateJson.optDouble("ratio").toFloat()
                        item.image = templateJson.optString("image")
                        item.name = templateJson.optString("name")
                        val array = JSONArray(templateJson.optString("draws"))
                        item.drawInfos = arrayListOf()
                        item.drawIndexes = arrayListOf()
                        val length = array.length()
                        for (time in 0 until length) {
                            // Records where each stroke starts in drawInfos, e.g. draws
                            // ["0.1,0.2;0.3,0.4", "0.5,0.6"] give three points and indexes [0, 2].
                            item.drawIndexes.add(item.drawInfos.size)
                            val stroke = array.optString(time)
                            val points = stroke.split(";")
                            for (xyStr in points) {
                                val xy = xyStr.split(",")
                                val p = DrawPoint()
                                // A pair without a comma makes xy[1] throw, and the exception
                                // leaves parseTemplates with nothing cached.
                                p.x = StringUtils.parseFloat(xy[0])
                                p.y = StringUtils.parseFloat(xy[1])
                                item.drawInfos.add(p)
                            }
                        }
                        // Skips templates whose ratio is not positive, including NaN from a
                        // missing ratio, or that have no points.
                        if (item.ratio > 0 && item.drawInfos.isNotEmpty()) {
                            templates.add(item)
                        }
                    }
                    // Replaces the whole cache with this parse, even if every template was
                    // filtered out.
                    setTemplates(templates)
                }

                return rawText
            }
        }
    }
}
