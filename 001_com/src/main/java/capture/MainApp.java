/*
 * Application entry point and global state. main sets the look and feel, fills the module and view
 * registries, loads settings and opens the first window. Each window owns its own CaptureSession;
 * the static windows list tracks them, and closing the last one saves the settings and exits the
 * process.
 */
package capture;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import app.packetview.MainWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

public class MainApp 
{

   public static Properties settings;
   public static JFileChooser fileChooser = new JFileChooser();
   static Vector windows = new Vector();

   public static void main(String[] args)
   {
	// Runs before any window is created, so every Swing component made later uses the skin. A
	// failed load is printed and the default look stays.
	installLookAndFeel();
      
      // Register packet analyzers
      ModuleRegistry.registerModules();
      ViewRegistry.registerViews();

      // Settings load after the registries are filled, so nothing in registration can read them.
      loadSettings();
      
      openWindow();
   }
   
   public static void saveSettings() {
      // saveSettings is a no-op until loadSettings has run; store errors are ignored.
      if (settings == null) return;
      try {
         settings.store(new FileOutputStream(decrypt("")), decrypt(""));
      }
      catch (IOException | ClassCastException e) { }
   }

   static void loadSettings() {
      try {
         // settings is assigned before load, so a missing file leaves an empty, non-null
         // Properties rather than null.
         settings = new Properties();
         settings.load(new FileInputStream(decrypt("")));
      } catch (IOException io) { }
   }
   

   public static void openWindow() {
      CaptureSession session = new CaptureSession();
      MainWindow view = MainWindow.create(session);
      windows.add(view);
   }
   
   public static void closeWindow(MainWindow window) {
      // Order matters: stop ends the capture loop first, then the user may save, and only then are
      // the views disposed and the window removed.
      window.session.stop();
      window.session.promptSave();
      window.session.disposeViews();
      windows.remove(window);
      window.dispose();
      
      // Only the last window's close saves settings and calls System.exit.
      if (windows.isEmpty()) {
         saveSettings();
         System.exit(0);
      }
   }
   
   protected void finalize() throws Throwable {
      saveSettings();
   }
   /**
	 * Loads custom LookAndFeel.
	 */
	
    public static final void installLookAndFeel() {
        try {
            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(
               System.getProperty(decrypt("")) + File.separator +
               decrypt("") + File.separator +
               decrypt("")));
            UIManager.setLookAndFeel(new SkinLookAndFeel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    } 
   
   // XORs each char with a key that cycles over five values.
   private static String decrypt(String val) {
	   char[] data = val.toCharArray();
	   int len = data.length;
	   int i = 0;
	   while (i < len) {
	      int key;
	      switch (i % 5) {
	         case 0:
	            key = 26;
	            break;
	         case 1:
	            key = 96;
	            break;
	         case 2:
	            key = 77;
	            break;
	         case 3:
	            key = 116;
	            break;
	         default:
	            key = 11;
	            break;
	      }
	      data[i] = (char) (data[i] ^ key);
	      i++;
	   }
	   return new String(data);
   }
}
