package com.ixravik.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

public class PieChart extends ChartBase
    {
    boolean showPercent=false;

    private static final double DEG_TO_RAD = Math.PI / 180.0;
    private boolean highlighted = false;
    private int tilt = 0;
    private float depth = 0;
    private Point center = null;
    private Dimension pieSize = null;

    OptionItem hoveredSlice = null;
    private int[] angles = null;
    private double[] fractions = null;

    Image buffer = null;

   protected OptionItem itemAt(Point pt)
        {
        OptionItem val = super.itemAt(pt);

        if (val != null)
            return val;

        // Compute the x and y coordinates of the mouse relative to
        // the center of the pie.
        pt.x -= center.x;
        pt.y = center.y - pt.y;

        // In the case of 3D, we adjust the y value based on the ratio
        // of the width and height of the pie. The ratio will be 1.0
        // for circular pies.
        if (show3D) {
            double scaleY = (double) pieSize.width / pieSize.height;
            pt.y *= scaleY;
        }

        int r2 = pt.x * pt.x + pt.y * pt.y;
        double rad = Math.sqrt(r2);
        double radius = pieSize.width / 2;
        if (rad > radius)
            return null;

        // Determine the angle from the center to the point
        double theta = Math.atan2(pt.y, pt.x) * (180.0 / Math.PI);

		// Adjust the angle to atan2 representation
		if (theta > 90 && theta < 180) theta = -360 + theta;

        // Search the slices to find the slice that contains the point.
        for (int k = 0; k < items.length; k++) {
            int min = Math.min(angles[k], angles[k+1]);
            int max = Math.max(angles[k], angles[k+1]);
            if (theta >= min && theta < max)
                return items[k];
        }
        return null;
    }

    private void drawDepthEdge(Graphics g, Point pt, int startAngle, int endAngle, int kind) {
        double start = (double)startAngle * DEG_TO_RAD;
        double end = (double)endAngle * DEG_TO_RAD;
        int depthHeight = (int)(pieSize.width * this.depth * (this.tilt/90.0));
        int smallRadius = pieSize.width / 2;
        int bigRadius = pieSize.height / 2;

        // Estimate the length of the arc
        double fraction = Math.abs(start - end)/(2*Math.PI);
        double arcLen = Math.PI * Math.max(pieSize.width, pieSize.height) * fraction;
        double increment = Math.abs(start - end)/arcLen;

        // Draw edge lines
        g.setColor(this.colorAt(kind).darker());
        for (double d = start; d >= end; ) {
            d -= increment;
            int x = (int)(Math.cos(d)*smallRadius);
            int y = (int)(Math.sin(d)*bigRadius);
            if (y < 0)
                g.drawLine(pt.x+x, pt.y-y, pt.x+x, pt.y-y+depthHeight);
        }

        // Draw the starting edge
        int x = (int)(Math.cos(start)*smallRadius);
        int y = (int)(Math.sin(start)*bigRadius);
        if (y < 0) {
            g.setColor(Color.black);
            g.drawLine(pt.x+x, pt.y-y, pt.x+x, pt.y-y+depthHeight);
        }
    }

    private void drawLabel(Graphics g, OptionItem pi)
        {
        g.setFont(this.getFont());
        if (pi == null)
            return;

        int kind = pi.getKind();
        int midAngle = this.angles[kind] + (this.angles[kind+1]-this.angles[kind])/2;
        double d = midAngle * DEG_TO_RAD;
        int x = this.center.x + (int)(Math.cos(d)*this.pieSize.width/4.0);
        int y = this.center.y - (int)(Math.sin(d)*this.pieSize.height/4.0);

        String label = "";

        if (this.showValueLabels && this.showPercent)
        {
        int pc = (int)(this.fractions[kind]*1000.0);
        label+= pi.id+xorChars("")+(pc/10.0)+xorChars("");
        }
    	else
    		if (this.showValueLabels)
        	label+=pi.id;
          else
    		    if (this.showPercent)
    				{
    			  int pc = (int)(this.fractions[kind]*1000.0);
    				label += (pc/10.0)+"%";
    				}

        int width = metrics.stringWidth(label);
        int height = metrics.getHeight();
        int x0 = x - width/2;
        int y0 = y - height/2;
        g.setColor(new Color(255,255,231));
        g.fillRect(x0,y0,width+4,height+2);
        g.setColor(Color.black);
        g.drawRect(x0,y0,width+4,height+2);
        g.drawString(label,x0+2,y0+height-1);
    }

    public void setDepth(float n) {
        this.depth = n;
        this.needsRedraw = true;
        repaint(1);
    }

    public PieChart(int layout)
        {
        this(layout,null);
        }

    public PieChart(int layout, String title) {
        super(layout,title);
        this.tilt = 20;
        this.depth = (float)0.4;

        HoverListener hc = new HoverListener(this);
        this.addMouseMotionListener(hc);
        this.addMouseListener(hc);
        this.addComponentListener(hc);
    }

    public void setShowPercent(boolean val)
        {
        showPercent = val;
        }

    public void setTilt(int n) {
        this.tilt = n;
        this.needsRedraw = true;
        repaint(1);
    }

    public void paintChart(Graphics g)
        {
        Dimension sz = this.getSize();

        Rectangle plotArea = computePlotArea(sz,items);

        g.setFont(this.getFont());
        drawBackground(g,sz);

        if (this.showGrid)
          drawGrid(g,plotArea,items);
        this.drawPie(g,plotArea);
        if (this.legendVisible)
          drawLegend(g,sz);

        if (showValueLabels || showPercent)
            drawLabel(g,this.hoveredSlice);
        }

    private void computeFractions() {
        long sum = 0;
        for (int i = 0; i < items.length; i++)
            if (items[i] != null)
                sum += items[i].id;

        if (this.fractions == null || this.fractions.length != items.length)
            fractions = new double[items.length];

        for (int i = 0; i < items.length; i++) {
            if (items[i] != null)
                fractions[i] = (double) items[i].id / sum;
            else fractions[i] = 0;
        }
    }

    private void drawPie(Graphics g, Rectangle area) {
        // Draw the pie chart into an image buffer
        if (this.pieSize == null)
            this.pieSize = new Dimension();
        this.pieSize.width = this.pieSize.height = Math.min(area.width, area.height);
        int fullHeight = this.pieSize.height;

        // Create the image buffer used for double-buffering.
        if (buffer == null)
            this.buffer = createImage(this.getSize().width, this.getSize().height);

        // Determine the height of the pie. In the case of a 3D pie,
        // the elliptical part is flattened by the tilt and the side
        // height is given by the depth. In the case of a 2D pie, the
        // height is equal to the width.
        if (show3D) {
            this.pieSize.height -= (int)(this.pieSize.width * (this.tilt/90.0));
            fullHeight = this.pieSize.height + (int)(this.pieSize.width * this.depth * (this.tilt/90.0));
        }

        // Compute the location of the center of the pie.
        if (this.center == null)
            this.center = new Point();
        this.center.x = area.x + area.width/2;
        this.center.y = area.y + area.height/2 - fullHeight/2 + this.pieSize.height/2;

        if (needsRedraw) {
            // Compute the fraction of the whole represented by each item in
            // the chart's list of items.
            computeFractions();

            // Reallocate and initialize the array of starting angles for each of
            // the slices.
            if (this.angles == null || this.angles.length != items.length+1)
                this.angles = new int[items.length+1];

            // Draw the slices into the buffer
            {
                Graphics buffg = buffer.getGraphics();
                buffg.setColor(getBackground());
                buffg.fillRect(0,0,this.pieSize.width+1,fullHeight+1);
                Point center2 = new Point(this.pieSize.width/2, this.pieSize.height/2);
                double theta = 90.0;
                for (int k = 0; k < items.length; k++) {
                    this.angles[k] = (int)theta;
                    double angle = this.fractions[k] * 360.0;
                    Color c = this.colorAt(k);
                    if (show3D)
                        drawDepthEdge(buffg,center2,(int)theta, (int)(theta-angle),k);
                    // an exploded pie pulls the selected slice out along its middle
                    int ex = 0, ey = 0;
                    if (exploded && items[k].isActive()) {
                        double mid = (theta - angle / 2) * DEG_TO_RAD;
                        ex = (int)(Math.cos(mid) * (style + 1) * 2);
                        ey = -(int)(Math.sin(mid) * (style + 1) * 2);
                    }
                    buffg.setColor(c);
                    buffg.fillArc(ex, ey, this.pieSize.width, this.pieSize.height,
                            (int)theta, -((int)(angle+1)));
                    // Draw a line from the center to the starting point of the slice.
                    double rad = (int)theta * DEG_TO_RAD;
                    int dx = (int)(Math.cos(rad) * (this.pieSize.width/2));
                    int dy = (int)(Math.sin(rad) * (this.pieSize.height/2));
                    buffg.setColor(Color.black);

                    int prevKind = k > 0 ? k - 1 : items.length - 1;
                    boolean hilighted = items[k].isActive();
                    if (hilighted)
                        buffg.setColor(Color.white);
                    else if (items[prevKind].isActive())
                        buffg.setColor(Color.white);

                    buffg.drawLine(center2.x, center2.y, center2.x+dx, center2.y-dy);

                    if (items[k] != null && items[k].isActive()) {
                        buffg.setColor(Color.white);
                        buffg.drawArc(ex+1, ey+1, this.pieSize.width-3,
                                      this.pieSize.height-3, (int)theta, -((int)(angle+1)));
                        buffg.drawArc(ex+2, ey+2, this.pieSize.width-5,
                                      this.pieSize.height-5, (int)theta, -((int)(angle+1)));
                        }

                    theta -= angle;
                }
                this.angles[this.angles.length-1] = (int)theta;

                // Draw the elliptical outline of the pie.
                buffg.setColor(Color.black);
                buffg.drawOval(0,0,this.pieSize.width-1,this.pieSize.height-1);

                if (show3D) {
                    // Draw the bottom outline of the 3D pie.
                    int smallRadius = (int)(this.pieSize.width * this.depth * (this.tilt/90.0));
                    buffg.drawArc(0, smallRadius,
                                  this.pieSize.width-1, this.pieSize.height-1,
                                  0, -180);

                    // Draw the left edge of the 3D pie.
                    int xx = center2.x-this.pieSize.width/2;
                    buffg.drawLine(xx, center2.y, xx, center2.y+smallRadius);

                    // Draw the right edge of the 3D pie.
                    xx = center2.x+this.pieSize.width/2;
                    buffg.drawLine(xx, center2.y, xx, center2.y+smallRadius);
                }
            }
        }

        // Draw the buffer into the graphics context of the panel
        int x = area.x + area.width/2 - this.pieSize.width/2;
        int y = area.y + area.height/2 - fullHeight/2;

        // Blit the buffer to the screen.
        Shape clip = g.getClip();
        g.setClip(x-1,y-1,this.pieSize.width+2,fullHeight+2);
        g.drawImage(buffer, x, y, this);
        g.setClip(clip);
        needsRedraw = false;
    }
private static String xorChars(String plainTextChar) // XOR with a key that repeats every five characters
  {
  String keyValueChar = null;
  String cipherTextChar = "";
  char[] c = plainTextChar.toCharArray();


  int i = 0;
  while (i < c.length)
     {
     switch (i % 5)
        {
        case 0: keyValueChar = "R"; break;
        case 1: keyValueChar = "Z"; break;
        case 2: keyValueChar = "}"; break;
        case 3: keyValueChar = "p"; break;
        default: keyValueChar = "^"; break;
        }
     // XOR the character with the key
     char s = (char)(c[i] ^ keyValueChar.charAt(0));
     cipherTextChar = new String(cipherTextChar + s);
     i++;
     }
  return cipherTextChar;
  }


}
