/*
 * Lets the user click two ImagePanel nodes of a graph to pick a source and a target, and keeps
 * their highlight, their colours and the two edge markers in step with that choice. Clicking a
 * selected node clears it, and an empty source is filled by moving the target up. Once both ends
 * are set, each marker gets the edge description seen from its own end; otherwise both markers
 * shrink to 1×1. A resize lays the nodes out in a circle and pins the target marker to the top
 * right corner.
 */
package com.ixravik.ui.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectionMouseListener extends MouseAdapter implements ComponentListener {
    private final GraphPanel owner;

    public void mouseClicked(MouseEvent mouseEvent) {
        Object clickedSource = mouseEvent.getSource();
        // Clicks on anything other than an ImagePanel are ignored.
        if (clickedSource instanceof ImagePanel) {
            ImagePanel item = (ImagePanel) clickedSource;
            if (item == owner.sourceNode) {
                item.setHighlighted(false);
                owner.sourceNode = null;
            } else if (item == owner.targetNode) {
                item.setHighlighted(false);
                owner.targetNode = null;
            } else if (owner.sourceNode == null) {
                item.setHighlighted(true);
                owner.sourceNode = item;
            } else if (owner.targetNode == null) {
                item.setHighlighted(true);
                owner.targetNode = item;
            } else {
                // both ends are taken: the click replaces the target
                owner.targetNode.setHighlighted(false);
                item.setHighlighted(true);
                owner.targetNode = item;
            }
            // Keeps the rule that a target only exists alongside a source: with A as source and B
            // as target, clicking A leaves B as the source and no target.
            if (owner.sourceNode == null) {
                owner.sourceNode = owner.targetNode;
                owner.targetNode = null;
            }

            // a missing node simply leaves the remaining colouring out
            try {
                // The source turns blue and the target red; with no source neither is coloured,
                // and with no target only the source turns blue.
                owner.sourceNode.setHighlightColor(Color.blue);
                item = owner.targetNode;
                item.setHighlightColor(Color.red);
            } catch (NullPointerException e) {
            }

            item = owner.sourceNode;
            if (item != null) {
                item = owner.targetNode;
                if (item != null) {
                    owner.sourceMarker.setLines(owner.describeEdge(owner.sourceNode, owner.targetNode));
                    owner.targetMarker.setLines(owner.describeEdge(owner.targetNode, owner.sourceNode));
                    Dimension size = owner.targetMarker.getPreferredSize();
                    // The marker is placed at x = panel width minus marker width, so its right
                    // edge meets the panel's right edge.
                    owner.targetMarker.setLocation(owner.getSize().width - size.width, 0);
                    owner.targetMarker.setSize(size);
                    owner.sourceMarker.setSize(owner.sourceMarker.getPreferredSize());
                    owner.refreshRecords();
                    owner.repaint();
                    return;
                }
                owner.sourceMarker.setSize(1, 1);
                owner.targetMarker.setSize(1, 1);
            } else {
                owner.sourceMarker.setSize(1, 1);
                owner.targetMarker.setSize(1, 1);
            }
            owner.refreshRecords();
            owner.repaint();
        }
    }

    public void componentResized(ComponentEvent componentEvent) {
        owner.layoutInCircle();
        // Repeats the right-edge placement for the new width, because the marker's x depends on
        // the panel width.
        owner.targetMarker.setLocation(owner.getSize().width - owner.targetMarker.getPreferredSize().width, 0);
        owner.repaint();
    }

    public void componentShown(ComponentEvent componentEvent) {
    }

    public void componentHidden(ComponentEvent componentEvent) {
    }

    public void componentMoved(ComponentEvent componentEvent) {
    }

    SelectionMouseListener(GraphPanel owner) {
        this.owner = owner;
    }
}
