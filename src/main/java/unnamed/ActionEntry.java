/*
 * Pairs a display label with the Action object that handles it; both fields are public and can be
 * reassigned.
 */
package unnamed;

public final class ActionEntry {

   public String label;
   public Action handler;


   public ActionEntry(String label, Action handler) {
      this.label = label;
      this.handler = handler;
   }
}
