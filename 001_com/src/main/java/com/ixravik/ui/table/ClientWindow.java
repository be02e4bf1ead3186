/*
 * A white-background RemotePanel whose constructor prints any setup failure instead of throwing
 * it. startTimer shows the RepoBrowserFrame singleton, and messageReceived ignores every message.
 */
package com.ixravik.ui.table;

import java.awt.Color;
import java.rmi.RemoteException;

import app.ui.actions.RepoBrowserFrame;

/**

 * Render a client in a window.

 */

public class ClientWindow extends RemotePanel {



    /**

     * Constructor.

     */

    public ClientWindow() {

        try {

            initUi();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }



    public String toString() {

        return decrypt("");
    }



    /**

     * Use a white background.

     */

    private void initUi() throws Exception {

        setBackground(Color.WHITE);

    }



    /**
     * Any failure getting or showing the frame is printed and swallowed, so callers never see an
     * exception.
     */
    public void startTimer() {

        try {

            // show the client

            RepoBrowserFrame.getInstance().setVisible(true);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }



    public void messageReceived(String topicClass, String topicProperty, Object msg) throws RemoteException {

    }

	 /**
	  * Each character is XORed with one of five fixed keys, picked by its index modulo 5. The
	  * result has the argument's length, and applying the routine twice gives back the input.
	  */
	 private static String decrypt(String text) {

	 	char x = 19, c[] = text.toCharArray();

	 	for (int i=0, len=c.length; i < len; i++) {

	 		switch (i % 5) {

               case 0: x = 82; break;

	 			case 1: x = 103;  break;

               case 2: x = 109; break;

               case 3: x = 76; break;

               default: x = 20; break;
					 }

           c[i] = (char) ((int) c[i] ^ x);
       }
       return new String(c);
   }
}
