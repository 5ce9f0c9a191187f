/*
 * Pulls plain text out of binary Office files (.doc, .xls, .ppt) with Apache POI. The file suffix
 * picks the extractor, and the file is first opened as a POIFS container. The three instance
 * methods share one path: open the container, extract with the matching extractor, and on any
 * exception print a console line and keep the empty string. Afterwards they close the container
 * and whichever extractor was created. The two test variants differ only in what they print or
 * return for .doc, and NrPages estimates a Word file's page count from paragraph text lengths.
 */
package org.welvelin.common.word;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hslf.extractor.PowerPointExtractor;
import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class DocFileParser {

	
	/**
	 * Returns the extracted text, or the empty string when the suffix is none of the three handled
	 * ones or when opening or extracting throws. A failure shows only as a console line, so the
	 * caller gets the same empty string for an empty document and for a failed one.
	 */
	public String docFileContentParser(String path) {
		POIFSFileSystem fs = null;
		WordExtractor wordExtractor = null;
		ExcelExtractor excelExtractor = null;
		PowerPointExtractor ppExtractor = null;
		
		String returnValue = "";
		
	    try {
	    	fs = new POIFSFileSystem(new FileInputStream(path));
	    	
	    	// Extension matching ignores case, as in ExportCsvMain.
	    	String lowerPath = path.toLowerCase();
	    	if (lowerPath.endsWith(".doc")) {
	    		HWPFDocument wdDoc = new HWPFDocument(fs);
	    		wordExtractor = new WordExtractor(wdDoc);
	    		returnValue = wordExtractor.getText();
	  		}
	        else if (lowerPath.endsWith(".xls")) {            
	        	excelExtractor = new ExcelExtractor(fs);
	        	// Spreadsheet text shows formula source instead of computed values, and sheet
	        	// names are included in the text.
	        	excelExtractor.setFormulasNotResults(true);
	        	excelExtractor.setIncludeSheetNames(true);
	        	
	        	returnValue = excelExtractor.getText();
	        }
	    	else if (lowerPath.endsWith(".ppt")) {
	    		ppExtractor = new PowerPointExtractor(fs);
	    		returnValue = ppExtractor.getText();
	    	}
	        
	    } catch (Exception e) {
	    	System.out.println("document file cant be indexed");
	    } finally {
	    	// The container is closed before the extractors. A failing close is swallowed, so the
	    	// remaining closes still run and the return value already chosen stands.
	    	if(fs != null) {
	    		try {
	    			fs.close();
	    		} catch (IOException ex) {
	    			fs = null;
				}
	    	}
	    	
	    	if(wordExtractor != null) {
	    		try {
	    			wordExtractor.close();
	    		} catch (IOException ex) {
	    			wordExtractor = null;
				}
	    	}
	    	
	    	if(excelExtractor != null) {
	    		try {
	    			excelExtractor.close();
	    		} catch (IOException ex) {
	    			excelExtractor = null;
				}
	    	}

	    	if(ppExtractor != null) {
	    		try {
	    			ppExtractor.close();
	    		} catch (IOException ex) {
	    			ppExtractor = null;
				}
	    	}
	    }
	    
	    return returnValue;
	}

	/**
	 * Works like docFileContentParser, except that suffixes are matched case-sensitively, so a
	 * name ending in .DOC yields the empty string. For Word files it also prints every paragraph
	 * with its index before returning the whole text.
	 */
	public String docFileContentParserTest(String path) {
		POIFSFileSystem fs = null;
		WordExtractor wordExtractor = null;
		ExcelExtractor excelExtractor = null;
		PowerPointExtractor ppExtractor = null;
		
		String returnValue = "";
		String[]fileData;
		try {
			fs = new POIFSFileSystem(new FileInputStream(path));
			
			if (path.endsWith(".doc")) {
				HWPFDocument wdDoc = new HWPFDocument(fs);
				wordExtractor = new WordExtractor(wdDoc);
				fileData = wordExtractor.getParagraphText();
				
				for(int i=0;i<fileData.length;i++) {
					System.out.println(i+"번째: "+fileData[i]);
				}
				
				returnValue = wordExtractor.getText();
			}
			else if (path.endsWith(".xls")) {            
			excelExtractor = new ExcelExtractor(fs);
			excelExtractor.setFormulasNotResults(true);
			excelExtractor.setIncludeSheetNames(true);
			
			returnValue = excelExtractor.getText();
			}
			else if (path.endsWith(".ppt")) {
				ppExtractor = new PowerPointExtractor(fs);
				returnValue = ppExtractor.getText();
			}
			
		} catch (Exception e) {
			System.out.println("document file cant be indexed");
		} finally {
			if(fs != null) {
				try {
					fs.close();
				} catch (IOException ex) {
					fs = null;
				}
			}
			
			if(wordExtractor != null) {
				try {
					wordExtractor.close();
				} catch (IOException ex) {
					wordExtractor = null;
				}
			}
			
			if(excelExtractor != null) {
				try {
					excelExtractor.close();
				} catch (IOException ex) {
					excelExtractor = null;
				}
			}
		
			if(ppExtractor != null) {
				try {
					ppExtractor.close();
				} catch (IOException ex) {
					ppExtractor = null;
				}
			}
		}
		
		return returnValue;
	}

	/**
	 * For Word files this variant only prints the page count stored in the document summary and
	 * returns the empty string. .xls and .ppt are handled as in the other methods, with
	 * case-sensitive suffix matching. No WordExtractor is created here, so its close block in
	 * finally never runs.
	 */
	public String docFileContentParserTest2(String path) {
		POIFSFileSystem fs = null;
		WordExtractor wordExtractor = null;
		ExcelExtractor excelExtractor = null;
		PowerPointExtractor ppExtractor = null;
		
		String returnValue = "";
		
		try {
			fs = new POIFSFileSystem(new FileInputStream(path));
			
			if (path.endsWith(".doc")) {
				HWPFDocument wdDoc = new HWPFDocument(fs);
		        SummaryInformation summaryInfo = wdDoc.getSummaryInformation();
		        int pageCount = summaryInfo.getPageCount();
		        System.out.println(pageCount);
			}
			else if (path.endsWith(".xls")) {            
				excelExtractor = new ExcelExtractor(fs);
				excelExtractor.setFormulasNotResults(true);
				excelExtractor.setIncludeSheetNames(true);
				
				returnValue = excelExtractor.getText();
			}
			else if (path.endsWith(".ppt")) {
				ppExtractor = new PowerPointExtractor(fs);
				returnValue = ppExtractor.getText();
			}
			
		} catch (Exception e) {
			System.out.println("document file cant be indexed");
		} finally {
			if(fs != null) {
				try {
					fs.close();
				} catch (IOException ex) {
					fs = null;
				}
			}
			
			if(wordExtractor != null) {
				try {
					wordExtractor.close();
				} catch (IOException ex) {
					wordExtractor = null;
				}
			}
			
			if(excelExtractor != null) {
				try {
					excelExtractor.close();
				} catch (IOException ex) {
					excelExtractor = null;
				}
			}
			
			if(ppExtractor != null) {
				try {
					ppExtractor.close();
				} catch (IOException ex) {
					ppExtractor = null;
				}
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Estimates pages by treating each run of more than 200 characters of paragraph text as one
	 * page. The file is opened as a Word document whatever its suffix, and any error prints a
	 * stack trace and returns 1.
	 */
	public static Integer NrPages(String path) {
		int LengthOfPage = 200;
		POIFSFileSystem fs = null;

		try {
			Integer NrOfPages = 0;
			Integer countCharacters = 0;
		
			fs = new POIFSFileSystem(new FileInputStream(path));
			HWPFDocument wdDoc = new HWPFDocument(fs);

			Range docRange = wdDoc.getRange();	

			Paragraph myPara;
			for (int i=0 ; i< docRange.numParagraphs(); i++) {
				myPara = docRange.getParagraph(i);
				// The running count resets to zero instead of carrying the excess, so characters
				// past the threshold are dropped and a trailing partial page is not counted. For
				// paragraphs of 150, 100 and 50 characters: 150 stays under; 250 exceeds 200,
				// giving one page and a reset; 50 stays under, so the result is 1.
				countCharacters += myPara.text().length();
				if (countCharacters > LengthOfPage)	{
					NrOfPages += 1;
					countCharacters = 0;
				}
			}

			// A document that never passes the threshold, including one with no text, still counts
			// as one page.
			return NrOfPages==0?1:NrOfPages;
		} catch (Exception ex) {
			ex.printStackTrace();
			return 1;
		} finally {
			if(fs != null) {
				try {
					fs.close();
				} catch (IOException ex) {
					fs = null;
				}
			}
		}
	}
	
	public static void main(String[] args) {
	}

}
