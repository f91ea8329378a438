package me.priteza.wordfilter.util;

public enum FilterMode {
    SUPPRESS,
    REPLACE;

    /**
     * Turns a string into a FilterMode, akin to Boolean.parseBoolean();
     * @param s the string to be parsed.
     */
    public static FilterMode parseMode(String s) {
        // Case is ignored, but whitespace is not, so callers trim first.
        if(s.equalsIgnoreCase("SUPPRESS")) return SUPPRESS;
        if(s.equalsIgnoreCase("REPLACE")) return REPLACE;

        // Unchecked, so Config's general catch turns this into a bad-config flag.
        throw new InvalidFilterModeException(s);
    }
}
