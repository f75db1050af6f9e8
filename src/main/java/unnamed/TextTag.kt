/*
 * msg is a plain constructor parameter, not a property, so TextTag does not keep it.
 */
package unnamed

class TextTag(msg: String)
