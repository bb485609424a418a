/*
 * Loads a packed resource file into memory and serves PNG images from it. The file starts with an
 * entry count byte, then holds, for each entry, a length byte, the masked name and a two-byte
 * size; the entry bodies follow back to back. The constructor reads the whole table and data in
 * one pass and unmasks them. getImage opens the default file on first use, and reload swaps in
 * another file.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ResourceBank {

   private int count;
   private int cursor;
   private String path;
   private byte[] data;
   // XOR key applied to entry names and image data
   private byte[] key = new byte[]{(byte)75, (byte)69, (byte)89};
   private int keyLength;
   private DataInputStream stream;
   private String[] names;
   private int[] offsets;
   private int[] sizes;
   public static ResourceBank current;


   public ResourceBank() {
      this.keyLength = this.key.length;
   }

   /**
    * Offsets are running sums of the sizes, so each entry starts where the previous one ended;
    * e.g. sizes 100 and 40 give offsets 0 and 100 and a 140-byte data block. cursor counts header
    * bytes: one for the count, then the name length plus three for each entry.
    */
   private ResourceBank(String path) {
      this.keyLength = this.key.length;
      int offset = 0;
      this.path = path;
      this.cursor = 0;
      this.stream = new DataInputStream(this.getClass().getResourceAsStream(this.path));

      try {
         this.count = this.stream.readUnsignedByte();
         ++this.cursor;
         this.names = new String[this.count];
         this.offsets = new int[this.count];
         this.sizes = new int[this.count];
         int total = 0;

         for(int i = 0; i < this.count; ++i) {
            byte length = this.stream.readByte();
            byte[] name = new byte[length];
            this.stream.read(name);
            this.decrypt(name);
            this.names[i] = new String(name);
            this.offsets[i] = offset;
            this.sizes[i] = this.stream.readUnsignedShort();
            offset += this.sizes[i];
            total += this.sizes[i];
            this.cursor += length + 3;
         }

         this.data = new byte[total];
         this.stream.readFully(this.data);
         // The whole body block is unmasked as one array, so the key position runs across entry
         // boundaries instead of restarting for each entry.
         this.decrypt(this.data);
      } catch (IOException e) {
         ;
      }

      try {
         if(this.stream == null) {
            return;
         }

         this.stream.close();
      } catch (IOException e) {
         ;
      }

   }

   /**
    * Appends ".png" to the name and returns null when no entry matches exactly.
    */
   public static Image getImage(String name) {
      if(current == null) {
         current = new ResourceBank("/res.ee");
      }

      return current.findImage(new StringBuffer(String.valueOf(name)).append(".png").toString());
   }

   public static void reload(String path) {
      current = null;
      current = new ResourceBank(path);
   }

   private void decrypt(byte[] bytes) {
      int length = bytes.length;

      for(int i = 0; i < length; ++i) {
         bytes[i] ^= this.key[i % this.keyLength];
      }

   }

   /**
    * Searches linearly for an exact name; Image.createImage decodes the slice of data at that
    * entry's offset and size.
    */
   private Image findImage(String name) {
      for(int i = 0; i < this.count; ++i) {
         if(this.names[i].compareTo(name) == 0) {
            return Image.createImage(this.data, this.offsets[i], this.sizes[i]);
         }
      }

      return null;
   }
}
