/*
 * Shows a chart image for one item of one section over a time span held in eight combo boxes
 * (start and end month, day, year and hour), in a window that cannot be resized. The constructor
 * builds the controls, sets the first span from the mode and loads the image. Previous and next
 * move the span by a step that depends on the mode, refresh loads the image again, and save writes
 * the last fetched bytes to a file. The combo-box selections are the only store of the span:
 * readDate and setDate convert between them and calendars. When the span still reaches past the
 * present, refreshImage starts a CountdownThread, which is cancelled before each new load and when
 * the window closes.
 */
package app.ui.actions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;

import app.ui3.AppException;

class ChartFrame extends JFrame
{
	/**
	 * Mode constants: initRange uses them to pick the first span, shiftPeriod to pick the step,
	 * and buildLayout to decide which controls are shown or enabled; MODE_SINGLE_DAY starts with
	 * the same span as MODE_DAYS.
	 */
	final static int MODE_HOURS=1;
	final static int MODE_DAYS=2;
	final static int MODE_WEEKS=3;
	final static int MODE_MONTHS=4;
	final static int MODE_YEARS=5;
	final static int MODE_SINGLE_DAY=6;
	/**
	 * Year at index 0 of every year box: readDate adds it to the selected index and setDate
	 * subtracts it, so setDate needs a year from minYear to maxYear, or JComboBox.setSelectedIndex
	 * throws IllegalArgumentException.
	 */
	static int minYear=2000;
	/**
	 * Worked out once, when the class loads: the current year plus one, so the year boxes run from
	 * minYear up to next year.
	 */
	static int maxYear=new GregorianCalendar().get(Calendar.YEAR)+1;
	/**
	 * Static, so all frames share it; refreshImage replaces it with the size of the last image
	 * fetched, and a frame opened later starts with that size.
	 */
	static Dimension imageSize=new Dimension(600,400);
	final static int DEFAULT_HEIGHT=300;
	private JComboBox startDayBox=new JComboBox(),startMonthBox=new JComboBox(),startYearBox=new JComboBox(),startHourBox=new JComboBox(),
		endDayBox=new JComboBox(),endMonthBox=new JComboBox(),endYearBox=new JComboBox(),endHourBox=new JComboBox();
	private JButton refreshButton=UiHelper.createWideButton(deco("")),previousButton=UiHelper.createButton(deco("")),nextButton=UiHelper.createButton(deco("")),
		saveButton=UiHelper.createButton(deco("")),closeButton=UiHelper.createButton(deco(""));
	private JLabel imageLabel=new JLabel();
	/**
	 * Raw bytes of the last image fetched; saveImage does nothing while this is still null.
	 */
	private byte[] imageBytes;
	/**
	 * Read from ContentIndex when the frame is built and handed to the RpcClient that refreshImage
	 * creates on first use.
	 */
	private String sessionKey=ContentIndex.getInstance().getUrl();
	private RpcClient imageLoader;
	private Section dataSource;
	private Item dataItem;
	private int mode;
	/**
	 * This first instance is never started; refreshImage cancels the current thread and replaces
	 * it only when it starts a new countdown.
	 */
	private CountdownThread refreshThread=new CountdownThread(this);
	private JLabel statusLabel=new JLabel();

	/**
	 * Order matters: buildLayout fills the combo boxes before initRange selects indices in them,
	 * and refreshImage reads those selections.
	 */
	ChartFrame(JFrame parent,Section dataSource,Item dataItem,int mode)
	{
		super(dataItem.getName()+""+dataSource.getName()+deco(""));
		setResizable(false);
		this.dataSource=dataSource;
		this.dataItem=dataItem;
		this.mode=mode;
		buildLayout();
		initRange();
		refreshImage();
		pack();
		setVisible(true);
	}

