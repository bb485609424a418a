/*
 * Mutable holder for a single string, set at construction.
 */
package unnamed;

public final class NameHolder {

    public String value;

    public NameHolder(String value) {
        this.value = value;
    }
}
