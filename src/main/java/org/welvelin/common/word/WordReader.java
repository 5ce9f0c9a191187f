/*
 * Turns an Office file into a list of text lines by extracting its text with DocFileParser and
 * splitting it on line breaks, then logs the elapsed time and the line count.
 */
package org.welvelin.common.word;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.moara.common.time.TimeUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WordReader {
	private static Logger logger = LoggerFactory.getLogger(WordReader.class);

	public static List<String> getList(String filePath) {
		List<String> resultList = new ArrayList<String>();

		File file = new File(filePath);
	    
	    // A missing file gives an empty list. A file that exists but cannot be parsed gives one
	    // empty line, because splitting the parser's empty string yields a single empty element.
	    if(!file.exists()){
	    	return new ArrayList<String>();
	    }
	    
		DocFileParser dfp = new DocFileParser();
	    String wordText = dfp.docFileContentParser(filePath);
	    
		// 원문을 줄바꿈 기준으로 분리함 .
	    String[] fileData = wordText.split("(\\r\\n|\\r|\\n|\\n\\r)");
		
		// The logged time covers only copying lines into the list, not the extraction.
		long startTime = System.currentTimeMillis();
		for(String line : fileData) {
			resultList.add(line);
		}

		long endTime = System.currentTimeMillis();
    	logger.info("Hwp Reader End : " + TimeUtil.getTimeValue(endTime-startTime) 
    	+ ", " + file.getName() 
    	+ " Count : " + resultList.size());

		return resultList;
	}

	public static void main(String[] args) {
		String url = "C:\\Users\\Sample User\\Desktop\\Client poc 2\\TestAiProject\\TestAiProject\\doc\\③MRC_생활법령검색조회서비스.doc";
		WordReader wr = new WordReader();
		wr.getList(url);
	}
}
