// Stand-in for the org.moara.common library, which no registry serves: only the member that
// this project calls.
package org.moara.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** The time in milliseconds, formatted with a SimpleDateFormat pattern. */
	public static String getDateYmd(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
