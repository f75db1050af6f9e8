/*
 * Builds message schemas for classes. The constructor joins MessageInfoFactory's registry and a
 * shared UnsupportedTypeProvider into one CompositeTypeRegistry. findFactory looks a class up
 * there and, based on the ItemState it gets back, returns either a MessageSetSchema or a full
 * MessageSchemaFactory schema.
 */
package unnamed;

import java.nio.charset.Charset;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CurveFactory implements ProviderLookup {
    /**
     * Created once in the static block and shared by every CurveFactory as the second registry.
     */
    public static final UnsupportedTypeProvider defaultOptions;
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char separator;
    @O20OptimizationData
    public transient long lastUpdated;
    public final CompositeTypeRegistry codec;

    public CurveFactory() {
        final TypeRegistry[] registries = new TypeRegistry[2];
        registries[0] = MessageInfoFactory.getInstance();
        final Environment2 environment = Environment2.INSTANCE;
        registries[1] = CurveFactory.defaultOptions;
        // The registries go in with MessageInfoFactory's instance first and defaultOptions second.
        final CompositeTypeRegistry codec = new CompositeTypeRegistry(registries);
        final Charset utf8 = HashUtils.utf8;
        this.codec = codec;
    }

    @Override
    public final MessageSchema2 findFactory(final Class clazz) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        final LazyFieldHelper instance = WireListUtil.defaultUnknownFields;
        Environment2 environment;
        if (!GeneratedMessage3.class.isAssignableFrom(clazz)) {
            environment = Environment2.INSTANCE;
        }
        final ItemState info = this.codec.lookup(clazz);
        // An active entry gets a message-set schema built from the default unknown-field helper,
        // the extension helpers and the entry's state; the other factories used below are never
        // consulted for it.
        if (info.isActive()) {
            environment = Environment2.INSTANCE;
            return MessageSetSchema.newSchema(WireListUtil.getDefaultUnknownFields(), ExtensionHelpers.getInstance(), info.getState());
        }
        environment = Environment2.INSTANCE;
        ExtensionHelper extensionHelper;
        // Extension helpers are passed only when getCount() is not 2. A count of 2 gives 2 - 1 = 1
        // and a null helper, while a count of 1 gives 0 and the shared helpers.
        if (info.getCount() - 1 != 1) {
            extensionHelper = ExtensionHelpers.getInstance();
        }
        else {
            extensionHelper = null;
        }
        return MessageSchemaFactory.newSchema(clazz, info, InstanceFactories.getInstance(), SettingsHolder.getInstance(), WireListUtil.getDefaultUnknownFields(), extensionHelper, SharedProvider.getSharedInstance());
    }

    static {
        defaultOptions = new UnsupportedTypeProvider();
    }

    @O20OptimizationData
    public void setRange(final float min, final float max) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
    }

    @O20OptimizationData
    public int getLimit() {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
        return 1;
    }

    @O20OptimizationData
    public void setTimeout(final long timeout) {
        final int n = MillerParty.millerSign;
        MillerParty.millerSign = (n >> 3 << 1);
    }
}
