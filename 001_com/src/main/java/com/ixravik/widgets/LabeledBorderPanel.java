/*
 * Wraps a single component in a panel that draws a border around it, with an optional text label
 * set into the top edge. Every constructor ends in the five-argument one, which sets the font and
 * caches its FontMetrics before any setter runs. getInsets, getPreferredSize and paint all read
 * those metrics together with padding, margin and label, so the child placed by BorderLayout sits
 * inside the border. paint picks one private helper by the style constant, draws the label over
 * the border line, and lets Container paint last.
 */
package com.ixravik.widgets;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;

public class LabeledBorderPanel extends Panel {

    /**
     * Style codes read by paint's switch; STYLE_FLAT has no case there, so it and any other
     * unlisted value draw no border at all.
     */
    public static final int STYLE_OUTLINE = 0;
    public static final int STYLE_SUNKEN = 1;
    public static final int STYLE_RAISED = 2;
    public static final int STYLE_INSET = 3;
    public static final int STYLE_ETCHED = 4;
    public static final int STYLE_FLAT = 5;

    /**
     * Passed by the four-argument constructor as the padding, not as the margin; the margin always
     * starts at 1.
     */
    private static final int DEFAULT_MARGIN = 10;

    private Component content = null;
    private int padding = 0;
    /**
     * Filled lazily by getPreferredSize and cleared only by setContent, so padding, margin or
     * label changes made after the first query are not reflected in it.
     */
    private Dimension cachedPreferredSize = null;
    /**
     * Metrics of the font set in the constructor; getInsets, paint and getPreferredSize use its
     * height, so it must be set before any of them runs.
     */
    private FontMetrics fontMetrics = null;
    /**
     * Null means no label: setLabel stores null for an empty string, and every label check in this
     * class tests for null, not for emptiness.
     */
    private String label = null;
    private int style = STYLE_OUTLINE;
    /**
     * Border thickness in pixels as used by the paint helpers; padding is the extra space between
     * the border and the content.
     */
    private int margin = 0;
    /**
     * Read only by the raised, sunken, inset and etched helpers to add black shadow lines; setting
     * it does not repaint.
     */
    private boolean shadowed = false;

    /**
     * Adds padding plus margin on all four sides, and the full font height on top when there is a
     * label, so BorderLayout places the content below the text; padding 10, margin 1 and a font
     * height of 15 give 26 on top and 11 elsewhere.
     */
    public Insets getInsets() {
        Insets insets = new Insets(padding + margin, padding + margin, padding
            + margin, padding + margin);
        
        if (label != null) {
            insets.top += fontMetrics.getHeight();
        }
        
        return insets;
    }

    /**
     * Draws margin nested rectangles, each one pixel further in, giving a solid line margin pixels
     * thick; a margin of 0 draws nothing.
     */
    private void paintOutline(Graphics g, Rectangle dimension, int margin) {
        g.setColor(getForeground());
        for (int i = 0; i < margin; i++) {
            g.drawRect(dimension.x + i, dimension.y + i, dimension.width - 2 * i, dimension.height - 2 * i);
        }
    }

    /**
     * Pulls the rectangle in by one pixel on each side before drawing, which changes the Rectangle
     * passed in; paint builds a new one on every call.
     */
    private void paintRaised(Graphics g, Rectangle dimension, int margin) {
        dimension.x++;
        dimension.y++;
        dimension.width -= 2;
        dimension.height -= 2;
        
        g.setColor(getBackground());
        // Each ring is a lowered 3D rectangle in the background color, one pixel inside the last.
        for (int i = 0; i < margin; i++) {
            g.draw3DRect(dimension.x + i, dimension.y + i, dimension.width - 2 * i, dimension.height - 2 * i, false);
        }
        
        boolean shadowDisabled = false;
        if (shadowed) {
            shadowDisabled = false;
        } else {
            shadowDisabled = true;
        }
        
        if (!shadowDisabled) {
            g.setColor(Color.black);

            // With a margin above 1 the loop starts at ring 1, leaving the outermost ring's 3D
            // edge uncovered; with margin 2 only ring 1 gets black left and top lines, and with
            // margin 1 ring 0 does.
            for (int i = (margin > 1) ? 1 : 0; i < margin; i++) {
                g.drawLine(dimension.x + i, dimension.y + i, dimension.x + i, dimension.y + dimension.height - i);
                g.drawLine(dimension.x + i, dimension.y + i, dimension.x + dimension.width - i - 1, dimension.y + i);
            }
        }
    }
    /**
     * Uses an empty label, which setLabel turns into no label, and the inset style.
     */
    public LabeledBorderPanel(Component content) {
        this(content, "");
    }

