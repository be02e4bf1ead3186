/*
 * Takes raw packets from a PacketSniffer and either decodes each one into a set of monitoring
 * tables or writes them to a file and then ends the process. The constructor builds a decoder
 * chain of AccessRecord, IpPacket, TcpPacket and PacketReader, each configured with bits from the
 * secondary tables' TrieIndex. start or startRecording stores the count and path before launching
 * run, which chooses the file path or the table path. Every packet taken is handed back with
 * recyclePacket after use. A nonzero RemotePanel.mode limits either loop to one packet.
 */
package com.ixravik.ui.table;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.ixravik.cache.HistoryLog;
import com.ixravik.cache.TrieIndex;
import com.ixravik.a.b.b.metadata.PageStore;
import com.ixravik.net.packet.AccessRecord;
import com.ixravik.net.packet.IpPacket;
import com.ixravik.net.packet.TcpPacket;
import com.ixravik.net.packet.PacketReader;

// takes packets from a sniffer and feeds the tables, or records them to a file
public class RecordingThread extends Thread {

    ////////////////////////////////////////////////////////////////////////

    private PacketSniffer source = null;

    /**
     * Root of the decoder chain; run reuses this one instance for every packet by resetting its
     * data, and passes it to each table's onUpdate.
     */
    private AccessRecord encoder = null;

    private PageStore primaryTables = null;

    private HistoryLog secondaryTables = null;

    /**
     * saveRecords uses this as a packet count; start passes -1, which sends run down the table
     * path.
     */
    private int durationSec = 0;

    private String filePath = null;

    ////////////////////////////////////////////////////////////////////////

    public RecordingThread(PacketSniffer src, PageStore ptab, HistoryLog stab) {
        // Each check hands Logger.showErrorDialog a flag that is true when the argument is
        // non-null.
        com.ixravik.base.Logger.showErrorDialog(null != src, decrypt(""));
        com.ixravik.base.Logger.showErrorDialog(null != ptab, decrypt(""));
        com.ixravik.base.Logger.showErrorDialog(null != stab, decrypt(""));
        this.source = src;
        this.primaryTables = ptab;
        this.secondaryTables = stab;
        this.setName(decrypt(""));
        // The cast requires the secondary tables' index to be a TrieIndex, otherwise construction
        // fails with ClassCastException.
        TrieIndex st = (TrieIndex) this.secondaryTables.index;
        // link up the decoders
        this.encoder = new AccessRecord(st.getBits(TrieIndex.hexTableKeys));
        IpPacket lnkl2 = new IpPacket(st.getBits(TrieIndex.decimalKeysA));
        this.encoder.addChild(lnkl2);
        TcpPacket tcplnk = new TcpPacket(st.getBits(TrieIndex.decimalKeysB));
        PacketReader udplnk = new PacketReader(st.getBits(TrieIndex.decimalKeysC));
        // TcpPacket and PacketReader both hang under IpPacket, which sits under the root
        // AccessRecord.
        lnkl2.addChild(tcplnk);
        lnkl2.addChild(udplnk);
        // The thread runs one step above normal priority.
        this.setPriority(java.lang.Thread.NORM_PRIORITY + 1);
    }

