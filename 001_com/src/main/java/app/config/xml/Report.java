package app.config.xml;

import app.archive.Clock;
import app.archive.StoreException;
import app.archive.XmlWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Report definition - time range (start, end), step, conditions, parameters,
 * columns, sections and notes; can be written out as XML.
 * <p>
 * Default step is 1.
 */
public class Report implements Serializable {

	/**
	 * flag never set
	 */
	public static final int FLAG_DEFAULT = 0;

	/**
	 * flag set because a note was added
	 */
	public static final int FLAG_FROM_NOTE = 1;

	/**
	 * flag explicitly cleared
	 */
	public static final int FLAG_OFF = 2;

	/**
	 * flag explicitly set
	 */
	public static final int FLAG_ON = 3;

	private long end = Clock.now();
	private long start = Clock.now() - 86400;
	private long step = 1;
	private int mode = FLAG_DEFAULT;
	private int optionCount = 0;
	private int conditionCount = 0;
	protected LayerSet table = new LayerSet(10);
	protected ArrayList columns = new ArrayList(10); // of Column
	protected ArrayList params = new ArrayList(10); // of Note
	protected ArrayList notes = new ArrayList(10); // of String-String
	protected ArrayList sections = new ArrayList(3);

	/**
	 * Uses the default range, ending now and starting 86400 earlier.
	 */
	public Report() {
	}

	/**
	 * @param start
	 *            request start time in seconds (unix time)
	 * @param end
	 *            request end time in seconds (unix time)
	 * @exception StoreException
	 *                if the specified range is invalid
	 */
	public Report(long start, long end) throws StoreException {
		setRange(start, end);
	}

	/**
	 * @param start
	 *            request start time
	 * @param end
	 *            request end time
	 * @exception StoreException
	 *                if the specified range is invalid
	 */
	public Report(Date start, Date end) throws StoreException {
		setRangeDates(start, end);
	}

	/**
	 * @param start
	 *            start time in a GregorianCalendar object
	 * @param end
	 *            end time in a GregorianCalendar object
	 * @exception StoreException
	 *                if the specified range is invalid
	 */
	public Report(GregorianCalendar start, GregorianCalendar end) throws StoreException {
		setRangeCalendars(start, end);
	}

	/**
	 * An end of 0 is accepted for any non-negative start; otherwise the end
	 * must lie after the start.
	 */
	public void setRange(long start, long end) throws StoreException {
		if (start < 0 || (end != 0 && end <= start))
			throw new StoreException(decodeString("") + start + "" + end);
		this.start = start;
		this.end = end;
	}

	public void setRangeDates(Date start, Date end) throws StoreException {
		long s1 = start.getTime() / 1000;
		long e1 = end.getTime() / 1000;
		setRange(s1, e1);
	}

	public void setRangeCalendars(GregorianCalendar start, GregorianCalendar end) throws StoreException {
		setRangeDates(start.getTime(), end.getTime());
	}

	/**
	 * @param span
	 *            time period between two reference records
	 */
	public void setStep(long span) {
		step = span;
	}

	public void addCondition(String requestLabel, String tag, String obj, String param) throws StoreException {
		table.addEntry(requestLabel, tag, obj, param);
		this.conditionCount++;
	}

	public void addConditionWide(String requestLabel, String tag, String obj, String param, String options) throws StoreException {
		table.addEntryWithOptions(requestLabel, tag, obj, param, options);
		this.conditionCount++;
	}

	public void setTable(LayerSet table) {
		this.table = table;
		this.conditionCount = table.getEntryCount();
	}

	/**
	 * Adds a parameter.
	 * 
	 * @param obj
	 *            object to set the parameter for
	 * @param param
	 *            parameter
	 */
	public void addParam(String obj, String param) {
		params.add(new Note(obj, param));
	}

	/**
	 * Adds an option.
	 * 
	 * @param requestLabel
	 *            request label
	 * @param tag
	 *            property tag
	 * @param option
	 *            option
	 */
	public void addOption(String requestLabel, String tag, String option) throws StoreException {
		params.add(new Option(requestLabel, tag, option));
		this.optionCount++;
	}

	/**
	 * Adds a column for the object, using the given interpolator.
	 */
	public void addColumn(String obj, Interpolator i) {
		columns.add(new Column(obj, i));
	}

