@file:JvmName("IntrinsicsKt")

package kotlin.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Creates a coroutine without receiver and with result type [T].
 * Resuming the returned continuation with [Unit] starts [function] with [completion] as its final continuation.
 * The [completion] continuation is not intercepted.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> createCoroutineUnintercepted(completion: Continuation<T>, function: suspend () -> T): Continuation<Unit> {
    val continuation: Continuation<Unit>
    // Compiled suspend lambdas extend BaseContinuationImpl and build their own continuation
    // through create. Any other function object is wrapped in the two-step state machine below.
    if (function is BaseContinuationImpl) {
        continuation = function.create(completion)
    } else {
        val context: CoroutineContext = completion.context
        // RestrictedContinuationImpl requires an empty context. Any other context needs
        // ContinuationImpl, which carries it and supports interception.
        continuation = if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                // the first resume starts the function, the second one passes its result on
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // label moves 0 to 1 to 2 for not started, started and done. It is set
                            // before invoke so that a resume arriving during the call takes the
                            // next branch.
                            label = 1
                            // A failure passed to the starting resume is rethrown here, so the
                            // function never runs.
                            result.getOrThrow()
                            (function as Function1<Continuation<T>, Any?>).invoke(this)
                        }
                        // If the function suspended, its later result arrives here and is returned
                        // to completion. A third resume throws.
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                // the first resume starts the function, the second one passes its result on
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (function as Function1<Continuation<T>, Any?>).invoke(this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
    }
    return continuation
}

/**
 * Creates a coroutine with receiver type [R] and result type [T].
 * Resuming the returned continuation with [Unit] starts [function] on [receiver] with [completion] as its final continuation.
 * The [completion] continuation is not intercepted.
 */
@Suppress("UNCHECKED_CAST")
public fun <R, T> createCoroutineUnintercepted(function: suspend R.() -> T, receiver: R, completion: Continuation<T>): Continuation<Unit> {
    val continuation: Continuation<Unit>
    // Same as the one without a receiver, except the receiver is passed to create and to invoke.
    if (function is BaseContinuationImpl) {
        continuation = function.create(receiver, completion)
    } else {
        val context: CoroutineContext = completion.context
        continuation = if (context === EmptyCoroutineContext)
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                // the first resume starts the function, the second one passes its result on
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (function as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                private var label = 0

                // the first resume starts the function, the second one passes its result on
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (function as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
            }
    }
    return continuation
}

/**
 * Intercepts this continuation when it is a [ContinuationImpl]; otherwise returns it unchanged.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
