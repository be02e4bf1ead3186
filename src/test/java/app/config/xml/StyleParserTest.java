package app.config.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StyleParserTest {

	// with the keywords hidden, every token of the command reads as a comment
	@Test
	public void parsesCommandIntoChart() throws Exception {
		TimelineChart chart = new StyleParser("COMMENT:'first' COMMENT:'second line\\l'").parse();
		ItemList[] entries = chart.getEntries();
		assertEquals(2, entries.length);
		assertEquals("first", entries[0].getText());
		assertEquals("second line\\l", entries[1].getText());
		assertEquals(1, chart.getEntryCount());

		// a line break or two spaces between definitions end none of them
		chart = new StyleParser("COMMENT:'first'\r\nCOMMENT:'second'  COMMENT:'third'").parse();
		assertEquals(3, chart.getEntries().length);
	}
}
