/*
 * One row of ColorListScreen: a number, a label and an index into that screen's three-colour
 * palette.
 */
package unnamed;

final class ColorItem {
	int number;
	String text;
	byte colorIndex;

	ColorItem(ColorListScreen owner) {
	}
}
