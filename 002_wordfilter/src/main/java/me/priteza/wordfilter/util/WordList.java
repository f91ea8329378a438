package me.priteza.wordfilter.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Set;

import me.priteza.wordfilter.StringComparator;
import me.priteza.wordfilter.WordFilterPlugin;

/**
 * Wrapper around a HashMap that adds file-list functionality
 */
public class WordList {
    /**
     * This is static and shared by every WordList; Config's similarityThreshold is separate and
     * reaches this only through setSimThresh.
     */
    private static double SIMILARITY_THRESHOLD = 0.5;

    private File origin;
    private HashMap<String, Boolean> words;

    public WordList(String filePath) {
        origin = new File(filePath);
        words = new HashMap<String, Boolean>();

        Scanner scan;

        //read in the file
        try {
            scan = new Scanner(origin);
        } catch (FileNotFoundException e) {
            WordFilterPlugin.log.logSevere("Error reading file '" + filePath + "': " + e.getMessage());
            return;
        }

        // Entries are split on any whitespace and lowercased, so a multi-word line becomes several
        // entries.
        while (scan.hasNext()) {
            String next = scan.next().toLowerCase();
            words.put(next, true);
        }

        scan.close();
    }

    /**
     * @return the set of strings contained within this list
     */
    public Set<String> getWords() {
        // This is a live key view, so removeWord during iteration by a caller would throw
        // ConcurrentModificationException.
        return words.keySet();
    }

    /**
     * Adds a word to this list
     *
     * @param word the word to add
     */
    public void addWord(String word) {
        // Lowercased like the loaded words, to match the lowercased chat tokens.
        words.put(word.toLowerCase(), true);
    }

    /**
     * Removes a word from this list
     *
     * @param word the word to remove
     */
    public void removeWord(String word) {
        words.remove(word.toLowerCase());
    }

    /**
     * Determines whether or not this list contains a string
     *
     * @param s the string to check for
     * @return the string is contained in the list
     */
    public boolean contains(String s) {
        Boolean ret = words.get(s);
        // Absent keys give null, which is mapped to false; stored values are always true.
        return ret == null ? false : ret;
    }

    /**
     * Determines whether or not a word is similar to anything on this list
     * @param s the string to test for
     * @return whether or not the similarity threshold was reached
     */
    public boolean containsSimilar(String s) {
        for (String word : getWords()) {
            // The first word at or above the threshold returns true; with threshold 0 every word
            // matches if the list is non-empty.
            if (StringComparator.compareStrings(word, s) >= SIMILARITY_THRESHOLD) return true;
        }
        return false;
    }

    /**
     * Persists this word list to disk
     *
     * @throws IOException
     * @throws FileNotFoundException
     */
    public void persistList() throws IOException, FileNotFoundException {
        PrintStream ps = new PrintStream(new FileOutputStream(origin));
        // The output order follows HashMap iteration, not the original file order.
        for (String s : words.keySet()) {
            ps.println(s);
        }
        ps.close();
    }

    /**
     * Changes the nearness boundary for this word lists' similar words feature
     * @param threshold the new threshold value. Decimal from 0 to 1.
     */
    public static void setSimThresh(double threshold) {
        SIMILARITY_THRESHOLD = threshold;
    }
}
