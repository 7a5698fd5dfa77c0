/*
 * Adapts a suspend service method onto a callback-based call. invoke adapts the request into a
 * call and takes the coroutine's continuation from the last argument. When isNullable is set, it
 * builds its own cancellable continuation, ties cancellation to the call through
 * CallCancellationHandler, and resumes from the enqueue callback; otherwise it delegates to await.
 * Other throwables go to suspendAndThrow, so the caller gets the suspended marker instead of a
 * synchronous throw.
 */
package app.net.adapter

import app.coroutines.SuspendedContinuation
import app.net.adapter.HttpServiceMethod
import app.net.adapter.Request
import app.net.adapter.Call
import app.net.adapter.CallAdapter
import app.net.coroutines.KotlinExtensions
import app.net.http.CallFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted

// Runs an adapted call for a suspend function; nullable Unit bodies resume through the call's callback.
class CoroutineCallAdapter(requestFactory: RequestFactory, callFactory: CallFactory, converter: ResponseConverter, val callAdapter: CallAdapter, val isNullable: Boolean) : HttpServiceMethod(requestFactory, callFactory, converter) {
    override fun invoke(request : Request, args : Array<Any?>) : Any? {
        val call = this.callAdapter.adapt(request) as Call<Any?>?
        val continuation = args[args.size - 1] as Continuation<Any?>
        return try {
            if(this.isNullable){
                val unitCall = call as Call<Unit?>
                val cancellable = SuspendedContinuation(1, continuation.intercepted())
                cancellable.initCancellability()
                cancellable.invokeOnCancellation(CallCancellationHandler(unitCall, 1))
                unitCall.enqueue(ContinuationCallback(cancellable, 1))
                return cancellable.getResult()
            }
            KotlinExtensions.await(call, continuation)
        } catch (e : VirtualMachineError) {
            throw e
        } catch (e2 : ThreadDeath) {
            throw e2
        } catch (e3 : LinkageError) {
            throw e3
        } catch (e4 : Throwable) {
            KotlinExtensions.suspendAndThrow(e4, continuation)
            COROUTINE_SUSPENDED
        }
    }
}