    /**
     * Each record is an 8-byte currentTimeMillis stamp, a 4-byte length, then that many packet
     * bytes, the layout ReplayThread reads back. A line is printed per packet with its number,
     * time, length and gap since the previous one. The JVM exits with status 0 both after success
     * and after an IOException, so this never returns; e.g. cnt 3 with 60-byte packets writes 3 ×
     * 72 bytes.
     */
    private void saveRecords(int cnt, String fn) {
        int mode_9 = RemotePanel.mode;
        System.out.println(new StringBuffer().append(cnt).append(decrypt("")).append(fn).append("").toString());
        try {
            FileOutputStream out = new FileOutputStream(fn);
            BufferedOutputStream bufout = new BufferedOutputStream(out);
            DataOutputStream outs = new DataOutputStream(bufout);
            long l = System.currentTimeMillis();
            int n = 0;
            while (true)
            {
                if (n < cnt) {
                    ByteBlock bh = this.source.takePacket();
                    long l2 = System.currentTimeMillis();
                    byte[] p = bh.data;
                    int used = bh.used;
                    System.out.println(new StringBuffer().append(decrypt(""))
                             .append(n + 1).append(decrypt("")).append(l2).append(decrypt("")).
                             append(used).append(decrypt("")).append(l2 - l).toString());
                    // The previous packet's time is kept so the printed gap is between consecutive
                    // packets; the first gap is measured from opening the file.
                    l = l2;
                    outs.writeLong(l2);
                    outs.writeInt(used);
                    outs.write(p, 0, used);
                    // The block goes back to the sniffer only after its bytes are written, because
                    // p points into the block's own buffer.
                    this.source.recyclePacket(bh);
                    n++;
                    if(mode_9 != 0)
                        break;
                    continue;
                }
                outs.close();
                break;
            }
        } catch (IOException e) {
            System.out.println(new StringBuffer().append(decrypt("")).append(fn).append("").toString());
            System.exit(0);
        }
        System.out.println(decrypt(""));
        System.exit(0);
    }

    ////////////////////////////////////////////////////////////////////////

    public void start() {
        // A plain start always means table mode with no file.
        this.startRecording(-1, null);
    }

    /**
     * The fields are set before super.start so the new thread's run sees them.
     */
    public void startRecording(int durationSec, String outfile) {
        this.durationSec = durationSec;
        this.filePath = outfile;
        super.start();
    }

    public void run() {
        int mode_8 = RemotePanel.mode;

        // Only mode 0 with a positive count records to a file; a count of 0 or -1 falls through to
        // the table updates.
        if (mode_8 == 0 && RecordingThread.this.durationSec > 0) {
            saveRecords(RecordingThread.this.durationSec, RecordingThread.this.filePath);
            return;
        }
        do
        {
            ByteBlock bh = RecordingThread.this.source.takePacket();
            byte[] p = bh.data;
            int used = bh.used;
            // The same decoder goes to eight tables in a fixed order: stats, host and matrix from
            // the primary set, then the five secondary tables.
            RecordingThread.this.encoder.setData(p, 0, used);
            RecordingThread.this.primaryTables.statsTable.onUpdate(RecordingThread.this.encoder);
            RecordingThread.this.primaryTables.hostTable.onUpdate(RecordingThread.this.encoder);
            RecordingThread.this.primaryTables.matrixTable.onUpdate(RecordingThread.this.encoder);
            RecordingThread.this.secondaryTables.historyTable.onUpdate(RecordingThread.this.encoder);
            RecordingThread.this.secondaryTables.alarmTable.onUpdate(RecordingThread.this.encoder);
            RecordingThread.this.secondaryTables.eventTable.onUpdate(RecordingThread.this.encoder);
            RecordingThread.this.secondaryTables.logTable.onUpdate(RecordingThread.this.encoder);
            RecordingThread.this.secondaryTables.captureTable.onUpdate(RecordingThread.this.encoder);
            // Recycling comes last so bh.data stays unchanged while the tables read it through the
            // decoder.
            RecordingThread.this.source.recyclePacket(bh);
        } while (mode_8 == 0);
    }

    /**
     * XORs each character with one of five keys chosen by index modulo 5; the output has the same
     * length as the input.
     */
    private static String decrypt(String text) {

        char x = 3, c[] = text.toCharArray();

        for (int i = 0, j = 0, n = 5, len = c.length; j < len;j++) {

                i = j % n;

            switch (i) {

                case 0: x = 71; break;

                case 1: x = 54; break;

                case 2: x = 111; break;

                case 3: x = 93; break;

                default: x = 100;
            }

            c[j] = (char) ((int) c[j] ^ x);
        }
        return new String(c);
    }
}
