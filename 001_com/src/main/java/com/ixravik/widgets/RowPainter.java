package com.ixravik.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * Paints the rows of a GridPanel, that is everything below the column
 * headers.
 */
class RowPainter extends BufferedCanvas {
	private final GridPanel table;

	/**
	 * Method to actually draw the widget.
	 */
	public void drawContent(Graphics g) {
		boolean modeSwitched = (BufferedCanvas.mode != 0);
		int[] pos      = null;
		Dimension size = null;
		OptionGroup grp  = null;
		boolean rowSelected = false;

		// first, make sure that we have data to work with else punt
		if (modeSwitched == false) {
			if (table.filteredModel.size() < 1) {
				return;
			}
		}

		try {
			// get the location of the columns
			pos = table.headerPanel.getSegmentEnds();
			size = getSize();
			g.setFont(getFont());

			FontMetrics fm = g.getFontMetrics();
			// font height plus 1 pixel of vertical padding
			table.rowHeight = fm.getHeight() + 1;
			int rows = table.canvas.getSize().height / table.rowHeight + 1;
			Object[] ray = table.filteredModel.toArray();
			OptionGroup[] recs = new OptionGroup[ray.length];
			System.arraycopy(ray, 0, recs, 0, recs.length);
			int end = table.topRow + rows;

			// background
			for (int i = table.topRow, y = 0; i < recs.length; ++i, y += table.rowHeight) {
				if (modeSwitched == true) {
					break;
				}

				if (i < end  == false) {
					break;
				}

				// selection mode 2 never highlights selected rows
				if (table.selectionMode != 2) {
					rowSelected = recs[i].isSet();
				} else {
					rowSelected = false;
				}

				if (rowSelected) {
					g.setColor(SystemColor.activeCaption);
					g.fillRect(0, y + 2, size.width, table.rowHeight);
				} else if (recs[i].background != null) {
					g.setColor(recs[i].background);
					g.fillRect(0, y + 2, size.width, table.rowHeight);
				}
			}

			// text
			for (int col = 0, colnum = table.headerPanel.getSegmentCount(); col < colnum; ++col) {
				if (modeSwitched == true) {
					break;
				}

				if (table.isColumnVisible(col) == false) {
					continue;
				}

				if (col > 0) {
					// width of a later column
					size.width = pos[col] - pos[col - 1];
					size.width = (modeSwitched == false) ? size.width : pos[0];
				} else {
					// width of the first column
					size.width = pos[0];
				}

				g.setClip(pos[col] - size.width + 2 - table.bottomPad, 0, size.width - 5,
						  size.height - 1);

				for (int y = 0, x = 0,
					 align = table.headerPanel.getValue(col),
						 i = table.topRow; i < recs.length; ++i) {

					if (i < end  == false) {
						break;
					}

					grp = recs[i];
					Color color = (grp.foreground == null) ? Color.black : grp.foreground;
					color = (modeSwitched == false) ? color : grp.foreground;

					Icon icon = (Icon) recs[i].getItem(col);

					switch (align) {
						case 0:
							// left aligned
							x = pos[col] - size.width + 5;
							break;

						case 1:
							// right aligned
							x = pos[col] - icon.getSize(g).width - 3;
							break;

						case 2: {
							// centered in the column
							int center = pos[0] / 2;
							if (col > 0) {
								center = pos[col] - (pos[col] - pos[col - 1]) / 2;
							}
							x = center - icon.getSize(g).width / 2;
							break;
						}
					}

					// as for the background, selection mode 2 never highlights
					boolean selected = recs[i].isSet() && table.selectionMode != 2;

					if (selected || modeSwitched == true) {
						g.setColor(SystemColor.activeCaptionText);

						if (modeSwitched == true) {
							g.setColor(color);
						}
					} else {
						g.setColor(color);
					}

					boolean icol = isEnabled();

					if (modeSwitched == false) {
						icol = (icol == true) ? icol : recs[i].isSet();
					}

					if (icol || modeSwitched == true) {
						icon.paint(g, x - table.bottomPad, y);
					} else {
						g.setColor(getBackground().brighter());
						icon.paint(g, x - table.bottomPad + 1, y + 1);
						g.setColor(getBackground().darker());
						icon.paint(g, x - table.bottomPad, y);
					}

					y += table.rowHeight;
				}
			}
		} catch(NullPointerException npe) {
			return;
		}			
	}

	/**
	 * Returns the preferred size to display all the records.
	 */
	public Dimension getPreferredSize() {
		// locations of columns
		int[] cols = table.headerPanel.getSegmentEnds();
		// width of rows
		Dimension dim = new Dimension(cols[cols.length - 1], 0);
		// preferred height
		dim.height = table.visibleRows * table.rowHeight + 5;
		return dim;
	}

	/**
	 * Package-private constructor.
	 */
	RowPainter(GridPanel table) {
		this.table = table;
	}
}
