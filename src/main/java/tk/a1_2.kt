/*
 * Names the coroutine dispatchers for requests: IO for blocking network work and Main for the UI
 * thread.
 */
package tk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The dispatchers that requests run on: a() for the work, c() for handing the result over.
 */
object a1_2 {
    fun a(): CoroutineDispatcher = Dispatchers.IO
    fun c(): MainCoroutineDispatcher = Dispatchers.Main
}