    public LabeledBorderPanel(Component content, String label) {
        this(content, label, STYLE_INSET);
    }

    public LabeledBorderPanel(Component content, int style) {
        this(content, "", style);
    }

    public LabeledBorderPanel(Component content, String label, int style) {
        this(content, label, style, DEFAULT_MARGIN);
    }

    /**
     * All other constructors end here.
     */
    public LabeledBorderPanel(Component content, String label, int style,
        int padding) {
        this.label = "";
        setLayout(new BorderLayout());
        // The font must be set and its metrics cached before setLabel and the other setters run,
        // since repaint and later layout read fontMetrics.
        setFont(new Font(decode(""), Font.PLAIN, 12));
        fontMetrics = getFontMetrics(getFont());
        
        // setContent adds the child and lays it out; setStyle and setLabel each call repaint,
        // while padding and margin are stored without one.
        setContent(content);
        setLabel(label);
        setStyle(style);
        setPadding(padding);
        // The margin starts at 1 whatever the style; callers such as ScrollPanel change it
        // afterwards.
        setMargin(1);
    }

    public void paint(Graphics g) {
        Dimension dim = getSize();
        g.setFont(getFont());
        
        int top = 0;
        
        int height = fontMetrics.getHeight();
        
        if (label != null) {
            // With a label the border's top edge drops to about the middle of the text line, so
            // the text sits on the line; a font height of 15 gives top 9.
            top = height / 2 + 2;
        }
        
        // Width and height are one less than the panel size because drawRect covers width plus one
        // pixels, keeping the right and bottom edges inside the panel.
        Rectangle rectangle = 
            new Rectangle(0, top, 
                dim.width - 1, 
                dim.height - 1 - top);
        
        // STYLE_FLAT has no case, so the default branch leaves the panel without a border.
        switch (style) {
            case STYLE_OUTLINE:
                paintOutline(g, rectangle, margin);
                break;
            case STYLE_SUNKEN:
                paintSunken(g, rectangle, margin);
                break;
            case STYLE_RAISED:
                paintRaised(g, rectangle, margin);
                break;
            case STYLE_INSET:
                paintInset(g, rectangle, margin);
                break;
            case STYLE_ETCHED:
                paintEtched(g, rectangle, margin);
                break;
            default:
        }
        
        
        if (label != null) {
            int width = fontMetrics.stringWidth(label);
            
            // A background-colored box from x 8, three pixels wider than the text, blanks the
            // border line under the label before the text is drawn at x 10.
            g.setColor(getBackground());
            g.fillRect(8, 1, width + 3, height);
            
            g.setColor(getForeground());
            g.drawString(label, 10, height - 1);
         }
        
        // Called last so Container paints any lightweight children over the border and label.
        super.paint(g);
    }
    
    /**
     * Repaints at once; no new layout is requested because the insets do not depend on style.
     */
    public void setStyle(int style) {
        this.style = style;
        repaint();
    }

    /**
     * Only stored; the new shadow shows on the next repaint.
     */
    public void setShadowed(boolean shadow) {
        this.shadowed = shadow;
    }
    
    /**
     * Passing the current component again returns early and keeps the cached size; otherwise every
     * child is removed, the new one goes in the center, the cached preferred size is cleared and
     * the panel is laid out again.
     */
    public void setContent(Component content) {
        Component old = this.content;

        if (old == content) {
            return;
        }

        this.content = content;
        cachedPreferredSize = null;
        removeAll();
        add(BorderLayout.CENTER, content);
        
        doLayout();
    }

    public Component getContent() {
        return content;
    }

