/*
 * Declares one call that yields a provider typed as kotlin.Function with any type argument.
 */
package unnamed;

public interface ProviderSource {
    kotlin.Function<?> getProvider();
}
