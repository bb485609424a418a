/*
 * Copies the word at WordListScreen.lastIndex into the shared VectorRegistry.all list and saves
 * the zones, unless ChatScreen2.indexOfZone finds it already, in which case only a message is
 * shown. subItems must be non-empty, because elementAt(lastIndex) is read before any check.
 */
package unnamed;

final class AddToReviewAction2 implements Action
{
   private WordListScreen wordListScreen;
	
	AddToReviewAction2(WordListScreen wordListScreen)
	{
		this.wordListScreen = wordListScreen;
	}	
	
    public void execute()
    {
        NameHolder holderInstance = (NameHolder) wordListScreen.subItems.elementAt(WordListScreen.lastIndex);

        if( ChatScreen2.indexOfZone(holderInstance.value) == -1)
        {
            // A new NameHolder with the same value is stored, not the list's own entry.
            VectorRegistry.all.addElement(new NameHolder(holderInstance.value));
            ChatScreen2.showMessage("Added to Review Zone");
            ChatScreen2.saveZones();
        }
        else
        {
            ChatScreen2.showMessage("This word had in Review zone");
        }
    }
}
