package unnamed;

/**
 * The size check matters because openSelected indexes subItems directly.
 */
final class OpenWordAction implements Action
{
	private WordListScreen wordListScreen;
	
	OpenWordAction(WordListScreen wordListScreen)
	{
		this.wordListScreen = wordListScreen;
	}
	
    public void execute() 
    {
        if (wordListScreen.subItems.size() > 0)
        {
            wordListScreen.openSelected();
        }
    }
}
