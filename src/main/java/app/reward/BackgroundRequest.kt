/*
 * Runs a suspend task away from the caller and reports the outcome on the main dispatcher. Every
 * repository call in this document returns one of these.
 */
package app.reward

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tk.a1_2

/**
 * Runs [executeOnBackground] on [dispatcher] once [execute] is called, then hands the result to
 * onSuccess, or the error to onError, on [mainDispatcher].
 */
abstract class BackgroundRequest<T>(
    private val dispatcher: CoroutineDispatcher = a1_2.a(),
    private val mainDispatcher: MainCoroutineDispatcher = a1_2.c()
) {
    abstract suspend fun executeOnBackground(): T

    /**
     * Each call launches a new coroutine in a fresh scope, so calling it twice runs the task
     * twice. The returned Job is the only handle for cancelling it.
     */
    fun execute(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Job =
        CoroutineScope(mainDispatcher).launch {
            // runCatching turns any Throwable from the background task into a failed Result, and
            // fold routes it to onError; onSuccess and onError both run on mainDispatcher.
            runCatching { withContext(dispatcher) { executeOnBackground() } }.fold(onSuccess, onError)
        }
}

/**
 * The same request, for subclasses that implement execute instead of executeOnBackground.
 */
abstract class ApiCall<T>(
    dispatcher: CoroutineDispatcher = a1_2.a(),
    mainDispatcher: MainCoroutineDispatcher = a1_2.c()
) : BackgroundRequest<T>(dispatcher, mainDispatcher) {
    abstract suspend fun execute(): T

    /**
     * Bridges the two names. The no-argument execute() is the task, while the inherited
     * execute(onError, onSuccess) starts it.
     */
    override suspend fun executeOnBackground(): T = execute()
}

typealias RemoteCall<T> = ApiCall<T>
