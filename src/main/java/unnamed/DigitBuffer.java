package unnamed;

import main.GameCanvas;

/**
 * Holds the decimal digits of a number as characters, skipping its first digit.
 */
public final class DigitBuffer {

    public char[] digits;

    public DigitBuffer(int value) {

        String str = new StringBuffer(String.valueOf(value)).toString();
        digits = new char[GameCanvas.bingoScreen.columnCount];

        // The value needs more than columnCount digits: with a count of 3, 1234 gives '2','3','4'.
        // Fewer digits throw, and a negative sign is the skipped character.
        for (int i = 0; i < digits.length; i++) {
            digits[i] = str.charAt(i + 1);
        }
    }
}
