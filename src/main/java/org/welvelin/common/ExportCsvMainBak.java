/*
 * Extracts text from .hwp, .pdf, .xls, .xlsx, .doc and .ppt files and writes it to a UTF-8 CSV.
 * Each record in that CSV pairs a cleaned title with a bracketed, quoted list of paragraphs. The
 * makeCSV overloads turn a directory listing or a File array into paths and hand them to the
 * String[] version. That version calls getContents for each supported path, joins the records with
 * blank lines and writes one timestamped file placed by createCsvFile. getContents and
 * getOnlyContents choose a branch by extension, clean each line through removeSpecialChar and a
 * chain of replacements, then group lines into paragraphs, with getOnlyContents using a
 * caller-given title and no CSV brackets.
 */
package org.welvelin.common;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.moara.common.util.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.welvelin.common.excel.ExcelReader;
import org.welvelin.common.hwp.HwpReader;
import org.welvelin.common.pdfbox.PDFReader;
import org.welvelin.common.word.WordReader;

/**
 * 문서 파일과 PDF파일의 CONTENTS 내용을 CSV파일로 저장.
 * 
 * @description CSV컬럼은 2개로 title(파일명)과 paragraphs(문단들이 array형태로 들어가있음) 이렇게 2개다.
 */
public class ExportCsvMainBak {

	/**
	 * Static so that the static printArgument can log through it as well as the instance methods.
	 */
	private static Logger logger = LoggerFactory.getLogger(ExportCsvMainBak.class);

	/**
	 * Header row written once at the top of every CSV produced by makeCSV(String[]).
	 */
	private final String FIRST_LINE = "title,paragraphs";
	/**
	 * Opens the second column right after the title: a comma, a double quote that wraps the whole
	 * field, and a list-opening bracket. Commas and brackets are stripped from titles and lines so
	 * they cannot be confused with these markers.
	 */
	private final String START_CONTENTS_BRACKET = ",\"[";
	private final String END_CONTENTS_BRACKET = "]\"";
	/**
	 * Each paragraph is wrapped as 'text ', and the trailing comma separates list items inside the
	 * quoted field. Single and double quotes in the text are turned into backticks so they never
	 * close these wrappers early.
	 */
	private final String START_PARAGRAPTH_BRACKET = "'";
	private final String END_PARAGRAPTH_BRACKET = "',";

	/** 파일 확장자 목록 */
	private final String[] FILE_EXTENTION = { ".hwp", ".pdf", ".xls", ".xlsx", ".doc", ".ppt" };
	/** 문서 파일경로 */
	private String documentPath = "doc/";
	/** 결과로 저장될 CSV 파일경로 */
	private String csvPath = "upload/";

	/**
	 * Prefix of the output file name; makeCSV appends an underscore, a timestamp and ".csv".
	 */
	private String fileName = "Undefined";

	/**
	 * Keeps the defaults "doc/", "upload/" and "Undefined".
	 */
	public ExportCsvMainBak() {
	}

	/**
	 * No checks here; a null or empty documentPath is only caught later by makeCSV().
	 */
	public ExportCsvMainBak(String documentPath, String csvPath, String fileName) {
		this.documentPath = documentPath;
		this.csvPath = csvPath;
		this.fileName = fileName;
	}

	/**
	 * documentPath 경로에 있는 모든 파일을 찾아서 CSV파일을 생성해준다.
	 * 
	 * @return String CSV 파일경로
	 */
	public String makeCSV() {
		// Guards the File constructor below, which needs a non-empty path to mean a folder.
		if (documentPath == null || documentPath.equals("")) {
			logger.error("문서 경로가 NULL 이거나 공백입니다. ");
			return null;
		}

		File docFilePath = new File(documentPath);
		// Lists every entry, subfolders included; non-matching entries are filtered later by
		// extension in makeCSV(String[]), not here.
		File[] files = docFilePath.listFiles();

		// 경로가 없거나 directory가 아니면 파일 목록이 null이다.
		if (files == null) {
			logger.error("문서 경로가 NULL 입니다. ");
			return null;
		}

		List<String> fileList = new ArrayList<String>();

		for (File file : files) {
			fileList.add(file.getPath());
		}

		// All overloads converge here so that filtering, formatting and writing live in one place.
		return makeCSV(fileList.toArray(new String[0]));
	}

