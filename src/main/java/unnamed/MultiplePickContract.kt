package unnamed

import android.content.Intent
import android.net.Uri

class MultiplePickContract : ActivityResultContract<String, List<Uri>>() {

    companion object {
        /**
         * Merges the single data URI with every clip item URI. The set drops duplicates and keeps
         * first-seen order, with data first. Returns an empty list when neither is present.
         */
        fun Intent.getUris(): List<Uri> {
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
                    if (uri != null) {
                        collection.add(uri)
                    }
                }
            }

            return ArrayList(collection)
        }
    }
}
