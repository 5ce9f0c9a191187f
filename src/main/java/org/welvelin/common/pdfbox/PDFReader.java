/*
 * Pulls plain text out of a PDF file on disk with PDFBox, one string per page, either for every
 * page or for one chosen page, and optionally pairs each text with its page number counted from 1.
 * Each method loads the whole document and walks its page tree. It puts each wanted page into a
 * fresh single-page PDDocument and runs a position-sorted PDFTextStripper over that document. Load
 * and read errors are logged, not thrown, so callers get an empty or partial list instead of an
 * exception. The methods share nothing but the static logger.
 */
package org.welvelin.common.pdfbox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.text.PDFTextStripper;
import org.moara.common.time.TimeUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PDFReader {
	private static final Logger logger = LoggerFactory.getLogger(PDFReader.class);

	/**
	 * Returns the pages' texts in document order, so index i holds page i+1. If the file is
	 * missing, unreadable or password-protected, the list comes back empty. If a page fails
	 * mid-loop, the texts already read are still returned.
	 */
	public static List<String> getList(String path){

		List<String> resultList = new ArrayList<>();
		
		long startTime = System.currentTimeMillis();
		PDDocument dDocument = null;
		File file = new File(path);

		// Holds only the latest single-page document; each loop pass closes the one before.
		PDDocument docuTemp = null;
		try{
			dDocument = PDDocument.load(file);
			int pageCntMax = dDocument.getNumberOfPages();
			logger.debug("[Load Doc] max pages : " + pageCntMax);
			PDFTextStripper tStripper = new PDFTextStripper();
			// Position sorting orders the text by where it sits on the page, not by content-stream
			// order.
			tStripper.setSortByPosition(true);
			PDPageTree pages = dDocument.getPages();
			// Counts from 1 and ends one past the last page, which is why the log below subtracts
			// one.
			int pageCnt = 1;

			// each page is copied into its own document so its text is extracted separately
			for(PDPage page : pages){
				if(docuTemp != null) docuTemp.close();
				docuTemp = new PDDocument();
				docuTemp.addPage(page);

				resultList.add(tStripper.getText(docuTemp));

				pageCnt++;
			}
			logger.info("total pageCnt: " + (pageCnt - 1));

			logger.info("PDF Reader End : " + TimeUtil.getTimeValue(System.currentTimeMillis() - startTime) + ", " + file.getName() + " Count : " + resultList.size());
			if(docuTemp != null) docuTemp.close();
			dDocument.close();

		}catch(InvalidPasswordException e){
			logger.error("InvalidPasswordException : ",e);
		}catch(IOException e){
			logger.error("IOException : ",e);

		}finally{
			// The closes get their own try, so a failing close is only logged and the list is
			// still returned.
			try {
				if(docuTemp != null) docuTemp.close();
				if(dDocument != null) dDocument.close();
			} catch (IOException e) {
				logger.error("IOException : ",e);
			}
		}
		return resultList;

	}
	
	/**
	 * Walks the pages like getList(String), but each entry is {text, page number as a decimal
	 * string}. For example, the third page gives {its text, "3"}.
	 */
	public static List<String[]> getListWithPageNum(String path){

			List<String[]> titlePageList = new ArrayList<>();
			long startTime = System.currentTimeMillis();
			PDDocument dDocument = null;
			File file = new File(path);

			PDDocument docuTemp = null;
			try{
				dDocument = PDDocument.load(file);
				int pageCntMax = dDocument.getNumberOfPages();
				logger.debug("[Load Doc] max pages : " + pageCntMax);
				PDFTextStripper tStripper = new PDFTextStripper();
				tStripper.setSortByPosition(true);
				PDPageTree pages = dDocument.getPages();
				int pageCnt = 1;


				for(PDPage page : pages){
					if(docuTemp != null) docuTemp.close();
					docuTemp = new PDDocument();
					docuTemp.addPage(page);

					String[] textAndPage = {tStripper.getText(docuTemp),String.valueOf(pageCnt)};
					titlePageList.add(textAndPage);

					pageCnt++;
				}
				logger.info("total pageCnt: " + (pageCnt - 1));

				logger.info("PDF Reader End : " + TimeUtil.getTimeValue(System.currentTimeMillis() - startTime) + ", " + file.getName() + " Count : " + titlePageList.size());
				if(docuTemp != null) docuTemp.close();
				dDocument.close();

			}catch(InvalidPasswordException e){
				logger.error("InvalidPasswordException : ",e);
			}catch(IOException e){
				logger.error("IOException : ",e);

			}finally{
				try {
					if(docuTemp != null) docuTemp.close();
					if(dDocument != null) dDocument.close();
				} catch (IOException e) {
					logger.error("IOException : ",e);
				}
			}
			return titlePageList;

		}
	
	/**
	 * Returns at most one element: the text of page pageNum, counting from 1. A pageNum of zero, a
	 * negative one or one past the page count matches nothing, and the list is empty. The loop
	 * still visits every remaining page after the match.
	 */
	public static List<String> getList(String path, int pageNum){

			List<String> resultList = new ArrayList<>();
			
			long startTime = System.currentTimeMillis();
			PDDocument dDocument = null;
			File file = new File(path);

			PDDocument docuTemp = null;
			try{
				dDocument = PDDocument.load(file);
				int pageCntMax = dDocument.getNumberOfPages();
				logger.debug("[Load Doc] max pages : " + pageCntMax);
				PDFTextStripper tStripper = new PDFTextStripper();
				tStripper.setSortByPosition(true);
				PDPageTree pages = dDocument.getPages();
				int pageCnt = 1;


				for(PDPage page : pages){
					// Only the matching page gets a temporary document, so docuTemp is created at
					// most once and is not closed inside the loop.
					if(pageNum == pageCnt){
						docuTemp = new PDDocument();
						docuTemp.addPage(page);
						// This goes to standard output, not to the logger.
						System.out.println("[Temp Doc] add particular page : " + pageCnt);
						resultList.add(tStripper.getText(docuTemp));
					}

					pageCnt++;
				}

				logger.info("PDF Reader End : " + TimeUtil.getTimeValue(System.currentTimeMillis() - startTime) + ", " + file.getName() + " Count : " + resultList.size());
				if(docuTemp != null) docuTemp.close();
				dDocument.close();

			}catch(InvalidPasswordException e){
				logger.error("InvalidPasswordException : ",e);
			}catch(IOException e){
				logger.error("IOException : ",e);

			}finally{
				try {
					if(docuTemp != null) docuTemp.close();
					if(dDocument != null) dDocument.close();
				} catch (IOException e) {
					logger.error("IOException : ",e);
				}
			}
			return resultList;

		}
	
	/**
	 * Single-page form of getListWithPageNum. For example, pageNum 2 on a five-page file gives one
	 * entry, {text of page 2, "2"}, and pageNum 6 gives an empty list.
	 */
	public static List<String[]> getListWithPageNum(String path, int pageNum){

			List<String[]> titlePageList = new ArrayList<>();
			
			long startTime = System.currentTimeMillis();
			PDDocument dDocument = null;
			File file = new File(path);

			PDDocument docuTemp = null;
			try{
				dDocument = PDDocument.load(file);
				int pageCntMax = dDocument.getNumberOfPages();
				logger.debug("[Load Doc] max pages : " + pageCntMax);
				PDFTextStripper tStripper = new PDFTextStripper();
				tStripper.setSortByPosition(true);
				PDPageTree pages = dDocument.getPages();
				int pageCnt = 1;


				for(PDPage page : pages){
					if(pageNum == pageCnt){
						docuTemp = new PDDocument();
						docuTemp.addPage(page);
						String[] textAndPage = {tStripper.getText(docuTemp),String.valueOf(pageCnt)};
						titlePageList.add(textAndPage);
						System.out.println("[Temp Doc] add particular page : " + pageCnt);
					}

					pageCnt++;
				}

				logger.info("PDF Reader End : " + TimeUtil.getTimeValue(System.currentTimeMillis() - startTime) + ", " + file.getName() + " Count : " + titlePageList.size());
				if(docuTemp != null) docuTemp.close();
				dDocument.close();

			}catch(InvalidPasswordException e){
				logger.error("InvalidPasswordException : ",e);
			}catch(IOException e){
				logger.error("IOException : ",e);

			}finally{
				try {
					if(docuTemp != null) docuTemp.close();
					if(dDocument != null) dDocument.close();
				} catch (IOException e) {
					logger.error("IOException : ",e);
				}
			}
			return titlePageList;

		}
	
	/**
	 * Its body is empty, so running the class does nothing.
	 */
	public static void main(String[] args){
		
	}

	
}
