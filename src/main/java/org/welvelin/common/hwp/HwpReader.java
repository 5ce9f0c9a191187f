/*
 * Extracts an HWP document's text as one string through HwpFilerReader and returns it split into
 * lines, then logs the line count. A missing path returns an empty list without logging.
 */
package org.welvelin.common.hwp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.moara.common.data.file.HwpFilerReader;
import org.moara.common.time.TimeUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HwpReader {

    private static Logger logger = LoggerFactory.getLogger(HwpReader.class);

    public static List<String> getList(String file) {
        List<String> resultList = new ArrayList<String>();

        File hwpFile = new File(file);
        if(!hwpFile.exists()) {
            return new ArrayList<String>();
        }


        String resultTxt = HwpFilerReader.getText(file);  // String 한 줄로 생성.
        // A CRLF pair counts as one break, and a lone CR or LF counts as one; String.split drops
        // trailing empty lines but keeps empty ones between text.
        String[] lines = resultTxt.split("(\r\n|\r|\n|\n\r)");

        long tempTime = System.currentTimeMillis();
        for( String line : lines ) {
            resultList.add(line);
        }

        logger.info("Hwp Reader End : "+TimeUtil.getTimeValue(System.currentTimeMillis()-tempTime)+", "+hwpFile.getName()+" Count : "+resultList.size());
        return resultList;
    }


}
