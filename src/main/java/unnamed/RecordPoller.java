/*
 * Serves as the dialog's send action, passing the typed text to the target at most once every
 * three seconds. It also reads integer data from the record store named "save".
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public class RecordPoller implements Action {

   private DialogController owner;


   RecordPoller(DialogController owner) {
      this.owner = owner;
   }

   /**
    * Without a target nothing happens and the dialog stays open. lastTime changes only when a
    * message is actually sent, so a blocked press does not restart the wait; e.g. a send at 10000
    * ms blocks further sends until 13000 ms.
    */
   public final void execute() {
      if(this.owner.target != null) {
         long now;
         // ignore repeated sends within three seconds
         if((now = System.currentTimeMillis()) - this.owner.lastTime < 3000L) {
            return;
         }

         this.owner.lastTime = now;
         this.owner.target.sendMessage(this.owner.box.getText());
         this.owner.box.setText("");
         this.owner.visible = false;
      }

   }

   public RecordPoller() {}

   /**
    * Record 1 holds big-endian ints. A count of 0 returns a one-element array with the first int;
    * any other count skips the first int and returns the next count ints. Returns null when the
    * record cannot be read. If the data runs short, the array built so far is returned with unread
    * slots left at 0.
    */
   public static int[] readIntArray(int count) {
      byte[] data = readRecordBytes("save");
      int[] values = new int[count + 1];
      if(data == null) {
         return null;
      } else {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

         try {
            if(count == 0) {
               values[0] = in.readInt();
               return values;
            } else {
               in.readInt();
               values = new int[count];

               for(int i = 0; i < count; ++i) {
                  values[i] = in.readInt();
               }

               return values;
            }
         } catch (IOException e) {
            return values;
         }
      }
   }

   /**
    * Opens without creating, so a missing store fails here, logs its name and gives null.
    */
   public static byte[] readRecordBytes(String name) {
      RecordStore store = null;
      try {
         byte[] record = (store = RecordStore.openRecordStore(name, false)).getRecord(1);
         store.closeRecordStore();
         return record;
      } catch (Exception e) {
         // A store that opened without record 1 is closed again; a missing one fails here, caught.
         try {
            store.closeRecordStore();
         } catch (Exception closeFailed) {
         }
         System.out.println(new StringBuffer("rms '").append(name).append("' not found!").toString());
         return null;
      }
   }
}
