/*
 * Adds wrappers that pass each operation, with atFront false unless given, to the repository's own
 * enqueue and enqueueAndWait.
 */
package app.operations

import com.onesignal.core.internal.operations.IOperationRepo as OperationRepo
import com.onesignal.core.internal.operations.Operation

fun OperationRepo.enqueue(operation: Operation, atFront: Boolean = false) =
    this.enqueue(operation, atFront)

suspend fun OperationRepo.enqueueAndWait(operation: Operation, atFront: Boolean = false) =
    this.enqueueAndWait(operation, atFront)
