/*
 * Reads spreadsheet rows into a list of maps with two keys: TITLE holds column A's text and
 * CONTENTS holds column B's, and any later columns are dropped. getListXls opens a legacy .xls
 * workbook through HSSF and reads only its first sheet. getListXlsx opens an XSSF workbook and
 * reads every sheet in order. Both skip row 0 as a header and turn each cell into text by its cell
 * type. A missing file or a refused extension returns a new empty list. An IOException returns the
 * rows gathered so far. When a file is read, the row count and elapsed time are logged at the end.
 */
package org.welvelin.common.excel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.moara.common.time.TimeUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelReader {

    private static Logger logger = LoggerFactory.getLogger(ExcelReader.class);

    /**
     * Map keys under which each row's first and second cell values are stored.
     */
    public static final String TITLE = "TITLE";
    public static final String CONTENTS = "CONTENTS";

    /**
     * Returns one map per non-null row after the header, in sheet order. A missing path returns an
     * empty list without logging. An IOException while reading is logged and returns whatever rows
     * were collected before it.
     */
    public static List<Map<String, String>> getListXls(String file) {



        long tempTime = System.currentTimeMillis();

        List<Map<String, String>> resultListMap = new ArrayList<Map<String, String>>();

        String xlsType = "xls";

        String fileType = "";


        File xlsFile = new File(file);
        if(!xlsFile.exists()) {
            return new ArrayList<Map<String, String>>();
        }

        // The check is a case-insensitive extension test, so an .xlsx path is refused.
        if(file.toLowerCase().endsWith("." + xlsType)) {
            fileType = xlsType;
        }

        // fileType stays empty unless the extension test matched, and only the else branch opens
        // the file.
        if(fileType.equals("")) {
            logger.error(file+" 파일은 지원하지 않는 형식입니다. ex) "+xlsType);
            return new ArrayList<Map<String, String>>();

        }else {
            POIFSFileSystem filesystem = null;
            HSSFWorkbook workBook = null;
            HSSFSheet sheet = null;
            HSSFRow row = null;
            HSSFCell cell = null;

            try {
                String cellValue = "";
                // POIFSFileSystem parses the OLE2 container that .xls files use, and HSSFWorkbook
                // reads the workbook stored inside it.
                filesystem = new POIFSFileSystem(new FileInputStream(new File(file)));
                workBook = new HSSFWorkbook(filesystem);

                // Only the first sheet is read; any other sheets are ignored.
                sheet = workBook.getSheetAt(0);

                int rowIndex = 0;
                int columnIndex = 0;

                // Up to the last row index, so rows after an empty row are read too.
                int rows = sheet.getLastRowNum() + 1; // 전체 행수
                // 행 수만큼 반복
                for(rowIndex = 1; rowIndex < rows; rowIndex++){
                    row = sheet.getRow(rowIndex); // 행 객체 한 줄 받기(row=하나의 행)

                    // Rows that the file never wrote come back null and add nothing to the list.
                    if(row != null){

                        Map<String, String> resultMap = new HashMap<String, String>();

                        // Up to the last cell index, so column B is read when column A is empty.
                        int cells = row.getLastCellNum(); // row의 셀 갯수

                        for(columnIndex = 0; columnIndex < cells; columnIndex++){

                            cell = row.getCell(columnIndex); // 셀 한 칸 읽기

                            //cell타입의 의미는
                            //CELL_TYPE_NUMERIC, CELL_TYPE_STRING, CELL_TYPE_BOOLEAN, CELL_TYPE_FORMULA, CELL_TYPE_BLANK,
                            //CELL_TYPE_ERROR 중 하나가 들어옴.
                            cellValue = "";

                            // 빈 칸은 null로 올 수 있음
                            if (cell != null) {
                            switch (cell.getCellTypeEnum()) {
                            case NUMERIC:
                                // A numeric cell becomes Java's text for a double, so 3 becomes
                                // "3.0", and a date-formatted cell comes out as its serial number.
                                cellValue = cell.getNumericCellValue()+"";
                                break;

                            case STRING:
                                cellValue = cell.getStringCellValue()+"";
                                break;

                            case BOOLEAN:
                                cellValue = cell.getBooleanCellValue()+"";
                                break;

                            case ERROR:
                                // An error cell yields its numeric error code as text, not the
                                // error's display form.
                                cellValue = cell.getErrorCellValue()+"";
                                break;

                            // Formula and blank cells land here and keep the empty string, so a
                            // formula's cached result is not read.
                            default :
                                break;
                            }
                            }

                            // Only the first two columns are kept.
                            switch (columnIndex) {
                            case 0 :
                                resultMap.put(TITLE, cellValue);
                                break;

                            case 1 :
                                resultMap.put(CONTENTS, cellValue);
                                break;
    
                            default :
                                break;
                            
                            }


                        }
                        // A row with a cell always holds CONTENTS, "" when it is missing.
                        if(!resultMap.isEmpty()) resultMap.putIfAbsent(CONTENTS, "");
                        // Empty maps are added as well, so the list size counts every non-null row
                        // after the header.
                        resultListMap.add(resultMap);
                    }
                } //for(rowIndex) END
                workBook.close();
            } catch (IOException e1) {
                logger.error("IOException : ", e1);
            }finally {
                // The finally block closes the workbook even when reading fails partway.
                try {
                    if (workBook != null) {
                        workBook.close();
                    }
                } catch (IOException e) {
                    logger.error("IOException : ", e);
                }
            } // TRY END

        } // if(filetype) END
        // Also runs after a read failure, but not for a missing or refused file, which return
        // earlier.
        logger.info("Excel xls Reader End : "+TimeUtil.getTimeValue(System.currentTimeMillis()-tempTime)+", "+xlsFile.getName()+" Count : "+resultListMap.size());
        return resultListMap;
    }

    /**
     * Unlike getListXls, this reads every sheet. Each sheet's header row is skipped, as in
     * getListXls. All sheets go into one flat list.
     */
    public static List<Map<String, String>> getListXlsx(String file) {

        long tempTime = System.currentTimeMillis();

        List<Map<String, String>> resultListMap = new ArrayList<Map<String, String>>();


        String xlsxType = "xlsx";
        String fileType = "";


        File xlsxFile = new File(file);
        if(!xlsxFile.exists()) {
            return new ArrayList<Map<String, String>>();
        }

        // This is a substring match on the lowercased path, so "Report.XLSX" passes, as does any
        // path containing "xlsx" elsewhere, such as a folder named xlsx; a plain .xls file is
        // refused.
        if(file.toLowerCase().contains(xlsxType)) {
            fileType = xlsxType;
        }

        if(fileType.equals("")) {
            logger.error(file+" 파일은 지원하지 않는 형식입니다. ex) "+xlsxType);
            return new ArrayList<Map<String, String>>();
        }else {

            XSSFWorkbook work = null;

            try {
                // XSSFWorkbook parses the OOXML package that .xlsx files use.
                work = new XSSFWorkbook(new FileInputStream(new File(file)));
                int sheetNum = work.getNumberOfSheets();

                // 모든 시트를 읽음
                XSSFSheet sheet;
                XSSFRow row;
                XSSFCell cell;


                // Each sheet's rows are appended to the same list, so sheets with 3 and 4 data
                // rows give 7 maps, with the first sheet's rows first.
                for(int i=0;i < sheetNum; ++i) {
                    sheet = work.getSheetAt(i);
                    int rows = sheet.getLastRowNum() + 1;

                    // Row 0 of every sheet is skipped as a header, not only the first sheet's row
                    // 0.
                    for(int rownum=1;rownum<rows; rownum++) {
                        row = sheet.getRow(rownum);

                        if(row != null) {
                            Map<String, String> resultMap = new HashMap<String, String>();
                            int cells = row.getLastCellNum();
                            String cellValue = "";
                            for(int cellnum=0;cellnum<cells; cellnum++) {
                                cell = row.getCell(cellnum);
                                cellValue = "";

                                // 빈 칸은 null로 올 수 있음
                                if (cell != null) {
                                // Cell text follows the same rules as in getListXls: numbers as
                                // double text, and formula and blank cells as the empty string.
                                switch (cell.getCellTypeEnum()) {
                                    case NUMERIC:
                                        cellValue = cell.getNumericCellValue()+"";
                                        break;

                                    case STRING:
                                        cellValue = cell.getStringCellValue()+"";
                                        break;

                                    case BOOLEAN:
                                        cellValue = cell.getBooleanCellValue()+"";
                                        break;

                                    case ERROR:
                                        cellValue = cell.getErrorCellValue()+"";
                                        break;

                                    default :
                                        break;
                                }
                                }

                                switch (cellnum) {
                                case 0 :
                                    resultMap.put(TITLE, cellValue);
                                    break;

                                case 1 :
                                    resultMap.put(CONTENTS, cellValue);
                                    break;
    
                                default :
                                    break;
                                }


                            }
                            // As in getListXls, a row with no cells gives an empty map, and that
                            // map is still added.
                            if(!resultMap.isEmpty()) resultMap.putIfAbsent(CONTENTS, "");
                            resultListMap.add(resultMap);
                        }

                    }

                }
                work.close();
            } catch (IOException e1) {
                logger.error("IOException : ", e1);
            }finally {
                try {
                    if (work != null) {
                        work.close();
                    }
                } catch (IOException e) {
                    logger.error("IOException : ", e);
                }
            }

        } // if(filetype) END
        logger.info("Excel xlsx Reader End : "+TimeUtil.getTimeValue(System.currentTimeMillis()-tempTime)+", "+xlsxFile.getName()+" Count : "+resultListMap.size());
        return resultListMap;
    }




    public static void main(String[] args) {

    }
}
