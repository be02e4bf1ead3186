/*
 * Draws records as a graph: each distinct address key becomes an ImagePanel tile placed on a
 * circle, and each record joining two keys becomes a line between the tiles' origins. setRecords
 * stores records in nodesByKey under their joined keys and asks for a repaint. paint creates tiles
 * for unseen addresses, re-lays them out and restarts itself, then paints the child tiles and two
 * CyclingLabel markers over the lines in an off-screen buffer before copying it to the screen. The
 * markers show details of the selected source node, fetched from the RmonAgent, or of the edge
 * between source and target seen from each end.
 */
package com.ixravik.ui.table;

import com.ixravik.a.b.b.metadata.BinaryRecord;
import com.ixravik.a.b.b.metadata.ByteKey;
import com.ixravik.base.LongValue;
import com.ixravik.base.Logger;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.widgets.CyclingLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * View displays records as nodes and edges.  Nodes represent addresses and 
 * edges are drawn between them if they are connected by a Record.
 * 
 */
public class GraphPanel extends Panel
{
    private static final int MAX_CAPACITY = 200;

    private RmonAgent remoteSource = null; // reference to server
    /**
     * Keys are BigIntegers built from keyA followed by keyB, so a later record with the same pair
     * replaces the earlier one; the values are ByteKey records, not tiles.
     */
    private Hashtable nodesByKey = null; // records indexed by their concatenated keys
    /**
     * Keys are LongValue wrappers around an address's bytes; there is one tile per distinct
     * address, created on demand by paint.
     */
    private Hashtable nodesByRef = null; // nodes indexed by LongValue key
    /**
     * Edges drawn by paint; replaced by setRecords and rebuilt from all of nodesByKey by
     * refreshRecords.
     */
    private ByteKey[] records = null;
    /**
     * Off-screen image that paint draws into; refreshRecords sets it to null so the next paint
     * allocates a fresh one at the current size, which also drops previously drawn lines.
     */
    private Image buffer = null;

    /**
     * Shared by every tile; its height also shifts tile positions in layoutInCircle.
     */
    private Image backgroundImage = null;
    /**
     * Width and height of backgroundImage, filled lazily on the first layout.
     */
    private Dimension cachedSize = null;

    /**
     * The source marker is a label used to display the details of the source
     * node or of the edge seen from it.
     */
    CyclingLabel sourceMarker = null;

    /**
     * The target marker is a label used to display the details of the edge
     * seen from the target node.
     */
    CyclingLabel targetMarker = null;

    /**
     * The source node is the selected node whose details are shown.
     */
    ImagePanel sourceNode = null;

    /**
     * The target node is a second node selected together with the source node.
     */
    ImagePanel targetNode = null;

    /**
     * Registered both as a component listener on this panel and as a mouse listener on every tile
     * added by addNode.
     */
    private SelectionMouseListener resizeHandler = null;

    /**
     * will arrange the nodes in a circle.
     */
    void layoutInCircle()
    {
        int timeout = RemotePanel.mode;
        int offset = 40;

        Dimension size = getSize();
        Dimension max = this.cachedSize;

        if (timeout == 0)
        {
            // cachedSize is filled once from the background image; the y positions below use its
            // height, so it must be set before the loop runs.
            if (this.cachedSize == null)
            {
                this.cachedSize = new Dimension(0, 0);
                this.cachedSize.width = this.backgroundImage.getWidth(this);
                this.cachedSize.height = this.backgroundImage.getHeight(this);
            }
            max = size;
        }

        // Despite its name this is the circle's radius: half the smaller of panel width and
        // height, less a 40-pixel margin; a 500x400 panel gives 400 / 2 - 40 = 160.
        int diameter = Math.min(max.width, size.height) / 2 - offset;
        // Angle between neighbouring tiles; with 4 tiles step is PI/2, placing them at 0, 90, 180
        // and 270 degrees. Hashtable enumeration order decides which tile gets which angle.
        double step = 2 * Math.PI / this.nodesByRef.size();

        double theta = 0.0;
        Enumeration iter = this.nodesByRef.elements();
        while (iter.hasMoreElements())
        {
            ImagePanel tile = (ImagePanel) iter.nextElement();
            Dimension tileSize = tile.getPreferredSize();
            tile.setSize(tileSize.width, tileSize.height);
            // origin is the point edges are drawn to; with radius 160 in a 500x400 panel the first
            // tile (theta 0) gets x = 160 + 250 = 410 and y = 200 minus half the background
            // height.
            tile.origin.x = (int) (diameter * Math.cos(theta)) + size.width / 2;
            tile.origin.y = (int) (diameter * Math.sin(theta)) + 
            (size.height / 2) - this.cachedSize.height / 2;
            // The tile is centred horizontally on origin.x, with its top half a background height
            // above origin.y.
            tile.setLocation(tile.origin.x - tileSize.width / 2,
                    tile.origin.y - this.cachedSize.height / 2);
            theta += step;
            if (timeout != 0) 
                return;
            if (timeout != 0) 
                break;
        }

        // Nulls the buffer and rebuilds records from nodesByKey, so the next paint redraws every
        // edge at the new positions.
        refreshRecords();
    }

