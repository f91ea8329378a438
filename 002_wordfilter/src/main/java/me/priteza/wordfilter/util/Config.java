package me.priteza.wordfilter.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Scanner;

import me.priteza.wordfilter.WordFilterPlugin;

/**
 * Class used for storing the configuration file.
 * The file is a plain text file of token=value lines.
 * Lines beginning with # are treated as comments and blank lines are skipped, tokens are read as token=value
 * Boolean values are "true" or "false": built-in JRE boolean parsing is used.
 * Strings are used up until the end of the token=value line.
 */
public class Config {
    /**
     * persist writes back to this same path.
     */
    private File origin;
    //whether or not this Config object had any errors while parsing values
    private boolean badConfig;

    //the actual values that this config manages
    private boolean debugging;
    private String violationMessage;
    private FilterMode filterMode;
    private double similarityThreshold;

    public Config(String filePath) {
        origin = new File(filePath);
        badConfig = false;

        // Defaults are set before reading, so a missing file or a bad line leaves the default
        // value in place.
        debugging = false;
        violationMessage = "You used a word that is not allowed on the server. Your message was not displayed.";
        filterMode = FilterMode.SUPPRESS;
        similarityThreshold = 0.5;

        Scanner fileScan;

        //read in config file
        try {
            fileScan = new Scanner(origin);
        } catch(FileNotFoundException e) {
            WordFilterPlugin.log.logSevere("Error reading config file: " + e.getMessage());
            // A missing file is logged but not flagged in badConfig, and the defaults stay in
            // effect.
            return;
        }

        String curLine;
        Scanner lineScan;
        while(fileScan.hasNextLine()) {
            //move to the next line, skipping comments and blank lines
            curLine = fileScan.nextLine();
            if (curLine.startsWith("#") || curLine.trim().isEmpty()) {
                continue;
            }
            //create a scanner for the current line with a delimiter of equals
            lineScan = new Scanner(curLine);
            lineScan.useDelimiter("=");
            String curToken = lineScan.next().trim();
            try {
                //do parsing
                switch(curToken) {
                    case "debugging":
                        // Boolean.parseBoolean never throws; any text other than "true" (ignoring
                        // case) gives false.
                        debugging = Boolean.parseBoolean(lineScan.next().trim());
                        break;
                    case "violationMessage":
                        // The message is the rest of the line, so it may hold "=" itself.
                        violationMessage = lineScan.skip("=").nextLine().trim();
                        break;
                    case "filterMode":
                        filterMode = FilterMode.parseMode(lineScan.next().trim());
                        break;
                    case "similarityThreshold":
                        similarityThreshold = Double.parseDouble(lineScan.next().trim());
                        break;
                }
            } catch (Exception e) {
                WordFilterPlugin.log.logSevere("Error parsing value for token \"" + curToken + "\": " + e.getMessage());
                badConfig = true;
                continue;
            }
        }
        fileScan.close();
    }

    /**
     * @param debugging whether or not to enable or disable debugging
     */
    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    /**
     * @param violationMessage the message to be shown to a user when they
     *                         type something not allowed.
     */
    public void setViolationMessage(String violationMessage) {
        this.violationMessage = violationMessage;
    }

    /**
     * @param filterMode the way that messages will be handled if they are
     *                   found to be in violation.
     */
    public void setFilterMode(FilterMode filterMode) {
        this.filterMode = filterMode;
    }

    /**
     * @param similarityThreshold the minimum similarity required to be filtered.
     */
    public void setSimilarityThreshold(double similarityThreshold) {
        this.similarityThreshold = similarityThreshold;
    }

    /**
     * @return whether or not this Config had any issues or errors when setting up
     */
    public boolean isBadConfig() {
        return badConfig;
    }
    /**
     * @return whether or not to print debugging messages
     */
    public boolean isDebugging() {
        return debugging;
    }

    /**
     * @return the message to be shown to a user when they
     * type something not allowed.
     */
    public String getViolationMessage() {
        return violationMessage;
    }

    /**
     * @return the way that messages will be handled if they are found to be in violation.
     * This can be either FilterMode.SUPPRESS, to suppress the message, or FilterMode.REPLACE,
     * which pulls a random phrase from the phrase list.
     */
    public FilterMode getFilterMode() {
        return filterMode;
    }

    /**
     * @return the minimum similarity that a word must reach to count as similar.
     */
    public double getSimilarityThreshold() {
        return similarityThreshold;
    }

    /**
     * Saves this config to disk with the file path it was originally opened under.
     * @throws FileNotFoundException if the file cannot be opened for writing
     */
    public void persist() throws FileNotFoundException {
        // The file is overwritten, so comments and unknown tokens that were read in are lost;
        // persist writes the same token = value format that the constructor reads back.
        PrintStream ps = new PrintStream(new FileOutputStream(origin));
        ps.println("#Toggles on or off debug output.");
        ps.println("debugging = " + debugging);
        ps.println("#The message to be displayed to the user when one of their messages is found to be in violation.");
        ps.println("violationMessage = " + violationMessage);
        ps.println("#The filter mode. SUPPRESS causes the message to not be sent if it contains a bad word; REPLACE causes it to be replaced by a funny phrase.");
        ps.println("#The phrase is selected randomly from \"phrase list.txt\".");
        // name() gives the exact constant name, which parseMode accepts in any case.
        ps.println("filterMode = " + filterMode.name());
        ps.println("#The threshold at which a word on the fuzzylist must be similar to a word to cause the message to be filtered.");
        ps.println("# This is a decimal number from 0 to 1, where 0 will cause all messages to be filtered and 1 will cause only perfect matches to be filtered.");
        ps.println("similarityThreshold = " + similarityThreshold);
        ps.close();
    }
}
