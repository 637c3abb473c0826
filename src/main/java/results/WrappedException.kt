/*
 * A failed outcome handed along in place of a value: it carries the exception, which
 * ApiHelper.throwUnwrapped rethrows on the receiving side.
 */
package results

class WrappedException(@JvmField val exception: Throwable)
