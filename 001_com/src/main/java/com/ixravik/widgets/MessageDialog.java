package com.ixravik.widgets;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * A general purpose dialog box to displays a message in text
 */
public class MessageDialog extends Dialog {
    private static final int WIDTH = 350;
    private static final int MIN_WIDTH = 150;
    private static final int HEIGHT = 125;
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_OK = 1;
    public Button button = null;
    protected Panel buttonPanel = null;
    protected Label messageLabel = null;
    private static Frame defaultOwner = null;
    private Image image = null;
    private int padding = 0;
    private Font font = null;
    private int width = 0;

    /**
     * cancel action
     */
    protected void cancel() {
        setVisible(false);
        dispose();
    }

    /**
     * confirm action
     */
    protected void confirm() {
        setVisible(false);
        dispose();
    }

    // ////////////////////////////////////////////////////////////////////////
    // LAYOUT METHODS //
    // ////////////////////////////////////////////////////////////////////////
    private int computeWidth() {
        int w = 20;
        if (BufferedCanvas.mode == 0) {
            if (image != null) {
                w += image.getWidth(this) + 20;
            }
        }
        w += getFontMetrics(font).stringWidth(messageLabel.getText());
        if (BufferedCanvas.mode == 0) {
            return w > MIN_WIDTH ? w : MIN_WIDTH;
        }
        return w;
    }

    /**
     * constructor
     */
    public MessageDialog() {
        this("");
    }

    /**
     * constructor
     * 
     * @param message
     */
    public MessageDialog(String message) {
        this(message, null);
    }

    /**
     * constructor
     * 
     * @param message
     * @param image
     */
    public MessageDialog(String message, Image image) {
        this(message, image, defaultOwner);
    }

    /**
     * constructor
     * 
     * @param message
     * @param image
     * @param owner
     */
    public MessageDialog(String message, Image image, Frame owner) {
        super(owner);

        setModal(true);
        setResizable(false);
        font = new Font(
                unscramble(""),	//$NON-NLS-1$
                Font.PLAIN,
                12);
        width = WIDTH;
        setSize(WIDTH, HEIGHT);
        button = new Button(
                unscramble("") //$NON-NLS-1$
        );
        buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(button);
        add(
                java.awt.BorderLayout.SOUTH
                , buttonPanel);
        setMessage(message);
        setImage(image);
        button.addActionListener(new PopupWindowHandler(this));

        addWindowListener(new PopupWindowHandler(this));
    }

    // ////////////////////////////////////////////////////////////////////////
    // GRAPHICS METHODS //
    // ////////////////////////////////////////////////////////////////////////
    /**
     * paint method - overrides AWT call
     * 
     * @param g
     */
    public void paint(Graphics g) {
        if (BufferedCanvas.mode == 0) {
            if (image != null) {
                g.drawImage(image, 15, 35, this);
            }
            g.setFont(font);
        }
        super.paint(g);
    }

    /**
     * centers the dialog over a component
     * 
     * @param over
     */
    public void centerOver(Component over) {
        Point p = over.getLocationOnScreen();

        p.x = p.x + over.getSize().width / 2 - this.getSize().width / 2;
        p.y = p.y + over.getSize().height / 2 - this.getSize().height / 2;
        setLocation(p);
    }

    /**
     * center the dialog on the screen
     */
    public void centerOnScreen() {
        try {
            Dimension scrsize = Toolkit.getDefaultToolkit().getScreenSize();
            int x = (scrsize.width) / 2 - getSize().width / 2;
            int y = (scrsize.height) / 2 - getSize().height / 2;

            setLocation(x, y);
        } catch (NullPointerException e) {
            setLocation(100, 100);
        }
    }

    /**
     * Sets the message text
     * 
     * @param message
     */
    public void setMessage(String message) {
        if (BufferedCanvas.mode == 0) {
            // Check the message for null
            if (message == null) {
                message = ""; //$NON-NLS-1$
            }
            // Check if the messageLabel is null
            if (messageLabel == null) {
                messageLabel = new Label(message, Label.CENTER);
                add(
                        java.awt.BorderLayout.CENTER
                        , messageLabel);
            }
        }
        // Update the label text
        messageLabel.setText(message);
        // check the message width
        setSize(computeWidth(), HEIGHT);
    }

    /**
     * set the default owning frame
     * 
     * @param frame
     */
    public static void setDefaultOwner(Frame frame) {
        defaultOwner = frame;
    }

    /**
     * set the image for the dialog - this is displayed on the left of the text
     * 
     * @param image
     */
    public void setImage(Image image) {
        if (BufferedCanvas.mode == 0) {
            this.image = image;
            if (image != null) {
                add(
                        java.awt.BorderLayout.EAST
                        , messageLabel);
            } else {
                add(
                        java.awt.BorderLayout.CENTER
                        , messageLabel);
            }
        }
        // check the message width
        setSize(computeWidth(), HEIGHT);
    }

    /**
     * Restores a string scrambled with a five-character XOR key.
     */
	private static String unscramble(String string) {
		final char[] buffer = string.toCharArray();
        int i = 0;
        while (i < buffer.length) {
            char shortx = buffer[i];
            switch(i % 5) {
                    case 0 : shortx ^= 53;
                    break;
                    case 1 : shortx ^= 7;
                    break;
                    case 2 : shortx ^= 105;
                    break;
                    case 3 : shortx ^= 33;
                    break;
                    default : shortx ^= 21;
            }
            buffer[i] = shortx;
            i++;
        }
        return new String(buffer);
	}
}
