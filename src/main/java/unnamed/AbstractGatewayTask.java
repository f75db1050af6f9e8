/*
 * Abstract base over BaseGatewayTask whose constructor takes a FeatureStub without keeping it.
 */
package unnamed;

public abstract class AbstractGatewayTask extends BaseGatewayTask {
    public AbstractGatewayTask(FeatureStub featureStub) {
    }
}
