/*
 * Lazily supplies a p33<Boolean> tied to EmojiCompat loading. If loading has already succeeded,
 * the flag is l21(true). Otherwise an ut1 built from false is handed out, and a registered
 * callback later sets it to true, or swaps readyFlag for yf0.a() if loading fails.
 */
package unnamed

import androidx.emoji2.text.EmojiCompat

class EmojiReadyProvider : xf0 {
  private var readyFlag: p33<Boolean>? =
    if (EmojiCompat.isConfigured()) {
      createReadyFlag()
    } else {
      null
    }

  private fun createReadyFlag(): p33<Boolean> {
    val emojiCompat = EmojiCompat.get()
    // Load state 1 is EmojiCompat's succeeded state, so no callback is needed.
    return if (emojiCompat.loadState == 1) {
      l21(true)
    } else {
      val touch: ut1<Boolean> = e13.h(false, null, 2, null)
      emojiCompat.registerInitCallback(EmojiInitCallback(touch, this))
      touch
    }
  }

  override fun a(): p33<Boolean> {
      var state = readyFlag

      if (state == null) {
        if (EmojiCompat.isConfigured()) {
          state = createReadyFlag()
          readyFlag = state
        } else {
          // This value is not cached, so a later call can still pick up EmojiCompat once it has
          // been configured.
          state = yf0.a()
        }
      }
      return state
    }

  private class EmojiInitCallback(private val loadedState: ut1<Boolean>, val provider: EmojiReadyProvider) : EmojiCompat.InitCallback() {
    override fun onFailed(throwable: Throwable?) {
      provider.readyFlag = yf0.a()
    }

    override fun onInitialized() {
      loadedState.value = true
      provider.readyFlag = l21(true)
    }
  }
}
