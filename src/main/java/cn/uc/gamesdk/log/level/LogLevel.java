/*
 * Three integer log level constants, numbered one to three.
 */
package cn.uc.gamesdk.log.level;

public class LogLevel {

	public final static int LOG_LEVEL_1 = 1;

	public final static int LOG_LEVEL_2 = 2;

	public final static int LOG_LEVEL_3 = 3;
}
