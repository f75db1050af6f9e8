// Stand-in for the VAP animation player (not served; it renders video with native decoders): an image or text slot of an animation.
package com.tencent.qgame.animplayer.mix

class Resource(val tag: String)
