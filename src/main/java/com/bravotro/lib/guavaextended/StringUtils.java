package com.bravotro.lib.guavaextended;

import com.google.common.base.Joiner;

/**
 * Common utilities needed when dealing with Strings
 */
public class StringUtils {
	
	/**
	 * Shared constant for comparisons against the empty string.
	 */
	public static final String EMPTY_STRING = "";
	
	/**
	 * Returns a string containing the string representation of each of its arguments, separated by spaces. 
	 * Null arguments are skipped.
	 *
	 * @param strings a string array containing the input strings.
	 */
	public static String joinWSpaces(String... strings) {
		// An empty argument list yields an empty string, and an all-null list yields one as well.
		return Joiner.on(' ').skipNulls().join(strings);
	}

}
