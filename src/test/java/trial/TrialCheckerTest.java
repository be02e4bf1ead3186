package trial;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;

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

    /** A trial store whose start time lies far in the past is refused. */
    @Test
    public void expiredTrialIsRefused() throws Exception {
        File store = home.newFile("trial.cas");
        FileWriter out = new FileWriter(store);
        out.write("1000\n");
        out.close();
        assertFalse(new TrialChecker().validate(store.getPath(), PERIOD));
    }

    /** A missing trial store is refused, also under the path the servers pass. */
    @Test
    public void missingTrialIsRefused() {
        assertFalse(TrialChecker.validate(new File(home.getRoot(), "none").getPath(), PERIOD));
        assertFalse(TrialChecker.validate("", PERIOD));
    }
}
