/*
 * SELECT button of the card game: flips the card under the cursor when it is face down and under
 * 60 s have passed, recording it as the first or second pick. While selectState is 2 or more it
 * does nothing until handleInput finishes the comparison and resets it.
 */
package unnamed;

final class SelectAction implements Action {
	private CardGameScreen owner;
	
	SelectAction(CardGameScreen owner) {
		this.owner = owner;
	}
	
	public final void execute() {
		//超过1分钟不翻牌了
		if (owner.revealed[owner.cursorRow * 6 + owner.cursorColumn] == 0 && owner.elapsedSeconds < 60) {
			if (owner.selectState == 0) {
				owner.revealed[owner.cursorRow * 6 + owner.cursorColumn] = 1;
				owner.picked[0] = owner.cursorRow * 6 + owner.cursorColumn;
				owner.selectState = 1;
			}
			else if (owner.selectState == 1) {
				owner.revealed[owner.cursorRow * 6 + owner.cursorColumn] = 1;
				owner.picked[1] = owner.cursorRow * 6 + owner.cursorColumn;
				owner.selectState = 2;
			}
		}
	}
}
