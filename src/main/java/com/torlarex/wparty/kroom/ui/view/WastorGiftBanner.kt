/*
 * Shows room event banners across the top of the screen one at a time, sliding each in, holding it
 * and sliding it out. The companion turns server JSON into BannerItem objects and drops messages
 * whose whitelist does not match the user. saveBanner queues an item on an IO thread, and
 * playNext, on the main thread, takes the next item only while currentBanner is null. It binds
 * that item into a per-type holder, inflated once and reused, and starts the slide sequence. A
 * banner ends through the sequence's end listener, a drag and release, or the holder's play view
 * calling onStop, which hides everything and plays the next.
 */
package com.torlarex.wparty.kroom.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.widgets.WastorRoundImageView1
import java.util.HashSet
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ActivityNavigator
import unnamed.AnimPlayCallback
import unnamed.CenteredImageSpan
import unnamed.CommonUtils
import unnamed.DensityUtils
import unnamed.EventBus
import unnamed.FloatingScreenManager
import unnamed.WastorGameCenter
import unnamed.GiftBannerBinder
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.buildSpan
import unnamed.createSpan
import unnamed.JsonParams
import unnamed.KRoomPresenter
import unnamed.AppLog
import unnamed.ResourceUtils
import unnamed.RoomCore
import unnamed.RoomProfile
import unnamed.StreamerPopupDialog
import unnamed.StringFormatter
import unnamed.WastorConstants
import unnamed.DownloadCache
import unnamed.AppToast
import unnamed.wrapSpan
import unnamed.createCustomBackground
import unnamed.setAlpha
import unnamed.setFillStyle
import unnamed.setGone
import unnamed.setTintColor
import unnamed.setVisible

/**
 * Implements DownloadCache.DownloadListener through onResult and AnimPlayCallback through onStop.
 * The same instance is handed to every holder as its callback, so a stop from any holder's play
 * view comes back through onStop here. All view changes are sent to the main thread through scope.
 */
class WastorGiftBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), DownloadCache.DownloadListener, AnimPlayCallback {

