/*
 * Shows three stacked buttons for the flash-card modes and runs the matching entry of the static
 * actions array. The labels depend on LanguageScreen.selectedLanguage. Up and down keys move
 * selectedIndex6 with wrap-around. A pointer tap selects a row, and a second tap on the same row
 * runs it. Select and the blank center softkey both run the selected action. Back empties the
 * stack and opens MainMenu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public final class FlashCardMenu extends ChatScreen2 {
	private String[] vnEnLabels = {"VN - EN", "EN - VN", "All"};
	private String[] espEnLabels = {"ESP - EN", "EN - ESP", "All"};
	/**
	 * Index 0 to 2, shared by both label arrays and by actions.
	 */
	int selectedIndex6;

	private int topY;

	/**
	 * Order matches the labels. Entries 0 and 1 request the player list with bytes 1 and 0, and
	 * entry 2 opens the review zone.
	 */
	static Action[] actions;


	static {
		if(actions == null){
			actions = new Action[3];
			actions[0] = new SetDirectionVnEnAction();
			actions[1] = new SetDirectionEnVnAction();
			actions[2] = new OpenReviewZoneAction();
		}
	}

	public FlashCardMenu() {
		this.hintText = "MENU";
		selectedIndex6 = 0;
		panelX = this.halfPanelWidth;
		this.rightOption = new ActionEntry("Back", new OpenMainMenuAction(this));

		// Centres a 185 px tall layout vertically.
		this.topY = (screenHeight - 185) >> 1;
	}

	public void handleInput(boolean[] keyStates, boolean[] prevKeyStates, int[] pressTimes){
		// Key 12 moves up and wraps from 0 to the last row. Key 13 moves down and wraps from the
		// last row to 0.
		if(!modalOpen && keyStates[12]){
			if(selectedIndex6 > 0){

				selectedIndex6--;
			}else{
				selectedIndex6 = vnEnLabels.length-1;
			}
		}else if(!modalOpen && keyStates[13]){
			if(selectedIndex6 < vnEnLabels.length-1){

				selectedIndex6++;
			}else{
				selectedIndex6 = 0;
			}
		}

		// Both softkeys are rebuilt on every pass.
		this.leftOption = new ActionEntry(Strings.getSelect(), new RunSelectedModeAction(this));
		this.centerOption = new ActionEntry("", new RunSelectedModeFromFieldAction(this));
		
		if (!modalOpen && GameCanvas.pointerUp) {	
			subItems.size();
			for(int i=0;i<vnEnLabels.length;i++){				
				// Same row spacing as paint (35 px apart from topY + 80): each hit box is 35 tall,
				// the 30-pixel button and the gap below it, so boxes do not overlap.
				int y = topY+80+i*35;					
				if(GameCanvas.pointerX > panelX && GameCanvas.pointerX < panelX + panelWidth &&
						 GameCanvas.pointerY + scrollY > y && GameCanvas.pointerY + scrollY < y + 35){
					if (selectedIndex6 != i) {
						selectedIndex6 = i;
					} else {
						actions[selectedIndex6].execute();
					}
				}									
			}
			
		}

		// While a dialog is open it takes all input, and the list keys, message queue and panel
		// update are skipped.
		if(modalOpen){
			this.handleDialogInput(keyStates, prevKeyStates);
			return;
		}
		if(menuOpen){
			this.handleMenuKeys(keyStates);
		}else{
			this.handleListKeys(keyStates, prevKeyStates, pressTimes);
		}
		if(ChatScreen2.messageQueue != null && ChatScreen2.messageQueue.size() > 0){
			this.updateMessages();
		}

		this.onAfterInput();
		updatePanelX();
	}
	public void paint(Graphics g) {
		SplashScreen.tileBackground(g);

		TextRenderer.titleFont.drawString(g, "FLASH CARD", panelX+ halfPanelWidth, topY, 2);

		for(int i=0;i<vnEnLabels.length;i++){
			int rColor = 0xffffff;
			
			if(i == selectedIndex6){			
				rColor = 0xff0000;			
			}

			// The selected button gets red in place of white.
			ChatScreen2.drawRoundBox(g,panelX + halfPanelWidth - 60, topY + 80 + i * 35, 120, 30, 15, rColor, 11059967);						
		}

		GameUtil.iconSprite.drawFrame(GameUtil.indexTable[3], panelX + halfPanelWidth - 16, topY + 35, 0, g);

		for(int i=0;i<vnEnLabels.length;i++){		
			// Language 0 shows the ESP labels and any other value shows the VN labels.
			if(LanguageScreen.selectedLanguage == 0){
				TextRenderer.labelFont.drawString(g, espEnLabels[i], panelX+ halfPanelWidth, topY + 86 + i * 35, 2);
			}else{
				TextRenderer.labelFont.drawString(g, vnEnLabels[i], panelX+ halfPanelWidth, topY + 86 + i * 35, 2);
			}
		}

		super.paint(g);
	}
}
