// Stand-in for the VAP animation player (not served; it renders video with native decoders): how the animation fits the view.
package com.tencent.qgame.animplayer.util

enum class ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
