/*
 * A screen that opens the searchable option picker (OptionPickerClickListener) for one of its
 * fields; the picker casts it to the screen it expects.
 */
package base

interface OptionPickerHost
