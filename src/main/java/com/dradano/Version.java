/*
 * Holds the version as a single internal number, derives a display name from it, and compares
 * other numbers against it.
 */
package com.dradano;

public class Version {

	private static final int number = 14;
	
	public static String getName() {
		// The minor part is the number minus 10, so 14 yields "1.4".
		return "1." + Integer.toString(number - 10);
	}
	
	public static int getNumber() {
		return number;
	}
	
	public static int compare(int number) {
		// Returns 0 when the argument equals the current number, 1 when it is higher and -1 when
		// it is lower; for example 15 gives 1.
		return number == Version.number ? 0 : (number > Version.number ? 1 : -1);
	}
}
