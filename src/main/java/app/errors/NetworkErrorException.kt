/*
 * The load error a paging source returns when the network itself failed (no connection or a
 * timeout), so a list can tell it apart from the generic "Please try again later" error.
 */
package app.errors

class NetworkErrorException : Exception()
