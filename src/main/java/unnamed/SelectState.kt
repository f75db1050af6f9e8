/*
 * Tracks a select session in one volatile state field that changes only through compare-and-set on
 * the shared STATE_UPDATER. The state goes from a registering marker to a list of registered
 * clause objects. It ends as either the selected marker or the cancelled marker. trySelect drives
 * registration and returns an integer code, which trySelectResult turns into a SelectOutcome.
 * invoke, run as the cancellation handler, moves any state that is not yet selected to cancelled.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

public class SelectState<R>:CancellationHandler(),SelectSession<R>, SelectWaiter {
    /**
     * The outer loop re-reads the state after a lost race. The inner loop repeats the CAS only
     * while the state is still the value read, so a selection that lands meanwhile is rechecked
     * and left alone.
     */
    override fun invoke(cause: Throwable?) {
        while (true){
            val state=STATE_UPDATER.get(this)
            if(state===SelectStates.selected()) return
            val cancelled=SelectStates.cancelled()
            do {
                if(STATE_UPDATER.compareAndSet(this,state,cancelled))return
            } while (STATE_UPDATER.get(this)===state)
        }
    }
    override val context: CoroutineContext?
        get() = null

    /**
     * Must stay a volatile Any? field named "state", because STATE_UPDATER binds to it by name
     * when the class loads.
     */
    @Volatile
    private var state:Any? = null

    private fun createWaiter(value:Any?):Disposer?{
        return null
    }

    // 1: clause added to the state list, 2: cancelled, 3: already selected.
    private fun trySelect(idempotent:Any?,value:Any?):Int{
        while (true){
            val state=STATE_UPDATER.get(this)
            when{
                state is PendingClause -> createWaiter(idempotent)
                state==SelectStates.selected()||state is SelectState<*>.Disposer->return 3
                state==SelectStates.cancelled()->return 2
                state==SelectStates.registering()->{
                    val list=listOf(idempotent)
                    do {
                        if(STATE_UPDATER.compareAndSet(this,state,list))return 1
                    } while (STATE_UPDATER.get(this)===state)
                }
                state is List<*>->{
                    // Builds a new list instead of mutating the old one, so a failed CAS leaves
                    // the published list intact; for example, [a] plus b gives [a, b].
                    val list=(state as Collection<*>)+idempotent
                    do {
                        if(STATE_UPDATER.compareAndSet(this,state,list))return 1
                    } while (STATE_UPDATER.get(this)===state)
                }
                else -> error("Unexpected state: $state")
            }
        }
    }
    override fun registerCancellation(
        segment: QueueSegment<*>,
        index: Int
    ) {
    }

    override fun trySelectClause(
        idempotent: Any?,
        value: Any?
    ): Boolean {
        return trySelect(idempotent, value) == 0
    }

    override fun storeResult(element: Any?) {
        this.result=element
    }

    var result: Any? = null

    inner class Disposer {

        fun createDisposer(session: SelectSession<*>, value: Any?): Function1<Throwable, Unit> {
            throw NullPointerException()
        }


    }
    fun trySelectResult(idempotent:Any?,value:Any?):SelectOutcome{
        return SelectStates.outcomeOf(trySelect(idempotent,value))
    }
    companion object{
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<SelectState<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(SelectState::class.java, Any::class.java, "state")
    }
}
