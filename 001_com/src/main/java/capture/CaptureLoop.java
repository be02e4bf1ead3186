/*
 * Drives one capture session on a background thread: each pass reads from the session's current
 * capture, then checks whether the session has cleared its thread reference. Once it has, the loop
 * closes that capture and tells the view it is closed.
 */
package capture;

import net.sourceforge.jpcap.capture.CapturePacketException;

class CaptureLoop implements Runnable {
   private final CaptureSession session;
   
   CaptureLoop(CaptureSession s) {
      session = s;
   }

   public void run() {
      
      while(session.getCaptureThread(session) != null) {
         try {
         // A live session reads one packet per pass, so the stop check runs often. A count of -1,
         // used for an opened file, reads the whole file in one call; the capturing check below
         // then ends the capture.
         session.liveCapture.capture(session.capturing ? 1 : -1);
         } catch (CapturePacketException cp) { cp.printStackTrace(); }
   
         // An opened file sets capturing to false. That makes endCapture clear the thread
         // reference after the single read, so the while condition fails on the next check.
         if (session.capturing==false) {
            session.endCapture();
         }

         Thread.yield();
      }
      session.liveCapture.close();
      session.view.onCaptureClosed();
   }
}