    /**
     * Creates the tile for one address, registers it in nodesByRef under key so later paints reuse
     * it, and adds it as a child so super.paint draws it; its origin is only placed by a later
     * layoutInCircle call.
     */
    private ImagePanel addNode(Object key, byte[] eui48)
    {
        ImagePanel tile = new ImagePanel(this, this.backgroundImage, eui48);
        this.nodesByRef.put(key, tile);
        add(tile);
        tile.addMouseListener(this.resizeHandler);
        return tile;
    }

    /**
     * will remove all node and edge details.
     */
    public void reset()
    {
        // Both tables are cleared so later records start from nothing; removeAll also detaches the
        // markers, which is why they are shrunk and added back below.
        this.nodesByKey.clear();
        this.nodesByRef.clear();
        removeAll();
        this.sourceNode = null;
        this.targetNode = null;

        this.sourceMarker.setSize(1, 1);
        this.targetMarker.setSize(1, 1);

        this.add(this.sourceMarker);
        this.add(this.targetMarker);

        // With nodesByKey empty this leaves records as a zero-length array and drops the buffer,
        // so the repaint draws no edges.
        refreshRecords();
        this.repaint();
    }

    /**
     * The panel uses no layout manager because layoutInCircle and the markers set positions
     * directly, and records starts as an empty array so paint works before setRecords is first
     * called.
     */
    public GraphPanel(RmonAgent remote)
    {
        Logger.showErrorDialog(remote != null, decodeString("")); //$NON-NLS-1$
        this.setLayout(null);
        this.backgroundImage = ImageLoader.getImage(decodeString("")); //$NON-NLS-1$
        this.nodesByKey = new Hashtable(40);
        this.nodesByRef = new Hashtable(20);
        this.records = new ByteKey[0];
        this.remoteSource = remote;
        // The source marker sits top-left in blue and the target marker 300 pixels to the right in
        // red, both on pale yellow and shrunk to 1x1 until they carry text.
        this.sourceMarker = new CyclingLabel();
        this.sourceMarker.setLocation(0, 0);
        this.sourceMarker.setSize(1, 1);
        this.sourceMarker.setForeground(Color.blue);
        this.sourceMarker.setBackground(new Color(255, 255, 231));
        this.add(this.sourceMarker);
        this.targetMarker = new CyclingLabel();
        this.targetMarker.setLocation(300, 0);
        this.targetMarker.setSize(1, 1);
        this.targetMarker.setForeground(Color.red);
        this.targetMarker.setBackground(new Color(255, 255, 231));
        this.add(this.targetMarker);
        // The same listener gets resize events for this panel and, through addNode, mouse events
        // for each tile.
        this.resizeHandler = new SelectionMouseListener(this);
        this.addComponentListener(this.resizeHandler);
    }

