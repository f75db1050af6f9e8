// Stand-in for the VAP animation player (not served; it renders video with native decoders): the played file's configuration.
package com.tencent.qgame.animplayer

class AnimConfig(val path: String, val totalFrames: Int)
