/*
 * Marker interface that adds no members to RoomHost.
 */
package unnamed;

public interface StateHolder extends RoomHost {

}
