/*
 * Lets code in this package name app.factory.ServiceFactory by its short name.
 */
package service

typealias ServiceFactory<T> = app.factory.ServiceFactory<T>
