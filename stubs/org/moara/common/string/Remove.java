// Stand-in for the org.moara.common library, which no registry serves: only the members that
// this project calls.
package org.moara.common.string;

public class Remove {

	/** Removes HTML tags, from each '<' to the next '>'. */
	public static String htmlTag(String text) {
		return text.replaceAll("<[^>]*>", "");
	}

	/** Turns each run of spaces into one space. */
	public static String spaceContinue(String text) {
		return text.replaceAll(" {2,}", " ");
	}

	/** Turns each run of tabs into one tab. */
	public static String spaceContinueTab(String text) {
		return text.replaceAll("\t{2,}", "\t");
	}
}
