/*
 * Declares an empty interface; implementing it requires no methods.
 */
package us.mitatia.listener;

public interface OnActivityResultListener {
}