    /**
     * will draw the Records as a network graph.
     **/
    public void paint(Graphics g)
    {
        int timeout = RemotePanel.mode;
        Image graphics = this.buffer;
        // The buffer is created lazily at the panel's current size; because refreshRecords clears
        // it, a relayout yields a fresh blank image.
        if (timeout == 0)
        {
            if (graphics == null)
            {
                Dimension size = this.getSize();
                this.buffer = this.createImage(size.width, size.height);
            }
            graphics = this.buffer;
        }

        Graphics offscreenGraphics = graphics.getGraphics();
        int refresh = 0;

        // Each record is one edge: keyA is drawn as the gateway end and keyB as the computer end,
        // each looked up in nodesByRef as a LongValue.
        for (int i = 0; i < this.records.length; i++)
        {
            byte[] computerKey = this.records[i].getKeyB();
            byte[] gatewayKey = this.records[i].getKeyA();

            LongValue computerRef = new LongValue(computerKey);
            LongValue gatewayRef = new LongValue(gatewayKey);

            if (timeout != 0)
                break;

            // skip group addresses (low bit of the first byte set)
            if ((computerKey[0] & 1) != 1)
            {
                ImagePanel gatewayTile = (ImagePanel) this.nodesByRef.get(gatewayRef);
                ImagePanel tile = gatewayTile;
                if (timeout == 0)
                {
                    // An unknown address gets a tile at once and sets refresh, since the new tile
                    // has no laid-out origin yet.
                    if (tile == null)
                    {
                        gatewayTile = this.addNode(gatewayRef, gatewayKey);
                        refresh = 1;
                    }
                    tile = (ImagePanel) this.nodesByRef.get(computerRef);
                }
                ImagePanel computerTile = tile;
                if (timeout == 0)
                {
                    if (computerTile == null)
                    {
                        computerTile = this.addNode(computerRef, computerKey);
                        refresh = 1;
                    }
                    offscreenGraphics.setColor(Color.green);
                }

                // Lines go into the buffer first, so the child components painted later appear on
                // top of them.
                offscreenGraphics.drawLine(
                        gatewayTile.origin.x,
                        gatewayTile.origin.y,
                        computerTile.origin.x,
                        computerTile.origin.y);
            }
        }

        // New tiles were added, so the layout is redone and the whole paint restarted;
        // layoutInCircle rebuilds records and drops the buffer, and the nested call finds the new
        // tiles in nodesByRef, recursing again only if it meets still more unknown addresses.
        if (refresh != 0)
        {
            layoutInCircle();
            paint(g);
        }

        if (timeout == 0)
        {
            // With both a source and a target selected, each marker shows the edge as seen from
            // its own end, then the children are painted into the buffer and the buffer is copied
            // to the screen.
            if (this.sourceNode != null)
            {
                if (timeout == 0)
                    if (this.targetNode != null)
                    {
                        this.sourceMarker.setLines(
                                describeEdge(this.sourceNode, this.targetNode));
                        this.targetMarker.setLines(
                                describeEdge(this.targetNode, this.sourceNode));
                        if (timeout == 0)
                        {
                            super.paint(offscreenGraphics);
                            g.drawImage(this.buffer, 0, 0, this);
                            offscreenGraphics.dispose();
                            return;
                        }
                    }
            }

            if (timeout != 0)
            {
                super.paint(offscreenGraphics);
                g.drawImage(this.buffer, 0, 0, this);
                offscreenGraphics.dispose();
                return;
            }
        }

        // With only a source selected, the source marker shows that node's details, fetched
        // remotely on every such paint, and is resized to fit them.
        if (this.sourceNode != null)
        {
            if (timeout == 0)
                if (this.targetNode == null)
                {
                    this.sourceMarker.setLines(describeNode(this.sourceNode));
                    this.sourceMarker.setSize(this.sourceMarker.getPreferredSize());
                }
        }

        // super.paint draws the tiles and markers into the buffer, and the finished image is
        // copied to the screen in one step.
        super.paint(offscreenGraphics);
        g.drawImage(this.buffer, 0, 0, this);
        offscreenGraphics.dispose();
    }

    /**
     * Builds marker text for the edge from l1 to l2: the first line names both addresses, and if a
     * record is stored under l1's address followed by l2's, three more lines give its hits, bytes
     * read and last access; otherwise the address line and one fixed line are returned.
     */
    String[] describeEdge(ImagePanel l1, ImagePanel l2)
    {
        int timeout = RemotePanel.mode;
        String[] toolTip = new String[0];
        byte[] a1 = l1.getData();
        byte[] a2 = l2.getData();
        // The index joins the first 6 bytes of each address, l1 first; it matches a setRecords key
        // only when keyA and keyB are 6 bytes each and in that order, so the reverse lookup finds
        // only a record stored the other way round.
        byte[] edgeIndex = new byte[12];
        System.arraycopy(a1, 0, edgeIndex, 0, 6);
        System.arraycopy(a2, 0, edgeIndex, 6, 6);
        BigInteger ref = new BigInteger(edgeIndex);
        ByteKey s = (ByteKey) this.nodesByKey.get(ref);
        StringBuffer lastLine = new StringBuffer(50);
        lastLine.append(AddressFormatter.formatMac(l1.getData()));
        lastLine.append(decodeString("")); //$NON-NLS-1$
        // append returns the same buffer, so hitsLine and lastLine share it until hitsLine is
        // replaced below.
        StringBuffer hitsLine = lastLine.append(AddressFormatter.formatMac(l2.getData()));
        if (timeout == 0)
        {
            if (s == null)
            {
                String lastLine1 = lastLine.toString();
                String[] lines1 = { lastLine1, decodeString("") }; //$NON-NLS-1$
                return lines1;
            }
            hitsLine = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                    .append(s.getHits()).append(""); //$NON-NLS-1$
        }

        String line1 = hitsLine.toString();
        String line2 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                .append(s.getBytesRead()).append("").toString(); //$NON-NLS-1$
        String line3 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                .append(s.getLastAccess()).append("").toString(); //$NON-NLS-1$
        String line0 = lastLine.toString();
        String[] lines2 = { line0, line1, line2, line3 };
        if (timeout != 0) 
        {
            String[] lines3 = { line0, decodeString("") };
            lines2 = lines3;
        }
        return lines2;
    }

