package app.flow

import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot
import kotlin.coroutines.resume

// Pool of slots handed out to flow collectors; the slot array grows as needed.
internal abstract class SlotPool {
    private var slots: Array<AbstractSharedFlowSlot<Any>?>? = null
    private var usedCount = 0 // number of allocated (!free) slots
    private var nextIndex = 0 // next index to allocate in the slots array

    fun allocate(): AbstractSharedFlowSlot<Any> = synchronized(this) {
        // Create or grow the slots array
        var curSlots = slots
        if (curSlots == null) {
            curSlots = newSlotArray().also { slots = it }
        } else if (usedCount >= curSlots.size) {
            // Doubles capacity when every slot is taken, e.g. 4 used of 4 grows to 8.
            curSlots = curSlots.copyOf(2 * curSlots.size).also { slots = it }
        }
        var index = nextIndex
        var slot: AbstractSharedFlowSlot<Any>
        // Scans circularly from nextIndex, creating empty slots lazily, until one accepts
        // allocation; a free slot exists because usedCount is below the size.
        while (true) {
            slot = curSlots[index]
                ?: newSlot().also { curSlots[index] = it }
            index++
            if (index >= curSlots.size) index = 0
            if (slot.allocateLocked(this)) break // Break out of loop once we allocated this slot
        }
        nextIndex = index
        usedCount++
        slot
    }

    abstract fun newSlot(): AbstractSharedFlowSlot<Any>
    abstract fun newSlotArray(): Array<AbstractSharedFlowSlot<Any>?>

    fun free(slot: AbstractSharedFlowSlot<*>) {
        val toResume = synchronized(this) {
            usedCount--
            if (usedCount == 0) {
                // With no slots in use, scanning restarts at index 0.
                nextIndex = 0
            }
            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }
        // Continuations resume outside the lock so resumed code cannot run while the pool is held.
        for (cont in toResume) {
            cont?.resume(Unit)
        }
    }
}
