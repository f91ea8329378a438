package me.priteza.wordfilter.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

import me.priteza.wordfilter.WordFilterPlugin;

/**
 * An extremely cheap way of doing this.
 * This data structure is for querying phrases to use when REPLACE is on.
 */
public class PhraseList {
    private File origin;
    private ArrayList<String> phrases;

    private Random gen;

    public PhraseList(String filePath) {
        origin = new File(filePath);
        // The list is empty if the file is missing, and getRandomPhrase then throws.
        phrases = new ArrayList<>();

        gen = new Random();

        Scanner scan;

        try {
            scan = new Scanner(origin);
        } catch (FileNotFoundException e) {
            WordFilterPlugin.log.logSevere("Error reading file '" + filePath + "': " + e.getMessage());
            return;
        }
        //read in the file

        while (scan.hasNext()) {
            String next = scan.nextLine();
            if (!next.trim().isEmpty()) {
                phrases.add(next);
            }
        }

        scan.close();
    }

    /**
     * Persists this PhraseList to disk.
     */
    public void persistList() throws IOException, FileNotFoundException {
        PrintStream ps = new PrintStream(new FileOutputStream(origin));
        for (String s : phrases) {
            ps.println(s);
        }
        ps.close();
    }

    @Override
    public String toString() {
        String ret = "";
        for (String s : phrases) {
            ret += s + "\n";
        }

        return ret;
    }

    /**
     * @return all of the different phrases on the list
     */
    public ArrayList<String> getPhrases() {
        // The live list is returned, so changes by callers go straight into what persistList
        // writes.
        return phrases;
    }

    /**
     * @return a random amusing phrase for use in the replacement mode
     */
    public String getRandomPhrase() {
        // nextInt(size) gives 0 to size-1; a size of 0 throws IllegalArgumentException.
        return phrases.get(gen.nextInt(phrases.size()));
    }
}
