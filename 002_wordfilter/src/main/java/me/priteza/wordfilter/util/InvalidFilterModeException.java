package me.priteza.wordfilter.util;

/**
 * Thrown when a String cannot be parsed into a FilterMode
 */
public class InvalidFilterModeException extends RuntimeException {
    public InvalidFilterModeException(String badToken) {
        // The bad token is included so the config parse log shows the offending value.
        super("Token " + badToken + " is not a valid FilterMode.");
    }
}
