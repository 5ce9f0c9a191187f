// Stand-in for the org.moara.common library, which no registry serves: only the member that
// this project calls, handed on to hwplib.
package org.moara.common.data.file;

import kr.dogfoot.hwplib.reader.HWPReader;
import kr.dogfoot.hwplib.tool.textextractor.TextExtractMethod;
import kr.dogfoot.hwplib.tool.textextractor.TextExtractor;

public class HwpFilerReader {

	/**
	 * Returns the text of an HWP file, one paragraph a line, or "" when the file can't be read.
	 */
	public static String getText(String path) {
		try {
			return TextExtractor.extract(HWPReader.fromFile(path), TextExtractMethod.InsertControlTextBetweenParagraphText);
		} catch (Exception e) {
			return "";
		}
	}
}
