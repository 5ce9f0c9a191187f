/*
 * Converts a set of office documents into one CSV-like text file with a title,paragraphs header,
 * where each document becomes one or more records. makeCSV turns a folder or a file list into path
 * strings and keeps the paths whose lowercased name ends in a supported extension. For each kept
 * path it asks getContents for a record block, then writes the joined text under csvPath with a
 * timestamped name. getContents and getOnlyContents share the same per-line cleanup,
 * removeSpecialChar followed by bracket, comma and quote replacements, but differ in layout: the
 * first wraps the paragraphs in a quoted bracket field after the title, the second puts the title
 * on its own line with bare quoted paragraphs. The three paths are set by a constructor and read
 * only by the makeCSV overloads; main takes them from exactly three arguments.
 */
package org.welvelin.common;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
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
import org.moara.common.string.Remove;
import org.moara.common.time.TimeUtil;
import org.moara.common.util.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.welvelin.common.config.Config;
import org.welvelin.common.excel.ExcelReader;
import org.welvelin.common.hwp.HwpReader;
import org.welvelin.common.pdfbox.PDFReader;
import org.welvelin.common.word.WordReader;

/**
 * Instances keep no per-call state besides the three paths, so one instance can run makeCSV
 * repeatedly; each call writes a new timestamped file unless two calls fall in the same second.
 */
public class ExportCsvMain {
	private static Logger logger = LoggerFactory.getLogger(ExportCsvMain.class);
	
	/**
	 * Header row written once at the top of the output, followed by a blank line before the first
	 * record.
	 */
	private final String FIRST_LINE = "title,paragraphs";
	/**
	 * START_CONTENTS_BRACKET and END_CONTENTS_BRACKET enclose all paragraphs of a record in one
	 * double-quoted field, so the title and the list form the two columns named in FIRST_LINE,
	 * e.g. report.hwp,"[ ... ]".
	 */
	private final String START_CONTENTS_BRACKET = ",\"[";
	private final String END_CONTENTS_BRACKET = "]\"";
	/**
	 * Each paragraph is wrapped as 'text', so it reads like a list element inside the bracket
	 * field; the trailing comma stays even after the last paragraph.
	 */
	private final String START_PARAGRAPTH_BRACKET = "\'";
	private final String END_PARAGRAPTH_BRACKET = "',";
	
	/**
	 * Matched with endsWith on the lowercased path, so .PDF counts but .docx and .pptx do not; the
	 * first entry that matches picks the branch in getContents and getOnlyContents.
	 */
	private final String[] FILE_EXTENTION = new String[] { ".hwp", ".pdf", ".xls", ".xlsx", ".doc", ".ppt" };
	
	private String documentPath = "doc/"; // 문서 폴더 경로
	private String csvPath = "upload/"; // csv 파일이 저장될 경로
	private String fileName = "Undefined"; // csv 파일 명
	
	public ExportCsvMain() {}
	
	/**
	 * Paths are stored as given and not checked until makeCSV runs; csvPath is later joined by
	 * plain concatenation.
	 */
	public ExportCsvMain(String documentPath, String csvPath, String fileName) {
		this.documentPath = documentPath;
		this.csvPath = csvPath;
		this.fileName = fileName;
	}
	
	/**
	 * Lists the entries of documentPath and hands their paths to makeCSV(String[]). Returns null
	 * when the path is null, empty or can't be listed. File.listFiles gives no fixed order, so the
	 * record order in the CSV may differ between systems.
	 */
	public String makeCSV() {
		if (this.documentPath == null || this.documentPath.equals("")) {
			logger.error("문서 경로가 NULL 이거나 공백입니다. ");
			return null;
		}
		
		File docFilePath = new File(this.documentPath);
		// listFiles returns null when the path is not a directory or can't be read, and the next
		// check turns that into a null result.
		File[] files = docFilePath.listFiles();
		if (files == null) {
			logger.error("문서 경로가 NULL 입니다. ");
			return null;
		}
		
		List<String> fileList = new ArrayList<String>();
		for (File file : files) {
			// Subfolder paths are added too; makeCSV(String[]) drops them unless their name ends
			// in a supported extension.
			fileList.add(file.getPath());
		}
		
		return makeCSV(fileList.toArray(new String[] {}));
	}
	
