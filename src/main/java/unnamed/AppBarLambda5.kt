/*
 * Empty composable lambda that AppBarSingletons keeps as APPBAR_LAMBDA_5 and returns from
 * getAppBarLambda5(). Its body emits only trace events.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object AppBarLambda5 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(
    p1: Composer,
    p2: Int
  ) {
    // p2 = 2 masks to 2 and skips when the composer is skipping. p2 = 3 masks to 3 and runs.
    if ((p2 and 11) == 2 && p1.skipping) {
      p1.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          1103559359,
          p2,
          -1,
          "androidx.compose.material3.ComposableSingletons\$AppBarKt.lambda-5.<anonymous> (AppBar.kt:227)"
        )
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
