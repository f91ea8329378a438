/*
 * Holds one filter entry: a word or pattern and the text that replaces it. Both are converted on
 * construction, with each underscore becoming a space, so a single command argument can carry a
 * phrase.
 */
package me.priteza.WordFilter;

import java.io.Serializable;
import java.util.Scanner;

public class FilteredWord implements Serializable {
    private String orig;
    private String replaceWith;

    public FilteredWord(String orig, String replace) {
        this.orig = standardize(orig);
        this.replaceWith = standardize(replace);
    }

    public String getWord() {
        return orig;
    }

    public String getReplacement() {
        return replaceWith;
    }

    /**
     * Two entries are equal only when both the word and the replacement match exactly, with case,
     * which is why removing an entry needs both arguments.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FilteredWord other = (FilteredWord) obj;
        if (this.orig == null ? other.orig != null : !this.orig.equals(other.orig)) {
            return false;
        }
        if (this.replaceWith == null ? other.replaceWith != null : !this.replaceWith.equals(other.replaceWith)) {
            return false;
        }
        return true;
    }

    // Turns underscores into spaces so multi-word phrases can be given as one argument
    private static String standardize(String s) {
        String nu = "";
        Scanner scan = new Scanner(s);
        // An empty delimiter makes the scanner return one character at a time, so "bad_word" is
        // read as b, a, d, _, w, o, r, d and rebuilt as "bad word".
        scan.useDelimiter("");
        String cur = null;
        while (scan.hasNext()) {
            cur = scan.next();
            if (cur.equals("_")) {
                nu += " ";
            } else {
                nu += cur;
            }
        }
        return nu;
    }
    
}
