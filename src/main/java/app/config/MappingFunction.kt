/*
 * Packs many small one-argument callbacks into a single Function1, whose branch is chosen by the
 * type given at construction. One class can therefore stand in for many lambdas. Each branch casts
 * the untyped argument to the type it expects, and the cast throws when the argument is null or of
 * another type. The branch then either returns a value or performs a side effect. Branches that
 * only cast or act fall through to the final return of Unit.
 */
package app.config

import app.galbevio.android.network.models.asyncDashboard.Attribute
import app.galbevio.android.network.models.asyncDashboard.Category
import app.galbevio.android.network.models.checkoutFields.MultipleOptionData
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Function that maps its input to a result depending on the selected [type].
 *
 * Supported use cases include:
 *  - Converting [Attribute] into display-friendly option text.
 *  - Extracting category information for UI rendering.
 *
 * Cases that only consume their input return [Unit]. Types 1 to 5, Room's own statement and
 * connection callbacks that only the library's generated code runs, are left out.
 */
class MappingFunction (private val type:Int)  : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when(type){
            0 -> {
                // For name "Size", an empty defaultSelectedValue and option "M", this gives "Size:
                // M". A non-empty default takes priority over option.
                val attribute = arg as Attribute

                // Fallback chain:
                // Primary → defaultSelectedValue
                // Secondary → option value
                return "${attribute.name}: ${attribute.defaultSelectedValue.ifEmpty { attribute.option }}"
            }

            6 -> {
                // Types 6, 12, 14 and 16 only check the argument's type: the cast throws on a
                // mismatch, and otherwise Unit is returned.
                arg as Boolean
            }

            7 -> {
                return (arg as Sequence<*>).iterator()
            }
            8 -> {
                return arg
            }
            9 -> {
                // Returns a Boolean that is true only for a null argument.
                return arg==null
            }
            10 -> {
                val isOnline = arg as Boolean
                // Writes the shared NetworkState.isOnline flag, so every reader of that flag sees
                // this value.
                NetworkState.isOnline = isOnline
            }
            11 ->{
                val  menu =arg as MultipleOptionData
                return  menu.name
            }
            12 ->{
                arg as ArrayList<*>
            }
            13 ->{
                val  methods =arg as MultipleOptionData
                return  methods.name
            }

            14 ->{
                arg as String
            }
            15 ->{
                val success = arg as Boolean
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: API completed via onBookmarkClicked - success: $success")

            }
            16 ->{
                arg as String
            }
            17 ->{
                val category = arg as Category
                // The id is converted to text, so this branch always returns a String.
                return category.id.toString()
            }
            18 ->{
                val category = arg as Category
                return category.name
            }
            19 ->{
                return arg as String
            }
            else -> {
                val attribute = arg as Attribute
                // Every type not listed above lands here, including values above 19 and negatives.
                // Unlike type 0 there is no fallback, so an empty defaultSelectedValue gives
                // "Size: ".
                return "${attribute.name}: ${attribute.defaultSelectedValue}"
            }
        }
        return Unit
    }

}
