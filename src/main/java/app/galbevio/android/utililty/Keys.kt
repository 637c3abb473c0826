/*
 * Groups empty nested interfaces under Keys. None of them declares constants or methods, so each
 * one only provides a type name.
 */
package app.galbevio.android.utililty

interface Keys {
    interface Sorting

    interface Codes

    interface Fragments

    interface Extras

    interface ViewType

    interface Prefs

    interface Api

    interface AppType

    interface AppProductType

    interface CategoryShapes

    interface CustomFieldDataTypes

    interface AdvertisementType

    interface SocialLoginIconsTypes

    interface LayoutAlignmentTypes
}
