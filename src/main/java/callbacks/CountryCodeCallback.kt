/*
 * Lets several callbacks share one mutable Ref. Kinds 1 to 3 store the string argument into
 * holder, and kind 4 and up test a CountryDataItem's code against the stored value. A string
 * stored through one instance therefore changes what a predicate instance built on the same Ref
 * matches afterwards.
 */
package callbacks

import app.galbevio.android.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Ref

/** Callback whose behaviour is selected by [kind]; writes to or compares against [holder]. */
class CountryCodeCallback(
    val holder: Ref.ObjectRef<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        when (this.kind) {
            1 -> {
                val countryCode: String = argument as String
                // Kinds 1 to 3 behave alike: each call overwrites holder, so only the latest
                // string counts.
                this.holder.element = countryCode
                return Unit
            }
            2 -> {
                val rawNumber: String = argument as String
                this.holder.element = rawNumber
                return Unit
            }
            3 -> {
                val s: String = argument as String
                this.holder.element = s
                return Unit
            }
            // This compares by equality, not identity: holder "IN" matches an item whose code is
            // "IN", and a null holder matches only a null code.
            4 -> return (argument as CountryDataItem).code == this.holder.element
            else -> return (argument as CountryDataItem).code == this.holder.element
        }
    }
}
