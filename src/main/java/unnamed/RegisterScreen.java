/*
 * Builds the registration form: account, password, repeated-password and e-mail fields, each 140
 * pixels wide and centred, stacked 50 pixels apart with labels 20 pixels above them. Register runs
 * submitRegistration, which either reports the first problem found or opens a three-button
 * confirm. That dialog uses the long layout through drawDialog and handleDialogInput. Input ticks
 * keep the focused field in view and clear the whole form when the static clearFormPending flag is
 * raised.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class RegisterScreen extends ChatScreen2
{
    public TextInputField accountField=new TextInputField("",20,0);
    public TextInputField passwordField=new TextInputField("",20,0);
    private TextInputField rePasswordField=new TextInputField("",20,0);
    private TextInputField emailField=new TextInputField("",20,0);
    private TextInputField codeField=new TextInputField("",20,0);
    private TextInputField codeConfirmField=new TextInputField("",20,0);
    private StringListMenu countryChoice=new StringListMenu((byte)0);
    private StringListMenu cityChoice=new StringListMenu((byte)0);
    private String[] fieldLabels={"ACCOUNT:","PASSWORD:","RE-PASSWORD:","E-MAIL:"};
    public static boolean clearFormPending=false;
    private String errorMessage;
    public RegisterScreen()
    {
        String[] cityList={"HCMC","Hanoi","Binh Duong","Bien Hoa","Danang","Hue","Can Tho","Other"};
        statusText="REGISTER";
        accountField.assignBounds((GameCanvas.screenWidth/2-70+scrollX),50+scrollX,140,20);
        addItem(accountField);
        selectItem(accountField);
        passwordField.assignBounds((GameCanvas.screenWidth/2-70),100,140,20);
        passwordField.setConstraints(2);
        addItem(passwordField);
        rePasswordField.assignBounds((GameCanvas.screenWidth/2-70),150,140,20);
        rePasswordField.setConstraints(2);
        addItem(rePasswordField);
        emailField.assignBounds((GameCanvas.screenWidth/2-70),200,140,20);
        addItem(emailField);
        // Options that are already set are kept; only empty soft-key slots get Register and Back.
        if(leftOption==null)
        {
            leftOption=new ActionEntry("Register",new RegisterCommand(this));
        }
        if(centerOption==null)
        {
            centerOption=new ActionEntry("Back",new ReturnHomeCommand(this));
        }
        onEnter();
    }

    public final void onPaintExtra(Graphics g)
    {
        g.translate(-g.getTranslateX(),-g.getTranslateY());
        g.translate(-scrollX,-scrollY);
    }

    public final void onEnter()
    {
        // The scroll range covers four 50-pixel rows plus an 85-pixel margin beyond the screen
        // height, floored at 0. Example: a 240-pixel screen gives 45, and a 320-pixel screen gives
        // 0.
        maxScrollY=fieldLabels.length*50-GameCanvas.screenHeight+85;
        if(maxScrollY<0)
        {
            maxScrollY=0;
        }
        scrollY=0;
    }

    public final void paint(Graphics g)
    {
        g.setColor(0xdb9d2a);
        // The solid fill, 20 pixels larger than the screen, lies under the tiled background.
        g.fillRect(0,0,GameCanvas.screenWidth+20,GameCanvas.screenHeight+20);
        SplashScreen.tileBackground(g);
        int yPos=30;
        for(int i=0;i<fieldLabels.length;i++)
        {
            TextRenderer.labelFont.draw(g,fieldLabels[i],GameCanvas.screenWidth/2,yPos,2);
            yPos+=50;
        }

        super.paint(g);

    }

    public final void drawDialog(Graphics g)
    {
        // Only a dialog with all three options set, such as the Yes, No and View Terms confirm,
        // takes the long layout; handleDialogInput applies the same test for key handling.
        if((dialogLeftOption!=null)&&(dialogCenterOption!=null)&&(dialogRightOption!=null))
        {
            drawDialogLong(g);
        }
        else
        {
            super.drawDialog(g);
        }
    }

    public final void handleDialogInput(boolean[] keyState,boolean[] pressState)
    {
        if((dialogLeftOption!=null)&&(dialogCenterOption!=null)&&(dialogRightOption!=null))
        {
            handleDialogKeys(keyState);
        }
        else {
            super.handleDialogInput(keyState,pressState);
        }
    }

    public final void handleInput(boolean[] keyState,boolean[] pressState,int[] touchX)
    {
        int i;

        // The scroll target keeps the focused field 110 pixels below the top; the e-mail field at
        // y 200 gives 90.
        targetY=((Entity)items.elementAt(selectedIndex)).y-110;
        // The flag is public and static. Once it is raised, the next input tick resets every
        // field, both pickers and the focus, then lowers the flag, so the reset runs once.
        if(clearFormPending)
        {
            accountField.clear();
            codeField.clear();
            codeConfirmField.clear();
            emailField.clear();
            passwordField.clear();
            rePasswordField.clear();
            countryChoice.selectedIndex = 0;
            cityChoice.selectedIndex = 0;
            selectItem(accountField);
            clearFormPending=false;
        }
        i=selectedIndex;
        super.handleInput(keyState,pressState,touchX);

    }

    /**
     * Accepts only ASCII digits and letters; an empty string passes.
     */
    private static boolean isAlphanumeric(String text)
    {
        for(int i=0;i<text.length();i++)
        {
            char ch=text.charAt(i);
            if((('0'<=ch)&&(ch<='9'))||(('A'<=ch)&&(ch<='Z'))||(('a'<=ch)&&(ch<='z')))
            {}
            else
            {
                return false;
            }
        }
        return true;
    }

    static void submitRegistration(RegisterScreen this1)
    {
        // The array is ordered account, password, e-mail, which is the order AcceptTermsCommand
        // sends it in.
        String fields[]=new String[3];
        fields[0]=this1.accountField.getText();
        fields[1]=this1.passwordField.getText();
        fields[2]=this1.emailField.getText();
        this1.errorMessage="";
        // Checks run in order, and only the first failure is recorded. Example: abc12 has 5
        // characters and gets the 6-32 message; abc123 with mismatched passwords gets the
        // same-pass message. Only the account and password are checked.
        if(this1.accountField.getText().length()<=0)
        {
            this1.errorMessage+="Account is blank";
        }
        else if((this1.accountField.getText().length()<6)||(this1.accountField.getText().length()>32))
        {
            this1.errorMessage+="Account name must have 6-32 characters";
        }
        else if(!isAlphanumeric(fields[0]))
        {
            this1.errorMessage+="Account name must have only letters and digits";
        }
        else if(this1.passwordField.getText().length()<=0)
        {
            this1.errorMessage+="Password is blank";
        }
        else if(this1.passwordField.getText().compareTo(this1.rePasswordField.getText())!=0)
        {
            this1.errorMessage+="Pass and re-pass must be the same";
        }
        // The confirm appears only when no check added a message. Yes sends the fields, No closes
        // the modal, and View Terms requests the terms.
        if(!(this1.errorMessage!="")&&isAlphanumeric(fields[0]))
        {
            ChatScreen2.showConfirm("Are you sure to register account "+this1.accountField.getText()+"? You have to accept terms and conditions",new ActionEntry("Yes",new AcceptTermsCommand(this1,fields)),new ActionEntry("No",new DeclineTermsCommand(this1)),new ActionEntry("View Terms",new ViewTermsCommand(this1)));
        }
        else
        {
            ChatScreen2.showMessage(this1.errorMessage);
        }

    }
}
