/*
 * Declares an interface that adds no members to FieldList.
 */
package unnamed;

public interface AreaMarker extends FieldList {

}
