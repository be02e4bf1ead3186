package com.ixravik.quartz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import capture.PcapFrames;

import java.io.File;

import net.sourceforge.jpcap.capture.PacketListener;
import net.sourceforge.jpcap.client.CaptureTool;
import net.sourceforge.jpcap.net.Packet;

import org.junit.Test;

public class CaptureQuartzTaskTest {

    /** Counts the packets the scheduled capture hands on. */
    static class Counter implements PacketListener {
        int packets = 0;

        public synchronized void packetArrived(Packet packet) {
            packets++;
        }

        synchronized int get() {
            return packets;
        }
    }

    /**
     * A capture task handed to the manager is scheduled once: the job runs the capture tool's "capture"
     * command, which reads every packet of the capture file once.
     * The tool opens the loopback device (root) and then reads a pcap file made here.
     */
    @Test
    public void scheduledCaptureFiresOnce() throws Exception {
        File file = PcapFrames.writePcap(new byte[][] { PcapFrames.udp(4000, 53, "one"),
                PcapFrames.tcp(4001, 80, "two"), PcapFrames.arp() });
        CaptureTool tool = new CaptureTool("lo");
        tool.capture.openOffline(file.getPath());
        Counter counter = new Counter();
        tool.capture.addPacketListener(counter);
        CaptureQuartzTask task = new CaptureQuartzTask();
        task.setName("lo");
        task.setCaptureTool(tool);
        try {
            assertTrue(Manager.getInstance().addTaskImmidiately(task, 0));
            for (int i = 0; i < 300 && counter.get() < 3; i++) {
                Thread.sleep(100);
            }
            assertEquals(3, counter.get());
            Thread.sleep(1000);
            assertEquals(3, counter.get());
            assertEquals(0, Manager.getScheduler().getTriggerNames(org.quartz.Scheduler.DEFAULT_GROUP).length);
        } finally {
            Manager.getScheduler().shutdown(true);
            tool.capture.close();
        }
    }
}