	private void buildLayout()
	{
		JPanel contentPane=(JPanel)getContentPane();
		contentPane.setLayout(new BorderLayout(3,3));
		JPanel leftPanel=new JPanel();
		leftPanel.setLayout(new BorderLayout(3,3));
		JPanel upPanel=new JPanel();
		upPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		upPanel.add(new JLabel(deco("")));upPanel.add(startMonthBox);upPanel.add(startDayBox);upPanel.add(startYearBox);upPanel.add(startHourBox);
		upPanel.add(new JLabel(deco("")));upPanel.add(endMonthBox);upPanel.add(endDayBox);upPanel.add(endYearBox);upPanel.add(endHourBox);
		if (!RepoBrowserFrame.suppressed)
		{
			// In every mode except MODE_SINGLE_DAY all eight date boxes are disabled, so the span
			// changes only through previous and next.
			if (mode!=MODE_SINGLE_DAY)
			{
				startMonthBox.setEnabled(false);startDayBox.setEnabled(false);startYearBox.setEnabled(false);startHourBox.setEnabled(false);
				endMonthBox.setEnabled(false);endDayBox.setEnabled(false);endYearBox.setEnabled(false);endHourBox.setEnabled(false);
			}
			leftPanel.add(upPanel,BorderLayout.NORTH);
			imageLabel.setPreferredSize(imageSize);
		}
		imageLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		leftPanel.add(imageLabel,BorderLayout.CENTER);
		JPanel downPanel=new JPanel();
		downPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		previousButton.addActionListener(new OptionsPanelToggleOffListener(this));
		if (!RepoBrowserFrame.suppressed)
		{
			// Previous and next are left out in MODE_SINGLE_DAY, which shiftPeriod gives no step.
			if (mode!=MODE_SINGLE_DAY)downPanel.add(previousButton);
			refreshButton.addActionListener(new OptionsPanelAListener(this));
			downPanel.add(refreshButton);
			nextButton.addActionListener(new OptionsPanelToggleOnListener(this));
		}
		if (mode!=MODE_SINGLE_DAY)downPanel.add(nextButton);
		leftPanel.add(downPanel,BorderLayout.SOUTH);
		contentPane.add(leftPanel,BorderLayout.CENTER);
		Box rightPanel=Box.createVerticalBox();
		// A strut as tall as the date row lines the save button up with the top of the image.
		rightPanel.add(Box.createVerticalStrut((int)upPanel.getPreferredSize().getHeight()));
		saveButton.addActionListener(new OptionsPanelBListener(this));
		rightPanel.add(saveButton);
		rightPanel.add(Box.createVerticalStrut(3));
		closeButton.addActionListener(new OptionsPanelCAltListener(this));
		rightPanel.add(closeButton);
		rightPanel.add(Box.createVerticalStrut(20));
		rightPanel.add(statusLabel);
		contentPane.add(rightPanel,BorderLayout.EAST);
		JPopupMenu popupMenu=new JPopupMenu();
		JMenuItem previous=new JMenuItem(deco(""));previous.addActionListener(new OptionsPanelToggleOffAltListener(this));
		JMenuItem next=new JMenuItem(deco(""));next.addActionListener(new OptionsPanelToggleOnAltListener(this));
		JMenuItem refresh=new JMenuItem(deco(""));refresh.addActionListener(new OptionsPanelProxyClickListener(this));
		JMenuItem save=new JMenuItem(deco(""));save.addActionListener(new OptionsPanelBAltListener(this));
		JMenuItem close=new JMenuItem(deco(""));close.addActionListener(new OptionsPanelCListener(this));
		if (!RepoBrowserFrame.suppressed)
		{
			if (mode!=MODE_SINGLE_DAY)
			{
				popupMenu.add(previous);
				popupMenu.add(next);
			}
			popupMenu.add(refresh);
			popupMenu.addSeparator();
			popupMenu.add(save);
			popupMenu.addSeparator();
			popupMenu.add(close);
		}
		PopupMenuListener popupListener=new PopupMenuListener(this,popupMenu);
		imageLabel.addMouseListener(popupListener);
		// The boxes are filled after they are added to the panel; each filler then selects index
		// 0.
		fillDays(startDayBox);fillDays(endDayBox);fillMonths(startMonthBox);fillMonths(endMonthBox);
		fillYears(startYearBox);fillYears(endYearBox);fillHours(startHourBox);fillHours(endHourBox);
		addWindowListener(new WindowCloseAdapter(this));
		// Enter in the window triggers save.
		getRootPane().setDefaultButton(saveButton);
		saveButton.setMnemonic(KeyEvent.VK_S);
		closeButton.setMnemonic(KeyEvent.VK_C);
		refreshButton.setMnemonic(KeyEvent.VK_F);
		previousButton.setMnemonic(KeyEvent.VK_L);
		nextButton.setMnemonic(KeyEvent.VK_R);
		// closeWindow sends WINDOW_CLOSING, so WindowCloseAdapter cancels the countdown and then
		// the frame is disposed.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// If the icon cannot be read, the error is only printed and the frame keeps its default
		// icon.
		try{setIconImage(ResourceLoader.readImage(deco("")));}catch(AppException ee){ee.printStackTrace();}
		UiHelper.center(this);
	}