    /**
     * Parsing helpers and shared sizes. Each parse call builds fresh items and catches its own
     * exceptions, reporting failure as null rather than throwing.
     */
    companion object BannerParser {

        /**
         * Pixel sizes are computed once on first use through DensityUtils. dp16 sizes 16 dp inline
         * spans, dp10 is the sideways distance that turns a touch into a drag, and yValue and
         * qValue are the 32 dp avatar size and 1 dp border for the 11801 title image.
         */
        val dp16 by kotlin.lazy { DensityUtils.dp(16) }
        val dp10 by kotlin.lazy { DensityUtils.dp(10) }
        val yValue by kotlin.lazy { DensityUtils.dp(32) }
        val qValue by kotlin.lazy { DensityUtils.dp(1) }

        /**
         * Placeholder handed to buildSpan for the 11801 avatar span. It is loaded from application
         * resources once and shared by every item parsed.
         */
        private val defaultDrawableIcon: Drawable by kotlin.lazy {
            WastorApplication.Companion.getAppContext().resources
                .getDrawable(com.miller.parties.R.drawable.wastor_default_load_icon, null)
        }

        /**
         * 解析横幅信息
         */
        fun parseBanner(
            bannerType: Int,
            json: JSONObject,
            userWhites: List<String>
        ): BannerItem? {
            // Any exception thrown while reading fields, formatting text or parsing a color ends
            // in the catch below, so the whole message yields null rather than a partly filled
            // item.
            try {
                val whiteList = json.optString("whiteList")
                if (!StringFormatter.isNullByString(whiteList)) {
                    // Splits on commas and drops trailing empty pieces, so "a,b," gives two
                    // entries. A list with exactly one entry starts out accepted, whatever that
                    // entry is; with two or more entries, at least one must be in userWhites.
                    // Example: whiteList "7,9" with userWhites ["9"] keeps the banner, and with
                    // userWhites ["3"] it returns null.
                    val gwAll = whiteList.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var listHits = gwAll.size == 1
                    gwAll.forEach { g ->
                        if (userWhites.contains(g)) {
                            listHits = true
                            // return@forEach leaves only this lambda call, so the remaining
                            // entries are still checked. listHits stays true once set, so the
                            // outcome does not change.
                            return@forEach
                        }
                    }
                    if (listHits == false) {
                        return null
                    }
                }
                val bannerItem = BannerItem()
                bannerItem.bannerType = bannerType
                bannerItem.fromRid = json.optInt("fromRid")
                bannerItem.source = json.optString("source")
                // optString gives an empty string for a missing key, so animSource is a String
                // here. resource is read only when isNullByString rejects the resourceV2 value.
                var animSource = json.optString("resourceV2")
                if (StringFormatter.isNullByString(animSource)) {
                    animSource = json.optString("resource")
                }
                val uinfo = json.optJSONObject("uinfo")
                if (uinfo != null) {
                    bannerItem.wealthLevel = uinfo.optInt("wealthLv", 0)
                    bannerItem.nobleLevel = uinfo.optInt("noble_level", 0)
                }
                // imagesJsonV2 is preferred. imagesJson is tried when the V2 key is absent or
                // parseAnimInfo returned null for it. Types 11800 and 11806 may replace this
                // result again from bgJson below.
                if (json.has("imagesJsonV2")) {
                    bannerItem.dynamicInfo = parseAnimInfo(json, "imagesJsonV2")
                }
                if (bannerItem.dynamicInfo == null) {
                    if (json.has("imagesJson")) {
                        bannerItem.dynamicInfo = parseAnimInfo(json, "imagesJson")
                    }
                }
                bannerItem.animSource = animSource

                bannerItem.jumpUrl = json.optString("jumpUrl")
                // optDouble returns NaN for a missing or non-numeric value, so ratio can be NaN.
                // It is passed unchanged to the web view and room page launchers on click.
                bannerItem.ratio = json.optDouble("ratio").toFloat()//需要这样强制转换一下
                bannerItem.jumpApp = json.optString("jumpApp")
                bannerItem.priority = json.optInt("priority")
                bannerItem.expireTime = json.optLong("expireTime")
                val fontColor = json.optString("fontColor")
                // imgShapeType 1 gives the 32 dp avatar rounded corners of
                // DensityUtils.defaultCorner. Any other value, including the default 0, crops it
                // to a circle. These options are read only by the 11801 branch.
                val imgType = json.optInt("imgShapeType", 0)
                val options = ImageOptions.Builder()
                options.size(yValue, yValue)
                    .border(
                        qValue,
                        ResourceUtils.getColor(
                            WastorApplication.Companion.getAppContext(),
                            com.miller.parties.R.color.wastor_pure_white
                        )
                    )
                if (imgType == 1) {
                    options.cornerRadius(DensityUtils.defaultCorner)
                } else {
                    options.circleCrop()
                }
                // A color without a leading # gets one, so "FF0000" and "#FF0000" both parse.
                // Color.parseColor throws on text it cannot read, which drops the whole banner
                // through the catch. Without fontColor the item keeps its white default.
                if (!StringFormatter.isNullByString(fontColor)) {
                    val colorText = if (!fontColor.startsWith("#")) StringFormatter.format("#%s", fontColor) else fontColor
                    bannerItem.textColor = Color.parseColor(colorText)
                }
                // Each supported type fills title and content its own way. Any other type returns
                // null, so this method returns only 11800, 11801, 11802, 11804, 11805 and 11806,
                // each of which has a branch in playNext.
                when (bannerType) {
                    //房间内送礼提示
                    11800 -> {
                        val fromName = json.optString("fromNick", "")
                        val toNick = json.optString("toNick", "")
                        bannerItem.title = fromName
                        val templet = ResourceUtils.getString(com.miller.parties.R.string.wastor_send_to_gift)
                        val content = StringFormatter.format(templet, toNick)
                        // Only the first occurrence of toNick in the formatted text gets the 15 dp
                        // size and yellow color. If toNick is empty, indexOf returns 0 and the
                        // spans cover nothing. Example: content "gave to Ann" with toNick "Ann"
                        // puts both spans over 8 to 11.
                        val targetSpannable = content.indexOf(toNick)
                        val spannableContent = SpannableStringBuilder(content)
                        if (targetSpannable >= 0 && targetSpannable < spannableContent.length) {
                            val textSize = AbsoluteSizeSpan(DensityUtils.dp(15), false)
                            spannableContent.setSpan(textSize, targetSpannable, targetSpannable + toNick.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val colorSpan = ForegroundColorSpan(Color.parseColor("#FFF134"))
                            spannableContent.setSpan(colorSpan, targetSpannable, targetSpannable + toNick.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // The gift count, default 1, is kept as text for NotifyBanner, which turns
                        // it into the gradient number through GiftBannerBinder.
                        bannerItem.noticeType = json.optInt("giftNum", 1).toString()
                        bannerItem.content = spannableContent
                        // When bgJson is present, its result replaces the imagesJson one, even
                        // when parseAnimInfo returns null for it.
                        if (json.has("bgJson")) {
                            bannerItem.dynamicInfo = parseAnimInfo(json, "bgJson")
                        }
                    }
                    //送单个豪华礼物
                    11801 -> {
                        bannerItem.leftUrl = json.optString("avatar")
                        // The localized title from RoomCore.getMultiLang is used unless
                        // isNullByString rejects it; in that case the raw content field is shown.
                        val title = RoomCore.getMultiLang(json)
                        bannerItem.title = if (StringFormatter.isNullByString(title)) json.optString("content") else title
                        val contentBuilder = SpannableStringBuilder()
                        // The title becomes the avatar image span built from leftUrl with the 32
                        // dp options and the placeholder, then a space, then the text. A missing
                        // avatar passes an empty URL.
                        contentBuilder.append(buildSpan(bannerItem.leftUrl ?: "", defaultDrawableIcon, options))
                            .append(" ")
                            .append(bannerItem.title)
                        bannerItem.title = contentBuilder
                        // The content is a space followed by what wrapSpan builds from a fully
                        // transparent 16 dp square span. This gives SingleAvatarBanner's number
                        // text a fixed blank width rather than visible text.
                        val shape = GradientDrawable()
                        shape.setColor(
                            ResourceUtils.getColor(
                                WastorApplication.Companion.getAppContext(),
                                com.miller.parties.R.color.wastor_transparent
                            )
                        )
                        shape.shape = GradientDrawable.RECTANGLE
                        shape.setBounds(0, 0, dp16, dp16)
                        val span = CenteredImageSpan(shape, true)
                        val spannableString = SpannableStringBuilder(" ")
                        spannableString.append(wrapSpan("", span))
                        bannerItem.content = spannableString
                    }
                    //双人奇遇
                    11802 -> {
                        bannerItem.leftUrl = json.optString("leftUrl")
                        bannerItem.rightUrl = json.optString("rightUrl")
                        val title = RoomCore.getMultiLang(json)
                        bannerItem.title = if (StringFormatter.isNullByString(title)) json.optString("content") else title
                    }
                    //上游戏礼物
                    11804 -> {
                        // gameType is stored as targetId, default -1. onClick takes the game path
                        // only when targetId is above 0.
                        bannerItem.targetId = json.optInt("gameType", -1)
                        val gameIcon = json.optString("gameIcon", "")
                        bannerItem.setGameIcon(gameIcon)
                        val gameName = json.optString("gameName", "")
                        bannerItem.setGameName(gameName)

                        val num = json.optString("coins", "")
                        bannerItem.title = json.optString("nick", "")
                        val replace = ResourceUtils.getString(com.miller.parties.R.string.wastor_send_to_game)
                        // The template is formatted with the six-character marker 1coin1 so its
                        // place can be found and replaced by the amount and an icon. If the
                        // formatted text lacks the marker, indexOf gives -1, replace throws and
                        // the banner is dropped.
                        val markedText = StringFormatter.format(replace, "1coin1")

                        val value = SpannableStringBuilder(markedText)
                        val targetCursor = markedText.indexOf("1coin1")
                        // With no coins value, the prize count and prize image are shown in place
                        // of a coin amount and the gold icon.
                        if (num.isEmpty()) {
                            val prizeText = StringFormatter.format(
                                ResourceUtils.getString(com.miller.parties.R.string.wastor_x_num),
                                json.optInt("prizeNum", 1)
                            )
                            // The marker is replaced by a space plus the text. The color span
                            // starts one past targetCursor to skip that space, and the icon is
                            // then inserted at targetCursor, shifting the colored text right.
                            // Example: "sent 1coin1" with cursor 5 and prize text "x2" becomes
                            // "sent  x2" with yellow over 6 to 8. After the insertion it reads
                            // "sent [icon] x2".
                            value.replace(targetCursor, targetCursor + 6, " $prizeText")
                            val colorSpan = ForegroundColorSpan(Color.parseColor("#FFF134"))
                            value.setSpan(colorSpan, targetCursor + 1, targetCursor + 1 + prizeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val prizeUrl = json.optString("prizeUrl")
                            val span = createSpan(
                                prizeUrl,
                                dp16,
                                dp16,
                                com.miller.parties.R.drawable.wastor_default_load_icon
                            )
                            value.replace(targetCursor, targetCursor, span)
                        } else {
                            // Same layout with the coins string and the gold drawable. "sent
                            // 1coin1" with coins "300" gives "sent  300" with yellow over 6 to 9,
                            // and the gold icon then lands at 5, between the two spaces.
                            value.replace(targetCursor, targetCursor + 6, " $num")
                            val colorSpan = ForegroundColorSpan(Color.parseColor("#FFF134"))
                            value.setSpan(colorSpan, targetCursor + 1, targetCursor + 1 + num.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val span = createSpan(
                                com.miller.parties.R.drawable.wastor_gold,
                                dp16,
                                dp16,
                                com.miller.parties.R.drawable.wastor_gold
                            )
                            value.replace(targetCursor, targetCursor, span)
                        }
                        // The game name is appended after the amount in both cases; it is empty
                        // when gameName is missing.
                        value.append(" " + json.optString("gameName", ""))
                        bannerItem.content = value
                    }
                    //进房火箭提示
                    11805 -> {
                        bannerItem.leftUrl = json.optString("avatar")
                        // The whole room name is colored #FFED23 before the rocket text is
                        // appended. Because the span is exclusive at both ends, text appended
                        // after it stays uncolored.
                        val roomName = json.optString("roomName", "")
                        val spannableString = SpannableStringBuilder(roomName)
                        val nickColor = ForegroundColorSpan(Color.parseColor("#FFED23"))
                        spannableString.setSpan(nickColor, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannableString.append(" ")
                        spannableString.append(
                            StringFormatter.format(
                                ResourceUtils.getString(com.miller.parties.R.string.wastor_send_room_rocket),
                                json.optInt("level", 1)
                            )
                        )
                        bannerItem.title = spannableString
                        // countdownTime is read only when present; otherwise it stays 0 and
                        // RocketBanner starts no countdown.
                        if (json.has("countdownTime")) {
                            bannerItem.countdownTime = json.optInt("countdownTime", 0)
                        }
                    }
                    //房间内送福袋提示
                    11806 -> {
                        bannerItem.leftUrl = json.optString("avatar")
                        val nick = json.optString("nick", "")
                        bannerItem.title = nick
                        val templet = ResourceUtils.getString(com.miller.parties.R.string.wastor_send_lucky_bag)
                        val spannableContent = SpannableStringBuilder(templet)
                        spannableContent.append(" ")
                        val span = createSpan(
                            com.miller.parties.R.drawable.wastor_gold,
                            DensityUtils.dp(14),
                            DensityUtils.dp(14),
                            com.miller.parties.R.drawable.wastor_gold
                        )
                        spannableContent.append(span)
                        // The coin amount is appended after the gold icon with a leading space,
                        // colored and set to 16 dp. coinStart is taken before the append, so both
                        // spans include that space. With no coins value the content ends at the
                        // icon.
                        val coinsStr = json.optString("coins", "")
                        if (coinsStr.isNotEmpty()) {
                            val coinStart = spannableContent.length
                            spannableContent.append(" $coinsStr")
                            val colorSpan = ForegroundColorSpan(Color.parseColor("#FFF134"))
                            spannableContent.setSpan(colorSpan, coinStart, spannableContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val textSize = AbsoluteSizeSpan(DensityUtils.dp(16), false)
                            spannableContent.setSpan(textSize, coinStart, spannableContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        bannerItem.content = spannableContent
                        if (json.has("bgJson")) {
                            bannerItem.dynamicInfo = parseAnimInfo(json, "bgJson")
                        }
                    }
                    else -> {
                        return null
                    }
                }
                return bannerItem
            } catch (e: Exception) {
                // The failure is printed and logged under TopBannerInfo, and the method then falls
                // through to return null.
                e.printStackTrace()
                AppLog.i("TopBannerInfo", e)
            }
            return null
        }

        /**
         * 解析金币返利横幅列表
         */
        fun parseBanners(
            bannerType: Int,
            json: JSONObject,
            userWhites: List<String>
        ): List<BannerItem>? {
            // Builds one banner per element of the extra array for type 15002; every other type
            // returns null. The whitelist check is the same as in parseBanner, and any exception
            // returns null for the whole list.
            try {
                val whiteList = json.optString("whiteList")
                if (!StringFormatter.isNullByString(whiteList)) {
                    val gwAll = whiteList.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var listHits = gwAll.size == 1
                    gwAll.forEach { g ->
                        if (userWhites.contains(g)) {
                            listHits = true
                            return@forEach
                        }
                    }
                    if (listHits == false) {
                        return null
                    }
                }
                val bannerItems = mutableListOf<BannerItem>()
                when (bannerType) {
                    //房间内送礼金币返利
                    15002 -> {
                        // A message without extra gives null. getJSONArray throws if extra is not
                        // an array, which the catch turns into null. An empty array gives an empty
                        // list, not null.
                        if (!json.has("extra")) return null
                        val extraArray = json.getJSONArray("extra") ?: return null
                        val extraSize = extraArray.length()
                        // Every item copies the same top-level fields; only the coin amount and
                        // imagesJsonV2 come from the element. Example: extra with three objects
                        // whose coins are 10, 20 and 50 gives three items that differ only in the
                        // amount shown.
                        for (index in 0 until extraSize) {
                            val bannerItem = BannerItem()
                            bannerItem.bannerType = bannerType
                            bannerItem.fromRid = json.optInt("fromRid")
                            bannerItem.source = json.optString("source")
                            // Unlike parseBanner there is no fallback to resource, so a message
                            // that carries only resource gives an empty animSource.
                            bannerItem.animSource = json.optString("resourceV2")
                            bannerItem.jumpUrl = json.optString("jumpUrl")
                            bannerItem.ratio = json.optDouble("ratio").toFloat()//需要这样强制转换一下
                            bannerItem.jumpApp = json.optString("jumpApp")
                            bannerItem.priority = json.optInt("priority")
                            bannerItem.expireTime = json.optLong("expireTime")
                            bannerItem.title = json.optString("nick", "")
                            val uinfo = json.optJSONObject("uinfo")
                            if (uinfo != null) {
                                bannerItem.wealthLevel = uinfo.optInt("wealthLv", 0)
                                bannerItem.nobleLevel = uinfo.optInt("noble_level", 0)
                            }
                            val extraItem = extraArray.getJSONObject(index)
                            // giftName is read from the top-level message, not from the element,
                            // so every item names the same gift.
                            val giftName = json.optString("giftName", "")
                            val templet = ResourceUtils.getString(com.miller.parties.R.string.wastor_coins_rebate_times_send_win)
                            val content = StringFormatter.format(templet, giftName)
                            val spannableContent = SpannableStringBuilder(content)
                            val textColor = ForegroundColorSpan(
                                ResourceUtils.getColor(
                                    WastorApplication.Companion.getAppContext(),
                                    com.miller.parties.R.color.wastor_pure_white
                                )
                            )
                            // White is applied over the formatted template only. The coin amount
                            // appended later gets its own #FFFB00 color.
                            spannableContent.setSpan(textColor, 0, spannableContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableContent.append(" ")
                            val span = createSpan(
                                com.miller.parties.R.drawable.wastor_gold,
                                DensityUtils.dp(14),
                                DensityUtils.dp(14),
                                com.miller.parties.R.drawable.wastor_gold
                            )
                            spannableContent.append(span)
                            val coinsStr = extraItem.optString("coins", "")
                            if (coinsStr.isNotEmpty()) {
                                val coinStart = spannableContent.length
                                spannableContent.append(" $coinsStr")
                                val coinColor = ForegroundColorSpan(Color.parseColor("#FFFB00"))
                                spannableContent.setSpan(coinColor, coinStart, spannableContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            bannerItem.content = spannableContent
                            // Without imagesJsonV2 on the element, dynamicInfo stays null; the
                            // top-level imagesJson keys are not read here.
                            if (extraItem.has("imagesJsonV2")) {
                                bannerItem.dynamicInfo = parseAnimInfo(extraItem, "imagesJsonV2")
                            }
                            bannerItems.add(bannerItem)
                        }
                    }
                    else -> {
                        return null
                    }
                }
                return bannerItems
            } catch (e: Exception) {
                e.printStackTrace()
                AppLog.i("TopBannerInfo", e)
                return null
            }
        }

        /**
         * 解析动态参数
         */
        private fun parseAnimInfo(json: JSONObject?, field: String): AnimPlayer.PlayDynamicInfo? {
            // Builds the replacement images and texts for an animation from the JSON array under
            // field. It returns null when json is null, the field is missing or empty, no element
            // has type img or txt, or anything throws, because dynamicInfo is assigned only after
            // the whole array has been read.
            var dynamicInfo: AnimPlayer.PlayDynamicInfo? = null
            if (json == null) return dynamicInfo
            try {
                // getJSONArray throws when the field holds something other than an array, and the
                // catch then returns null.
                if (json.has(field) && json.getJSONArray(field) != null && json.getJSONArray(field).length() > 0) {
                    val dynamicArray = json.getJSONArray(field)
                    val imageInfos = ArrayMap<String, AnimPlayer.ImageInfo>()
                    val textInfos = ArrayMap<String, AnimPlayer.TextInfo>()
                    val arrayLength = dynamicArray.length()
                    for (i in 0 until arrayLength) {
                        val item = dynamicArray.getJSONObject(i)
                        val type = item.optString("type", "")
                        // Entries are keyed by key, so a later element with the same key replaces
                        // an earlier one; elements of any other type are skipped. Width and height
                        // default to 0.
                        if (type == "img") {
                            val key = item.optString("key", "")
                            val image = item.optString("content", "")
                            val width = item.optInt("width", 0)
                            val height = item.optInt("height", 0)
                            val imageInfo = AnimPlayer.ImageInfo(image, width, height)
                            imageInfos[key] = imageInfo
                        } else if (type == "txt") {
                            val key = item.optString("key", "")
                            val text = item.optString("content", "")
                            val width = item.optInt("width", 0)
                            val height = item.optInt("height", 0)
                            // Text defaults to the white resource color. A color string gets a
                            // leading # if it lacks one, and an unreadable one throws and discards
                            // the whole result.
                            var fontColor = ResourceUtils.getColor(
                                WastorApplication.Companion.getAppContext(),
                                com.miller.parties.R.color.wastor_pure_white
                            )
                            var colorStr = item.optString("color", "")
                            if (!StringFormatter.isNullByString(colorStr)) {
                                if (!colorStr.startsWith("#")) {
                                    colorStr = StringFormatter.format("#%s", colorStr)
                                }
                                fontColor = Color.parseColor(colorStr)
                            }
                            // Font size defaults to 20. textAlignment 0 maps to LEFT, 2 to RIGHT,
                            // and 1 or any other value to CENTER. fontBold must be exactly 1 for
                            // bold.
                            val textSize: Int = item.optInt("size", 20)
                            val align: Paint.Align
                            val textAlignment = item.optInt("textAlignment", 1)
                            when (textAlignment) {
                                0 -> {
                                    align = Paint.Align.LEFT
                                }
                                2 -> {
                                    align = Paint.Align.RIGHT
                                }
                                else -> {
                                    align = Paint.Align.CENTER
                                }
                            }
                            val isBold: Boolean = item.optInt("fontBold", 0) == 1
                            val textInfo = AnimPlayer.TextInfo(
                                text,
                                fontColor,
                                width,
                                height,
                                textSize,
                                isBold,
                                align
                            )
                            textInfos[key] = textInfo
                        }
                    }
                    if (!imageInfos.isEmpty() || !textInfos.isEmpty()) {
                        dynamicInfo =
                            AnimPlayer.PlayDynamicInfo(imageInfos, textInfos)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dynamicInfo
        }
    }
    /**
     * Banners waiting on a resource download, keyed by propsId. onResult moves them to
     * pendingQueue on success and drops them on failure.
     */
    internal val subscriptions by kotlin.lazy(MessageMapProvider)
    /**
     * Items waiting to be shown. saveBanner fills it from an IO thread and playNext polls it one
     * item at a time on the main thread.
     */
    internal val pendingQueue by kotlin.lazy(QueueProvider)
    /**
     * One holder per banner type, created in playNext for the first banner of that type, added as
     * a child and reused afterwards. goneBannerView hides every holder that exists.
     */
    private var noticeBanner: NotifyBanner? = null
    private var gameBanner: GameBanner? = null
    private var luckyBagBanner: LuckyBagBanner? = null
    private var rocketBanner: RocketBanner? = null
    private var singleAvatarBanner: SingleAvatarBanner? = null
    private var heartBeatBanner: HeartBeatBanner? = null
    private var coinRebateBanner: CoinRebateBanner? = null

    /**
     * Main-thread scope for all view work. Launches from IO threads hop back here, and playNext
     * and goneBannerView use Main.immediate so that calls already on the main thread run without
     * waiting.
     */
    internal val scope by kotlin.lazy { CoroutineScope(Dispatchers.Main) }
    /**
     * Screen width in pixels. It is the slide distance and the scale for slideAway's duration.
     */
    private val slideWidth by kotlin.lazy { resources.displayMetrics.widthPixels }
    /**
     * Moves the banner in over 400 ms, from one screen width to the right to its resting place.
     */
    private val slideInAnimator by kotlin.lazy {
        val animator = ObjectAnimator.ofFloat(this@WastorGiftBanner, View.TRANSLATION_X, slideWidth.toFloat(), 0f)
        animator.duration = 400
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator
    }
    /**
     * Waits 4800 ms at rest, then moves the banner one screen width to the left in 1200 ms, so the
     * whole sequence runs 400 + 4800 + 1200 = 6400 ms.
     */
    private val slideOutAnimator by kotlin.lazy {
        val animator = ObjectAnimator.ofFloat(this@WastorGiftBanner, View.TRANSLATION_X, -slideWidth.toFloat())
        animator.duration = 1200
        animator.startDelay = 4800
        animator
    }
    /**
     * When the sequence ends, the floating-screen queue is checked, the banner is hidden and the next queued one plays
     * (AnimationEndListener, 300 ms on, while the banner is still attached).
     */
    private val animatorSet by kotlin.lazy {
        // playNext starts this for every banner. Starting it again begins with translationX at a
        // full screen width.
        AnimatorSet().apply {
            playSequentially(slideInAnimator, slideOutAnimator)
            addListener(AnimationEndListener(this@WastorGiftBanner))
        }
    }
    /**
     * Alpha at the moment the finger lifts during a fade. fadeAnimator.end() jumps alpha to 0, so
     * slideAway's start listener restores this value for the slide.
     */
    private var savedAlpha = 1f
    /**
     * Fades the banner out while it is dragged, over 3000 ms unless a drag sets the duration to
     * the sequence time left. A duration set that way stays for later drags unless a later drag
     * sets a new one.
     */
    private val fadeAnimator by kotlin.lazy {
        val animator = ObjectAnimator.ofFloat(this@WastorGiftBanner, View.ALPHA, 1f, 0f)
        animator.duration = 3000
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 松手时提前结束渐隐，改为滑出
                if (alphaSkipped) {
                    alphaSkipped = false
                    slideAway()
                } else {
                    // The fade ran out with the finger still down. Alpha is reset, then the set
                    // paused by the drag is resumed and ended so its end listener hides it
                    // and plays the next.
                    savedAlpha = 1f
                    alpha = 1f
                    animatorSet.resume()
                    animatorSet.end()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator
    }
    /**
     * The banner on screen, or null when the view is free. playNext polls the queue only while it
     * is null, and goneBannerView resets it.
     */
    var currentBanner: BannerItem? = null
        private set
    /**
     * Touch state shared by every holder. isTouchArmed is set from finger down until a drag starts
     * or the gesture ends, dragging holds while the banner follows the finger, and alphaSkipped
     * marks a finger lifted before the fade finished.
     */
    private var isTouchArmed = false
    private var dragging = false
    private var alphaSkipped = false

    /**
     * Called by DownloadCache with the outcome for propsId. The work runs on an IO thread in a
     * DownloadCoroutine built from this banner, the id and the result.
     */
    override fun onResult(isSuccess: Boolean, propsId: String) {
        scope.launch(Dispatchers.IO) {
            DownloadCoroutine(this@WastorGiftBanner, propsId, isSuccess)()
        }
    }

    /**
     * Reached from the holders' play views, from a null bind, and from playNext on an unknown type
     * or an exception. Both steps launch on Main.immediate in order, so the hide, which clears
     * currentBanner, runs before the following playNext checks it.
     */
    override fun onStop() {
        goneBannerView()
        playNext()
    }

    /**
     * 保存横幅信息
     */
    @Synchronized
    fun saveBanner(bannerItem: BannerItem?) {
        // An item that is null or has a null animSource is ignored. The lock covers only launching
        // the coroutine; the offer and the playNext call run later on an IO thread, and playNext
        // moves itself to the main thread.
        if (bannerItem?.animSource == null) return
        scope.launch(Dispatchers.IO) {
            pendingQueue.offer(bannerItem)
            playNext()
        }
    }

    /**
     * Detaching stops playback and drops queued banners and download listeners. Nothing here
     * restores them when the view is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAll()
    }

    /**
     * 释放全部
     */
    private fun releaseAll() {
        // The queue is emptied before the set is cancelled. Cancelling a started AnimatorSet also
        // fires onAnimationEnd, whose listener finds this banner detached 300 ms on and neither
        // checks the floating-screen queue nor plays: nothing is started.
        pendingQueue.clear()
        animatorSet.cancel()
        goneBannerView()
        try {
            // Listeners are removed for a copy of the keys, and the map is cleared afterwards. Any
            // exception here is printed and ignored.
            val propIds = HashSet(subscriptions.keys)
            propIds.forEach { propId ->
                DownloadCache.getInstance().removeListener(propId, this@WastorGiftBanner)
            }
            subscriptions.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the container and every holder and clears currentBanner on the main thread, which lets
     * playNext take the next item.
     */
    internal fun goneBannerView() {
        scope.launch(Dispatchers.Main.immediate) {
            setGone()
            noticeBanner?.itemView?.setGone()
            gameBanner?.itemView?.setGone()
            rocketBanner?.itemView?.setGone()
            singleAvatarBanner?.itemView?.setGone()
            heartBeatBanner?.itemView?.setGone()
            coinRebateBanner?.itemView?.setGone()
            luckyBagBanner?.itemView?.setGone()
            this@WastorGiftBanner.currentBanner = null
        }
    }

    /**
     * Sends the banner off the side it was dragged toward: right when x is above 0, otherwise
     * left. The time is 400 ms times the share of the screen still to cover, with a floor of 20
     * ms. Example: width 1080 at x 540 gives 200 ms, and x 1070 gives 3 ms, raised to 20. At x 0
     * it takes 400 ms.
     */
    private fun slideAway() {
        val goneX = if (this@WastorGiftBanner.x > 0) slideWidth.toFloat() else -slideWidth.toFloat()
        val objectAnimator = ObjectAnimator.ofFloat(this@WastorGiftBanner, View.TRANSLATION_X, goneX)
        val velocityDuration = 400
        var duration = if (this@WastorGiftBanner.x != 0f)
            (velocityDuration * (slideWidth - kotlin.math.abs(this@WastorGiftBanner.x)) / slideWidth).toLong()
        else {
            400L
        }
        if (duration <= 20) {
            duration = 20
        }
        objectAnimator.duration = duration
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                this@WastorGiftBanner.alpha = this@WastorGiftBanner.savedAlpha
            }

            // Once the banner is off screen, FloatingScreenManager.disableShortTimeAndClear is
            // called, alpha is reset to 1, and the paused sequence is resumed and ended so its end
            // listener hides this banner and plays the next.
            override fun onAnimationEnd(animation: Animator) {
                FloatingScreenManager.disableShortTimeAndClear()
                this@WastorGiftBanner.savedAlpha = 1f
                this@WastorGiftBanner.alpha = 1f
                animatorSet.resume()
                animatorSet.end()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        objectAnimator.start()
    }

    /**
     * Runs on the main thread. poll returns null on an empty queue, which leaves currentBanner
     * null and does nothing more.
     */
    internal fun playNext() {
        scope.launch(Dispatchers.Main.immediate) {
            // Only one banner plays at a time. A call while one is showing does nothing, and the
            // next one is taken in onStop.
            if (currentBanner == null) {
                this@WastorGiftBanner.currentBanner = this@WastorGiftBanner.pendingQueue.poll()
                currentBanner?.let { banner ->
                    try {
                        // Each branch inflates its layout once with attachToRoot false and adds it
                        // as a child, then binds the item, shows the container and starts the
                        // sequence again. The types here are the parser's, plus 15002 from
                        // parseBanners.
                        when (banner.bannerType) {
                            //房间内送礼提示
                            11800 -> {
                                if (noticeBanner == null) {
                                    val view = LayoutInflater.from(context)
                                        .inflate(
                                            com.miller.parties.R.layout.wastor_kroom_top_banner_notify,
                                            this@WastorGiftBanner,
                                            false
                                        )
                                    noticeBanner = NotifyBanner(view, this@WastorGiftBanner)
                                    addView(noticeBanner?.itemView)
                                }
                                noticeBanner?.bind(banner)
                                setVisible()
                                animatorSet.start()
                            }
                            //送单个豪华礼物
                            11801 -> {
                                if (this@WastorGiftBanner.singleAvatarBanner == null) {
                                    val view = LayoutInflater.from(context).inflate(
                                        com.miller.parties.R.layout.wastor_kroom_top_banner_single_avatar,
                                        this@WastorGiftBanner,
                                        false
                                    )
                                    this@WastorGiftBanner.singleAvatarBanner = SingleAvatarBanner(view, this@WastorGiftBanner)
                                    addView(this@WastorGiftBanner.singleAvatarBanner?.itemView)
                                }
                                this@WastorGiftBanner.singleAvatarBanner?.bind(banner)
                                setVisible()
                                animatorSet.start()
                            }
                            //双人奇遇
                            11802 -> {
                                if (this@WastorGiftBanner.heartBeatBanner == null) {
                                    val view = LayoutInflater.from(context)
                                        .inflate(
                                            com.miller.parties.R.layout.wastor_kroom_top_banner_heart_beat,
                                            this@WastorGiftBanner,
                                            false
                                        )
                                    this@WastorGiftBanner.heartBeatBanner = HeartBeatBanner(view, this@WastorGiftBanner)
                                    addView(this@WastorGiftBanner.heartBeatBanner?.itemView)
                                }
                                this@WastorGiftBanner.heartBeatBanner?.bind(banner)
                                setVisible()
                                animatorSet.start()
                            }
                            //上游戏
                            11804 -> {
                                if (this@WastorGiftBanner.gameBanner == null) {
                                    val view = LayoutInflater.from(this@WastorGiftBanner.context)
                                        .inflate(
                                            com.miller.parties.R.layout.wastor_kroom_top_banner_game,
                                            this@WastorGiftBanner,
                                            false
                                        )
                                    this@WastorGiftBanner.gameBanner = GameBanner(view, this@WastorGiftBanner)
                                    addView(this@WastorGiftBanner.gameBanner?.itemView)
                                }
                                this@WastorGiftBanner.gameBanner?.bind(banner)
                                setVisible()
                                animatorSet.start()
                            }
                            //进房火箭提示
                            11805 -> {
                                if (rocketBanner == null) {
                                    val view =
                                        LayoutInflater.from(this@WastorGiftBanner.context)
                                            .inflate(
                                                com.miller.parties.R.layout.wastor_kroom_top_banner_rocket,
                                                this@WastorGiftBanner,
                                                false
                                            )
                                    this@WastorGiftBanner.rocketBanner = RocketBanner(view, this@WastorGiftBanner)
                                    this@WastorGiftBanner.addView(this@WastorGiftBanner.rocketBanner?.itemView)
                                }
                                this@WastorGiftBanner.rocketBanner?.bind(banner)
                                this@WastorGiftBanner.setVisible()
                                animatorSet.start()
                            }
                            //房间内送福袋提示
                            11806 -> {
                                if (this@WastorGiftBanner.luckyBagBanner == null) {
                                    val view = LayoutInflater.from(context)
                                        .inflate(
                                            com.miller.parties.R.layout.wastor_kroom_top_banner_lucky_bag,
                                            this@WastorGiftBanner,
                                            false
                                        )
                                    this@WastorGiftBanner.luckyBagBanner = LuckyBagBanner(view, this@WastorGiftBanner)
                                    addView(this@WastorGiftBanner.luckyBagBanner?.itemView)
                                }
                                this@WastorGiftBanner.luckyBagBanner?.bind(banner)
                                setVisible()
                                animatorSet.start()
                            }
                            //房间内送礼金币返利
                            15002 -> {
                                if (this@WastorGiftBanner.coinRebateBanner == null) {
                                    val view = LayoutInflater.from(context)
                                        .inflate(
                                            com.miller.parties.R.layout.wastor_kroom_top_banner_coin_rebate_times,
                                            this@WastorGiftBanner,
                                            false
                                        )
                                    this@WastorGiftBanner.coinRebateBanner = CoinRebateBanner(view, this@WastorGiftBanner)
                                    addView(this@WastorGiftBanner.coinRebateBanner?.itemView)
                                }
                                this@WastorGiftBanner.coinRebateBanner?.bind(banner)
                                setVisible()
                                animatorSet.start()
                            }
                            else -> {
                                // An unknown type goes to onStop, which hides the view, clears
                                // currentBanner and plays the following item, so one unusable item
                                // does not hold up the queue.
                                onStop()
                            }
                        }
                    } catch (e: Exception) {
                        // An exception while inflating or binding is handled the same way: it is
                        // printed, then onStop moves on.
                        e.printStackTrace()
                        onStop()
                    }
                }
            }
        }
    }

    /**
     * Display data for one banner, filled by the parsers and read by the holders and onClick.
     * onClick may overwrite fromRid with a room id taken from jumpApp.
     */
    class BannerItem {
        var bannerType: Int = 0
        var fromRid: Int = 0
        //资源来源
        var source: String? = null
        //动效地址
        var animSource: Any? = null
        //标题
        var title: CharSequence? = null
        //内容
        var content: CharSequence? = null
        //内容字号,用于设置
        val textSize = 21.33f

        //跳转地址
        var jumpUrl: String? = null
        //大小比例
        var ratio = 0f
        //跳转参数（标识看是打开H5 还是app内打开）
        var jumpApp: String? = null
        //左侧头像地址
        var leftUrl: String? = null
        //右侧头像地址
        var rightUrl: String? = null
        //目标编号
        var targetId: Int = -1

        //字体颜色
        var textColor: Int = ResourceUtils.getColor(
            WastorApplication.Companion.getAppContext(),
            com.miller.parties.R.color.wastor_pure_white
        )
        //动态布局参数
        var dynamicInfo: AnimPlayer.PlayDynamicInfo? = null
        //显示财富
        var wealthLevel: Int = 0
        //显示贵族
        var nobleLevel: Int = 0
        //优先级
        var priority: Int = 0
        //倒计时时间
        var countdownTime: Int = 0
        //过期时间
        var expireTime: Long = 0
        //礼物数量文本
        var noticeType: String = ""


        fun setGameIcon(url: String) {
        }

        fun setGameName(name: String) {
        }
    }

    /**
     * Base for each per-type view holder. It owns the background play view, passes that view's end
     * to the outer banner through iPlayCallBack, reports display and click events, and runs the
     * drag gesture against the outer banner's x, alpha and animators. Subclasses call super.bind
     * first and report a null item as a stop.
     */
    @SuppressLint("ClickableViewAccessibility")
    open inner class BannerHolder(val itemView: View, val iPlayCallBack: AnimPlayCallback) : View.OnClickListener {
        /**
         * The background animation view that each layout provides under wastor_bgAnim. The holder
         * replaces its delegate when constructed.
         */
        val bgAnim by kotlin.lazy { itemView.findViewById<WastorAnimPlayView>(com.miller.parties.R.id.wastor_bgAnim) }
        /**
         * The touch and click target: taps open the banner's target and sideways drags dismiss it.
         */
        private val actionView by kotlin.lazy { itemView.findViewById<View>(com.miller.parties.R.id.wastor_viewAction) }
        /**
         * The item bound last. It is cleared when a drag starts, so a click delivered on release
         * does nothing.
         */
        var current: BannerItem? = null
        /**
         * startX is the outer banner's x and downRawX the finger's screen x at finger down. During
         * a drag the banner moves by the finger's offset from downRawX.
         */
        private var startX = 0f
        private var downRawX = 0f
        /** Whether the bound banner's animation has begun. */
        private var started = false

        init {
            // The banner shown ends when its animation stops once begun, or when its file can't be had or parsed (the play
            // view stops with no path); the stops made as a banner is bound (the last one's animation, the new source taken
            // in) are not its end.
            bgAnim.delegate = object : AnimPlayCallback {
                override fun onPlay() {
                    started = true
                }

                override fun onStop() {
                    if (itemView.visibility == View.VISIBLE && (started || bgAnim.currentPath == "")) iPlayCallBack.onStop()
                }
            }
            actionView.setOnClickListener(this)
            // 横向拖动超过阈值后暂停轮播并渐隐，松手后滑出
            actionView.setOnTouchListener { _, motionEvent: MotionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    // x here is the outer banner's, since the holder is not a view. Returning
                    // false on down lets the view's own touch handling run; because the view has a
                    // click listener it takes the gesture, so later moves reach this listener and
                    // a tap becomes onClick.
                    startX = x
                    downRawX = motionEvent.rawX
                    isTouchArmed = true
                } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                    if (isTouchArmed) {
                        // A drag starts once the finger has moved more than 10 dp sideways from
                        // where it went down; until then the gesture can still be a tap.
                        if (Math.abs(motionEvent.rawX - downRawX) > dp10) {
                            // Pausing holds the banner where it is in the sequence. The -641 event
                            // is then posted with cancelled false, the fade starts, the close tip
                            // is hidden and the move is consumed.
                            animatorSet.pause()
                            current = null
                            isTouchArmed = false
                            dragging = true
                            val eventBus = EventBus.Event(-641)
                            eventBus.cancelled = false
                            EventBus.getInstance().post3(eventBus)
                            // On API 26 and up, the fade is stretched to the sequence time still
                            // left when more than 1000 ms remain. Example: a drag 2000 ms into the
                            // 6400 ms sequence gives a 4400 ms fade. Below API 26, or with 1000 ms
                            // or less left, the fade keeps its previous duration.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && animatorSet.totalDuration - animatorSet.currentPlayTime > 1000) {
                                fadeAnimator.duration = animatorSet.totalDuration - animatorSet.currentPlayTime
                            }
                            fadeAnimator.start()
                            FloatingScreenManager.hideCloseTipView()
                            return@setOnTouchListener true
                        }
                    } else if (dragging) {
                        // The banner follows the finger. Starting from x 0 with the finger down at
                        // raw x 100, a finger at 400 puts the banner at 300.
                        x = motionEvent.rawX + startX - downRawX
                        return@setOnTouchListener true
                    }
                } else {
                    // Any action other than down or move ends the gesture. If the fade is still
                    // running on release, the current alpha is saved and the fade is ended early,
                    // so its end listener slides the banner away. The -641 event is then posted
                    // with cancelled true.
                    if (dragging && fadeAnimator != null && fadeAnimator.isRunning) {
                        alphaSkipped = true
                        savedAlpha = alpha
                        fadeAnimator.end()
                    }
                    isTouchArmed = false
                    dragging = false
                    val eventBus = EventBus.Event(-641)
                    eventBus.cancelled = true
                    EventBus.getInstance().post3(eventBus)
                }
                false
            }
        }

        /**
         * Stops the previous animation and clears started before taking the new item. A non-null
         * item is reported as displayed, with its source and whether the live room is on top.
         */
        open fun bind(item: BannerItem?) {
            bgAnim.stop()
            started = false
            this.current = item
            if (item != null) {
                JsonParams.JsonParamsBuilder("app_streamer_display")
                    .put("notice_type", item.source)
                    .put("is_inroom", if (FloatingScreenManager.isLiveRoomTop()) "1" else "0")
                    .build()
                    .send()
            }
        }

        /**
         * A null view is ignored. Level 0 or below hides the icon; a higher level shows it and
         * loads the URL WastorConstants gives for that level.
         */
        open fun bindNobleIcon(nobleIcon: ImageView?, nobleLevel: Int) {
            if (nobleIcon == null) return
            if (nobleLevel <= 0) {
                nobleIcon.setGone()
            } else {
                nobleIcon.setVisible()
                ImageLoader.getInstance().load(WastorConstants.nobleIconUrl(nobleLevel), nobleIcon)
            }
        }


        /**
         * Does nothing when current is null, as after a drag. The action is chosen from targetId,
         * then jumpApp, then jumpUrl, in that order.
         */
        override fun onClick(v: View) {
            if (v === actionView) {
                current?.let { trackerItem ->
                    val inRoom = FloatingScreenManager.isLiveRoomTop()
                    var openSameRoom = false
                    // A jumpApp counts as a room link when its authority and path, with leading
                    // slashes removed, equal room ignoring case and its rid is not empty; fromRid
                    // is then overwritten with that rid. Without jumpApp, any fromRid above 0
                    // counts as a room link.
                    if (!StringFormatter.isNullByString(trackerItem.jumpApp)) {
                        val uri = Uri.parse(trackerItem.jumpApp)
                        var uriBase = StringFormatter.format("%s%s", uri.authority, uri.path)
                        while (uriBase.startsWith("/", false)) {
                            uriBase = uriBase.substring(1)
                        }
                        if (uriBase.equals("room", true)) {
                            if (!TextUtils.isEmpty(uri.getQueryParameter("rid"))) {
                                openSameRoom = true
                                val queryRoomId = uri.getQueryParameter("rid")!!
                                trackerItem.fromRid = queryRoomId.toInt()
                            }
                        }
                    } else {
                        if (trackerItem.fromRid > 0) {
                            openSameRoom = true
                        }
                    }
                    // openDirectly stays true when the user is already in fromRid's room or the
                    // top activity is not an AppCompatActivity. Otherwise a StreamerPopupDialog
                    // asks first and performs the action in its callback.
                    val atSameRoom = trackerItem.fromRid == RoomCore.getInstance().getRoomId()
                    // 不在目标房间且当前页面可弹窗时，先弹确认框
                    var openDirectly = true
                    if (!atSameRoom && FloatingScreenManager.getTopActivity() != null && FloatingScreenManager.getTopActivity() is AppCompatActivity) {
                        openDirectly = false
                    }
                    // Game banners open the game with 0 when the live room is on top and 1
                    // otherwise. Only a room-linked game banner outside its room asks first.
                    if (trackerItem.targetId > 0) {
                        if (openSameRoom) {
                            if (openDirectly) {
                                WastorGameCenter
                                    .openGame(context, trackerItem.targetId, if (inRoom) 0 else 1, "")
                            } else {
                                val manager = (FloatingScreenManager.getTopActivity() as AppCompatActivity).supportFragmentManager
                                StreamerPopupDialog.newInstance {
                                    WastorGameCenter.openGame(context, trackerItem.targetId, if (inRoom) 0 else 1, "")
                                }.show(manager, "")
                            }
                        } else {
                            WastorGameCenter.openGame(context, trackerItem.targetId, if (inRoom) 0 else 1, "")
                        }
                    } else if (!StringFormatter.isNullByString(trackerItem.jumpApp)) {
                        // For a room-linked jumpApp inside that room, type 11800 opens the gift
                        // panel and 11805 and 11806 show the already-in-room toast instead of
                        // navigating. Other types open jumpApp through ActivityNavigator.
                        if (openSameRoom) {
                            if (openDirectly) {
                                if (trackerItem.bannerType == 11800) {
                                    KRoomPresenter.getInstance().showGiftPanel(0)
                                    return
                                } else if (trackerItem.bannerType == 11805 || trackerItem.bannerType == 11806) {
                                    AppToast.show(
                                        WastorApplication.Companion.getAppContext(),
                                        ResourceUtils.getString(com.miller.parties.R.string.wastor_already_in_room)
                                    )
                                    return
                                }
                                ActivityNavigator.openUrl(v.context, trackerItem.jumpApp)
                            } else {
                                val manager = (FloatingScreenManager.getTopActivity() as AppCompatActivity).supportFragmentManager
                                StreamerPopupDialog.newInstance {
                                    ActivityNavigator.openUrl(v.context, trackerItem.jumpApp)
                                }.show(manager, "")
                            }
                        } else {
                            // A jumpApp that is not a room link but contains sendRoomGift opens
                            // the gift panel at once, or opens fromRid's room page after the
                            // dialog; this path returns before the click report. Any other such
                            // jumpApp opens jumpUrl, not jumpApp, in the web view.
                            if (trackerItem.jumpApp != null && trackerItem.jumpApp!!.contains("sendRoomGift")) {
                                if (openDirectly) {
                                    KRoomPresenter.getInstance().showGiftPanel(0)
                                } else {
                                    val manager = (FloatingScreenManager.getTopActivity() as AppCompatActivity).supportFragmentManager
                                    StreamerPopupDialog.newInstance {
                                        RoomCore.getInstance().openRoomPage(RoomProfile().apply {
                                            this.setRid(trackerItem.fromRid.toString())
                                        }, 0, trackerItem.jumpUrl, trackerItem.ratio)
                                    }.show(manager, "")
                                }
                                return
                            }
                            WastorWebViewActivity.Companion.launchWithRatio(
                                v.context,
                                trackerItem.jumpUrl,
                                trackerItem.ratio
                            )
                        }
                    } else if (!StringFormatter.isNullByString(trackerItem.jumpUrl)) {
                        // Without jumpApp, the same in-room handling applies, but navigation opens
                        // fromRid's room page with jumpUrl and ratio. A jumpUrl that is not a room
                        // link opens in the web view only when StringFormatter.isHttpUrl accepts
                        // it.
                        if (openSameRoom) {
                            if (openDirectly) {
                                if (trackerItem.bannerType == 11800) {
                                    KRoomPresenter.getInstance().showGiftPanel(0)
                                    return
                                } else if (trackerItem.bannerType == 11805 || trackerItem.bannerType == 11806) {
                                    AppToast.show(
                                        WastorApplication.Companion.getAppContext(),
                                        ResourceUtils.getString(com.miller.parties.R.string.wastor_already_in_room)
                                    )
                                    return
                                }
                                RoomCore.getInstance().openRoomPage(RoomProfile().apply {
                                    this.setRid(trackerItem.fromRid.toString())
                                }, 0, trackerItem.jumpUrl, trackerItem.ratio)
                            } else {
                                val manager = (FloatingScreenManager.getTopActivity() as AppCompatActivity).supportFragmentManager
                                StreamerPopupDialog.newInstance {
                                    RoomCore.getInstance().openRoomPage(RoomProfile().apply {
                                        this.setRid(trackerItem.fromRid.toString())
                                    }, 0, trackerItem.jumpUrl, trackerItem.ratio)
                                }.show(manager, "")
                            }

                        } else {
                            if (StringFormatter.isHttpUrl(trackerItem.jumpUrl)) {
                                WastorWebViewActivity.Companion.launchWithRatio(v.context, trackerItem.jumpUrl, trackerItem.ratio)
                            }
                        }
                    }
                    // Click report with the source, the in-room flag and, for game banners, the
                    // game id. The early returns for the gift panel, the toast and sendRoomGift
                    // skip it.
                    JsonParams.JsonParamsBuilder("app_streamer_click")
                        .put("notice_type", trackerItem.source)
                        .put("is_inroom", if (FloatingScreenManager.isLiveRoomTop()) "1" else "0").apply {
                            if (trackerItem.targetId > 0) {
                                put("notice_details", trackerItem.targetId.toString())
                            }
                        }.build()
                        .send()
                }
            }
        }
    }

    /**
     * Used for 11801. The avatar-and-text title goes to contentText, and the blank spacer content
     * goes to numText at 21.33 dip, both in the item's color. The background uses loadSource, so
     * no dynamic info is passed. A null item is reported to the callback as a stop.
     */
    inner class SingleAvatarBanner(itemView: View, iPlayCallBack: AnimPlayCallback) : BannerHolder(itemView, iPlayCallBack) {
        private val numText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_numText) }
        private val contentText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_contentText) }

        override fun bind(item: BannerItem?) {

            super.bind(item)
            if (item != null) {
                this.contentText.text = item.title
                this.contentText.setTextColor(item.textColor)
                this.bgAnim.loadSource(item.animSource)
                this.numText.text = item.content
                this.numText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.textSize)
                this.numText.setTextColor(item.textColor)
                itemView.setVisible()
            } else {
                super.iPlayCallBack.onStop()
            }
        }
    }

    /**
     * Used for 11800. The sender goes to contentText, the styled recipient text to giftNumText and
     * the gift count through GiftBannerBinder, with the noble icon and wealth level. The
     * background gets the dynamic images and texts through applySource.
     */
    inner class NotifyBanner(itemView: View, iPlayCallBack: AnimPlayCallback) : BannerHolder(itemView, iPlayCallBack) {
        private val giftNumText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_giftNum) }
        private val contentText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_contentText) }
        private val nobleIcon by kotlin.lazy { itemView.findViewById<ImageView>(com.miller.parties.R.id.wastor_nobleIcon) }
        private val gradientNumText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_gradientNumText) }
        private val wealthView by kotlin.lazy { itemView.findViewById<WastorUserTitleWealthLevelView>(com.miller.parties.R.id.wastor_wealthView) }
        private val binder by kotlin.lazy { GiftBannerBinder() }

        override fun bind(item: BannerItem?) {

            super.bind(item)
            if (item != null) {
                this.contentText.text = item.title
                this.bgAnim.applySource(item.animSource, item.dynamicInfo)
                this.giftNumText.text = item.content
                val numText = binder.buildNumberBanner(item.noticeType)
                this.gradientNumText.text = numText
                super.bindNobleIcon(this.nobleIcon, item.nobleLevel)
                this.wealthView?.setLevel(item.wealthLevel)
                itemView.setVisible()
            } else {
                super.iPlayCallBack.onStop()
            }
        }
    }

    /**
     * Used for 11804: the nick title and the amount-with-icon content, the noble icon and wealth
     * level, and the background with dynamic info.
     */
    inner class GameBanner(itemView: View, iPlayCallBack: AnimPlayCallback) : BannerHolder(itemView, iPlayCallBack) {
        private val contentText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_contentText) }
        private val giftNumText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_giftNum) }
        private val nobleIcon by kotlin.lazy { itemView.findViewById<ImageView>(com.miller.parties.R.id.wastor_nobleIcon) }
        private val wealthView by kotlin.lazy { itemView.findViewById<WastorUserTitleWealthLevelView>(com.miller.parties.R.id.wastor_wealthView) }

        override fun bind(item: BannerItem?) {
            super.bind(item)
            if (item != null) {
                this.contentText.text = item.title
                this.bgAnim.applySource(item.animSource, item.dynamicInfo)
                this.giftNumText.text = item.content
                super.bindNobleIcon(this.nobleIcon, item.nobleLevel)
                this.wealthView?.setLevel(item.wealthLevel)
                itemView.setVisible()
            } else {
                super.iPlayCallBack.onStop()
            }
        }
    }

