/*
 * Subclasses decide how to read the untyped vararg arguments; the compiler checks neither their
 * count nor their types.
 */
package app.factory

/**
 * Builds a repository from the arguments its create expects.
 */
abstract class ServiceFactory<T> {
    abstract fun create(vararg args: Any?): T
}
