/*
 * Provides parameters for a share dialog. Each method forwards the call id, the content and the
 * toast flag to a builder and returns the resulting Bundle, which may be null:
 * FallbackParameterBuilder for the fallback parameters and ParameterBuilder for the regular ones.
 */
package unnamed

import android.os.Bundle
import miller.MillerParty

class ShareCallbackE(
    val shareContent: ShareCall,
    val baseContent: BaseContent<*, *>,
    val isShowToast: Boolean
) : ShareDialogPresenter.ParameterProvider {

    override fun getFallbackParameters(): Bundle? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return FallbackParameterBuilder.create(
            shareContent.callId, baseContent, isShowToast
        )
    }

    override fun getParameters(): Bundle? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ParameterBuilder.create(
            shareContent.callId, baseContent, isShowToast
        )
    }
}
