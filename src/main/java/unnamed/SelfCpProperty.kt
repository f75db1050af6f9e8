/*
 * Backs CpHomeFragment.isSelfCp. When true is assigned, it reveals the task, edit and ring action
 * views. It then links the day views to OpenRuleClickListener and the level views to
 * OpenWebViewClickListener, and asks RingViewModel to loadStore.
 */
package unnamed

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SelfCpProperty(currentValue: Boolean, private val host: CpHomeFragment) : ObservableProperty<Boolean>(currentValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        // Runs on every assignment, not only on a change, so each true assignment calls loadStore
        // again. False does nothing.
        if (newValue) {
            host.run {
                binding.wastorIvTask.setVisible()
                binding.wastorIvEdit.setVisible()
                binding.wastorTvRingAction.setVisible()

                binding.daysIcon.setOnClickListener(OpenRuleClickListener)
                binding.daysLabel.setOnClickListener(OpenRuleClickListener)
                binding.cpDaysText.setOnClickListener(OpenRuleClickListener)
                binding.wastorTvCpTime.setOnClickListener(OpenRuleClickListener)

                binding.levelIcon.setOnClickListener(OpenWebViewClickListener)
                binding.intimacyValueLabel.setOnClickListener(OpenWebViewClickListener)
                binding.levelText.setOnClickListener(OpenWebViewClickListener)
                binding.wastorTvCpLevel.setOnClickListener(OpenWebViewClickListener)

                (viewModel as RingViewModel).loadStore()
            }
        }
    }
}
