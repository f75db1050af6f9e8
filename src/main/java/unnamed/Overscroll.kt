/*
 * Appends the effect's node to this modifier chain, after every element already in it.
 */
package unnamed

internal fun Modifier.overscroll(overscrollEffect: ScrollController2):Modifier =
  this.then(overscrollEffect.node)
