/*
 * Marks a screen whose content is reloaded (through HomeActivity.refreshScreen) whenever it becomes
 * visible again.
 */
package productdetails

interface RefreshableFragment
