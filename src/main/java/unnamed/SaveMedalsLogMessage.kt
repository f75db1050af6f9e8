/*
 * Builds a log line of the saved medal ids, reading ids.element only when invoked.
 */
package unnamed

import kotlin.jvm.internal.Ref
import miller.MillerParty

/**
 * Because the Ref is read at call time, the line shows the ids as they are when logged.
 */
internal class SaveMedalsLogMessage(val ids: Ref.ObjectRef<String>) : Function0<String> {
  override fun invoke(): String {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return "#MedalViewModel.SaveMedals ids:${ids.element}"
  }
}
