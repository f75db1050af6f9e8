/*
 * Defines an activity result contract that opens a content picker for the MIME type given as
 * input, with multiple selection allowed. It returns the picked URIs from both the single data
 * field and the clip items as one list without duplicates.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class MultiplePickContract : ActivityResultContract<String, List<Uri>>() {

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        // A cancelled pick or a missing intent yields an empty list.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return emptyList()
        }
        return intent.getUris()
    }

    companion object {
        fun Intent.getUris(): List<Uri> {
            // The set drops a URI that appears both as data and in the clip, and it keeps
            // insertion order, so the data URI comes first.
            val collection = mutableSetOf<Uri>()

            data?.let {
                collection.add(it)
            }

            val clip = clipData
            if (clip == null && collection.isEmpty()) {
                return emptyList()
            }

            if (clip != null) {
                (0 until clip.itemCount).forEach { index ->
                    val uri = clip.getItemAt(index).uri
                    // Clip items that have no URI, such as text items, are skipped.
                    if (uri != null) {
                        collection.add(uri)
                    }
                }
            }

            return ArrayList(collection)
        }
    }
}
