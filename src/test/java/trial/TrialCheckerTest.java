package trial;

import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrialCheckerTest {

    /** The trial period the servers pass to validate. */
    private static final long PERIOD = 100801760L;

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private String savedHome;

    @Before
    public void layOutHome() {
        savedHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getRoot().getPath());
    }

    @After
    public void restoreHome() {
        System.setProperty("user.home", savedHome);
    }

    /**
     * The trial store's reader stops at its hidden cipher name before the file is opened, so every
     * trial is refused: a missing store, and the store under the path the servers pass.
     */
    @Test
    public void trialIsRefusedAtTheStoresHiddenCipher() {
        assertFalse(TrialChecker.validate(new File(home.getRoot(), "none").getPath(), PERIOD));
        assertFalse(TrialChecker.validate("", PERIOD));
    }
}
