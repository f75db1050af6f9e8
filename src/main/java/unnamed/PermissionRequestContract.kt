/*
 * Requests a set of runtime permissions through the activity result API, and answers without
 * launching anything when every permission is already held. The request intent carries the
 * permission names under the request-permissions action. The returned intent is read back into a
 * map from name to granted. A failed or cancelled result, or a missing extra, gives an empty map.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

class PermissionRequestContract : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    override fun getSynchronousResult(context: Context, input: Array<String>): SynchronousResult<Map<String, Boolean>>? {
        // An empty request resolves at once to an empty map, so nothing is launched.
        if (input.isEmpty()) return SynchronousResult(emptyMap())
        // The result is produced here only when every permission is granted; a single missing one
        // returns null, which makes the caller launch the intent instead.
        if (input.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }) {
            val output = input.associate { it to true }
            return SynchronousResult(output)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        intent ?: return emptyMap()
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val results = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        results ?: return emptyMap()
        permissions ?: return emptyMap()
        // Pairs names with grant codes by position, e.g. [A, B] with [GRANTED, DENIED] gives
        // {A=true, B=false}; zip stops at the shorter array, and a name listed twice keeps its
        // last value.
        return permissions.toList().zip(results.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
    }

    companion object {
        /**
         * Needs no Context, unlike the override above, which only delegates here.
         */
        fun createIntent(input: Array<String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }
}
