/*
 * Builds a log line from the payload of a successful medal-adorning result; passing any
 * non-success ApiResult makes the cast throw.
 */
package unnamed

import miller.MillerParty

class MedalAdornLogMessage(private val result: ApiResult<WastorNewMedalRes>) : Function0<String> {
    override operator fun invoke(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return "#MedalViewModel.adornMedals :" + (result as ApiResultSuccess<WastorNewMedalRes>).data
    }
}
