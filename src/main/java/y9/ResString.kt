/*
 * Lets code in this package refer to app.R.string as ResString.
 */
package y9

typealias ResString = app.R.string
