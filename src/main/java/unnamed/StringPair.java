/*
 * Mutable pair of strings; the no-argument form starts both as empty strings, and the other form
 * stores them as given.
 */
package unnamed;

public final class StringPair {

    public String first = "";
    public String second = "";

    public StringPair(String first, String second) {

        this.first = first;
        this.second = second;
    }

    public StringPair() {

        first = "";
        second = "";
    }
}
