package app.ui;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MessageDialogTest {

    /** As the monitor client shows it: the modal message returns to its caller once OK is pressed. */
    @Test(timeout = 20000)
    public void okHidesMessage() {
        MessageDialog dialog = new MessageDialog("127.0.0.1");
        DialogRun.pressWhenShown(MessageDialog.class, false);
        dialog.setVisible(true);
        assertFalse(dialog.isShowing());
        dialog.dispose();
    }
}