    /**
     * Draws a lowered outer 3D frame and a raised inner one margin pixels inside it, leaving the
     * margin as the gap between the two.
     */
    private void paintInset(Graphics g, Rectangle rectangle, int margin) {
        g.setColor(getBackground());
        g.draw3DRect(rectangle.x, rectangle.y, rectangle.width,
            rectangle.height, false);
        g.draw3DRect(rectangle.x + margin, rectangle.y + margin,
            rectangle.width - 2 * margin, rectangle.height - 2 * margin, true);
        
        boolean shadowDisabled = false;
        if (shadowed) {
            shadowDisabled = false;
        } else {
            shadowDisabled = true;
        }
        
        if (!shadowDisabled) {
            
            // Shadow lines cover the outer left and top edges and the inner bottom edge.
            g.setColor(Color.black);
            g.drawLine(rectangle.x, rectangle.y, rectangle.x, rectangle.y
                + rectangle.height);
            g.drawLine(rectangle.x, rectangle.y, rectangle.x
                + rectangle.width - 1, rectangle.y);
            g.drawLine(rectangle.x + margin + 1, rectangle.y + rectangle.height
                - margin, rectangle.x + rectangle.width - margin,
                rectangle.y + rectangle.height - margin);
        }
        // The inner right edge is drawn whether or not the panel is shadowed, in whatever color is
        // current at this point.
        g.drawLine(rectangle.x + rectangle.width - margin, rectangle.y
            + margin, rectangle.x + rectangle.width - margin, rectangle.y
            + rectangle.height - margin);
    }

    /**
     * Stored without repaint or relayout; a preferred size already cached keeps the old margin.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Mirror of paintInset: a raised outer frame and a lowered inner one margin pixels inside it.
     */
    private void paintEtched(Graphics g, Rectangle rectangle, int margin) {
        g.setColor(getBackground());
        g.draw3DRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height, true);
        g.draw3DRect(rectangle.x + margin, rectangle.y + margin, rectangle.width - 2 * margin, rectangle.height - 2 * margin, false);

        boolean shadowDisabled = false;
        if (shadowed) {
            shadowDisabled = false;
        } else {
            shadowDisabled = true;
        }

        if (!shadowDisabled) {

            // Shadow lines cover the outer bottom and right edges and the inner top edge.
            g.setColor(Color.black);
            g.drawLine(rectangle.x + 1, rectangle.y + rectangle.height, rectangle.x + rectangle.width, rectangle.y + rectangle.height);
            g.drawLine(rectangle.x + rectangle.width, rectangle.y + rectangle.height, rectangle.x + rectangle.width, rectangle.y);
            g.drawLine(rectangle.x + margin, rectangle.y + margin, rectangle.x + rectangle.width - margin - 1, rectangle.y + margin);
        }
       