	/**
	 * Works like the no-argument form, but for a set of files chosen by the caller; documentPath
	 * is not used here.
	 */
	public String makeCSV(File[] files) {
		if (files == null) {
			logger.error("문서 경로가 NULL 입니다. ");
			return null;
		}
		
		List<String> fileList = new ArrayList<String>();
		for (File file : files) {
			fileList.add(file.getPath());
		}
		
		return makeCSV(fileList.toArray(new String[] {}));
	}
	
	/**
	 * Builds the whole output in memory, then writes it in one step. Paths without a supported
	 * extension are skipped without a log line. Each matched path adds the text from getContents
	 * plus two line separators, even when that text is empty.
	 */
	public String makeCSV(String[] files) {
		if (files == null) {
			logger.error("문서 경로가 NULL 입니다. ");
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(FIRST_LINE);
		sb.append(System.lineSeparator());
		sb.append(System.lineSeparator());
		for (String path : files) {
			for (String fileExtention : FILE_EXTENTION) {
				// Lowercasing makes the match case-insensitive; the break ends the scan once a
				// path has matched.
				if (path.toLowerCase().endsWith(fileExtention)) {
					sb.append(getContents(path));
					sb.append(System.lineSeparator());
					sb.append(System.lineSeparator());
					
					break;
				}
			}
		}
		
		// CSV 파일 생성
		
		String date = DateUtil.getDateYmd(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss");
		
		// csvPath is concatenated directly, so it must end with a separator. The result looks like
		// upload/Undefined_yyyy_MM_dd_HH_mm_ss.csv. Missing folders are created.
		String path = this.csvPath + this.fileName + "_" + date + ".csv";
		
		// createCsvFile also makes any missing parent folders, so createNewFile below has a folder
		// to create the file in.
		File csvFile = createCsvFile(path);
		
		try {
			// Files.append adds to the end of a file. An existing file with the same name, from
			// the same fileName within the same second, is therefore deleted and recreated first;
			// without this, the new text would follow the old.
			if(csvFile.exists()) {
				logger.info("Delete csv file : " + path);
				csvFile.delete();
				logger.info("Create csv file : " + path);
				csvFile.createNewFile();
			}else {
				logger.info("Create csv file : " + path);
				csvFile.createNewFile();
			}
			// The text is written as UTF-8 in a single call; the returned path is the one built
			// above and is relative when csvPath is relative.
			Files.append(sb.toString(), csvFile, Charsets.UTF_8);
		} catch (IOException e) {
			logger.error("File IO Exception : ", e);
			// The CSV was not written, so no path is returned.
			return null;
		}
		return csvFile.getPath();
	}
	
	/**
	 * Only builds the File and makes sure its folder exists; the caller creates the file itself.
	 */
	public File createCsvFile(String fullPath) {
		File csvFile = new File(fullPath);
		
		File csvFileDirectory = csvFile.getParentFile();
		
		if(!csvFileDirectory.exists()) csvFileDirectory.mkdirs();
		
		return csvFile;
	}
	
	
	/**
	 * Uses the file name as the title and reads every PDF page (-1 means no page number).
	 */
	public String getContents(String path){
		return getContents(path, "", -1);
	}
	
	/**
	 * A non-empty inputTitle replaces the file-name title; PDF pages are all read.
	 */
	public String getContents(String path, String inputTitle){
		return getContents(path, inputTitle, -1);
	}
	
	/**
	 * Returns one or more CSV records for a single file, or "" when the file is missing or has an
	 * unsupported extension. The title is resolved during the extension scan; the branch for that
	 * extension then reads the file through its reader and appends records to sb. For .hwp, .doc
	 * and .ppt a record is written only when the reader returns at least one line. A .pdf gives
	 * one record per kept line, and the spreadsheet branches ignore the resolved title.
	 */
	public String getContents(String path, String inputTitle, int pageNum) {
		StringBuilder sb = new StringBuilder();
		StringBuilder titleSb = new StringBuilder();
		
		File file = new File(path);
		
		if (!file.exists()) {
			logger.error(path + " 파일이 존재하지 않습니다. ");
			return "";
		}
		
		String fileType = "";
		for (String fileExtention : FILE_EXTENTION) {
			if (!path.toLowerCase().endsWith(fileExtention)) {
				continue;
			}
			
			fileType = fileExtention;
			
			String title = "";
			
			// A supplied title is used as is. Only the file name gets the bracket and comma
			// replacements, e.g. a[1],b.hwp becomes a(1),b.hwp and then a(1)b.hwp.
			if (inputTitle.equals("")) {
				title = file.getName();
				title = title.trim();
				
				// 해당 특수문자 제거 
	            title = title.replaceAll("\\[", "\\(");
	            title = title.replaceAll("\\]", "\\)");
	        	title = title.replaceAll(",", "");
	        	
			}else {
				title = inputTitle;
			}
			titleSb.append(title);
			
			break;
		}
		// An empty fileType means no extension matched, so no reader is called.
		if (fileType.equals("")) {
			logger.error(path + " 파일은 지원하지 않는 형식입니다. ex) " + Arrays.toString(FILE_EXTENTION));
			return "";
		}
		
		switch (fileType) {
		case ".hwp":
			List<String> hwpList = HwpReader.getList(path);
			// With lines "Hello" and "x" from report.hwp this gives report.hwp,"[ then 'Hello',
			// then a blank line and ]" on separate lines; "x" is dropped by the length filter.
			if (hwpList.size() > 0) {
				sb.append(titleSb);
				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				
				for (String line : hwpList) {
					// Reader lines may hold line breaks. Turning them into spaces first keeps each
					// paragraph on one output line before removeSpecialChar cleans it.
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					// Doubles each backslash, e.g. a\b becomes a\\b. In replaceAll both the
					// pattern and the replacement need escaping, which is why there are four and
					// eight backslashes.
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
		        	replaceline = replaceline.trim();

			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
			        // Blank lines and one-character lines are dropped. The check runs after
			        // cleanup, so a line that shrinks to one character is dropped too.
			        if(!StringUtils.isBlank(replaceline) && replaceline.length() > 1 ){
			        	sb.append(START_PARAGRAPTH_BRACKET);
				        sb.append(replaceline);
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
			        }
					
				}
				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
			}
			

			break;
		case ".pdf":
			
			List<String[]> pdfList = new ArrayList<String[]>();
			
			// A page number of 0 or more goes to the two-argument reader call. The default of -1
			// from the shorter overloads uses the one-argument call.
			if(pageNum > -1){
				pdfList = PDFReader.getListWithPageNum(path, pageNum);
			}else{
				pdfList = PDFReader.getListWithPageNum(path);
			}
			
			if(pdfList.size() > 0){
				
				// Unlike the other list formats, each kept PDF line becomes a record of its own,
				// titled with the title, a dash and the second element of the reader's pair, e.g.
				// report.pdf and 3 give report.pdf-3.
				for (String[] lineAndPage : pdfList) {
					
					String line = lineAndPage[0];
										
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
					replaceline = replaceline.trim();
					
			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
			        if(!StringUtils.isBlank(replaceline) && replaceline.length() > 1 ){
			        	
						String pageTitle = lineAndPage[1];
				        
						sb.append(titleSb);
						sb.append("-");
				        sb.append(pageTitle);
				        
				        sb.append(START_CONTENTS_BRACKET);
				        
				        sb.append(System.lineSeparator());
				        
				        sb.append(START_PARAGRAPTH_BRACKET);
				        sb.append(replaceline);
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
				        
				        sb.append(END_CONTENTS_BRACKET);
				        
				        // Two separators end each PDF record, so consecutive records are split by
				        // a blank line; makeCSV adds two more after the whole file.
				        sb.append(System.lineSeparator());
				        sb.append(System.lineSeparator());
					}
				}
			}
			break;
		case ".doc":
			List<String> docList = WordReader.getList(path);
			if (docList.size() > 0) {
				sb.append(titleSb);
				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				
				for (String line : docList) {
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
		        	replaceline = replaceline.trim();
					
			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
			        if(!StringUtils.isBlank(replaceline) && replaceline.length() > 1 ){
			        	sb.append(START_PARAGRAPTH_BRACKET);
				        sb.append(replaceline);
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
			        }
					
				}
				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
			}
			
			break;
		case ".ppt":
			// The .ppt branch reads through WordReader, the same reader as .doc, and lays out its
			// record in the same way.
			List<String> pptList = WordReader.getList(path);
			if (pptList.size() > 0) {
				sb.append(titleSb);
				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				
				for (String line : pptList) {
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
		        	replaceline = replaceline.trim();

			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
			        if(!StringUtils.isBlank(replaceline) && replaceline.length() > 1 ){
			        	sb.append(START_PARAGRAPTH_BRACKET);
				        sb.append(replaceline);
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
			        }
					
				}
				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
			}
			
			break;
		case ".xls":
			// The builder is reset, and the file-name title is never used for spreadsheets. Each
			// non-empty row map becomes its own record, titled by its TITLE value.
			sb = new StringBuilder();
			List<Map<String, String>> xlsListMap = ExcelReader.getListXls(path);
			for(Map<String,String> map : xlsListMap){
				if(map.size() == 0){
					continue;
				}
				// ExcelReader gives each non-empty row map both TITLE and CONTENTS, "" for a
				// missing cell. Unlike the list readers, no length filter applies
				// here, so single-character lines are kept.
				String title = map.get(ExcelReader.TITLE);
				title = title.trim();

				// 해당 특수문자 제거 
				title = title.replaceAll("\\[", "\\(");
				title = title.replaceAll("\\]", "\\)");
				title = title.replaceAll(",", "");
		        title = title.replaceAll("'", "`");
		        title = title.replaceAll("\"", "`");
				
				sb.append(title);
				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				sb.append(START_PARAGRAPTH_BRACKET);
				
				
				// 전체 paragraphs를 임시로 갖는 List
				List<String> list = new ArrayList<String>();

				// Splits the cell on any line-break form. String.split drops trailing empty
				// strings, so blank lines at the end of the cell never reach the loop.
				String[] lines = map.get(ExcelReader.CONTENTS).split("(\r\n|\r|\n|\n\r)");
				for (String line : lines) {
					list.add(line);
				}
				
				// tempLine holds the previous cleaned line, so a run of blank lines closes a
				// paragraph only once and leading blank lines are skipped. Non-blank lines are
				// joined with a space, e.g. a, b, blank, c gives 'a b ', and then 'c ', on the
				// next line.
				String tempLine = "";
				for (String line : list) {
					
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
					replaceline = replaceline.trim();

					// 해당 특수문자 제거 
					replaceline = replaceline.replaceAll("\\[", "\\(");
					replaceline = replaceline.replaceAll("\\]", "\\)");
					replaceline = replaceline.replaceAll(",", "");
					replaceline = replaceline.replaceAll("'", "`");
					replaceline = replaceline.replaceAll("\"", "`");
					
					// 내용 없는 라인 스킵
					
					if (StringUtils.isBlank(replaceline)) {
						
						if(tempLine.equals("")) continue;
						
						sb.append("',");
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
						
						
					}else {
						sb.append(replaceline);
						if(!StringUtils.isBlank(replaceline))
							sb.append(" ");
						
					}
					tempLine = replaceline;
					
				}
				
				// Closes the last open paragraph; the check avoids adding a second closing mark
				// when one is already at the end.
				if (!sb.toString().endsWith("\',")) {
					sb.append(END_PARAGRAPTH_BRACKET);
				}
				
				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());

			}
			break;
		case ".xlsx":
			// The .xlsx branch mirrors .xls but reads rows through getListXlsx; the builder is
			// reset in the same way, so the file-name title is unused.
			sb = new StringBuilder();
			List<Map<String, String>> xlsxListMap = ExcelReader.getListXlsx(path);
			
			for(Map<String,String> map : xlsxListMap){
				if(map.size() == 0){
					continue;
				}
				String title = map.get(ExcelReader.TITLE);
				title = title.trim();
				
				// 해당 특수문자 제거 
				title = title.replaceAll("\\[", "\\(");
				title = title.replaceAll("\\]", "\\)");
				title = title.replaceAll(",", "");
		        title = title.replaceAll("'", "`");
		        title = title.replaceAll("\"", "`");
				
				sb.append(title);
				sb.append(START_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				sb.append(START_PARAGRAPTH_BRACKET);
				
				// 전체 paragraphs를 임시로 갖는 List
				List<String> list = new ArrayList<String>();
				String[] lines = map.get(ExcelReader.CONTENTS).split("(\r\n|\r|\n|\n\r)");
				for (String line : lines) {
					list.add(line);
				}
				
				String tempLine = "";
				for (String line : list) {
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
					replaceline = replaceline.trim();

					// 해당 특수문자 제거 
					replaceline = replaceline.replaceAll("\\[", "\\(");
					replaceline = replaceline.replaceAll("\\]", "\\)");
					replaceline = replaceline.replaceAll(",", "");
					replaceline = replaceline.replaceAll("'", "`");
					replaceline = replaceline.replaceAll("\"", "`");
					
					// 내용 없는 라인 스킵
					if (StringUtils.isBlank(replaceline)) {
						if (tempLine.equals("")) continue;
						
						sb.append("',");
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
						
						
					}else {
						sb.append(replaceline);
						if(!StringUtils.isBlank(replaceline))
							sb.append(" ");
					}
					
					tempLine = replaceline;
					
				}
				
				if (!sb.toString().endsWith("',")) {
					sb.append(END_PARAGRAPTH_BRACKET);
				}
				
				sb.append(System.lineSeparator());
				sb.append(END_CONTENTS_BRACKET);
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());

			}
			break;
		default:
			break;
		}
		
		return sb.toString();
	}

	/**
	 * Same as the three-argument form, reading every PDF page.
	 */
	public String getOnlyContents(String path, String fileName){
		return getOnlyContents(path, fileName, -1);
	}
	
	/**
	 * Produces the same cleaned text as getContents in a plainer layout: the title on a line of
	 * its own followed by a blank line, then 'paragraph', lines, without the "[ and ]" wrapping.
	 * fileName is always the title source here and gets the bracket and comma replacements. For
	 * .hwp, .doc and .ppt an empty reader result still gives the title plus an empty '',
	 * paragraph.
	 */
	public String getOnlyContents(String path, String fileName, int pageNum) {
		StringBuilder sb = new StringBuilder();
		StringBuilder titleSb = new StringBuilder();
		
		File file = new File(path);
		
		if (!file.exists()) {
			logger.error(path + " 파일이 존재하지 않습니다. ");
			return "";
		}
		
		String fileType = "";
		String titleForPdf = "";
		for (String fileExtention : FILE_EXTENTION) {
			if (!path.toLowerCase().endsWith(fileExtention)) {
				continue;
			}
			
			fileType = fileExtention;
			String title = fileName;

			title = title.trim();
			
			// 해당 특수문자 제거 
            title = title.replaceAll("\\[", "\\(");
            title = title.replaceAll("\\]", "\\)");
        	title = title.replaceAll(",", "");
			
			titleSb.append(title);
			// titleForPdf keeps the title without the trailing separators, because each PDF record
			// puts its own page suffix after it.
			titleForPdf = title;
			titleSb.append(System.lineSeparator());
			titleSb.append(System.lineSeparator());
			
			break;
		}
		if (fileType.equals("")) {
			logger.error(path + " 파일은 지원하지 않는 형식입니다. ex) " + Arrays.toString(FILE_EXTENTION));
			return "";
		}
		
		switch (fileType) {
		case ".hwp":
			List<String> hwpList = HwpReader.getList(path);
			sb.append(titleSb);
			
			if(hwpList.size() == 0){
				sb.append(START_PARAGRAPTH_BRACKET);
				sb.append(END_PARAGRAPTH_BRACKET);
			}else{
				for (String line : hwpList) {
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
		        	replaceline = replaceline.trim();

			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
			        if(!StringUtils.isBlank(replaceline) && replaceline.length() > 1 ){
			        	sb.append(START_PARAGRAPTH_BRACKET);
				        sb.append(replaceline);
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
			        }
					
				}
			}
			
			break;
		case ".pdf":
			
			List<String[]> pdfList = new ArrayList<String[]>();
			
			if(pageNum > -1){
				pdfList = PDFReader.getListWithPageNum(path, pageNum);
			}else{
				pdfList = PDFReader.getListWithPageNum(path);
			}
			
			// Each kept PDF line is written as title-page on one line, its paragraph on the next
			// and a blank line after. The titleSb block with its blank line is not used here.
			if(pdfList.size() > 0){
				
				for (String[] lineAndPage : pdfList) {
					
					String line = lineAndPage[0];
					
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
					replaceline = replaceline.trim();
					
			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
			        if(!StringUtils.isBlank(replaceline) && replaceline.length() > 1 ){
			        	
						String pageTitle = lineAndPage[1];
				        
						sb.append(titleForPdf);
						sb.append("-");
				        sb.append(pageTitle);
				        sb.append(System.lineSeparator());
				        
				        sb.append(START_PARAGRAPTH_BRACKET);
				        sb.append(replaceline);
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
				        
				        sb.append(System.lineSeparator());
					}
				}
			}
			break;
		case ".doc":
			List<String> docList = WordReader.getList(path);
			sb.append(titleSb);
			
			if(docList.size() == 0){
				sb.append(START_PARAGRAPTH_BRACKET);
				sb.append(END_PARAGRAPTH_BRACKET);
			}else{
				for (String line : docList) {
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
		        	replaceline = replaceline.trim();
		        	
			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
			        if(!StringUtils.isBlank(replaceline) && replaceline.length() > 1 ){
			        	sb.append(START_PARAGRAPTH_BRACKET);
				        sb.append(replaceline);
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
			        }
					
				}
			}
			
			break;
		case ".ppt":
			List<String> pptList = WordReader.getList(path);
			sb.append(titleSb);
			
			if(pptList.size() == 0){
				sb.append(START_PARAGRAPTH_BRACKET);
				sb.append(END_PARAGRAPTH_BRACKET);
			}else{
				for (String line : pptList) {
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
		        	replaceline = replaceline.trim();
					
			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
			        if(!StringUtils.isBlank(replaceline) && replaceline.length() > 1 ){
			        	sb.append(START_PARAGRAPTH_BRACKET);
				        sb.append(replaceline);
						sb.append(END_PARAGRAPTH_BRACKET);
						sb.append(System.lineSeparator());
			        }
					
				}
			}
			
			break;
		case ".xls":
			// Spreadsheet rows use the row's TITLE instead of fileName, and in this layout
			// paragraphs end with ' rather than ',.
			sb = new StringBuilder();
			List<Map<String, String>> xlsListMap = ExcelReader.getListXls(path);
			for(Map<String,String> map : xlsListMap){
				if(map.size() == 0){
					continue;
				} 
				String title = map.get(ExcelReader.TITLE);
				title = title.trim();

				// 해당 특수문자 제거 
				title = title.replaceAll("\\[", "\\(");
				title = title.replaceAll("\\]", "\\)");
				title = title.replaceAll(",", "");
		        title = title.replaceAll("'", "`");
		        title = title.replaceAll("\"", "`");
				
				sb.append(title);
				sb.append(System.lineSeparator());
				sb.append(START_PARAGRAPTH_BRACKET);

				
				// 전체 paragraphs를 임시로 갖는 List
				List<String> list = new ArrayList<String>();
				String[] lines = map.get(ExcelReader.CONTENTS).split("(\r\n|\r|\n|\n\r)");
				for (String line : lines) {
					list.add(line);
				}
				
				// Same paragraph joining as in getContents, but the closing marks have no comma:
				// a, b, blank, c gives 'a b ' and then 'c '.
				String tempLine = "";
				for (String line : list) {
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
		        	replaceline = replaceline.trim();

			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
					// 내용 없는 라인 스킵
					if (StringUtils.isBlank(replaceline)) {
						
						if (tempLine.equals("")) continue;
						
						sb.append("'");
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
						
						
					}else {
						sb.append(replaceline);
						if(!StringUtils.isBlank(replaceline))
							sb.append(" ");
					}
					tempLine = replaceline;
					
				}
				
				if(!sb.toString().endsWith("\'")){
					sb.append("'");	
				}
				
				// Three separators leave two blank lines between row records in this layout.
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());

			}
			break;
		case ".xlsx":
			sb = new StringBuilder();
			List<Map<String, String>> xlsxListMap = ExcelReader.getListXlsx(path);
			for(Map<String,String> map : xlsxListMap){
				
				if(map.size() == 0){
					continue;
				}
				String title = map.get(ExcelReader.TITLE);
				title = title.trim();

				// 해당 특수문자 제거 
				title = title.replaceAll("\\[", "\\(");
				title = title.replaceAll("\\]", "\\)");
				title = title.replaceAll(",", "");
		        title = title.replaceAll("'", "`");
		        title = title.replaceAll("\"", "`");
				
				sb.append(title);
				sb.append(System.lineSeparator());
				sb.append(START_PARAGRAPTH_BRACKET);
				
				// 전체 paragraphs를 임시로 갖는 List
				
				List<String> list = new ArrayList<String>();
				String[] lines = map.get(ExcelReader.CONTENTS).split("(\r\n|\r|\n|\n\r)");
				for (String line : lines) {
					list.add(line);
				}
				
				String tempLine = "";
				for (String line : list) {
					String replaceline = removeSpecialChar(line.replaceAll("(\r\n|\r|\n|\n\r)", " "));
					replaceline = replaceline.replaceAll("\\\\", "\\\\\\\\");
		        	replaceline = replaceline.trim();
		        	
			        // 해당 특수문자 제거 
			        replaceline = replaceline.replaceAll("\\[", "\\(");
			        replaceline = replaceline.replaceAll("\\]", "\\)");
			        replaceline = replaceline.replaceAll(",", "");
			        replaceline = replaceline.replaceAll("'", "`");
			        replaceline = replaceline.replaceAll("\"", "`");
			        
					// 내용 없는 라인 스킵
					if (StringUtils.isBlank(replaceline)) {
						
						if (tempLine.equals("")) continue;
						
						sb.append("'");
						sb.append(System.lineSeparator());
						sb.append(START_PARAGRAPTH_BRACKET);
						
					}else {
						sb.append(replaceline);
						if(!StringUtils.isBlank(replaceline))
							sb.append(" ");
					}
					tempLine = replaceline;
				}
				
				if(!sb.toString().endsWith("\'")){
					sb.append("'");	
				}
				
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());

			}
			break;
		default:
			
			break;
		}
		
