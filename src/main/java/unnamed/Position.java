/*
 * Mutable two-dimensional point; the three-argument constructor ignores z, and the no-argument
 * form starts at the origin.
 */
package unnamed;

public final class Position {

    public int x;
    public int y;

    public Position() {

        this.x = 0;
        this.y = 0;
    }

    public Position(final int x, final int y, final int z) {

        this.x = x;
        this.y = y;
    }

    public Position(final int x, final int y) {

        this.x = x;
        this.y = y;
    }

    public final void set(int x, int y) {

        this.x = x;
        this.y = y;
    }
}
