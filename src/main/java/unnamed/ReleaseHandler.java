/*
 * Acts as the dialog's clear action: it removes the last character from the input field and hides
 * the dialog once the field is empty.
 */
package unnamed;

final class ReleaseHandler implements Action {

   private DialogController owner;


   ReleaseHandler(DialogController owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.box.deleteLast();
      if(this.owner.box.getText().equals("")) {
         this.owner.visible = false;
      }

   }
}