        // As at the end of paintInset, the inner left edge is drawn in either case, in the current
        // color.
        g.drawLine(rectangle.x + margin, rectangle.y + margin, rectangle.x + margin, rectangle.y + rectangle.height - margin);
    }

    /**
     * Shows one button per style in a flow-laid frame, first six without labels and then six with
     * labels, so the styles can be compared side by side.
     */
    public static void main(String args[]) {
        Frame fr = new Frame();
        fr.setBackground(SystemColor.control);
        fr.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        Button button1 = new Button(decode(""));
        Button button2 = new Button(decode(""));
        Button button3 = new Button(decode(""));
        Button button4 = new Button(decode(""));
        Button button5 = new Button(decode(""));
        Button button6 = new Button(decode(""));
        Button button7 = new Button(decode(""));
        Button button8 = new Button(decode(""));
        Button button9 = new Button(decode(""));
        Button button10 = new Button(decode(""));
        Button button11 = new Button(decode(""));
        Button button12 = new Button(decode(""));

        fr.add(new LabeledBorderPanel(button1, LabeledBorderPanel.STYLE_FLAT));
        fr.add(new LabeledBorderPanel(button2, LabeledBorderPanel.STYLE_OUTLINE));
        fr.add(new LabeledBorderPanel(button3, LabeledBorderPanel.STYLE_INSET));
        fr.add(new LabeledBorderPanel(button4, LabeledBorderPanel.STYLE_ETCHED));
        fr.add(new LabeledBorderPanel(button5, LabeledBorderPanel.STYLE_RAISED));
        fr.add(new LabeledBorderPanel(button6, LabeledBorderPanel.STYLE_SUNKEN));

        fr.add(new LabeledBorderPanel(button7, decode(""), LabeledBorderPanel.STYLE_FLAT));
        fr.add(new LabeledBorderPanel(button8, decode(""), LabeledBorderPanel.STYLE_OUTLINE));
        fr.add(new LabeledBorderPanel(button9, decode(""), LabeledBorderPanel.STYLE_INSET));
        fr.add(new LabeledBorderPanel(button10, decode(""), LabeledBorderPanel.STYLE_ETCHED));
        fr.add(new LabeledBorderPanel(button11, decode(""), LabeledBorderPanel.STYLE_RAISED));
        fr.add(new LabeledBorderPanel(button12, decode(""), LabeledBorderPanel.STYLE_SUNKEN));
        
        fr.setSize(450, 400);
        fr.show();
    }

    /**
     * Adds twice padding plus margin in each direction to the content's preferred size, plus the
     * font height when labeled; content of 80 by 24 with padding 10 and margin 1 gives 102 by 46
     * before the label. The same cached Dimension object is returned on every later call.
     */
    public Dimension getPreferredSize() {
        if (cachedPreferredSize == null) {
            try {
                cachedPreferredSize = content.getPreferredSize();
                cachedPreferredSize.width += padding * 2 + margin * 2;
                cachedPreferredSize.height += padding * 2 + margin * 2;

                if (label != null) {
                    cachedPreferredSize.height += fontMetrics.getHeight();
                }
            } catch (NullPointerException npe) {
                // No content yet: fall back to a default size.
                cachedPreferredSize = new Dimension(50, 30);
            }
        }
        return cachedPreferredSize;
    }


    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Validates a container child first so its own layout is current, then lets BorderLayout size
     * it inside the insets.
     */
    public void doLayout() {
        if (content instanceof Container) {
            ((Container)content).validate();
        }

        super.doLayout();
    }

    /**
     * Same ring scheme as paintRaised but with raised 3D rectangles, and the shadow on the bottom
     * and right instead of the top and left.
     */
    private void paintSunken(Graphics g, Rectangle rectangle, int margin) {
        rectangle.x++;
        rectangle.y++;
        rectangle.width -= 2;
        rectangle.height -= 2;

        g.setColor(getBackground());
        for (int i = 0; i < margin; i++) {
            g.draw3DRect(rectangle.x + i, rectangle.y + i, rectangle.width - 2 * i, rectangle.height - 2 * i, true);
        }
        boolean shadowDisabled = false;
        if (shadowed) {
            shadowDisabled = false;
        } else {
            shadowDisabled = true;
        }

        if (!shadowDisabled) {

            g.setColor(Color.black);

            // Draws margin minus one shadow rings, but at least one: margin 1 or 2 gives one ring,
            // margin 3 gives two.
            for (int i = 0; i < ((margin > 1) ? margin - 1 : 1); i++) {
                g.drawLine(rectangle.x + i + 1, rectangle.y + rectangle.height - i,
                    rectangle.x + rectangle.width - i - 1, rectangle.y + rectangle.height - i);

                g.drawLine(rectangle.x + rectangle.width - i, rectangle.y + rectangle.height - i,
                    rectangle.x + rectangle.width - i, rectangle.y + i);
            }
        }
    }

    /**
     * An empty string clears the label; a null argument is not accepted, since equals is called on
     * it and throws a NullPointerException. Insets change with the label, but only a repaint is
     * requested, not a new layout.
     */
    public void setLabel(String label) {
        if (label.equals("")) {
            this.label = null;
        } else {
            this.label = label;
        }

        repaint();
    }

    // Reverses the XOR masking applied to string literals.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // The key repeats every five characters, so index 5 uses the same key as index 0;
            // applying the same XOR twice gives the input back.
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
