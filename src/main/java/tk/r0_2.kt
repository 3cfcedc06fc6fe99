package tk

/**
 * Holds the result of a call that is handed back as is.
 */
data class r0_2<out T>(val value: T)
