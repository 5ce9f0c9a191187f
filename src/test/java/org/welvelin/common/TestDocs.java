/*
 * Builds small documents in a given folder for the reader and export tests and returns each file.
 * HWP files start from a blank hwplib document, PDF and PowerPoint files are written with PDFBox
 * and POI, and sheets are XLS or XLSX depending on the name's last letter. DOC files are copied
 * from a sample at a path relative to the working directory, so the tests must run from the
 * project root.
 */
package org.welvelin.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import kr.dogfoot.hwplib.object.HWPFile;
import kr.dogfoot.hwplib.object.bodytext.Section;
import kr.dogfoot.hwplib.object.bodytext.paragraph.Paragraph;
import kr.dogfoot.hwplib.tool.blankfilemaker.BlankFileMaker;
import kr.dogfoot.hwplib.writer.HWPWriter;

/** Writes the test documents, each with the library that writes its format. */
public class TestDocs {

	/**
	 * Needs at least one paragraph, since paragraphs[0] goes into the blank file's first
	 * paragraph; each later one is a clone inserted at index i, so the section keeps the given
	 * order.
	 */
	public static File hwp(File dir, String name, String... paragraphs) throws Exception {
		HWPFile hwp = BlankFileMaker.make();
		Section section = hwp.getBodyText().getSectionList().get(0);
		Paragraph first = section.getParagraph(0);
		for (int i = 1; i < paragraphs.length; i++) {
			Paragraph next = first.clone();
			// The clone's controls and text are cleared and a fresh empty text is created, so it
			// keeps only the first paragraph's formatting plus its new string.
			next.getControlList().clear();
			next.deleteText();
			next.createText();
			next.getText().addString(paragraphs[i]);
			section.insertParagraph(i, next);
		}
		// The first paragraph gets its text only after the cloning; the clones delete their text
		// anyway.
		first.getText().addString(paragraphs[0]);
		File file = new File(dir, name);
		HWPWriter.toFile(hwp, file.getPath());
		return file;
	}

	/** One page a text. */
	public static File pdf(File dir, String name, String... pages) throws Exception {
		File file = new File(dir, name);
		try (PDDocument document = new PDDocument()) {
			for (String text : pages) {
				PDPage page = new PDPage();
				document.addPage(page);
				try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
					stream.beginText();
					// Helvetica is a standard Type 1 font, so showText accepts only characters its
					// encoding covers; the PDF tests use Latin text.
					stream.setFont(PDType1Font.HELVETICA, 12);
					stream.newLineAtOffset(50, 700);
					stream.showText(text);
					stream.endText();
				}
			}
			document.save(file);
		}
		return file;
	}

	/** .xls or .xlsx by the name; a row or cell of null is left empty. */
	public static File sheet(File dir, String name, String[]... rows) throws Exception {
		File file = new File(dir, name);
		// Names ending in x, such as .xlsx, get an XSSF workbook, and all others an HSSF one.
		try (Workbook workbook = name.endsWith("x") ? new XSSFWorkbook() : new HSSFWorkbook();
				OutputStream out = new FileOutputStream(file)) {
			Sheet sheet = workbook.createSheet();
			for (int i = 0; i < rows.length; i++) {
				// A null row creates nothing, and because rows go at their array index the gap
				// stays in the sheet.
				if (rows[i] == null) {
					continue;
				}
				Row row = sheet.createRow(i);
				for (int j = 0; j < rows[i].length; j++) {
					// Null cells are left uncreated, so the readers see them as absent cells.
					if (rows[i][j] != null) {
						row.createCell(j).setCellValue(rows[i][j]);
					}
				}
			}
			workbook.write(out);
		}
		return file;
	}

	public static File ppt(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		try (HSLFSlideShow show = new HSLFSlideShow(); OutputStream out = new FileOutputStream(file)) {
			// One slide holding one text box with the text.
			show.createSlide().createTextBox().setText(text);
			show.write(out);
		}
		return file;
	}

	/** A copy of sample.doc: five paragraphs of 110 characters, from "Word paragraph one 문단 1." on. */
	public static File doc(File dir, String name) throws Exception {
		File file = new File(dir, name);
		// Files.copy throws if the target already exists, so each name must be new in its folder.
		Files.copy(Paths.get("src/test/resources/sample.doc"), file.toPath());
		return file;
	}
}
