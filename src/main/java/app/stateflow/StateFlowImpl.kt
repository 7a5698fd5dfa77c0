/*
 * Holds a single current value and lets suspended collectors receive each change. Writers go
 * through g, which stores the value, with null kept as a sentinel, and wakes the collectors'
 * slots. Each collector in a reads the value, emits it when it differs from the last one, then
 * parks on its own slot until a writer marks or resumes it. The value lives in _state, reached
 * through the shared updater v. The counter u serialises delivery: it is odd while a writer is
 * walking the slot array r, and a concurrent writer only bumps it so that the running writer
 * delivers again.
 */
package app.stateflow

import C8.a0
import C8.h_2
import C8.j0_2
import C8.x_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class StateFlowImpl(initialState: Any?) : G8.b_2(), m_2, b_2 {
    /**
     * Values written by g are never null; null is stored as the G8.c_2.b sentinel, and value maps
     * it back.
     */
    @Volatile
    private var _state: Any? = initialState

    // odd while an update is delivering values to the slots
    @JvmField
    var u = 0

    /**
     * Slot factory and initial slot array of size 2, supplied to the base class.
     */
    override fun d(): G8.d_2 = w_2()

    @Suppress("UNCHECKED_CAST")
    override fun e(): Array<G8.d_2?> = arrayOfNulls<w_2>(2) as Array<G8.d_2?>

    override val value: Any?
        get() {
            val state = v.get(this)
            return if (state === G8.c_2.b) null else state
        }

    /**
     * Takes a slot for this collector and always frees it in finally, even when the cancellation
     * check throws.
     */
    override suspend fun a(collector: c_2): Nothing {
        val slot = b() as w_2
        try {
            val job = coroutineContext[x_2.s] as a0?
            var oldState: Any? = null
            // The loop is arranged so that it starts delivering current value without waiting first
            while (true) {
                val newState = v.get(this)
                // always check for cancellation
                if (job != null && !job.a()) throw (job as j0_2).t()
                // Emits on the first pass and whenever the state is unequal by equals, so an equal
                // but distinct value is not emitted twice.
                if (oldState == null || oldState != newState) {
                    collector.c(if (newState === G8.c_2.b) null else newState)
                    oldState = newState
                }
                // wait for the next value unless one is already pending
                if (w_2.a.getAndSet(slot, r_2.b)!! !== r_2.c) {
                    suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                        val cont = h_2(1, uCont.intercepted())
                        cont.s()
                        while (true) {
                            // Tries to park the continuation in the slot; if a writer replaced
                            // r_2.b first, the continuation is resumed at once so no update is
                            // lost.
                            if (w_2.a.compareAndSet(slot, r_2.b, cont)) break
                            if (w_2.a.get(slot) !== r_2.b) {
                                cont.resumeWith(Result.success(Unit))
                                break
                            }
                        }
                        if (cont.r() === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
                    }
                }
            }
        } finally {
            f(slot)
        }
    }

    override suspend fun c(value: Any?) {
        g(value)
    }

    /**
     * Ignores a value equal to the current one. With u at 0, a write sets it to 1 and delivers; a
     * second write during delivery makes it 3, so the first writer sees 3 instead of 1, reloads
     * the slots and delivers again, then ends at 4.
     */
    fun g(value: Any?) {
        val newState = value ?: G8.c_2.b
        var curSequence: Int
        var curSlots: Array<G8.d_2?>?
        synchronized(this) {
            if (v.get(this) == newState) return
            v.set(this, newState)
            curSequence = u
            // an update is already running: it delivers the new value as well
            if ((curSequence and 1) != 0) {
                u = curSequence + 2
                return
            }
            curSequence++
            u = curSequence
            curSlots = r
        }
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val slots = curSlots as Array<w_2?>?
            if (slots != null) {
                for (slot in slots) {
                    if (slot != null) {
                        // mark the slot pending or wake up its waiting collector
                        while (true) {
                            // An empty slot and one already pending are skipped. An idle slot is
                            // marked pending. A parked continuation is swapped for r_2.b and then
                            // resumed.
                            val state = w_2.a.get(slot) ?: break
                            if (state === r_2.c) break
                            if (state === r_2.b) {
                                if (w_2.a.compareAndSet(slot, state, r_2.c)) break
                                continue
                            }
                            if (w_2.a.compareAndSet(slot, state, r_2.b)) {
                                (state as h_2).resumeWith(Result.success(Unit))
                                break
                            }
                        }
                    }
                }
            }
            synchronized(this) {
                // Delivery ends only when no write arrived during the pass; the counter is then
                // left even.
                if (u == curSequence) {
                    u = curSequence + 1
                    return
                }
                curSlots = r
                curSequence = u
            }
        }
    }

    companion object {
        @JvmField
        val v: AtomicReferenceFieldUpdater<StateFlowImpl, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state")
    }
}
