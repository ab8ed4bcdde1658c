package enums;

/**
 * Types of the console messages that Ajwip writes.
 */
public enum MsgTypes {
	INFO, DEBUG, ERROR, WARN, NORMAL, EXCEPTION
}
