/*
 * Composable row-content lambda that draws nothing in its RowScope: it skips its group when
 * allowed, or else only brackets an empty body with trace events.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object AppBarLambda10 : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(
    p1: RowScope,
    p2: Composer,
    p3: Int
  ) {
    // Masking with 81 keeps the change bits checked here. p3 = 16 gives 16, so the group may skip.
    // p3 = 17 gives 17, so the body runs.
    if ((p3 and 81) == 16 && p2.skipping) {
      p2.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          -703422839,
          p3,
          -1,
          "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda-10.<anonymous> (AppBar.kt:341)"
        )
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
