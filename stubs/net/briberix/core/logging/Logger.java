/*
 * Stand-in for the simulation framework's logger (the framework is not part of this project):
 * static, prints to standard error the messages at or above the chosen level.
 */
package net.briberix.core.logging;

public class Logger {

	public enum LOGLEVEL { TRACE, DEBUG, INFO, WARN, ERROR }

	private static LOGLEVEL iLevel = LOGLEVEL.INFO;

	public static void setLogLevel(LOGLEVEL aLevel) {
		iLevel = aLevel;
	}

	public static boolean isTRACE() {
		return iLevel.compareTo(LOGLEVEL.TRACE) <= 0;
	}

	public static boolean isWARN() {
		return iLevel.compareTo(LOGLEVEL.WARN) <= 0;
	}

	public static void DEBUG(String aMessage, Object aSource) {
		log(LOGLEVEL.DEBUG, aMessage, null, aSource);
	}

	public static void INFO(String aMessage, Object aSource) {
		log(LOGLEVEL.INFO, aMessage, null, aSource);
	}

	public static void WARN(String aMessage, Object aSource) {
		log(LOGLEVEL.WARN, aMessage, null, aSource);
	}

	public static void WARN(String aMessage, Throwable aException, Object aSource) {
		log(LOGLEVEL.WARN, aMessage, aException, aSource);
	}

	public static void ERROR(String aMessage, Throwable aException, Object aSource) {
		log(LOGLEVEL.ERROR, aMessage, aException, aSource);
	}

	private static void log(LOGLEVEL aLevel, String aMessage, Throwable aException, Object aSource) {
		if (aLevel.compareTo(iLevel) < 0)
			return;
		String tSource = aSource == null ? "" : " [" + aSource.getClass().getSimpleName() + "]";
		System.err.println(aLevel + tSource + " " + aMessage);
		if (aException != null)
			aException.printStackTrace();
	}
}
