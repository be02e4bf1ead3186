/*
 * Builds a fixed-size modal Swing dialog with a bold centered title, a details area of two info
 * labels over a one-row status grid, two side-by-side lists, and a single button at the bottom.
 * The constructor registers a window listener and then lays out every component in jbInit. Callers
 * then fill the lists with setLeftItems and setRightItems and the status row with setStatus and
 * setValueText. Every caption and the title font name pass through decode, a per-position XOR with
 * a five-value key. Button clicks go to a ConfigDialogButtonListener holding this dialog, and
 * exitApp ends the whole JVM.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.widgets.OrientedFlowLayout;

public class ConfigDialog extends JDialog {

	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	BorderLayout mainLayout = new BorderLayout();
	/**
	 * Declared as a plain Border but assigned a TitledBorder in jbInit; it frames detailPanel.
	 */
	Border etchedBorder;
	JPanel headerPanel = new JPanel();
	JLabel titleLabel = new JLabel();
	BorderLayout headerLayout = new BorderLayout();
	JPanel centerPanel = new JPanel();
	JPanel listsPanel = new JPanel();
	JPanel detailPanel = new JPanel();
	JPanel leftPanel = new JPanel();
	JPanel rightPanel = new JPanel();
	JScrollPane leftScroll = new JScrollPane();
	JScrollPane rightScroll = new JScrollPane();
	BorderLayout leftLayout = new BorderLayout();
	BorderLayout rightLayout = new BorderLayout();
	JList leftList = new JList();
	JList rightList = new JList();
	JLabel leftLabel = new JLabel();
	JLabel rightLabel = new JLabel();
	BorderLayout centerLayout = new BorderLayout();
	GridBagLayout listsLayout = new GridBagLayout();
	JPanel infoPanel = new JPanel();
	JLabel infoLabel1 = new JLabel();
	JLabel infoLabel2 = new JLabel();
	/**
	 * Lays out infoPanel's two centered info labels.
	 */
	OrientedFlowLayout infoLayout = new OrientedFlowLayout();
	JPanel statusPanel = new JPanel();
	JLabel keyLabel = new JLabel();
	JLabel valueLabel = new JLabel();
	JLabel extraLabel = new JLabel();
	JLabel statusLabel = new JLabel();
	/**
	 * Frames listsPanel, the GridBag panel holding both lists.
	 */
	Border listsBorder;
	/**
	 * Frames statusPanel, the one-row grid of key, value, extra and status labels.
	 */
	TitledBorder detailsBorder;
	BorderLayout detailLayout = new BorderLayout();
	GridBagLayout detailGridLayout = new GridBagLayout();

	/**
 	 * Construct the dialog.
	 */
	public ConfigDialog() {
		// Any exception from listener setup or layout is printed and swallowed, so a failure
		// leaves a partly built dialog that can still be shown.
		try {
			this.addWindowListener(new DialogCloseExitListener(this));
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Because the dialog is modal, setVisible(true) blocks here until the dialog is hidden.
	 */
	public static void main(String[] args) {
		ConfigDialog configDialog = new ConfigDialog();
		configDialog.setVisible(true);
	}

	/**
	 * The three borders are created first because the panels reference them when their borders are
	 * set below. Components are then nested into their panels. setSize is the last layout step and
	 * comes before WindowCenterer.center.
	 */
	private void jbInit() throws Exception {
		etchedBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), decode(""));
		listsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), decode(""));
		detailsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), decode(""));
		mainPanel.setLayout(mainLayout);
		okButton.setText(decode(""));
		okButton.addActionListener(new ConfigDialogButtonListener(this));
		// Modal: setVisible(true) on this dialog blocks the calling thread until the dialog
		// closes.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(decode(""));
		// Style 1 is Font.BOLD, so the title is bold at 14 points.
		titleLabel.setFont(new Font(decode(""), 1, 14));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		titleLabel.setText(decode(""));
		headerPanel.setLayout(headerLayout);
		centerPanel.setLayout(centerLayout);
		listsPanel.setLayout(listsLayout);
		listsPanel.setBorder(listsBorder);
		detailPanel.setBorder(etchedBorder);
		detailPanel.setLayout(detailLayout);
		leftPanel.setLayout(leftLayout);
		rightPanel.setInputVerifier(null);
		rightPanel.setLayout(rightLayout);
		leftLabel.setText(decode(""));
		rightLabel.setText(decode(""));
		infoPanel.setLayout(infoLayout);
		infoLabel1.setText(decode(""));
		infoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		infoLabel2.setText(decode(""));
		infoLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		statusPanel.setLayout(detailGridLayout);
		keyLabel.setText(decode(""));
		valueLabel.setText(decode(""));
		extraLabel.setRequestFocusEnabled(true);
		extraLabel.setText(decode(""));
		statusLabel.setText(decode(""));
		statusPanel.setBorder(detailsBorder);
		// The gray backgrounds, together with setEnabled(false) in the item setters, show the
		// lists as display-only.
		leftList.setBackground(new Color(212, 208, 200));
		rightList.setBackground(new Color(212, 208, 200));
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		mainPanel.add(headerPanel, BorderLayout.NORTH);
		headerPanel.add(titleLabel, BorderLayout.CENTER);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(detailPanel, BorderLayout.NORTH);
		detailPanel.add(statusPanel, BorderLayout.SOUTH);
		// Columns are fixed by gridx, not by add order: keyLabel 0, valueLabel 1, extraLabel 2,
		// statusLabel 3. valueLabel gets ipadx 21 to widen it, and extraLabel's left inset of 22
		// separates it from the value.
		statusPanel.add(keyLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				0, 3, 0, 0), 0, 0));
		statusPanel.add(statusLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				0, 0, 0, 7), 0, 0));
		statusPanel.add(extraLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				0, 22, 0, 0), 0, 0));
		statusPanel.add(valueLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				0, 0, 0, 0), 21, 0));
		detailPanel.add (infoPanel, BorderLayout.CENTER);
		infoPanel.add(infoLabel1, null);
		infoPanel.add(infoLabel2, null);
		centerPanel.add(listsPanel, BorderLayout.CENTER);
		// Both list panels have weight 1.0 and fill BOTH, so they split spare space evenly. Their
		// negative ipadx and ipady (-75/-54 here, -81/-54 on the right) shrink each panel below
		// its preferred size. The right panel's left inset of 9 leaves a gap between the lists.
		listsPanel.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
				0, 0, 0, 0), -75, -54));
		leftPanel.add(leftScroll, BorderLayout.CENTER);
		leftPanel.add(leftLabel, BorderLayout.NORTH);
		// Adding the list to the scroll pane's viewport makes long lists scroll instead of growing
		// the panel.
		leftScroll.getViewport().add(leftList, null);
		listsPanel.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
				0, 9, 0, 0), -81, -54));
		rightPanel.add(rightScroll, BorderLayout.CENTER);
		rightPanel.add(rightLabel, BorderLayout.NORTH);
		rightScroll.getViewport().add(rightList, null);
		this.setSize(new Dimension(477, 444));
		WindowCenterer.center(this);
	}

	/**
	 * Terminates the JVM with status 0, not just this dialog.
	 */
	void exitApp(ActionEvent evt) {
		System.exit(0);
	}

	/**
	 * Copies each element into a fresh model, casting it to String, so a non-String element throws
	 * ClassCastException. It then installs the model and disables the list so items cannot be
	 * selected. An empty vector installs an empty model. If WindowCenterer.fitFlag is true and the
	 * vector is non-empty, it returns after the first element and the list keeps its old model.
	 */
	public void setLeftItems(Vector items)
	{
		boolean flag = WindowCenterer.fitFlag;
		DefaultListModel model = new DefaultListModel();
		for(int i = 0; i < items.size(); i++)
		{
			model.addElement((String)items.elementAt(i));
			if (flag)
			{
				return;
			}
		}
		leftList.setModel(model);
		leftList.setEnabled(false);
	}

	/**
	 * Fills column 3 of the status row.
	 */
	public void setStatus(String text) {
		statusLabel.setText(text);
	}

	/**
	 * Fills column 1 of the status row, the label widened by ipadx 21.
	 */
	public void setValueText(String text) {
		valueLabel.setText(text);
	}

	/**
	 * Mirrors setLeftItems for the right-hand list, with the same cast, fitFlag and disabling
	 * rules.
	 */
	public void setRightItems(Vector items)
	{
		boolean flag = WindowCenterer.fitFlag;
		DefaultListModel model = new DefaultListModel();
		for(int i = 0; i < items.size(); i++)
		{
			model.addElement((String)items.elementAt(i));
			if (flag)
			{
				return;
			}
		}
		rightList.setModel(model);
		rightList.setEnabled(false);
	}

	/**
	 * XORs each char with a key picked by its index mod 5: 14, 1, 62, 50, 120, repeating. For
	 * example, index 7 gives 7 % 5 = 2, so it uses 62. Applying decode twice returns the input,
	 * and the length never changes.
	 */
	private static String decode(String x) {
		char[] chars = x.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] ^= i%5==0 ? 14 : i%5==1 ? 1 : i%5==2 ? 62 : i%5==3 ? 50 : 120;
			i++;
		}
		return new String(chars);
	}

}