    /**
     * Indexes each record in nodesByKey under keyA followed by keyB as a BigInteger, so two 6-byte
     * keys give a 12-byte index and a repeated pair replaces the older record. The given array
     * then becomes records, and the repaint lets paint create tiles for new addresses.
     */
    public void setRecords(ByteKey[] records)
    {
        int timeout = RemotePanel.mode;
        for (int i = 0; i < records.length; i++)
        {
            byte[] a = records[i].getKeyA();
            byte[] b = records[i].getKeyB();
            byte[] edgeIndex = new byte[a.length + b.length];
            System.arraycopy(a, 0, edgeIndex, 0, a.length);
            System.arraycopy(b, 0, edgeIndex, a.length, b.length);
            BigInteger index = new BigInteger(edgeIndex);
            this.nodesByKey.put(index, records[i]);
            if (timeout != 0) 
                return;
            if (timeout != 0) 
                break;
        }
        this.records = records;
        this.repaint();
    }

    /**
     * Calls paint without AWT's default background clear; paint copies a whole buffer over the
     * panel, so clearing first would only cause flicker.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * Fetches the remote record for the tile's address and formats seven labelled lines from its
     * fields. A RemoteException yields one fixed line; a NullPointerException, as when the agent
     * returns null, is printed and leaves the empty array.
     */
    private String[] describeNode(ImagePanel tile)
    {
        String[] result = new String[0];
        try
        {
            byte[] index = tile.getData();
            BinaryRecord r = (BinaryRecord) this.remoteSource.get(4, index);
            String l0 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                    .append(AddressFormatter.formatMac(index)).toString();
            String l1 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                    .append(r.getLabel()).toString();
            String l2 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                    .append(r.getLength()).append(decodeString("")) //$NON-NLS-1$
                    .append(r.getFirstOffset()).toString();
            String l3 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                    .append(r.getModified()).append(decodeString("")) //$NON-NLS-1$
                    .append(r.getFlags()).toString();
            String l4 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                    .append(r.getLastOffset()).toString();
            String l5 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                    .append(r.getOwnerCount()).toString();
            String l6 = (new StringBuffer()).append(decodeString("")) //$NON-NLS-1$
                    .append(r.getSize()).toString();
            String[] result2 = { l0, l1, l2, l3, l4, l5, l6 };
            result = result2;
        }
        catch (RemoteException x)
        {
            String[] result2 = { decodeString("") }; //$NON-NLS-1$
            result = result2;
        }
        catch (NullPointerException x)
        {
            System.out.println(decodeString("")); //$NON-NLS-1$
        }
        return result;
    }

    /**
     * Drops the buffer and rebuilds records from every value in nodesByKey, in Hashtable
     * enumeration order; an array overrun is swallowed, keeping the entries copied so far.
     */
    void refreshRecords()
    {
        int timeout = RemotePanel.mode;
        this.buffer = null;
        // Sized from the table before enumerating it.
        this.records = new ByteKey[this.nodesByKey.size()];
        try
        {
            Enumeration iter = this.nodesByKey.elements();
            int i = 0;
            while (iter.hasMoreElements())
            {
                this.records[i++] = (ByteKey) iter.nextElement();
                if (timeout != 0) 
                    break;
                if (timeout != 0)
                    return;
            }
        }
        catch (IndexOutOfBoundsException x)
        {
        }
    }

    /**
     * Decodes a string that was encoded with a repeating XOR key.
     */
    private static String decodeString(String encoded)
    {
        // Works on a copy of the characters: each one is XORed with one of five key values picked
        // by its index modulo 5, so applying the function twice restores the input.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        int checkEnd = 1;
        while (true)
        {
            // Each outer pass handles one character: the end check runs first, then the inner loop
            // XORs the character at index and breaks straight back out because length is nonzero
            // once any character exists.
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
                        key = 7;
                        break;
                    case 1:
                        key = 93;
                        break;
                    case 2:
                        key = 55;
                        break;
                    case 3:
                        key = 3;
                        break;
                    default:
                        key = 107;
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
