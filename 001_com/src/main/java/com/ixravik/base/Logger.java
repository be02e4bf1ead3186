/*
 * Static logging utility whose log overloads render primitives as text and pass them to logImpl
 * with depth 5. Its working part captures the current stack trace. The static initializer connects
 * a PrintWriter to a pipe, readLog prints a freshly thrown exception into it and reads the bytes
 * back, and getLine, stackDetails and formatTitle cut that text into a caption and a body.
 * showErrorDialog puts the caption and body into a BlockingFrame and returns without waiting for
 * it. The pipe, writer and lineWidth are static state shared by every caller.
 */
package com.ixravik.base;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public abstract class Logger {

	// === Consts.
	public static final boolean ENABLED = false;

	// === Static data.
	private static int lineWidth = 30;				//width of column for titles
	private static boolean enabled = true;
	private static Hashtable table = null;
	private static PipedOutputStream pipeOut = null;//stacktraces written and read from here
	private static PipedInputStream pipeIn = null;	//
	private static PrintWriter writer = null;		//
	private static String cachedName = null;
	/**
	 * Branches throughout this package test whether this is zero.
	 */
	public static int flag;

	public Logger() {
	}

	// === Default, non-depth log.
	public static void log(int informative, Object infoData) {
		logImpl(informative, infoData, 5);
	}

	public static void log(int informative, char character) {
		logImpl(informative, (new StringBuffer().append(character)).append("").toString(), 5);
	}

	public static void log(int informative, long number) {
		logImpl(informative, (new StringBuffer().append(number)).append("").toString(), 5);
	}

	public static void log(int informative, double number) {
		logImpl(informative, (new StringBuffer().append(number)).append("").toString(), 5);
	}

	public static void log(int informative, boolean bool) {
		logImpl(informative, (new StringBuffer().append(bool)).append("").toString(), 5);
	}
	
	public static void logTrace(String label, final int actualStackDepth) {
	}

	// === log-implementation.
	private static void logImpl(int level, Object data, int stackDepth) {
	}
	
	public static void enable() {
		enabled = true;
	}
	
	public static void disable() {
		enabled = false;
	}
	
	// Captures the current stack trace as text through the pipe.
	private static String readLog() {
		String text = null;
		try
		{
			// Throwing and catching captures the stack at this point. printStackTrace writes it
			// into the pipe, and flush makes the bytes readable from pipeIn.
			throw new Exception();
		}
		catch(Exception e)
		{
			e.printStackTrace(writer);
			writer.flush();
			try
			{
				// Reads exactly the bytes currently available, which after the flush is the trace
				// just written. On IOException it prints a message and returns null.
				byte[] a = new byte[pipeIn.available()];
				pipeIn.read(a, 0, a.length);
				text = new String(a);
			}
			catch(IOException ioe)
			{
				System.out.println(decode(""));
			}
			return text;
		}
	}
	
    /**
     * Acts only when ready is false. It sets the window title to a prefix plus the formatted
     * caller line and appends the trimmed trace to the text area. It never calls waitForClose, so
     * the caller continues as soon as the frame is shown.
     */
    public static void showErrorDialog(boolean ready, String title) {
    	            
    	if(!ready)
    	{
	    	BlockingFrame frame = new BlockingFrame(title);
		    frame.setTitle((new StringBuffer()).append(decode("")).append(formatTitle(getLine(4))).toString());
			// stackDetails drops four lines (the exception name, readLog, stackDetails and
			// showErrorDialog), so the body starts at the caller.
			frame.textArea.append((new StringBuffer()).append(decode("")).append(stackDetails()).toString());
			frame.setSize(600, 350);
		    frame.show();
    	}
    	
    }

	/**
	 * Prints, shows the error frame, then prints again at once, because showErrorDialog does not
	 * block.
	 */
	public static void main(String[] args) {
		normalizeArgs(args);
		System.out.println(decode(""));
		showErrorDialog(false, decode(""));
		System.out.println(decode(""));
	}

	// == Internal methods.
	private static String extractMethodName(String row) {
		int parameterPoint = row.indexOf('(');
		int start = parameterPoint;
		int offset = -1;
		if(Logger.flag == 0)
		{
			if(start == -1)
			{
				parameterPoint = row.length();
			}
			start = row.indexOf(decode(""));
			offset = 3;
		}
		String ret = "";
		try {
			ret = row.substring(start + offset, parameterPoint);
		} catch(StringIndexOutOfBoundsException e) {
			// no method name in this row
		}
		return ret;
	}
	
	/**
	 * With flag zero and a frame row such as "\tat a.b.C.m(C.java:5)", it starts after the
	 * second-to-last dot before '(' and returns "C.m". Rows without '(' yield the text after the
	 * last '/'.
	 */
	private static String getClassName(String packageName) {
		int start=0,end=0;
		int firstStringStart = packageName.indexOf('(');
		end = firstStringStart;
		if(Logger.flag == 0)
		{
			if(firstStringStart >= 0)
			{
				start = packageName.lastIndexOf('.', packageName.lastIndexOf('.', firstStringStart) - 1)+1;
			}
			else
			{
				start = packageName.lastIndexOf('/')+1;
				end = packageName.length();
			}
		}
		return packageName.substring(start, end);
	}

	/**
	 * Returns everything before the last dot, so "a.b.C" gives "a.b". With no dot, substring(0,
	 * -1) throws and "" is returned.
	 */
	private static String getPackageName(String packageName) {
		String ret = "";
		try {
			ret = packageName.substring(0, packageName.lastIndexOf('.'));
		} catch(StringIndexOutOfBoundsException e) {
			// no package part
		}
		return ret;
	}

	/**
	 * Cuts at the last '/', or with flag zero at the second-to-last dot, so "a.b.C.m" gives "a.b".
	 * It returns "" when neither is found.
	 */
	private static String getParentName(String parentName) {
		int end = parentName.lastIndexOf('/');
		if(Logger.flag == 0 && end == -1)
		{
			end = parentName.lastIndexOf('.', parentName.lastIndexOf('.') - 1);
		}
		if(end >= 0)
		{
			return parentName.substring(0, end);
		}
		else
		{
			return "";
		}
	}
	
	// Pads the title to lineWidth, or cuts the class name when it is too long.
	private static String formatTitle(String title) {
		String className = getClassName(title);
		String packageName = "";
		int start = title.endsWith("") ? 1 : 0;
		if(Logger.flag == 0)
		{
			if(start != 0)
			{
				int firstStringStart = title.lastIndexOf("")+1;
				if(firstStringStart > 0)
				{
					packageName = title.substring(firstStringStart, title.length()-1);
				}
			}
			// start becomes the number of pad spaces. With lineWidth 30, class "C.m" and no
			// package part, that is 27.
			start=lineWidth - className.length() - packageName.length();
		}

		String padding = "";
		if(Logger.flag != 0 || start <= 0)
		{
			// When the names fill the width, start is zero or negative and className keeps length
			// + start chars. For example, a 35-char name with width 30 gives start -5 and keeps
			// 30.
			className = className.substring(0, className.length() - -start);
		}
		else
		{
			for(int i = 0;i<start;i++)
			{
				padding += " ";
			}
		}
		return className+""+packageName+""+padding;
	}
	

	
		/**
		 * Splits a fresh trace on newlines and returns the zero-based line at number, or "" when
		 * the trace has fewer lines. The trace includes this method's own frame.
		 */
		private static String getLine(int number) {
			String currentLine = "";
			String stackDetails = readLog();
			StringTokenizer stackTokens = new StringTokenizer(stackDetails, "\n");
			for (int i = 0; i <= number; i++) {
				try {
					currentLine = stackTokens.nextToken();
					if(!(i == number))
					{
						continue;
					}
					return currentLine;
				} catch(NoSuchElementException nsee) {
					return "";
				}
			}
			return "";
		}

	// Stack trace without its first four lines.
	private static String stackDetails() {
		String text = readLog();
		// The nested indexOf calls find the fourth newline; the result is everything after it.
		return text.substring(text.indexOf('\n', text.indexOf('\n', text.indexOf('\n', text.indexOf('\n') + 1) + 1) + 1) + 1, text.length());
	}

	public static void setLineWidth(int width) {
		lineWidth = width;
	}
		
        public static void setDepth(int maximumDepth) {
        }
	
	public static int countLines(String text) {
		return 0;
	}
	
	public static void setMask(int mask) {
	}	
	
	public static void setLevel(int level) {
	}
	
        public static void setLimit(int limit) {
        }

	public static void setTrigger(int trigger) {
	}
	
	/**
	 * Returns the very array it received, unchanged.
	 */
	public static String[] normalizeArgs(String message[]) {
		return message;
	}

	private static String decode(String x) {
		char[] chars = x.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] ^= i%5==0 ? 81 : i%5==1 ? 17 : i%5==2 ? 30 : i%5==3 ? 15 : 67;
			i++;
		}
		return new String(chars);
	}
	
	/**
	 * Connects the pipe before any readLog call can run. If connecting fails, it prints a message
	 * and leaves pipeIn and writer null.
	 */
	static
	{
		try
		{
			pipeOut = new PipedOutputStream();
			pipeIn = new PipedInputStream(pipeOut);
			writer = new PrintWriter(pipeOut, true);
			table = new Hashtable(50);	//set up table
			enabled = true;
		}
		catch(IOException e1)
		{
				System.out.println(decode(""));
		}
	}
}
