/*
 * A pause inside a coroutine, as the app's animations take it (ProgressAnimationCoroutine).
 */
package timing

import kotlinx.coroutines.delay

suspend fun delayFor(millis: Long) = delay(millis)
