/*
 * Plain holder for a byte array, an int size and an Image icon.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageData {	
    public byte[] data;
    public int size;
    public Image icon;
}