		return sb.toString();
	}
	
	 /**
	  * Normalizes one line: strips markup, collapses repeated spaces and tabs through the Remove
	  * helpers, then deletes every character outside an allowed set. The set keeps Hangul
	  * syllables, ASCII letters and digits, common ASCII punctuation, the space and several listed
	  * symbol ranges. Brackets, commas and quotes therefore survive this step and are handled by
	  * the callers' replacements.
	  */
	 private String removeSpecialChar(String toReplace){
			// HTML 제거 
	    	toReplace = Remove.htmlTag(toReplace);
	        // This regex pass removes anything still between < and >, e.g. <b>x</b> leaves x.
	        toReplace = toReplace.replaceAll("<[^>]*>", "");
	        
			// 중복 공백 제거
	    	toReplace = Remove.spaceContinue(toReplace);
	    	toReplace = Remove.spaceContinueTab(toReplace);
	        
	        // 특수 문자 제거
			String regex = "[^가-힣xfe0-9a-zA-Z\\\\\\\\\\\"~`!#$%&\'(|)*+,_./:;<=>\\-?@[\\\\]^_`{}\\u2022\\u2023\\u25E6\\u2043\\u2219\\u300A-\\u300F\\u3200-\\u321E\\u2460-\\u24FF\\u25A0-\\u25CF\\u260E\\u260F\\u2160-\\u217F\\u203B\\u279C ]";
	        
	        Pattern p = Pattern.compile(regex);
	        Matcher mc = p.matcher(toReplace);
	        
	        // find only guards the replacement; replaceAll then deletes every disallowed character
	        // in one pass.
	        if(mc.find()) {
	        	toReplace = mc.replaceAll("");
	        }
	        return toReplace;
	    }
	
	/**
	 * Logs up to the first three arguments with their roles; any further arguments are not logged.
	 * It runs before the argument-count check, so a wrong call still shows what was passed.
	 */
	public static void printArgument(String[] args) {
		int count = 0;
		
		for(String argString : args) {
			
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
		long startTime = System.currentTimeMillis();
		
		Config.getInstance();
		
		printArgument(args);
		
		// Exactly documentPath, csvPath and fileName are expected, in that order; checkArgument
		// throws IllegalArgumentException for any other count.
		Preconditions.checkArgument(args.length == 3, "실행 아규먼트를 입력해야 합니다. ");
		
		logger.info("Start !");

		// This is null when the document path is empty, missing or not a directory, or when the CSV
		// can't be written.
		String csvPath = new ExportCsvMain(args[0], args[1], args[2]).makeCSV();

		logger.info("End : " + TimeUtil.getTimeValue(System.currentTimeMillis() - startTime) + ", CSV Path : " + csvPath);
		// The exit status is 0 whether or not csvPath is null.
		System.exit(0);
	}
}