	/**
	 * 문서 파일 경로목록이 있는 File 배열을 받아서 해당 문서를 CSV 파일로 만들어준다. 문서 파일에서 추출된
	 * CONTENTS에 줄바꿈 문자는 모두 삭제된다.
	 * 
	 * @param files 문서 파일목록
	 * @return CSV 파일경로
	 */
	public String makeCSV(File[] files) {

		// A null array returns null, the same signal makeCSV() uses for a bad folder. Callers must
		// check for null before using the path.
		if (files == null) {
			logger.error("문서 경로가 NULL 입니다. ");
			return null;
		}

		List<String> fileList = new ArrayList<String>();

		for (File file : files) {
			fileList.add(file.getPath());
		}

		// Entries are passed by path only; makeCSV(String[]) re-checks existence through
		// getContents.
		return makeCSV(fileList.toArray(new String[0]));
	}

	/**
	 * 문서 파일 경로목록이 있는 String 배열를 받아서 해당 문서를 CSV 파일로 만들어준다. 문서 파일에서 추출된
	 * CONTENTS에 줄바꿈 문자는 모두 삭제된다.
	 * 
	 * @param files 문서 파일목록
	 * @return CSV 파일경로
	 */
	public String makeCSV(String[] files) {
		// An empty array still gets through and yields a CSV holding only the header.
		if (files == null) {
			logger.error("문서 경로가 NULL 입니다. ");
			return null;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(FIRST_LINE);
		sb.append(System.lineSeparator());
		// The blank line after the header matches the blank line written after every record.
		sb.append(System.lineSeparator());

		for (String path : files) {
			for (String fileExtention : this.FILE_EXTENTION) {
				// Matching is case-insensitive, so "A.PDF" is accepted. Since ".xls" is tested
				// before ".xlsx", "b.xlsx" fails the ".xls" test and matches on the next one.
				// Unmatched paths add nothing and produce no log line here.
				if (!path.toLowerCase().endsWith(fileExtention)) {
					continue;
				}

				// If getContents returns "" (missing file), the loop still appends the two line
				// separators, leaving an empty record.
				sb.append(getContents(path));
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());
				// Stops after the first matching extension so one file is never appended twice.
				break;
			}
		}

		// Timestamp is precise to the second, for example suffix pattern yyyy_MM_dd_HH_mm_ss, so
		// two runs with the same fileName within one second hit the same path.
		String date = DateUtil.getDateYmd(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
		// With the defaults the file lands at "upload/Undefined_<timestamp>.csv". csvPath is
		// joined by plain concatenation, so it needs its own trailing separator.
		String path = this.csvPath + this.fileName + "_" + date + ".csv";

		File csvFile = createCsvFile(path);

		try {
			// Files.append would add to any existing content, so a same-named file is deleted and
			// recreated empty first to leave only this run's output.
			if (csvFile.exists()) {
				logger.info("Delete csv file : " + path);

				csvFile.delete();

				logger.info("Create csv file : " + path);
				csvFile.createNewFile();
			} else {
				logger.info("Create csv file : " + path);

				csvFile.createNewFile();
			}

			// Writes the whole buffer in one call; everything is held in memory until this point.
			Files.append(sb.toString(), csvFile, Charsets.UTF_8);
		} catch (IOException e) {
			logger.error("File IO Exception : ", e);
			// The CSV was not written, so no path is returned.
			return null;
		}

		// Returns the same path built above, as the File object renders it.
		return csvFile.getPath();
	}

	/**
	 * CSV파일 경로의 File 객체를 반환한다. 상위 directory가 없는 경로면 새로 만들어준다.
	 * 
	 * @param fullPath CSV파일 경로(파일명포함)
	 * @return CSV파일의 File 객체
	 */
	public File createCsvFile(String fullPath) {
		// The File object is not created on disk here; makeCSV does that with createNewFile.
		File csvFile = new File(fullPath);
		File csvFileDirectory = csvFile.getParentFile();
		// 만약 경로가 없는 경우 만들어 준다.
		if (!csvFileDirectory.exists()) {
			// Creates every missing folder on the way, not just the last one; the boolean result
			// is not checked.
			csvFileDirectory.mkdirs();
		}

		return csvFile;
	}

	/**
	 * -1 means "whole document" for PDFs and is ignored by the other formats.
	 */
	public String getContents(String path) {
		return getContents(path, -1);
	}

	/**
	 * 문서 파일에서 CONTENTS 데이터를 추출해준다. PDF파일은 pageNum이 0 이상이면 해당 페이지를 기준으로 추출한다.
	 * CSV컬럼은 2개로 title(파일명)과 paragraphs(문단들이 array형태로 들어가있음) 이렇게 2개다.
	 * 
	 * @param path 문서 파일 경로
	 * @param pageNum PDF파일에서 추출할 페이지 번호
	 * @return 문서 파일 내용
	 */
	public String getContents(String path, int pageNum) {
		// Builds one record: title, then the paragraph column. For Excel files the buffer is
		// replaced and holds one record per entry from the reader.
		StringBuilder sb = new StringBuilder();

		File file = new File(path);
		if (!file.exists()) {
			logger.error(path + " 파일이 존재하지 않습니다. ");
			return "";
		}

		// Stays "" when no extension matches, which is the signal for the unsupported-format exit
		// below.
		String fileType = "";
		for (String fileExtention : this.FILE_EXTENTION) {
			if (!path.toLowerCase().endsWith(fileExtention)) {
				continue;
			}

			fileType = fileExtention;

			// Only the last path segment is used, so folder names never reach the CSV.
			String title = file.getName();

			// 파일명의 앞뒤 공백을 제거한다.
			title = title.trim();
			// Brackets become parentheses and commas are dropped so the title cannot break the CSV
			// column or the list. Example: "[Plan], v2.hwp" becomes "(Plan) v2.hwp".
			title = title.replaceAll("\\[", "\\(");
			title = title.replaceAll("\\]", "\\)");
			title = title.replaceAll(",", "");

			sb.append(title);
			break;
		}

		// Reached for paths like "notes.txt"; the caller gets an empty string and the list of
		// accepted extensions is logged.
		if (fileType.equals("")) {
			logger.error(path + " 파일은 지원하지 않는 형식입니다. ex) " + Arrays.toString(FILE_EXTENTION));
			return "";
		}

		switch (fileType) {
			// 한글문서
			case ".hwp": {
				// Output of the .hwp branch is title,"[ followed by quoted paragraphs and ]" on
				// their own lines.
				List<String> hwpList = HwpReader.getList(path);
				// A document with no lines still gets a well-formed column holding one empty
				// paragraph ''.
				if (hwpList.size() == 0) {
					sb.append(START_CONTENTS_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(END_PARAGRAPTH_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(END_CONTENTS_BRACKET);
					break;
				}

				// A paragraph is opened before the loop, so the first non-blank line lands inside
				// it.
				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				sb.append(START_PARAGRAPTH_BRACKET);

				/*
				 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
				 */
				String tempLine = "";
				// Trace for lines "A", "B", "", "", "C": append "A " and "B ", the first blank
				// closes with ', and opens ', the second blank is skipped because tempLine is now
				// "", then "C " is added. After the loop the result is 'A B ', and 'C ', on
				// separate lines.
				for (String line : hwpList) {

					// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					// Runs after removeSpecialChar, so the doubling applies to whatever
					// backslashes that step leaves. For example a\b becomes a\\b.
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
					replaceline = replaceline.trim(); // 앞,뒤 공백 제거
					// Same replacements as on the title, plus quote-to-backtick, so a line like
					// it's "ok" becomes it`s `ok`.
					replaceline = replaceline.replaceAll("\\[", "\\(");
					replaceline = replaceline.replaceAll("\\]", "\\)");
					replaceline = replaceline.replaceAll(",", "");
					replaceline = replaceline.replaceAll("'", "`");
					replaceline = replaceline.replaceAll("\"", "`");

					// Leading blank lines are dropped because tempLine starts as "", so no empty
					// paragraph opens the list.
					if (StringUtils.isBlank(replaceline)) {
						if (tempLine.equals("")) {
							continue;
						}

						// Closes the current paragraph and opens the next; a later blank line is
						// then skipped because tempLine has become "".
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
					} else {
						// Each kept line is followed by one space, so consecutive lines join into
						// a single paragraph with a trailing space.
						sb.append(replaceline);

						if (!StringUtils.isBlank(replaceline)) {
							sb.append(" ");
						}
					}

					// Tracks whether the previous processed line was blank, which drives the skip
					// above.
					tempLine = replaceline;
				}

				// Closes the last paragraph unless a blank line already did. After a trailing
				// blank line the buffer ends with an opening quote, so this appends ', and yields
				// an empty '' entry.
				if (!sb.toString().endsWith(END_PARAGRAPTH_BRACKET)) {
					sb.append(END_PARAGRAPTH_BRACKET);
				}

				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
				break;
			}
			// PDF파일
			case ".pdf": {
				// Unlike the other formats, each PDF line becomes its own paragraph; blank lines
				// are dropped instead of splitting paragraphs.
				List<String> pdfList = new ArrayList<String>();

				// pageNum 0 or above reads that page through PDFReader.getList(path, pageNum); -1
				// from the one-argument getContents reads the whole file.
				if (pageNum > -1) {
					pdfList = PDFReader.getList(path, pageNum);
				} else {
					pdfList = PDFReader.getList(path);
				}

				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());

				// PDF파일 문단에서 아무 글자도 존재하지 않는 경우
				if (pdfList.size() == 0) {
					// Keeps the column well-formed as a single empty paragraph when the reader
					// returns nothing.
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(END_PARAGRAPTH_BRACKET);
				} else {
					for (String line : pdfList) {

						// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
						String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
						replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
						replaceline = replaceline.trim(); // 앞,뒤 공백 제거
						replaceline = replaceline.replaceAll("\\[", "\\(");
						replaceline = replaceline.replaceAll("\\]", "\\)");
						replaceline = replaceline.replaceAll(",", "");
						replaceline = replaceline.replaceAll("'", "`");
						replaceline = replaceline.replaceAll("\"", "`");

						// Blank lines after cleaning add nothing, so an all-blank PDF ends up with
						// an empty list between the brackets.
						if (!StringUtils.isBlank(replaceline)) {
							sb.append(START_PARAGRAPTH_BRACKET);
							sb.append(replaceline);
							sb.append(END_PARAGRAPTH_BRACKET);
							sb.append(System.lineSeparator());
						}
					}
				}

				// Every paragraph already ended with a line separator, so this leaves a blank line
				// before the closing bracket.
				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
				break;
			}
			// 엑셀 파일
			case ".xls": {
				// Discards the file-name title written earlier; each entry from the reader carries
				// its own title and becomes a separate record.
				sb = new StringBuilder();
				List<Map<String, String>> xlsListMap = ExcelReader.getListXls(path);

				// Empty maps are skipped; every other entry is expected to hold both the TITLE and
				// CONTENTS keys.
				for (Map<String, String> map : xlsListMap) {
					if (map.size() == 0) {
						continue;
					}

					// 제목의 앞뒤 공백을 제거한다.
					String title = map.get(ExcelReader.TITLE);
					// Excel titles also get quote-to-backtick, which the file-name title in the
					// other branches does not.
					title = title.trim();
					title = title.replaceAll("\\[", "\\(");
					title = title.replaceAll("\\]", "\\)");
					title = title.replaceAll(",", "");
					title = title.replaceAll("'", "`");
					title = title.replaceAll("\"", "`");

					// Each record's title and opening markers go straight into the shared buffer,
					// so records are appended one after another in reader order.
					sb.append(title);
					sb.append(START_CONTENTS_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(START_PARAGRAPTH_BRACKET);

					List<String> list = new ArrayList<String>();

					// The contents cell is split into lines so the blank-line paragraph grouping
					// used for .hwp applies inside each cell.
					for (String line : map.get(ExcelReader.CONTENTS).split("(\r\n|\r|\n|\n\r)")) {
						list.add(line);
					}

					/*
					 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
					 */
					String tempLine = "";
					for (String line : list) {

						// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
						String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
						replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
						replaceline = replaceline.trim(); // 앞,뒤 공백 제거
						replaceline = replaceline.replaceAll("\\[", "\\(");
						replaceline = replaceline.replaceAll("\\]", "\\)");
						replaceline = replaceline.replaceAll(",", "");
						replaceline = replaceline.replaceAll("'", "`");
						replaceline = replaceline.replaceAll("\"", "`");

						if (StringUtils.isBlank(replaceline)) {
							if (tempLine.equals("")) {
								continue;
							}

							sb.append(END_PARAGRAPTH_BRACKET);
							sb.append(System.lineSeparator());
							sb.append(START_PARAGRAPTH_BRACKET);
						} else {
							sb.append(replaceline);

							if (!StringUtils.isBlank(replaceline)) {
								sb.append(" ");
							}
						}

						tempLine = replaceline;
					}

					// Checks the whole buffer, which now holds earlier records too, but only its
					// tail matters for this record.
					if (!sb.toString().endsWith(END_PARAGRAPTH_BRACKET)) {
						sb.append(END_PARAGRAPTH_BRACKET);
					}

					// Each record ends with two line separators here, and makeCSV adds two more
					// after the returned string.
					sb.append(System.lineSeparator());
					sb.append(END_CONTENTS_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(System.lineSeparator());
				}
				break;
			}
			// 엑셀 파일
			case ".xlsx": {
				// Same flow as the .xls branch, with the workbook read through
				// ExcelReader.getListXlsx.
				sb = new StringBuilder();
				List<Map<String, String>> xlsxListMap = ExcelReader.getListXlsx(path);

				for (Map<String, String> map : xlsxListMap) {
					if (map.size() == 0) {
						continue;
					}

					// Title is read before trimming; the cleaning steps match the .xls branch.
					String title = map.get(ExcelReader.TITLE);

					// 제목의 앞뒤 공백을 제거한다.
					title = title.trim();
					title = title.replaceAll("\\[", "\\(");
					title = title.replaceAll("\\]", "\\)");
					title = title.replaceAll(",", "");
					title = title.replaceAll("'", "`");
					title = title.replaceAll("\"", "`");

					sb.append(title);
					sb.append(START_CONTENTS_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(START_PARAGRAPTH_BRACKET);

					List<String> list = new ArrayList<String>();

					for (String line : map.get(ExcelReader.CONTENTS).split("(\r\n|\r|\n|\n\r)")) {
						list.add(line);
					}

					/*
					 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
					 */
					String tempLine = "";
					for (String line : list) {
						// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
						String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
						replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
						replaceline = replaceline.trim(); // 앞,뒤 공백 제거
						replaceline = replaceline.replaceAll("\\[", "\\(");
						replaceline = replaceline.replaceAll("\\]", "\\)");
						replaceline = replaceline.replaceAll(",", "");
						replaceline = replaceline.replaceAll("'", "`");
						replaceline = replaceline.replaceAll("\"", "`");

						if (StringUtils.isBlank(replaceline)) {
							if (tempLine.equals("")) {
								continue;
							}

							sb.append(END_PARAGRAPTH_BRACKET);
							sb.append(System.lineSeparator());
							sb.append(START_PARAGRAPTH_BRACKET);
						} else {
							sb.append(replaceline);

							if (!StringUtils.isBlank(replaceline)) {
								sb.append(" ");
							}
						}

						tempLine = replaceline;
					}

					if (!sb.toString().endsWith(END_PARAGRAPTH_BRACKET)) {
						sb.append(END_PARAGRAPTH_BRACKET);
					}

					sb.append(System.lineSeparator());
					sb.append(END_CONTENTS_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(System.lineSeparator());
				}
				break;
			}
			// MS문서
			case ".doc": {
				// Same paragraph grouping as the .hwp branch, with lines read through
				// WordReader.getList.
				List<String> docList = WordReader.getList(path);
				if (docList.size() == 0) {
					sb.append(START_CONTENTS_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(END_PARAGRAPTH_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(END_CONTENTS_BRACKET);
					break;
				}

				// Only reached when the reader returned at least one line.
				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				sb.append(START_PARAGRAPTH_BRACKET);

				/*
				 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
				 */
				String tempLine = "";
				for (String line : docList) {
					// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
					replaceline = replaceline.trim(); // 앞,뒤 공백 제거
					replaceline = replaceline.replaceAll("\\[", "\\(");
					replaceline = replaceline.replaceAll("\\]", "\\)");
					replaceline = replaceline.replaceAll(",", "");
					replaceline = replaceline.replaceAll("'", "`");
					replaceline = replaceline.replaceAll("\"", "`");

					if (StringUtils.isBlank(replaceline)) {

						if (tempLine.equals("")) {
							continue;
						}

						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
					} else {
						sb.append(replaceline);

						if (!StringUtils.isBlank(replaceline)) {
							sb.append(" ");
						}
					}

					tempLine = replaceline;
				}

				if (!sb.toString().endsWith(END_PARAGRAPTH_BRACKET)) {
					sb.append(END_PARAGRAPTH_BRACKET);
				}

				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
				break;
			}
			// 파워포인트
			case ".ppt": {
				// Lines for .ppt files are read through WordReader.getList, the same call the .doc
				// branch makes.
				List<String> pptList = WordReader.getList(path);
				if (pptList.size() == 0) {
					sb.append(START_CONTENTS_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(END_PARAGRAPTH_BRACKET);
					sb.append(System.lineSeparator());
					sb.append(END_CONTENTS_BRACKET);
					break;
				}

				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				sb.append(START_PARAGRAPTH_BRACKET);

				/*
				 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
				 */
				String tempLine = "";
				for (String line : pptList) {
					// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
					replaceline = replaceline.trim(); // 앞,뒤 공백 제거
					replaceline = replaceline.replaceAll("\\[", "\\(");
					replaceline = replaceline.replaceAll("\\]", "\\)");
					replaceline = replaceline.replaceAll(",", "");
					replaceline = replaceline.replaceAll("'", "`");
					replaceline = replaceline.replaceAll("\"", "`");

					if (StringUtils.isBlank(replaceline)) {
						if (tempLine.equals("")) {
							continue;
						}

						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
					} else {
						sb.append(replaceline);

						if (!StringUtils.isBlank(replaceline)) {
							sb.append(" ");
						}
					}

					tempLine = replaceline;
				}

				if (!sb.toString().endsWith(END_PARAGRAPTH_BRACKET)) {
					sb.append(END_PARAGRAPTH_BRACKET);
				}

				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
				break;
			}
			default:
				break;
		}

		return sb.toString();
	}

	/**
	 * Same -1 convention as getContents: whole document for PDFs.
	 */
	public String getOnlyContents(String path, String fileName) {
		return getOnlyContents(path, fileName, -1);
	}

	/**
	 * Produces the same cleaned text as getContents but without the CSV brackets: a title line,
	 * then paragraphs.
	 */
	public String getOnlyContents(String path, String fileName, int pageNum) {
		StringBuilder sb = new StringBuilder();

		File file = new File(path);
		if (!file.exists()) {
			logger.error(path + " 파일이 존재하지 않습니다. ");
			return "";
		}

		String fileType = "";
		for (String fileExtention : this.FILE_EXTENTION) {
			if (!path.toLowerCase().endsWith(fileExtention)) {
				continue;
			}

			fileType = fileExtention;

			// The caller-supplied name replaces the file's own name; the extension check above
			// still uses path.
			String title = fileName;

			// 파일명의 앞뒤 공백을 제거한다.
			title = title.trim();
			title = title.replaceAll("\\[", "\\(");
			title = title.replaceAll("\\]", "\\)");
			title = title.replaceAll(",", "");

			sb.append(title);
			// The title sits on its own line, unlike getContents where the column follows it
			// directly.
			sb.append(System.lineSeparator());

			break;
		}

		if (fileType.equals("")) {
			logger.error(path + " 파일은 지원하지 않는 형식입니다. ex) " + Arrays.toString(FILE_EXTENTION));
			return "";
		}

		switch (fileType) {
			// 한글문서
			case ".hwp": {
				// Paragraphs here open and close with the same single quote, so a paragraph reads
				// 'A B ' with no comma.
				List<String> hwpList = HwpReader.getList(path);
				if (hwpList.size() == 0) {

					// Empty documents yield '' on a line of its own.
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(System.lineSeparator());
					break;
				}

				sb.append(START_PARAGRAPTH_BRACKET);

				/*
				 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
				 */
				String tempLine = "";
				for (String line : hwpList) {
					// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
					replaceline = replaceline.trim(); // 앞,뒤 공백 제거
					replaceline = replaceline.replaceAll("\\[", "\\(");
					replaceline = replaceline.replaceAll("\\]", "\\)");
					replaceline = replaceline.replaceAll(",", "");
					replaceline = replaceline.replaceAll("'", "`");
					replaceline = replaceline.replaceAll("\"", "`");

					if (StringUtils.isBlank(replaceline)) {
						if (tempLine.equals("")) {
							continue;
						}

						// Blank-line handling matches getContents, but the closing marker is a
						// bare quote.
						sb.append(START_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
					} else {
						sb.append(replaceline);

						if (!StringUtils.isBlank(replaceline)) {
							sb.append(" ");
						}
					}

					tempLine = replaceline;
				}

				// Checks for a bare quote at the end. After a trailing blank line the buffer
				// already ends with an opening quote, so nothing is appended.
				if (!sb.toString().endsWith(START_PARAGRAPTH_BRACKET)) {
					sb.append(START_PARAGRAPTH_BRACKET);
				}

				sb.append(System.lineSeparator());
				break;
			}
			// PDF파일
			case ".pdf": {
				// PDF output still uses the ', closing marker, one paragraph per non-blank line.
				List<String> pdfList = new ArrayList<String>();

				if (pageNum > -1) {
					pdfList = PDFReader.getList(path, pageNum);
				} else {
					pdfList = PDFReader.getList(path);
				}

				// PDF파일 문단에서 아무 글자도 존재하지 않는 경우
				if (pdfList.size() == 0) {
					// No line separator follows here, so an empty PDF's '', sits directly after
					// the title line.
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(END_PARAGRAPTH_BRACKET);
				} else {
					for (String line : pdfList) {
						// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
						String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
						replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
						replaceline = replaceline.trim(); // 앞,뒤 공백 제거
						replaceline = replaceline.replaceAll("\\[", "\\(");
						replaceline = replaceline.replaceAll("\\]", "\\)");
						replaceline = replaceline.replaceAll(",", "");
						replaceline = replaceline.replaceAll("'", "`");
						replaceline = replaceline.replaceAll("\"", "`");

						if (!StringUtils.isBlank(replaceline)) {
							sb.append(START_PARAGRAPTH_BRACKET);
							sb.append(replaceline);
							sb.append(END_PARAGRAPTH_BRACKET);
							sb.append(System.lineSeparator());
						}
					}
				}
				// No trailing separator is added after the PDF paragraphs, unlike the other
				// branches.
				break;
			}
			// 엑셀 파일
			case ".xls": {
				// Drops the caller's title; each entry's own TITLE value heads its block instead.
				sb = new StringBuilder();
				List<Map<String, String>> xlsListMap = ExcelReader.getListXls(path);

				for (Map<String, String> map : xlsListMap) {
					if (map.size() == 0) {
						continue;
					}

					// 제목의 앞뒤 공백을 제거한다.
					String title = map.get(ExcelReader.TITLE);
					title = title.trim();
					title = title.replaceAll("\\[", "\\(");
					title = title.replaceAll("\\]", "\\)");
					title = title.replaceAll(",", "");
					title = title.replaceAll("'", "`");
					title = title.replaceAll("\"", "`");

					// Title line, then paragraphs, then three line separators between entries.
					sb.append(title);
					sb.append(System.lineSeparator());
					sb.append(START_PARAGRAPTH_BRACKET);

					List<String> list = new ArrayList<String>();

					for (String line : map.get(ExcelReader.CONTENTS).split("(\r\n|\r|\n|\n\r)")) {
						list.add(line);
					}

					/*
					 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
					 */
					String tempLine = "";
					for (String line : list) {

						// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
						String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
						replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
						replaceline = replaceline.trim(); // 앞,뒤 공백 제거
						replaceline = replaceline.replaceAll("\\[", "\\(");
						replaceline = replaceline.replaceAll("\\]", "\\)");
						replaceline = replaceline.replaceAll(",", "");
						replaceline = replaceline.replaceAll("'", "`");
						replaceline = replaceline.replaceAll("\"", "`");

						if (StringUtils.isBlank(replaceline)) {
							if (tempLine.equals("")) {
								continue;
							}

							sb.append(START_PARAGRAPTH_BRACKET);
							sb.append(System.lineSeparator());
							sb.append(START_PARAGRAPTH_BRACKET);
						} else {
							sb.append(replaceline);

							if (!StringUtils.isBlank(replaceline)) {
								sb.append(" ");
							}
						}

						tempLine = replaceline;
					}

					if (!sb.toString().endsWith(START_PARAGRAPTH_BRACKET)) {
						sb.append(START_PARAGRAPTH_BRACKET);
					}

					// The first separator ends the last paragraph line; the other two leave blank
					// lines before the next entry.
					sb.append(System.lineSeparator());
					sb.append(System.lineSeparator());
					sb.append(System.lineSeparator());
				}
				break;
			}
			// 엑셀 파일
			case ".xlsx": {
				// Same flow as the .xls branch, with the workbook read through
				// ExcelReader.getListXlsx.
				sb = new StringBuilder();
				List<Map<String, String>> xlsxListMap = ExcelReader.getListXlsx(path);

				for (Map<String, String> map : xlsxListMap) {
					if (map.size() == 0) {
						continue;
					}

					String title = map.get(ExcelReader.TITLE);

					// 제목의 앞뒤 공백을 제거한다.
					title = title.trim();
					title = title.replaceAll("\\[", "\\(");
					title = title.replaceAll("\\]", "\\)");
					title = title.replaceAll(",", "");
					title = title.replaceAll("'", "`");
					title = title.replaceAll("\"", "`");

					sb.append(title);
					sb.append(System.lineSeparator());
					sb.append(START_PARAGRAPTH_BRACKET);

					List<String> list = new ArrayList<String>();

					for (String line : map.get(ExcelReader.CONTENTS).split("(\r\n|\r|\n|\n\r)")) {
						list.add(line);
					}

					/*
					 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
					 */
					String tempLine = "";
					for (String line : list) {
						// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
						String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
						replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
						replaceline = replaceline.trim(); // 앞,뒤 공백 제거
						replaceline = replaceline.replaceAll("\\[", "\\(");
						replaceline = replaceline.replaceAll("\\]", "\\)");
						replaceline = replaceline.replaceAll(",", "");
						replaceline = replaceline.replaceAll("'", "`");
						replaceline = replaceline.replaceAll("\"", "`");

						if (StringUtils.isBlank(replaceline)) {
							if (tempLine.equals("")) {
								continue;
							}

							sb.append(START_PARAGRAPTH_BRACKET);
							sb.append(System.lineSeparator());
							sb.append(START_PARAGRAPTH_BRACKET);
						} else {
							sb.append(replaceline);

							if (!StringUtils.isBlank(replaceline)) {
								sb.append(" ");
							}
						}

						tempLine = replaceline;
					}

					if (!sb.toString().endsWith(START_PARAGRAPTH_BRACKET)) {
						sb.append(START_PARAGRAPTH_BRACKET);
					}

					sb.append(System.lineSeparator());
					sb.append(System.lineSeparator());
					sb.append(System.lineSeparator());
				}
				break;
			}
			// MS문서
			case ".doc": {
				// Same flow as the .hwp branch of this method, with lines read through
				// WordReader.getList.
				List<String> docList = WordReader.getList(path);
				if (docList.size() == 0) {
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(System.lineSeparator());
					break;
				}

				sb.append(START_PARAGRAPTH_BRACKET);

				/*
				 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
				 */
				String tempLine = "";
				for (String line : docList) {
					// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
					replaceline = replaceline.trim(); // 앞,뒤 공백 제거
					replaceline = replaceline.replaceAll("\\[", "\\(");
					replaceline = replaceline.replaceAll("\\]", "\\)");
					replaceline = replaceline.replaceAll(",", "");
					replaceline = replaceline.replaceAll("'", "`");
					replaceline = replaceline.replaceAll("\"", "`");

					if (StringUtils.isBlank(replaceline)) {
						if (tempLine.equals("")) {
							continue;
						}

						sb.append(START_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
					} else {
						sb.append(replaceline);

						if (!StringUtils.isBlank(replaceline)) {
							sb.append(" ");
						}
					}

					tempLine = replaceline;
				}

				if (!sb.toString().endsWith(START_PARAGRAPTH_BRACKET)) {
					sb.append(START_PARAGRAPTH_BRACKET);
				}

				sb.append(System.lineSeparator());
				break;
			}
			// 파워포인트
			case ".ppt": {
				// Same flow as the .doc branch, including the WordReader.getList call.
				List<String> pptList = WordReader.getList(path);
				if (pptList.size() == 0) {
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(START_PARAGRAPTH_BRACKET);
					sb.append(System.lineSeparator());
					break;
				}

				/*
				 * 공백 줄이 나오면 현재 문단을 닫고 새 문단을 시작한다. 연속된 공백 줄은 무시한다.
				 */
				sb.append(START_PARAGRAPTH_BRACKET);

				String tempLine = "";
				for (String line : pptList) {
					// 줄바꿈을 공백으로 바꾸고 특수문자를 제거한다.
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\"); // 역슬래시를 2중으로 escape 시켜준다.
					replaceline = replaceline.trim(); // 앞,뒤 공백 제거
					replaceline = replaceline.replaceAll("\\[", "\\(");
					replaceline = replaceline.replaceAll("\\]", "\\)");
					replaceline = replaceline.replaceAll(",", "");
					replaceline = replaceline.replaceAll("'", "`");
					replaceline = replaceline.replaceAll("\"", "`");

					if (StringUtils.isBlank(replaceline)) {
						if (tempLine.equals("")) {
							continue;
						}

						sb.append(START_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
					} else {
						sb.append(replaceline);

						if (!StringUtils.isBlank(replaceline)) {
							sb.append(" ");
						}
					}

					tempLine = replaceline;
				}

				if (!sb.toString().endsWith(START_PARAGRAPTH_BRACKET)) {
					sb.append(START_PARAGRAPTH_BRACKET);
				}

				sb.append(System.lineSeparator());
				break;
			}
			default:
				break;
		}

		return sb.toString();
	}

	/**
	 * 일반문자와 한글을 제외한 특수문자는 전부 삭제한다.
	 * 
	 * @param toReplace 대상 문자열
	 * @return 특수문자가 삭제된 문자열
	 */
	private String removeSpecialChar(String toReplace) {

		// 가(U+AC00)부터 힣(U+D7A3)까지의 한글 음절은 남긴다.
		String regex = "[^가-힣a-zA-Z0-9\\\\\\\"!\\\\\\\\\\\\\\\"#$%&'()*+,-./:;<=>?@[\\\\]^_`{\\\\r\\\\n\\\\t ]";

		// The pattern is compiled on every call, once per line processed.
		Pattern p = Pattern.compile(regex);
		Matcher mc = p.matcher(toReplace);
		// replaceAll rescans from the start, so this find only skips the rebuild when nothing
		// matches. Each character matched by the negated class, meaning any character not listed
		// in it, is deleted. ASCII letters and digits are among those listed and are always kept.
		if (mc.find()) {
			toReplace = mc.replaceAll("");
		}

		return toReplace;
	}

	/**
	 * Logs the first three arguments with their meaning: document folder, CSV folder and CSV file
	 * name. Further arguments are counted but not logged.
	 */
	public static void printArgument(String[] args) {
		// Position of the current argument, used to pick the label.
		int count = 0;
		for (String argString : args) {
			switch (count) {
				case 0:
					logger.info("Argument[" + count + "] = 문서경로 :" + argString);
					break;
				case 1:
					logger.info("Argument[" + count + "] = CSV경로 :" + argString);
					break;
				case 2:
					logger.info("Argument[" + count + "] = CSV파일명 :" + argString);
					break;
				default:
					break;
			}

			count++;
		}
	}

	public static void main(String[] args) {
	}

}
