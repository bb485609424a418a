/*
 * Asks for confirmation before deleting the word at lastIndex, but only when the list is non-empty
 * and indexOfZone finds the word; otherwise it does nothing.
 */
package unnamed;

final class DeleteWordAction2 implements Action
{
    private WordListScreen wordListScreen;
	
	DeleteWordAction2(WordListScreen screen)
	{
		this.wordListScreen = screen;
	}	
	
    public void execute()
    {
        if (wordListScreen.subItems.size() > 0)
        {
            NameHolder holderInstance = (NameHolder) (wordListScreen.subItems.elementAt(WordListScreen.lastIndex));

            if( ChatScreen2.indexOfZone(  holderInstance.value ) != -1 )
            {
                // Only the yes/no dialog is opened here, with the word passed along; nothing is
                // removed in this class.
                ChatScreen2.showYesNo(
                        "Are you delete ?",
                        holderInstance.value, true
                );
            }
        }
    }
}
