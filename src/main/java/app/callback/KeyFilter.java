/*
 * Decides from a key code alone whether that key is accepted.
 */
package app.callback;

public interface KeyFilter {
    boolean isKeyAccepted(int keyCode);
}
