/*
 * Contract with one method that reports, as a boolean, whether something is available.
 */
package app.home.store;

public
interface Availability {
    boolean isAvailable();
}
