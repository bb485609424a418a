package unnamed;

/**
 * The size check matters because openSelected indexes subItems directly.
 */
final class OpenWordAction implements Action
{
	private WordListScreen wordListScreen;
	
	OpenWordAction(WordListScreen object)
	{
		this.wordListScreen = object;
	}
	
    public void execute() 
    {
        if (wordListScreen.subItems.size() > 0)
        {
            wordListScreen.openSelected();
        }
    }
}
