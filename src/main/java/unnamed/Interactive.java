/*
 * A one-method callback; sendMessage receives the typed line as a String.
 */
package unnamed;

/** A screen that takes the chat line typed in DialogController's box. */
public interface Interactive {
    void sendMessage(String text);
}
