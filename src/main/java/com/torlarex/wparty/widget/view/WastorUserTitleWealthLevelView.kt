/*
 * Shows a wealth level as a number beside a tier icon. The constructors inflate the layout and
 * look up the root, icon and text views. setLevel queues applyLevel to run later, and applyLevel
 * fills the text and loads the icon that getWealthDrawable picks for the level. createLevelInfo
 * puts that same drawable and the level into a UserBadge for callers that don't use the view.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.miller.parties.R

import miller.MillerParty

import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.UserBadge

class WastorUserTitleWealthLevelView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors forward null attrs and a zero style here, so inflation happens only
     * once. The lookups must come after inflate because the views belong to the inflated layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.wastor_layout_user_title_wealth_level, this)
        rootView = findViewById(R.id.wastor_ll_root)
        wealthIcon = findViewById(R.id.wastor_ivWealth)
        wealthLevelText = findViewById(R.id.wastor_tvWealthLevel)
    }

    /**
     * These are set once in the constructor and stay null if the layout lacks a matching id.
     */
    private val rootView: View?
    private val wealthIcon: ImageView?
    private val wealthLevelText: TextView?

    fun setLevel(level: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // post runs applyLevel later on the view's message queue, and a view that isn't attached
        // yet holds the task until it is. Calling setLevel twice queues two updates, and the later
        // one wins.
        post { applyLevel(this, level) }
    }


    companion object {

        /**
         * Bands are checked from highest to lowest, so the first match wins. For example, 135
         * fails the check at 140 and matches 130, giving lv130_139. Levels 200 and up, even 500,
         * all get lv200_209, and 0 or any negative level gets lv0.
         */
        fun getWealthDrawable(level: Int): Int {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return when {
                level >= 200 -> R.drawable.wastor_user_wealth_lv200_209
                level >= 190 -> R.drawable.wastor_user_wealth_lv190_199
                level >= 180 -> R.drawable.wastor_user_wealth_lv180_189
                level >= 170 -> R.drawable.wastor_user_wealth_lv170_179
                level >= 160 -> R.drawable.wastor_user_wealth_lv160_169
                level >= 150 -> R.drawable.wastor_user_wealth_lv150_159
                level >= 140 -> R.drawable.wastor_user_wealth_lv140_149
                level >= 130 -> R.drawable.wastor_user_wealth_lv130_139
                level >= 120 -> R.drawable.wastor_user_wealth_lv120_129
                level >= 110 -> R.drawable.wastor_user_wealth_lv110_119
                level >= 100 -> R.drawable.wastor_user_wealth_lv100_109
                level >= 90 -> R.drawable.wastor_user_wealth_lv90_99
                level >= 80 -> R.drawable.wastor_user_wealth_lv80_89
                level >= 70 -> R.drawable.wastor_user_wealth_lv70_79
                level >= 60 -> R.drawable.wastor_user_wealth_lv60_69
                level >= 50 -> R.drawable.wastor_user_wealth_lv50_59
                level >= 40 -> R.drawable.wastor_user_wealth_lv40_49
                level >= 30 -> R.drawable.wastor_user_wealth_lv30_39
                level >= 20 -> R.drawable.wastor_user_wealth_lv20_29
                level >= 10 -> R.drawable.wastor_user_wealth_lv10_19
                level > 0 -> R.drawable.wastor_user_wealth_lv1_9
                else -> R.drawable.wastor_user_wealth_lv0
            }
        }

        @JvmStatic
        fun createLevelInfo(wealthLevel: Int): UserBadge {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val wealthDrawable = getWealthDrawable(wealthLevel)
            return UserBadge(wealthDrawable, wealthLevel, wealthLevel.toString(), 1)
        }

        private fun applyLevel(
            view: WastorUserTitleWealthLevelView,
            wealthLevel: Int
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // If the root view is null, neither the text nor the icon is updated.
            view.rootView?.run {
                view.wealthLevelText?.run { text = wealthLevel.toString() }
                ImageLoader.getInstance().displayImage(
                    getWealthDrawable(wealthLevel),
                    view.wealthIcon,
                    ImageOptions.ImageDisplayOptionsBuilder().setOption(true).build()
                )
            }
        }
    }

}
