/*
 * An `ActivityResultContract` that launches an `IntentSenderRequest` and returns the raw result.
 * `createIntent` packs the request into an Intent, and `parseResult` wraps the result code and
 * data unchanged in an `ActivityResult`.
 */
package unnamed

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResult

import android.content.Context
import android.content.Intent

class IntentSenderContract :
  ActivityResultContract<IntentSenderRequest, ActivityResult>() {

  override fun createIntent(context:Context, input:IntentSenderRequest):Intent {
    // The action and extra names match the ones AndroidX's own intent-sender contract uses, so the
    // activity result registry recognises the request and starts it as an IntentSender.
    return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
      .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
  }

  override fun parseResult(resultCode:Int, intent:Intent?):ActivityResult {
    return ActivityResult(resultCode, intent)
  }

  companion object ;
}
