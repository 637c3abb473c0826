/*
 * Lets several callbacks share one mutable Ref. Kinds 1 to 3 store the string argument into
 * holder, and kind 4 and up test a CountryDataItem's code against the stored value. A string
 * stored through one instance therefore changes what a predicate instance built on the same Ref
 * matches afterwards.
 */
package androidx.room

import app.galbevio.android.network.models.countries.CountryDataItem
import app.galbevio.android.ui.activities.MainActivity
import kotlin.jvm.internal.Ref

/** Callback whose behaviour is selected by [kind]; writes to or compares against [holder]. */
class c(
    val holder: Ref.ObjectRef<Any?>,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (this.kind) {
            1 -> {
                val countryCode: String = p0 as String
                val companion = MainActivity.DEFAULT_MODE
                // Kinds 1 to 3 behave alike: each call overwrites holder, so only the latest
                // string counts.
                this.holder.element = countryCode
                return Unit
            }
            2 -> {
                val rawNumber: String = p0 as String
                val companion = MainActivity.DEFAULT_MODE
                this.holder.element = rawNumber
                return Unit
            }
            3 -> {
                val s: String = p0 as String
                val companion = MainActivity.DEFAULT_MODE
                this.holder.element = s
                return Unit
            }
            // This compares by equality, not identity: holder "IN" matches an item whose code is
            // "IN", and a null holder matches only a null code.
            4 -> return (p0 as CountryDataItem).code == this.holder.element
            else -> return (p0 as CountryDataItem).code == this.holder.element
        }
    }
}
