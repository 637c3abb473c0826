/*
 * Thrown where a result is of no kind that the code handles (androidx.room.d kinds 27 and 28).
 */
package app.common

class IllegalStateExceptionHolder(code: Int) : IllegalStateException("Unexpected result kind $code")
