/*
 * Maps a message class to the MessageSchema2 used for it.
 */
package unnamed;

public interface ProviderLookup {
   MessageSchema2 getSchema(Class messageType);
}
