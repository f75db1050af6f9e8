/*
 * Keeps indication instances and ripple host views paired in two maps so either can be looked up
 * from the other; register and removeIndication each update both maps.
 */
package unnamed

import androidx.compose.material.ripple.RippleHostView

class IndicationRippleRegistry {
  private val indicationToRippleHost = mutableMapOf<IndicationInstance, RippleHostView>()
  private val rippleHostToIndication = mutableMapOf<RippleHostView, IndicationInstance>()

  fun removeIndication(
    indication: IndicationInstance,
  ) {
    val hostView = indicationToRippleHost[indication]
    if (hostView != null) {
      rippleHostToIndication.remove(hostView)
    }
    indicationToRippleHost.remove(indication)
  }

  /**
   * Registering one side again overwrites only its own entries, so the old partner's reverse entry
   * remains until removed.
   */
  fun register(indication: IndicationInstance, hostView: RippleHostView) {
    indicationToRippleHost[indication] = hostView
    rippleHostToIndication[hostView] = indication
  }

  fun getIndicationInstance(
    hostView: RippleHostView
  ): IndicationInstance? = rippleHostToIndication[hostView]

  fun getRippleHostView(
    indication: IndicationInstance
  ): RippleHostView? = indicationToRippleHost[indication]
}
