/*
 * Tests ExportCsvMain both end to end and method by method. Two tests start the program in a child
 * JVM through runMain: one exports a folder of generated documents to a single CSV, and both read
 * the program's merged output from a log file. The other tests call makeCSV, getContents and
 * getOnlyContents directly and compare exact text built with N. Documents come from TestDocs and
 * sheet rows from ReadersTest.row, so the expected records follow those helpers' text. Each test
 * gets a fresh TemporaryFolder, which JUnit deletes afterwards.
 */
package org.welvelin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.welvelin.common.config.Config;

public class ExportCsvMainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Expected text joins lines with this because the output is compared using the running
	 * platform's line separator.
	 */
	private static final String N = System.lineSeparator();

	/** Runs the program in a child JVM, from the repo root, with its output in log; returns its exit code. */
	private static int runMain(File log, String... args) throws Exception {
		// The child uses this JVM's own java binary and class path, so it runs the same compiled
		// classes and libraries; it inherits the working directory, which relative paths such as
		// the logback config resolve against.
		List<String> command = new ArrayList<String>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), ExportCsvMain.class.getName()));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout puts stack traces and log lines in one file; waitFor blocks
		// until the child exits and returns its exit code.
		return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start().waitFor();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void programWritesOneCsvOfTheDocumentFolder() throws Exception {
		File docs = tmp.newFolder("docs");
		TestDocs.hwp(docs, "a.hwp", "한글 문단 hwp text");
		TestDocs.pdf(docs, "b.pdf", "pdf page one", "pdf page two");
		TestDocs.sheet(docs, "c.xls", ReadersTest.HEADER, ReadersTest.row("xls1"), ReadersTest.row("xls2"));
		TestDocs.sheet(docs, "d.xlsx", ReadersTest.HEADER, ReadersTest.row("xlsx1"));
		TestDocs.doc(docs, "e.doc");
		TestDocs.ppt(docs, "f.ppt", "ppt slide text");
		// A .txt file is not a supported type; the assertions below check that neither its name
		// nor its content reaches the CSV.
		Files.write(new File(docs, "g.txt").toPath(), "unsupported".getBytes());
		// This nested folder doesn't exist yet, so the program has to create both levels before it
		// writes.
		File csvFolder = new File(tmp.getRoot(), "new/csv");

		File log = tmp.newFile("log");
		assertEquals(0, runMain(log, docs.getPath() + "/", csvFolder.getPath() + "/", "TEST"));

		File[] csv = csvFolder.listFiles();
		assertEquals(1, csv.length);
		// The name is the third argument, then four digits and five two-digit groups, each after
		// an underscore, then .csv.
		assertTrue(csv[0].getName(), csv[0].getName().matches("TEST_\\d{4}(_\\d\\d){5}\\.csv"));
		String text = read(csv[0]);
		assertTrue(text.startsWith("title,paragraphs" + N));
		// Each PDF page is its own record titled name-page, each sheet row is a record titled by
		// its first cell, and other files give one record titled by the file name; the second xls
		// row is checked only by its start.
		for (String record : new String[] { "a.hwp,\"[" + N + "'한글 문단 hwp text',", "b.pdf-1,\"[" + N + "'pdf page one',",
				"b.pdf-2,\"[" + N + "'pdf page two',", "xls1,\"[" + N + "'xls1 내용 ',", "xls2,\"[", "xlsx1,\"[" + N + "'xlsx1 내용 ',",
				"e.doc,\"[" + N + "'Word paragraph one 문단 1.", "f.ppt,\"[" + N + "'ppt slide text'," }) {
			assertTrue(record, text.contains(record));
		}
		assertFalse(text.contains("unsupported"));
		assertFalse(text.contains("g.txt"));
		// logged through config/logback.xml
		String logged = read(log);
		// The log must hold an INFO line from ExportCsvMain's logger in the layout the logback
		// file sets, and must end with the path of the CSV written.
		assertTrue(logged, logged.contains(" INFO  " + ExportCsvMain.class.getName() + " - End : ") && logged.endsWith("CSV Path : " + csv[0].getPath() + N));
	}

	@Test
	public void programNeedsThreeArgumentsAndAnExistingDocumentFolder() throws Exception {
		File csvFolder = tmp.newFolder("csv");
		File log = tmp.newFile("log");
		// With only two arguments the child must fail, and an IllegalArgumentException must show
		// in its output.
		assertNotEquals(0, runMain(log, "doc/", csvFolder.getPath() + "/"));
		assertTrue(read(log).contains("IllegalArgumentException"));
		// A document folder that doesn't exist still gives exit code 0 but writes no CSV.
		assertEquals(0, runMain(log, new File(tmp.getRoot(), "none").getPath() + "/", csvFolder.getPath() + "/", "TEST"));
		assertEquals(0, csvFolder.list().length);
	}

	@Test
	public void makeCsvOfAFileList() throws Exception {
		File pdf = TestDocs.pdf(tmp.getRoot(), "b.pdf", "pdf page one");
		File txt = tmp.newFile("g.txt");
		String path = new ExportCsvMain("", tmp.getRoot().getPath() + "/out/", "LIST").makeCSV(new File[] { pdf, txt });
		// Only the PDF makes a record and the .txt file adds none: the header, a blank line, the
		// page titled b.pdf-1 with its quoted text in brackets, then trailing blank lines.
		assertEquals("title,paragraphs" + N + N + "b.pdf-1,\"[" + N + "'pdf page one'," + N + "]\"" + N + N + N + N, read(new File(path)));
	}

	@Test
	public void makeCsvGivesNoPathWhenTheCsvCannotBeWritten() throws Exception {
		File pdf = TestDocs.pdf(tmp.getRoot(), "b.pdf", "pdf page one");
		// The CSV folder path runs through a regular file, so no folder can be made there, and
		// both classes return null instead of a path.
		String csvFolder = tmp.newFile("a-file").getPath() + "/";
		assertNull(new ExportCsvMain("", csvFolder, "LIST").makeCSV(new File[] { pdf }));
		assertNull(new ExportCsvMainBak("", csvFolder, "LIST").makeCSV(new File[] { pdf }));
	}

	@Test
	public void getContentsWithAGivenTitleAndAPdfPage() throws Exception {
		ExportCsvMain main = new ExportCsvMain();
		File hwp = TestDocs.hwp(tmp.getRoot(), "a.hwp", "hwp text");
		// A non-empty title replaces the file name as the record title.
		assertEquals("내 제목,\"[" + N + "'hwp text'," + N + N + "]\"", main.getContents(hwp.getPath(), "내 제목"));

		File pdf = TestDocs.pdf(tmp.getRoot(), "b.pdf", "pdf page one", "pdf page two");
		// With an empty title and page 2, only that page is read, and its title is the file name
		// with -2 appended.
		assertEquals("b.pdf-2,\"[" + N + "'pdf page two'," + N + "]\"" + N + N, main.getContents(pdf.getPath(), "", 2));
	}

	@Test
	public void getOnlyContentsWritesThePlainLayout() throws Exception {
		ExportCsvMain main = new ExportCsvMain();
		File ppt = TestDocs.ppt(tmp.getRoot(), "f.ppt", "ppt slide text");
		// The square brackets of the given title come out as parentheses, and this layout has no
		// quoted bracket wrapper; trim drops the whitespace around it.
		assertEquals("(제목)" + N + N + "'ppt slide text',", main.getOnlyContents(ppt.getPath(), "[제목]").trim());

		File xlsx = TestDocs.sheet(tmp.getRoot(), "d.xlsx", ReadersTest.HEADER, ReadersTest.row("x1"), ReadersTest.row("x2"));
		// Each row gives its title line, then its content in single quotes with a trailing space
		// that the reader's value lacks, then blank lines.
		assertEquals("x1" + N + "'x1 내용 '" + N + N + N + "x2" + N + "'x2 내용 '" + N + N + N, main.getOnlyContents(xlsx.getPath(), "d"));
	}

	@Test
	public void getContentsKeepsSheetRowsWithAnEmptyCell() throws Exception {
		ExportCsvMain main = new ExportCsvMain();
		for (String name : new String[] { "a.xls", "a.xlsx" }) {
			File sheet = TestDocs.sheet(tmp.getRoot(), name, ReadersTest.HEADER, new String[] { "Only title" }, new String[] { null, "only text" },
					new String[] { "Both", "both text" });
			// A missing content cell becomes '' and a missing title cell an empty first field; in
			// both formats neither row is dropped.
			assertEquals(name, "Only title,\"[" + N + "''," + N + "]\"" + N + N + ",\"[" + N + "'only text '," + N + "]\"" + N + N
					+ "Both,\"[" + N + "'both text '," + N + "]\"" + N + N, main.getContents(sheet.getPath(), ""));
		}
	}

	@Test
	public void configReadsItsPropertiesFile() {
		// The singleton returns this key's value from its properties file.
		assertEquals("config/logback.xml", Config.getInstance().getConfig("moa.moara.collect.logback.path"));
	}

	@Test
	public void bakGetContentsOfOneDocument() throws Exception {
		File pdf = TestDocs.pdf(tmp.getRoot(), "b.pdf", "pdf page one", "pdf page two");
		// The older class puts all pages of the PDF into one record titled by the plain file name.
		assertEquals("b.pdf,\"[" + N + "'pdf page one'," + N + "'pdf page two'," + N + N + "]\"", new ExportCsvMainBak().getContents(pdf.getPath()));
	}
}