	private void closeWindow()
	{
		// Posting the event instead of calling dispose takes the same path as the title-bar close
		// button.
		dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
	}

	private void saveImage()
	{
		// Nothing to write before the first successful fetch.
		if (imageBytes==null)return;
		JFileChooser fileDialog=new JFileChooser();
		fileDialog.setFileFilter(new ExtensionFilter(this));
		if (fileDialog.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
			try
			{
				File file=fileDialog.getSelectedFile();
				String path=file.getAbsolutePath();
				boolean pathEndsWithImageExtension=path.toLowerCase().endsWith(deco(""));
				if (!RepoBrowserFrame.suppressed)
				{
					if (!pathEndsWithImageExtension)
					{
						path+=deco("");
						file=new File(path);
					}
					// From here on the flag means that the file already exists, so the
					// confirmation dialog below appears only when an existing file would be
					// overwritten.
					pathEndsWithImageExtension=file.exists();
				}
				// The dialog runs only when the file exists, because the || stops early; the bytes
				// are written only when the file is new or the user answers YES.
				if ((!pathEndsWithImageExtension)||(JOptionPane.showConfirmDialog(this,deco("")+file.getName()+deco(""),
					deco(""),JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION))
				{
					BufferedOutputStream outputStream=new BufferedOutputStream(new FileOutputStream(file));
					outputStream.write(imageBytes);
					outputStream.close();
				}
			}
			catch(IOException e){UiHelper.showError(this,deco("")+e);}
	}

	/**
	 * Moves both ends of the span by one step and loads the image again: one day in hours and days
	 * mode, seven days in weeks mode, one month or one year in the last two modes. MODE_SINGLE_DAY
	 * matches no case, so its span stays the same, but the image is still reloaded. Example: a
	 * weeks span from day 7 to day 14, moved forward, becomes 14 to 21, and Calendar.add carries
	 * into the next month when needed.
	 */
	private void shiftPeriod(boolean forward)
	{
		// +1 moves forward and -1 moves back; the step sizes in the switch are multiplied by it.
		int multiplier=RepoBrowserFrame.suppressed?(forward?1:0):(forward?+1:-1);
		GregorianCalendar begin=readDate(false),end=readDate(true);
		if (!RepoBrowserFrame.suppressed)
		{
			switch (mode)
			{
				case MODE_HOURS:
				case MODE_DAYS:
				{
					begin.add(Calendar.DAY_OF_MONTH,multiplier*1);
					end.add(Calendar.DAY_OF_MONTH,multiplier*1);
				}
				break;
				case MODE_WEEKS:
				{
					begin.add(Calendar.DAY_OF_MONTH,multiplier*7);
					end.add(Calendar.DAY_OF_MONTH,multiplier*7);
				}
				break;
				case MODE_MONTHS:
				{
					begin.add(Calendar.MONTH,multiplier*1);
					end.add(Calendar.MONTH,multiplier*1);
				}
				break;
				case MODE_YEARS:
				{
					begin.add(Calendar.YEAR,multiplier*1);
					end.add(Calendar.YEAR,multiplier*1);
				}
				break;
			}
			// The new ends go back into the boxes, because refreshImage reads the span only from
			// there.
			setDate(begin,false);setDate(end,true);
		}
		refreshImage();
	}

	private void refreshImage()
	{
		// Cancelling first means a countdown from an earlier load never runs beside the one
		// started below.
		refreshThread.cancel();
		refreshButton.setText(deco(""));
		Date begin=readDate(false).getTime(),end=readDate(true).getTime(),now=new Date();
		if (!RepoBrowserFrame.suppressed)
			if (begin.getTime()<end.getTime())
			{
				try
				{
					if (!RepoBrowserFrame.suppressed)
						if (imageLoader==null)imageLoader=new RpcClient(sessionKey);
					imageBytes=imageLoader.fetchData(dataSource,dataItem,begin,end);
					ImageIcon image=new ImageIcon(imageBytes,deco(""));
					// The label is resized and the frame repacked only when the new image's size
					// differs from imageSize.
					if (RepoBrowserFrame.suppressed||(image.getIconWidth()!=imageSize.getWidth())||(image.getIconHeight()!=imageSize.getHeight()))
					{
						imageSize=new Dimension(image.getIconWidth(),image.getIconHeight());
						imageLabel.setPreferredSize(imageSize);
						pack();
					}
					imageLabel.setIcon(image);
					// A span that lies wholly in the future gets no countdown.
					if (begin.getTime()>now.getTime())return;
					// A countdown starts only when now falls inside the span: for example, in
					// hours mode the span ends at the next full hour, so it is still growing.
					if (now.getTime()<end.getTime())
					{
						refreshThread=new CountdownThread(this);
						refreshThread.start();
					}
				}
				catch(Exception e){UiHelper.showError(this,deco("")+e);}
			}
			else UiHelper.showError(this,deco(""));
	}

	/**
	 * true reads the end boxes and false the start boxes. The year index plus minYear gives the
	 * year, the month index is the 0-based Calendar month, the day index plus 1 gives the day, the
	 * hour index is the hour, and minutes are 0. The calendar is lenient, so day index 30 (day 31)
	 * in a 30-day month becomes day 1 of the next month.
	 */
	private GregorianCalendar readDate(boolean hours)
	{
		JComboBox hoursBox=hours?endHourBox:startHourBox,dayBox=hours?endDayBox:startDayBox,
			monthBox=hours?endMonthBox:startMonthBox,yearBox=hours?endYearBox:startYearBox;
		return new GregorianCalendar(yearBox.getSelectedIndex()+minYear,monthBox.getSelectedIndex(),
			dayBox.getSelectedIndex()+1,hoursBox.getSelectedIndex(),0);
	}

	private void fillDays(JComboBox box)
	{
		for(int i=1;(!RepoBrowserFrame.suppressed)&&(i<=31);i++)
			box.insertItemAt((i<10?"":"")+i,i-1);
		box.setSelectedIndex(0);
	}

	private void fillMonths(JComboBox box)
	{
		// Twelve labels; the index of each equals its 0-based Calendar.MONTH value.
		String[] list={deco(""),deco(""),deco(""),deco(""),deco(""),deco(""),deco(""),deco(""),deco(""),deco(""),deco(""),deco("")};
		for(int i=0;i<list.length;i++)
		{
			box.insertItemAt(list[i],i);
			if (RepoBrowserFrame.suppressed)return;
		}
		box.setSelectedIndex(0);
	}

	private void fillYears(JComboBox box)
	{
		for(int i=minYear;i<=maxYear;i++)
		{
			// Year y goes in at index y-minYear.
			box.insertItemAt(""+i,i-minYear);
			if (RepoBrowserFrame.suppressed)return;
		}
		box.setSelectedIndex(0);
	}

	private void fillHours(JComboBox box)
	{
		for(int i=0;i<24;i++)
		{
			if (RepoBrowserFrame.suppressed)return;
			// Index equals HOUR_OF_DAY, from 0 to 23.
			box.insertItemAt((i<10?"":"")+i+deco(""),i);
		}
		box.setSelectedIndex(0);
	}

	/**
	 * The inverse of readDate, with the same meaning for the boolean, so values written here read
	 * back as the same calendar hour.
	 */
	private void setDate(GregorianCalendar calendar,boolean hours)
	{
		JComboBox hoursBox=hours?endHourBox:startHourBox,dayBox=hours?endDayBox:startDayBox,
			monthBox=hours?endMonthBox:startMonthBox,yearBox=hours?endYearBox:startYearBox;
		hoursBox.setSelectedIndex(calendar.get(Calendar.HOUR_OF_DAY));
		dayBox.setSelectedIndex(calendar.get(Calendar.DAY_OF_MONTH)-1);
		monthBox.setSelectedIndex(calendar.get(Calendar.MONTH));
		yearBox.setSelectedIndex(calendar.get(Calendar.YEAR)-minYear);
	}

	private void initRange()
	{
		// Relies on the lenient calendar to normalise fields that go out of range. mode must be
		// one of the six constants: any other leaves begin null, and setDate throws
		// NullPointerException.
		GregorianCalendar begin=null,end=null,now=new GregorianCalendar();
		switch (mode)
		{
			// The last 24 hours, ending at the next full hour: at 14:35 the span runs from
			// yesterday 15:00 to today 15:00. During hour 23, hour 24 rolls over to 0 on the next
			// day.
			case MODE_HOURS:{begin=new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH)-1,now.get(Calendar.HOUR_OF_DAY)+1,0);end=new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH),now.get(Calendar.HOUR_OF_DAY)+1,0);}break;
			case MODE_DAYS:
			case MODE_SINGLE_DAY:{begin=new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));end=new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH)+1);}break;
			// DAY_OF_WEEK is 1 for Sunday, so the span runs from this week's Sunday for seven
			// days: on a Wednesday the 10th (value 4) it runs from the 7th to the 14th.
			case MODE_WEEKS:{begin=new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH)-now.get(Calendar.DAY_OF_WEEK)+1);end=new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH)-now.get(Calendar.DAY_OF_WEEK)+1+7);}break;
			// From the first of this month to the first of the next; in December, month 12 rolls
			// over into January of the next year.
			case MODE_MONTHS:{begin=new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),1);end=new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH)+1,1);}break;
			case MODE_YEARS:{begin=new GregorianCalendar(now.get(Calendar.YEAR),0,1);end=new GregorianCalendar(now.get(Calendar.YEAR)+1,0,1);}break;
		}
		setDate(begin,false);setDate(end,true);
	}

	// XOR-decodes an encoded string literal.
	private static String deco(String input)
	{
		// Each character is XORed with one of five keys, chosen by its position mod 5. The length
		// stays the same, and running the method twice gives back the input.
		final char[] characters=input.toCharArray();
		for(int i=0;i<characters.length;i++)
			switch (i%5)
			{
				case 0:characters[i]^=0x01;break;
				case 1:characters[i]^=0x3C;break;
				case 2:characters[i]^=0x5C;break;
				case 3:characters[i]^=0x7E;break;
				default:characters[i]^=0x09;
			}
		return new String(characters);
	}

	/**
	 * These static helpers let the listener classes in this package call the private methods and
	 * read the fields.
	 */
	static void shiftPeriodOf(ChartFrame chartFrame,boolean forward)
	{
		chartFrame.shiftPeriod(forward);
	}

	static void refreshOf(ChartFrame chartFrame)
	{
		chartFrame.refreshImage();
	}

	static void saveOf(ChartFrame chartFrame)
	{
		chartFrame.saveImage();
	}

	static void closeOf(ChartFrame chartFrame)
	{
		chartFrame.closeWindow();
	}

	static JButton getRefreshButton(ChartFrame chartFrame)
	{
		return chartFrame.refreshButton;
	}

	/**
	 * Returns the thread current at the time of the call; refreshImage replaces it, so callers
	 * should fetch it again each time rather than keep it.
	 */
	static CountdownThread getRefreshThread(ChartFrame chartFrame)
	{
		return chartFrame.refreshThread;
	}
}
