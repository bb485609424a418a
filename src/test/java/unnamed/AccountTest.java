package unnamed;

import static org.junit.Assert.*;

import main.Client;
import main.ScreenNavigator;
import org.junit.BeforeClass;
import org.junit.Test;

public class AccountTest {
    @BeforeClass
    public static void start() throws Exception {
        Client.start();
    }

    @Test
    public void logInOpensTheMainMenu() {
        Client.loginToMainMenu();
        assertEquals("tester", LoginScreen.savedCredentials);
    }
}
