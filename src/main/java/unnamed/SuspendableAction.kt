/*
 * Declared as a fun interface, so a suspending lambda over an ActionContext can serve as an
 * instance.
 */
package unnamed

fun interface SuspendableAction {
    suspend operator fun invoke(context: ActionContext)
}
