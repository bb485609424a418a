/*
 * Acts as the dialog's close action, which empties the input text and hides the dialog. It also
 * carries static helpers that keep one string per name in record 1 of a record store. writeRecord
 * and readString both use the store named "eeee" plus the name: writeRecord prefixes "ee" twice,
 * and readString adds one "ee" before readRecord adds another. A direct readRecord call opens "ee"
 * plus the name.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public class RecordOwnerAccept implements Action {

   private DialogController owner;


   RecordOwnerAccept(DialogController owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.box.setText("");
      this.owner.visible = false;
   }

   public RecordOwnerAccept() {}

   /**
    * Returns null on any failure, including a missing store or record. When opening fails, store
    * stays null and the close in finally throws, which is caught.
    */
   public static byte[] readRecord(String name) {
      RecordStore store = null;
      byte[] data = null;

      try {
         data = (store = RecordStore.openRecordStore(new StringBuffer("ee").append(name).toString(), false)).getRecord(1);
      } catch (Exception e) {
         ;
      } finally {
         try {
            store.closeRecordStore();
         } catch (Exception e) {
            ;
         }
      }

      return data;
   }

   /**
    * Returns -1 when the record is missing or empty; text that is not an integer makes parseInt
    * throw.
    */
   public static int readInt(String name) {
      String value;
      return (value = readString(name)) != null && !value.equals("")?Integer.parseInt(value):-1;
   }

   /**
    * Overwrites record 1 when the store already has records and otherwise adds one, so the value
    * always sits in record 1. The store is created if it is absent.
    */
   public static void writeRecord(String name, String value) {
      try {
         String prefixed = new StringBuffer("ee").append(name).toString();
         byte[] bytes = value.getBytes("UTF-8");
         String storeName = prefixed;
         RecordStore store = null;

         try {
            store = RecordStore.openRecordStore(new StringBuffer("ee").append(storeName).toString(), true);
            if(store.getNumRecords() > 0) {
               store.setRecord(1, bytes, 0, bytes.length);
            } else {
               store.addRecord(bytes, 0, bytes.length);
            }
         } catch (Exception e) {
            e.printStackTrace();
            System.out.println(new StringBuffer("Error save rms ").append(storeName).toString());
         } finally {
            try {
               store.closeRecordStore();
            } catch (Exception e) {
               ;
            }

         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * A missing record gives an empty string; if UTF-8 decoding throws, the bytes are decoded with
    * the platform default encoding.
    */
   public static String readString(String name) {
      byte[] data;
      if((data = readRecord(new StringBuffer("ee").append(name).toString())) == null) {
         return "";
      } else {
         try {
            String text = new String(data, "UTF-8");
            return text;
         } catch (Exception e) {
            return new String(data);
         }
      }
   }
}
