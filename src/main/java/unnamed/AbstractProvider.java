/*
 * Base for generated lite messages; each instance obtains its own provider from
 * ProviderFactory4.create() when constructed.
 */
package unnamed;

/**
 * Base class for generated objects.
 */
public abstract class AbstractProvider extends GeneratedLiteMessage implements MessageOrBuilder {
  protected final ProviderFactory4 mProvider;

  public AbstractProvider() {
    mProvider = ProviderFactory4.create();
  }

}