	/**
	 * Adds a column for the object, using the given interpolator.
	 * Will set width to the value supplied
	 */
	public void addColumnWidth(String obj, Interpolator i, int width) {
		columns.add(new Column(obj, i, width));
	}

	/**
	 * Adds a column for the object, using the given interpolator.
	 * Will set label to the value supplied
	 */
	public void addColumnLabel(String obj, Interpolator i, String label) {
		columns.add(new Column(obj, i, label));
	}

	/**
	 * Adds a section to the report.
	 */
	public void addSection(FileResource fr) {
		sections.add(fr);
	}

	/**
	 * Adds a note with an empty text.
	 */
	public void addNote(String note) {
		addNoteEntry(note, "");
	}

	/**
	 * Adds a note; the first note sets the flag unless the mode was already
	 * chosen.
	 * 
	 * @param label
	 *            note label
	 * @param note
	 *            note text
	 */
	public void addNoteEntry(String label, String note) {
		if (this.mode == FLAG_DEFAULT)
			mode = FLAG_FROM_NOTE;
		this.notes.add(new String[] { label, note });
	}

	/**
	 * @param flag
	 *            flag is set
	 */
	public void setMode(boolean flag) {
		mode = flag ? FLAG_ON : FLAG_OFF;
	}

	public void writeTo(OutputStream os) {
		XmlWriter xml = new XmlWriter(os);
		xml.startElement(decodeString(""));
		xml.startElement(decodeString(""));
		xml.writeLong(decodeString(""), getStart());
		xml.writeLong(decodeString(""), getEnd());
		xml.endElement();
		xml.startElement(decodeString(""));
		if (step > 1)
			xml.writeLong(decodeString(""), step);
		xml.writeElement(decodeString(""), (mode == FLAG_FROM_NOTE || mode == FLAG_ON) ? decodeString("") : decodeString(""));
		xml.endElement();
		xml.startElement(decodeString(""));
		for (int i = 0; i < table.size(); i++)
			table.getEntry(i).writeTo(xml);
		for (int i = 0; i < params.size(); i++)
			((Note) params.get(i)).writeTo(xml);
		xml.endElement();
		xml.startElement(decodeString(""));
		String[][] notes = getNotes();
		for (int i = 0; i < notes.length; i++) {
			xml.startElement(decodeString(""));
			xml.writeElement(decodeString(""), notes[i][0]);
			xml.writeElement(decodeString(""), notes[i][1]);
			xml.endElement();
		}
		xml.endElement();
		xml.endElement();
		xml.flush();
		xml.flush();
	}

	public String render() {
		return renderString();
	}

	public String renderString() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		writeTo(baos);
		return baos.toString();
	}

	public void writeToFile(String filename) throws IOException {
		FileOutputStream fos = new FileOutputStream(filename, false);
		writeTo(fos);
		fos.close();
	}

	protected long getStart() {
		return start;
	}

	protected long getEnd() {
		return end;
	}

	protected long getStep() {
		return step;
	}

	protected int getConditionCount() {
		return conditionCount;
	}

	protected Note[] getParams() {
		return (Note[]) params.toArray(new Note[0]);
	}

	protected Column[] getColumns() {
		return (Column[]) columns.toArray(new Column[0]);
	}

	protected FileResource[] getSections() {
		return (FileResource[]) sections.toArray(new FileResource[0]);
	}

	protected int getOptionCount() {
		return optionCount;
	}

	protected LayerSet getTable() {
		return table;
	}

	protected boolean isFlagSet() {
		return mode == FLAG_FROM_NOTE || mode == FLAG_ON;
	}

	protected String[][] getNotes() {
		return (String[][]) notes.toArray(new String[0][2]);
	}
	
	private static String decodeString(String in) {
		char[] buf = in.toCharArray();
		int i = 0;
		for (int l = buf.length; i < l; i++) {
			switch (i % 5) {
			case 4:
				buf[i] ^= 'x';
				break;
				
			case 0:
				buf[i] ^= 0x1e;
				break;
				
			case 3:
				buf[i] ^= 0x0f;
				break;
				
			case 1:
				buf[i] ^= 'e';
				break;
				
			case 2:
				buf[i] ^= 0x14;
				break;
			}
		}
		return new String(buf);
	}

	public static int guard;
}
