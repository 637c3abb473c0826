/*
 * The side menu opened from the home header: HomeFragment's name for MenuFragment.
 */
package productdetails

typealias HomeMenuFragment = fragments.MenuFragment
