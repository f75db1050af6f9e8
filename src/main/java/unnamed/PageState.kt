/*
 * Wraps a jg3 given at construction and passes null to pj0.
 */
package unnamed

class PageState(private val data: jg3) : pj0(null) {

    override fun b(): jg3 {
        return data
    }
}
