package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenceDialogsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String run(String mode, int expectedExit) throws Exception {
        File out = dir.newFile("out.txt");
        int exit = DialogRun.runChild(new File("."), out, "app.ui.DialogRun", mode);
        String output = new String(Files.readAllBytes(out.toPath()));
        assertEquals(output, expectedExit, exit);
        return output;
    }

    /** A failed licence check opens the registration dialog with the local addresses; OK ends the program. */
    @Test
    public void registrationDialogOkExits() throws Exception {
        String output = run("licence", 0);
        assertTrue(output, output.contains("shown app.ui.ConfigDialog"));
        assertTrue(output, !output.contains("addresses 0"));
    }

    /** A refused trial opens the trial-over dialog; OK ends the program. */
    @Test
    public void trialDialogOkExits() throws Exception {
        assertTrue(run("trial", 0).contains("shown app.ui.ExitDialog"));
    }

    /** Closing the trial-over dialog ends the program as well. */
    @Test
    public void trialDialogClosingExits() throws Exception {
        assertTrue(run("trial-close", 0).contains("shown app.ui.ExitDialog"));
    }
}
