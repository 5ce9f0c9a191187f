/*
 * Checks each document reader against files written by TestDocs: HWP, Word and PowerPoint text,
 * DOC page counts, PDF pages with and without page numbers, and XLS and XLSX rows read as title
 * and content maps. Sheets are built from HEADER and row, which ExportCsvMainTest also uses, and
 * their first row is the header that the Excel readers skip. A missing file must give an empty
 * list from each reader, not an exception.
 */
package org.welvelin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.welvelin.common.excel.ExcelReader;
import org.welvelin.common.hwp.HwpReader;
import org.welvelin.common.pdfbox.PDFReader;
import org.welvelin.common.word.DocFileParser;
import org.welvelin.common.word.WordReader;

public class ReadersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Header row of every test sheet; the Excel readers skip it, so these cells never appear in
	 * results.
	 */
	static final String[] HEADER = { "제목", "내용" };

	@Test
	public void hwpReaderGivesOneLineAParagraph() throws Exception {
		File hwp = TestDocs.hwp(tmp.getRoot(), "a.hwp", "첫 문단 first", "second paragraph");
		// containsAll lets the reader return other lines besides the two paragraphs.
		List<String> lines = HwpReader.getList(hwp.getPath());
		assertTrue(lines.toString(), lines.containsAll(Arrays.asList("첫 문단 first", "second paragraph")));
	}

	@Test
	public void wordReaderReadsDocAndPpt() throws Exception {
		// Blank lines are dropped first; the copied sample holds five non-empty paragraphs.
		List<String> doc = nonEmpty(WordReader.getList(TestDocs.doc(tmp.getRoot(), "a.doc").getPath()));
		assertEquals(5, doc.size());
		assertTrue(doc.get(0), doc.get(0).startsWith("Word paragraph one 문단 1."));

		// The same WordReader entry point also reads a .ppt file and returns the text box text as
		// a line.
		List<String> ppt = WordReader.getList(TestDocs.ppt(tmp.getRoot(), "a.ppt", "슬라이드 slide text").getPath());
		assertTrue(ppt.toString(), ppt.contains("슬라이드 slide text"));
	}

	@Test
	public void wordReaderMatchesAnUpperCaseExtension() throws Exception {
		// The same sample under an upper-case .DOC name must still be read as a Word file.
		List<String> doc = nonEmpty(WordReader.getList(TestDocs.doc(tmp.getRoot(), "REPORT.DOC").getPath()));
		assertEquals(5, doc.size());
	}

	@Test
	public void docPagesCountEachRunOverTwoHundredCharacters() throws Exception {
		// 111, 222 (a page), 111, 222 (a page), 111: the last run is too short to count.
		assertEquals(Integer.valueOf(2), DocFileParser.NrPages(TestDocs.doc(tmp.getRoot(), "a.doc").getPath()));
	}

	@Test
	public void pdfReaderGivesPagesWithAndWithoutNumbers() throws Exception {
		String pdf = TestDocs.pdf(tmp.getRoot(), "a.pdf", "page one", "page two").getPath();

		// Page text is trimmed before comparing because extraction leaves whitespace around it.
		assertEquals(Arrays.asList("page one", "page two"), trimmed(PDFReader.getList(pdf)));
		// Passing a page number reads only that page, counting from 1.
		assertEquals(Arrays.asList("page two"), trimmed(PDFReader.getList(pdf, 2)));

		// Each array holds the page text, then its page number as text.
		List<String[]> all = PDFReader.getListWithPageNum(pdf);
		assertEquals(2, all.size());
		assertEquals("page one", all.get(0)[0].trim());
		assertEquals("2", all.get(1)[1]);

		List<String[]> second = PDFReader.getListWithPageNum(pdf, 2);
		assertEquals(1, second.size());
		assertEquals("page two", second.get(0)[0].trim());
		assertEquals("2", second.get(0)[1]);

		// A page past the last one gives an empty list.
		assertTrue(PDFReader.getList(pdf, 3).isEmpty());
	}

	@Test
	public void xlsReaderSkipsTheHeaderAndReadsRowsAfterAnEmptyRow() throws Exception {
		// The null leaves row index 3 absent, and t4 after the gap must still be read.
		File xls = TestDocs.sheet(tmp.getRoot(), "a.xls", HEADER, row("t1"), row("t2"), null, row("t4"));
		assertEquals(Arrays.asList("t1", "t2", "t4"), titles(ExcelReader.getListXls(xls.getPath())));
	}

	@Test
	public void xlsxReaderSkipsTheHeaderAndReadsRowsAfterAnEmptyRow() throws Exception {
		File xlsx = TestDocs.sheet(tmp.getRoot(), "a.xlsx", HEADER, row("t1"), row("t2"), null, row("t4"));
		List<Map<String, String>> rows = ExcelReader.getListXlsx(xlsx.getPath());
		assertEquals(Arrays.asList("t1", "t2", "t4"), titles(rows));
		// Rows are maps keyed by ExcelReader's column keys, and the content here has no added
		// trailing space.
		assertEquals("t1 내용", rows.get(0).get(ExcelReader.CONTENTS));
	}

	@Test
	public void aMissingFileGivesAnEmptyList() {
		// Each reader gets a path that doesn't exist, with the extension it expects.
		String missing = new File(tmp.getRoot(), "missing").getPath();
		assertTrue(HwpReader.getList(missing + ".hwp").isEmpty());
		assertTrue(WordReader.getList(missing + ".doc").isEmpty());
		assertTrue(ExcelReader.getListXls(missing + ".xls").isEmpty());
		assertTrue(ExcelReader.getListXlsx(missing + ".xlsx").isEmpty());
		assertTrue(PDFReader.getList(missing + ".pdf").isEmpty());
	}

	/**
	 * The content cell is the title plus a fixed suffix, so expected content follows from the
	 * title: t1 gives "t1 내용".
	 */
	static String[] row(String title) {
		return new String[] { title, title + " 내용" };
	}

	/**
	 * Keeps only lines that are not whitespace-only, in their order.
	 */
	private static List<String> nonEmpty(List<String> lines) {
		List<String> result = new ArrayList<String>();
		for (String line : lines) {
			if (!line.trim().isEmpty()) {
				result.add(line);
			}
		}
		return result;
	}

	/**
	 * Trims each page's text, keeping the order.
	 */
	private static List<String> trimmed(List<String> pages) {
		List<String> result = new ArrayList<String>();
		for (String page : pages) {
			result.add(page.trim());
		}
		return result;
	}

	/**
	 * Pulls each row's title value, in row order.
	 */
	private static List<String> titles(List<Map<String, String>> rows) {
		List<String> result = new ArrayList<String>();
		for (Map<String, String> row : rows) {
			result.add(row.get(ExcelReader.TITLE));
		}
		return result;
	}
}
