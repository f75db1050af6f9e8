/*
 * Ad task that clears a conditional user property. The constructor captures the dispatcher,
 * property name, origin and extra bundle, and execute later fetches the dispatcher's service and
 * asks it to clear that property with those values. The methods also rescale the shared
 * MillerParty.millerSign; for example, 40 >> 3 << 1 gives 10.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 类描述：清理用户属性
 */
public final class ClearUserPropertyTask extends AbstractAdTask {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final ActivityEventDispatcher dispatcher;
    public final Bundle params;
    public final String origin;
    public final String userPropertyName;

    public ClearUserPropertyTask(ActivityEventDispatcher dispatcher, String userPropertyName, String origin, Bundle params) {
        super(dispatcher, true);
        this.dispatcher = dispatcher;
        this.userPropertyName = userPropertyName;
        this.origin = origin;
        this.params = params;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long longFromLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void execute() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        NullChecks.checkNotNull(ActivityEventDispatcher.getService(dispatcher)).clearConditionalUserProperty(userPropertyName, origin, params);
    }
}
