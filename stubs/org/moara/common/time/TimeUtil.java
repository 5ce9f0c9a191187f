// Stand-in for the org.moara.common library, which no registry serves: only the member that
// this project calls.
package org.moara.common.time;

public class TimeUtil {

	/** An elapsed time as short text for the logs, e.g. 850ms, 12.034s or 1h 2m 3.000s. */
	public static String getTimeValue(long millis) {
		long seconds = millis / 1000;
		if (seconds == 0) {
			return millis + "ms";
		}
		StringBuilder sb = new StringBuilder();
		if (seconds >= 3600) {
			sb.append(seconds / 3600).append("h ");
		}
		if (seconds >= 60) {
			sb.append(seconds % 3600 / 60).append("m ");
		}
		return sb.append(String.format("%d.%03ds", seconds % 60, millis % 1000)).toString();
	}
}
