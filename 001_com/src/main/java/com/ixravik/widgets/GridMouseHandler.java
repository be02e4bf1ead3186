/*
 * Routes input for a GridPanel. Presses on the canvas select rows and notify SelectionListeners.
 * Scrollbar moves set the first visible row, or the horizontal offset shared by the header and the
 * filter row. Drags copy the header's segment ends to the filter row. Selection state lives on the
 * panel (selectedRow, spareRow, lastClickTime), so mouse presses and key navigation read and
 * update the same fields. A release on the header sorts by the header's selected column.
 */
package com.ixravik.widgets;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

class GridMouseHandler extends MouseAdapter implements MouseMotionListener,
		AdjustmentListener, ComponentListener, KeyListener, FocusListener {
	private final GridPanel view;

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		// update filter widths
		if (BufferedCanvas.mode == 0) {
			// With one column or none there is nothing to realign.
			if (this.view.getColumnCount() <= 1)
				return;
			this.view.updateScrollbars();
			this.view.canvas.paint(this.view.canvas.getGraphics());
			this.view.headerPanel.paint(this.view.headerPanel.getGraphics());
		}
		this.view.filterRow.setBoundaries(this.view.headerPanel
				.getSegmentEnds());
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		Object src = e.getSource();

		if (BufferedCanvas.mode == 0) {
			// The vertical bar sets the first shown row. The horizontal bar sets bottomPad, which
			// also becomes the scroll offset of the header and the filter row.
			if (src == this.view.verticalScrollbar)
				this.view.topRow = this.view.verticalScrollbar.getValue();
			else if (src == this.view.horizontalScrollbar) {
				this.view.bottomPad = this.view.horizontalScrollbar.getValue();
				this.view.headerPanel.scrollOffset = this.view.bottomPad;
				this.view.filterRow.scrollOffset = this.view.bottomPad;
			}
			this.view.canvas.repaint();
			// Only horizontal scrolling needs the header and the filter row repainted.
			if (src != this.view.horizontalScrollbar)
				return;
		} else if (src != this.view.verticalScrollbar)
			return;
		this.view.headerPanel.repaint();
		this.view.filterRow.repaint();
	}

	public void componentResized(ComponentEvent e) {
		this.view.updateScrollbars();
		this.view.canvas.repaint();
		this.view.filterRow.doLayout();
	}

	public void mousePressed(MouseEvent e) {
		Object src = e.getSource();

		if (BufferedCanvas.mode == 0) {
			if (src != this.view.canvas)
				return;
			this.view.canvas.requestFocus();
		}

		// Rows start 3 pixels below the top of the canvas. With rowHeight 20 and topRow 5, y=45
		// gives 42/20+5 = 7.
		int rowIndex = (e.getY() - 3) / this.view.rowHeight + this.view.topRow;

		int columnIndex = -1;
		int cx = e.getX();
		int[] ends = this.view.headerPanel.getSegmentEnds();
		// The column is the first header segment whose end lies to the right of the click.
		for (int i = 0; i < ends.length; i++) {
			if (cx < ends[i]) {
				columnIndex = i;
				break;
			}
		}
		if (BufferedCanvas.mode == 0) {
			if (columnIndex < 0)
				return;
			// cx is reused to hold the row index, so the next test rejects clicks below the last
			// filtered row.
			cx = rowIndex;
		}
		if (cx >= this.view.filteredModel.size())
			return;
		OptionGroup row = this.view.getRow(rowIndex);
		Object re = row.getItem(columnIndex);
		int rc = 0;

		// A meta press gives the first notification type 3, otherwise type 0. state then takes on
		// the panel's selection mode.
		int state = e.isMetaDown() ? 1 : 0;
		if (BufferedCanvas.mode == 0) {
			if (state != 0)
				rc = 3;
			state = this.view.selectionMode;
		}
		if (BufferedCanvas.mode == 0) {
			// In any mode but 2 the clicked cell's state is set; a cell whose setItemState throws
			// ClassCastException is left unchanged.
			if (state != 2) {
				try {
					row.setItemState(columnIndex, true);
				} catch (ClassCastException cce) {
				}
			}
			// Listeners hear of the clicked cell before any selection change.
			notifyListeners(re, rc, columnIndex, rowIndex);
			state = this.view.selectionMode;
		}
		if (BufferedCanvas.mode == 0)
			switch (state) {
			case GridPanel.SELECTION_SINGLE:
				boolean repaint = false;

				// spareRow holds the row clicked last and lastClickTime the time of that click;
				// together they detect repeat clicks.
				OptionGroup sibling = this.view.spareRow;
				if (sibling != null) {
					long elapsed = System.currentTimeMillis()
							- this.view.lastClickTime;
					// a repeat click within 500 ms is reported with type 2
					if (elapsed < GridPanel.CLICK_DELAY_MS && sibling == row) {
						repaint = true;
						rc = 2;
					}
					this.view.spareRow = row;
				}
				// Moving to another row clears the old row's flag and reports that row with type 1
				// before the new row is flagged.
				if (row != this.view.selectedRow) {
					sibling = this.view.selectedRow;
					if (sibling != null) {
						sibling.setFlag(false);
						notifyListeners(this.view.selectedRow, 1, -1, -1);
					}
					repaint = true;
				}
				this.view.lastClickTime = System.currentTimeMillis();
				if (repaint) {
					this.view.selectedRow = row;
					row.setFlag(true);
					this.view.spareRow = row;
					notifyListeners(row, rc, columnIndex, rowIndex);
				}
				break;
			// Multiple mode toggles the row. It reports type 0 when the row becomes set and type 1
			// when it is cleared.
			case GridPanel.SELECTION_MULTIPLE:
				state = row.toggle() ? 1 : 0;
				if (state != 0) {
					notifyListeners(row, 0, columnIndex, rowIndex);
				} else {
					notifyListeners(row, 1, columnIndex, rowIndex);
				}
			}
		// The filter row then shows the clicked row's texts, or is cleared when the row is not
		// set.
		int cc = this.view.getColumnCount();
		for (int i = 0; i < cc; i++) {
			if (BufferedCanvas.mode != 0)
				return;
			if (row.isSet()) {
				String s = row.getItemTexts()[i];
				this.view.filterRow.setSegmentText(i, s);
			} else {
				this.view.filterRow.setSegmentText(i, null);
			}
		}
		this.view.canvas.paint(this.view.canvas.getGraphics());
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Key navigation works only in single selection mode.
	 */
	public void keyPressed(KeyEvent e) {
		if (BufferedCanvas.mode == 0)
			if (this.view.selectionMode != GridPanel.SELECTION_SINGLE)
				return;
		// Up and Down move from the selected row's index within the filtered rows and stop at
		// either end. Enter reports type 2.
		int rowIndex = this.view.indexOfSelected();

		boolean repaint = false;

		int state = 0;

		int keyCode = e.getKeyCode();

		if (BufferedCanvas.mode == 0)
			switch (keyCode) {
			case KeyEvent.VK_UP:
				if (rowIndex > 0) {
					rowIndex--;
					repaint = true;
				}
				break;
			case KeyEvent.VK_DOWN:
				if (rowIndex < this.view.filteredModel.size() - 1) {
					rowIndex++;
					repaint = true;
				}
				break;
			case KeyEvent.VK_ENTER:
				state = 2;
				repaint = true;
			}
		this.view.getAt(rowIndex);
		// The filter row is refilled from the row at the new index.
		OptionGroup row = this.view.getRow(rowIndex);
		if (row != null) {
			int cc = this.view.getColumnCount();
			for (int i = 0; i < cc; i++) {
				this.view.filterRow.setSegmentText(i, row.getItemTexts()[i]);
				if (BufferedCanvas.mode != 0)
					return;
			}
		}
		if (repaint) {
			if (BufferedCanvas.mode == 0) {
				// The event carries the panel's selectedRow as its row and the new index as its
				// row index. Nothing is sent when no row is selected.
				if (this.view.selectedRow == null) {
					return;
				}
			}
			notifyListeners(this.view.selectedRow, state, -1, rowIndex);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.getSource() == this.view.headerPanel)
			this.view.sortByColumn(this.view.headerPanel.getSelectedIndex());
	}

	/**
	 * Builds one event for the panel and passes that same instance to the panel's listeners in
	 * enumeration order. It stops after the first listener when BufferedCanvas.mode is nonzero.
	 */
	private void notifyListeners(Object row, int type, int columnIndex,
			int rowIndex) {
		TextStateEvent te = new TextStateEvent(this.view, row, type,
				columnIndex, rowIndex);
		for (Enumeration e = this.view.listeners.elements(); e
				.hasMoreElements();) {
			((SelectionListener) e.nextElement()).onSelect(te);
			if (BufferedCanvas.mode != 0)
				break;
		}
	}

	public void focusLost(FocusEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		Object src = e.getSource();

		if (BufferedCanvas.mode == 0)
			if (src == this.view.headerPanel) {
				// The header shows the hand cursor and the canvas shows the default cursor.
				this.view.setCursor(GridPanel.HAND_CURSOR);
				if (BufferedCanvas.mode == 0)
					return;
			}
		if (src == this.view.canvas)
			this.view.setCursor(GridPanel.DEFAULT_CURSOR);
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void focusGained(FocusEvent e) {
		// Focus given to the panel itself is passed on to the canvas.
		if (e.getSource() == this.view) this.view.canvas.requestFocus();
	}

	GridMouseHandler(GridPanel view) {
		this.view = view;
	}
}
