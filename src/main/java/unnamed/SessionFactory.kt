/*
 * Builds a new TaskQueue each time it is invoked.
 */
package unnamed

 object SessionFactory : Function0<TaskQueue>{

    override fun invoke() = newSession()

    private fun newSession() = TaskQueue()
}
