/*
 * Extends DeclarationContainer with the Class that the container describes.
 */
package unnamed

interface TypeProvider : DeclarationContainer {
	val type: Class<*>
}
