/*
 * Connects the launcher applet to a remote monitoring service over RMI and shows the resulting
 * MonitorSession in the applet's frame. actionPerformed handles presses of the applet's button. It
 * disables the button, looks up a MonitorService by a name built around the applet's code-base
 * host, fetches two agents from it and stores a new MonitorSession on the applet. It then adds
 * that session to the frame and shows it. Each connection failure instead shows a centered
 * MessageDialog and re-enables the button. windowClosing hides the frame and re-enables the
 * button, so the button and frame are state shared by both handlers.
 */
package com.ixravik.ui.table;

import com.ixravik.i18n.Messages;
import com.ixravik.rmi.MonitorService;
import com.ixravik.rmi.ReportAgent;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.widgets.MessageDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

class ConnectListener extends WindowAdapter implements ActionListener {
  /**
   * Owning applet; both handlers read and write its button, frame and monitorSession.
   */
  private final LauncherApplet applet;

  /**
   * Hides the frame rather than disposing it, so the next button press can add the stored session
   * back and show the same frame again.
   */
  public void windowClosing(WindowEvent we) {
    if(we.getSource() == applet.frame) {
      applet.frame.setVisible(false);
      applet.setButtonLabel(ConnectListener.xorDecode(""));
      applet.button.setEnabled(true);
      System.gc();
    }
  }
  public void actionPerformed(ActionEvent ae) {
    int offset = RemotePanel.mode;
    if(ae.getSource() == applet.button) {
      // Disabled for the whole connection attempt so a second press cannot start another lookup;
      // failure branches re-enable it, while on success it stays disabled until windowClosing
      // runs.
      applet.button.setEnabled(false);
      MonitorSession session = applet.monitorSession;
      // Only connects when RemotePanel.mode is 0 and no session exists yet; an existing session is
      // reused without another lookup.
      if(offset == 0) {
        if(session == null) {
          try {
            applet.setButtonLabel(ConnectListener.xorDecode(""));
            // The registry name is built around the host the applet was loaded from.
            String s = applet.getCodeBase().getHost();
            MonitorService service = (MonitorService) Naming.lookup(ConnectListener.xorDecode("") + s + ConnectListener.xorDecode(""));
            RmonAgent rmonagent = service.getRmonAgent();
            ReportAgent reportagent = service.getReportAgent();
            // Stored on the applet so the display step below and later presses reuse it.
            applet.monitorSession = new MonitorSession(rmonagent, reportagent, service, applet.button);
            applet.setButtonLabel(Messages.lookup(ConnectListener.xorDecode("")));
          } catch(ConnectException e) {
            // ConnectException is a subclass of RemoteException, so this catch must stay ahead of
            // the RemoteException one or the compiler rejects it as unreachable.
            applet.setButtonLabel(Messages.lookup(ConnectListener.xorDecode("")));
            e.printStackTrace();
            MessageDialog mesagedialog = new MessageDialog(Messages.lookup(ConnectListener.xorDecode("")));
            mesagedialog.centerOnScreen();
            mesagedialog.show();
            applet.button.setEnabled(true);
          } catch(NotBoundException e) {
            applet.setButtonLabel(ConnectListener.xorDecode(""));
            e.printStackTrace();
            MessageDialog messagedialog1 = new MessageDialog(ConnectListener.xorDecode(""));
            messagedialog1.centerOnScreen();
            messagedialog1.show();
            applet.button.setEnabled(true);
          } catch(MalformedURLException e) {
            applet.setButtonLabel(ConnectListener.xorDecode(""));
            e.printStackTrace();
            MessageDialog messagedialog2 = new MessageDialog(ConnectListener.xorDecode(""));
            messagedialog2.centerOnScreen();
            messagedialog2.show();
            applet.button.setEnabled(true);
          } catch(RemoteException e) {
            applet.setButtonLabel(ConnectListener.xorDecode(""));
            e.printStackTrace();
            MessageDialog messagedialog3 = new MessageDialog(ConnectListener.xorDecode(""));
            messagedialog3.centerOnScreen();
            messagedialog3.show();
            applet.button.setEnabled(true);
          } catch(ExceptionInInitializerError e) {
            applet.setButtonLabel(ConnectListener.xorDecode(""));
            e.printStackTrace();
            System.out.println();
            // getException returns the exception raised inside the failing static initializer; its
            // message is appended to whichever dialog is shown.
            Throwable throwable = e.getException();
            Throwable throwable2 = throwable;
            // A security failure gets its own dialog; anything else falls through to the generic one.
            showError: {
              if(offset == 0) {
                if(throwable2 instanceof SecurityException) {
                  throwable.printStackTrace();
                  MessageDialog md4 = new MessageDialog(ConnectListener.xorDecode("") + throwable.getMessage());
                  md4.centerOnScreen();
                  md4.show();
                  if(offset == 0) {
                    break showError;
                  }
                }
                throwable2 = throwable;
              }
              throwable2.printStackTrace();
              MessageDialog messagedialog6 = new MessageDialog(ConnectListener.xorDecode("") + throwable.getMessage());
              messagedialog6.centerOnScreen();
              messagedialog6.show();
            }
            applet.button.setEnabled(true);
          } catch(SecurityException e) {
            applet.setButtonLabel(ConnectListener.xorDecode(""));
            e.printStackTrace();
            MessageDialog messagedialog7 = new MessageDialog(ConnectListener.xorDecode("") + e.getMessage());
            messagedialog7.centerOnScreen();
            messagedialog7.show();
            applet.button.setEnabled(true);
          }
        }
        // Re-read so that a session created above is displayed now; after a failure it is still
        // null and nothing is shown.
        session = applet.monitorSession;
      }
      if(session != null) {
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // The frame is 640 by 480, capped to the screen and centered: on a 1024 by 768 screen it
        // sits at (192, 144), and on an 800 by 400 screen it becomes 640 by 400 at (80, 0).
        int i = Math.min(dimension.width, 640);
        int j = Math.min(dimension.height, 480);
        applet.frame.add(java.awt.BorderLayout.CENTER, applet.monitorSession);
        applet.frame.setSize(i, j);
        applet.frame.setLocation(dimension.width / 2 - i / 2, dimension.height / 2 - j / 2);
        applet.frame.show();
        applet.setButtonLabel(ConnectListener.xorDecode(""));
      }
    }
  }
  ConnectListener(LauncherApplet launcherapplet) {
    applet = launcherapplet;
  }
  // XORs each character with a repeating five-character key.
  private static String xorDecode(String s) {
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = i <= 1 ? 0 : 1;

    for(int k = 0; k < i; k++) {
      char c = ac[k];
      char c1;
      switch(k % 5) {
        case 0:
          c1 = 'S';
          break;

        case 1:
          c1 = 'y';
          break;

        case 2:
          c1 = '\\';
          break;

        case 3:
          c1 = ';';
          break;

        default:
          c1 = 'p';
          break;
      }
      // XOR is its own inverse, so applying the same key twice returns the input; the result
      // always has the input's length.
      ac[k] = (char) (c ^ c1);
      j = i == 0 ? 0 : 1;
    }

    return new String(ac);
  }

}