    /**
     * Used for 11802. Loads leftUrl and rightUrl into two circle-cropped avatars and shows the
     * title in the item's color over a loadSource background.
     */
    inner class HeartBeatBanner(itemView: View, iPlayCallBack: AnimPlayCallback) : BannerHolder(itemView, iPlayCallBack) {
        private val options by kotlin.lazy { ImageOptions.Builder().circleCrop().build() }
        private val contentText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_contentText) }
        private val avatarStart by kotlin.lazy { itemView.findViewById<ImageView>(com.miller.parties.R.id.wastor_avatarStart) }
        private val avatarEnd by kotlin.lazy { itemView.findViewById<ImageView>(com.miller.parties.R.id.wastor_avatarEnd) }

        override fun bind(item: BannerItem?) {
            super.bind(item)
            if (item != null) {
                this.bgAnim.loadSource(item.animSource)
                ImageLoader.getInstance().load(item.leftUrl, this.avatarStart, this.options)
                ImageLoader.getInstance().load(item.rightUrl, this.avatarEnd, this.options)
                this.contentText.text = item.title
                this.contentText.setTextColor(item.textColor)
                itemView.setVisible()
            } else {
                super.iPlayCallBack.onStop()
            }
        }
    }

    /**
     * Used for 11805: a round avatar with a 0.5 white stroke, the colored room title, a loadSource
     * background and an optional countdown.
     */
    inner class RocketBanner(itemView: View, iPlayCallBack: AnimPlayCallback) : BannerHolder(itemView, iPlayCallBack) {
        private val avatar by kotlin.lazy { itemView.findViewById<WastorRoundImageView1>(com.miller.parties.R.id.wastor_avatar) }
        private val contentText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_contentText) }
        private val tvCountDown by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_countDownText) }
        /**
         * Only one countdown runs per holder, because starting a new one cancels the last.
         */
        private var countDownJob: Job? = null

        /**
         * Writes the seconds left once a second in the view tree's lifecycle scope and stops at 0
         * without writing it. Example: 3 shows 3, 2, 1 and ends after 3 s with 1 still shown. With
         * no lifecycle owner nothing is launched and the job is null.
         */
        private fun startCountDown(view: TextView, seconds: Int) {
            var second = seconds
            countDownJob?.cancel()
            countDownJob = view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                while (second > 0) {
                    view.text = second.toString()
                    delay(1000L)
                    second--
                }
            }
        }

        override fun bind(item: BannerItem?) {
            super.bind(item)
            if (item != null) {
                this.avatar.setStroke(0.5f, Color.parseColor("#FFFFFF"))
                ImageLoader.getInstance().load(item.leftUrl, this.avatar)
                this.contentText.text = item.title
                this.contentText.setTextColor(item.textColor)
                this.bgAnim.loadSource(item.animSource)
                // The countdown text is styled and started only for a positive countdownTime.
                if (item.countdownTime > 0) {
                    tvCountDown
                        .createCustomBackground()
                        .setTintColor(Color.parseColor("#4d000000"))
                        .setAlpha(DensityUtils.dp(11).toFloat())
                        .setFillStyle()
                    startCountDown(this.tvCountDown, item.countdownTime)
                }
                itemView.setVisible()
            } else {
                super.iPlayCallBack.onStop()
            }
        }
    }

    /**
     * Used for 11806: the nick title and the template-icon-coins content, the noble icon and
     * wealth level, and the dynamic background from bgJson or imagesJson.
     */
    inner class LuckyBagBanner(itemView: View, iPlayCallBack: AnimPlayCallback) : BannerHolder(itemView, iPlayCallBack) {
        private val contentText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_contentText) }
        private val giftNumText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_giftNum) }
        private val nobleIcon by kotlin.lazy { itemView.findViewById<ImageView>(com.miller.parties.R.id.wastor_nobleIcon) }
        private val wealthView by kotlin.lazy { itemView.findViewById<WastorUserTitleWealthLevelView>(com.miller.parties.R.id.wastor_wealthView) }

        override fun bind(item: BannerItem?) {
            super.bind(item)
            if (item != null) {
                this.contentText.text = item.title
                this.bgAnim.applySource(item.animSource, item.dynamicInfo)
                this.giftNumText.text = item.content
                super.bindNobleIcon(this.nobleIcon, item.nobleLevel)
                this.wealthView?.setLevel(item.wealthLevel)
                itemView.setVisible()
            } else {
                super.iPlayCallBack.onStop()
            }
        }
    }

    /**
     * Used for 15002 items from parseBanners. The nick goes to tipsText and the rebate text with
     * its coin amount to goldText, with the noble icon, the wealth level and the element's dynamic
     * info.
     */
    inner class CoinRebateBanner(itemView: View, iPlayCallBack: AnimPlayCallback) : BannerHolder(itemView, iPlayCallBack) {
        private val tipsText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_tipsText) }
        private val goldText by kotlin.lazy { itemView.findViewById<TextView>(com.miller.parties.R.id.wastor_goldText) }
        private val nobleIcon by kotlin.lazy { itemView.findViewById<ImageView>(com.miller.parties.R.id.wastor_nobleIcon) }
        private val wealthView by kotlin.lazy { itemView.findViewById<WastorUserTitleWealthLevelView>(com.miller.parties.R.id.wastor_wealthView) }

        override fun bind(item: BannerItem?) {
            super.bind(item)
            if (item != null) {
                this.bgAnim.applySource(item.animSource, item.dynamicInfo)
                this.tipsText.text = item.title
                this.goldText.text = item.content
                super.bindNobleIcon(this.nobleIcon, item.nobleLevel)
                this.wealthView?.setLevel(item.wealthLevel)
                itemView.setVisible()
            } else {
                super.iPlayCallBack.onStop()
            }
        }
    }

}
