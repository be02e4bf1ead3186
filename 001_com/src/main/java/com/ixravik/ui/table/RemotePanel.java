/*
 * Base panel that runs subclass work on a timer and on server notifications. A PeriodicTask built
 * with this panel as its callback gets a delay of the configured seconds times 1000, and tick
 * forwards to the onCycle hook. Remote messageReceived calls are wrapped as MessageEvent objects
 * and queued on eventQueue, served by a DispatchThread started in the constructor, which also
 * exports the panel through RMI.
 */
package com.ixravik.ui.table;

import com.ixravik.base.Callback;
import com.ixravik.base.EventQueue;
import com.ixravik.base.PeriodicTask;
import com.ixravik.rmi.MessageListener2;
import com.ixravik.widgets.ButtonBar;

import java.awt.Frame;
import java.awt.Panel;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class provides a framework for work that is performed on a regular
 * schedule and whenever the server notifies the client application that new
 * updates are available.  The operations do not run immediately on receipt of
 * an update notification; instead, they are placed on a background thread's
 * execution queue.
 * 
 */
public abstract class RemotePanel extends Panel implements Callback,
        MessageListener2
{
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int DEFAULT_TIMEOUT_SECONDS = 5;

    private long timeoutMillis = 0;
    private PeriodicTask scheduler = null;
    protected ButtonBar view = null;
    /**
     * Static, so one frame is shared by every panel and set through setMainFrame.
     */
    protected static Frame mainFrame = null;
    EventQueue eventQueue = null;
    private DispatchThread dispatcher = null;

    public ButtonBar getView()
    {
        return this.view;
    }

    public void resetTimer()
    {
        this.scheduler.stop();
    }

    public void onTimeout(long timeoutMillis)
    {
    }

    /**
     * Shared static flag read by GraphPanel and RemotePanel_Stub; it starts at 0.
     */
    public static int mode = 0;

    public RemotePanel()
    {
        this(DEFAULT_TIMEOUT_SECONDS);
    }

    public RemotePanel(long cycleLength)
    {
        // This value is overwritten at once by setTimeout, which turns cycleLength seconds into
        // milliseconds; the no-argument constructor passes 5, giving 5000.
        this.timeoutMillis = DEFAULT_TIMEOUT_SECONDS;
        this.scheduler = new PeriodicTask(this);
        setTimeout(cycleLength);
        // The queue exists before the dispatcher thread is started with a reference to this panel.
        this.eventQueue = new EventQueue(100);
        this.dispatcher = new DispatchThread(this);
        this.dispatcher.start();
        try
        {
            // Exporting makes the panel callable through RMI; on failure the error is only printed
            // with the class name and construction goes on with the panel unexported.
            UnicastRemoteObject.exportObject(this);
        }
        catch (RemoteException x)
        {
            System.out.println(
                    (new StringBuffer()).append(decodeString(""))
                                    .append(getClass().getName())
                                    .toString());
        }
    }

    public void tick()
    {
        onCycle();
    }

    public void setTimeout(long sValue)
    {
        // Seconds become milliseconds as a long, so 3 gives 3000; the scheduler takes the new
        // delay and startTimer reuses it.
        this.timeoutMillis = (sValue * MILLIS_PER_SECOND);
        this.scheduler.setDelay(this.timeoutMillis);
    }

    protected void onCycle()
    {
    }

    public void messageReceived(String address, String caption, Object body)
            throws RemoteException
    {
        // Runs on the RMI call thread and only enqueues, so the caller returns without waiting for
        // the panel's handling.
        this.eventQueue.enqueue(new MessageEvent(this, address, caption, body));
    }

    protected void onMessage(String address, String caption, Object body)
    {
    }

    public void startTimer()
    {
        this.scheduler.startWithDelay(this.timeoutMillis);
    }

    public static void setMainFrame(Frame value)
    {
        mainFrame = value;
    }

    /**
     * Decodes a string that was encoded with a repeating XOR key.
     */
    private static String decodeString(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        int checkEnd = 1;
        while (true)
        {
            if (checkEnd != 0)
            {
                if (index >= length) return new String(chars);
                checkEnd = 0;
                continue;
            }
            char[] target = chars;
            int position = index;

            while (true)
            {
                char current = target[position];
                int key;
                switch (index % 5)
                {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 117;
                        break;
                    case 3:
                        key = 49;
                        break;
                    default:
                        key = 72;
                }
                target[position] = (char) (current ^ key);
                index++;
                if (length != 0)
                {
                    checkEnd = 1;
                    break;
                }
                target = chars;
                position = length;
            }
        }
    }
}
