package me.priteza.WordFilter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads or writes Java objects to one file. Prime the direction first; a prime fails (false) when
 * the file cannot be opened that way, for example when it is missing or empty.
 */
public class Porter {

    private String path;
    private ObjectInputStream in;
    private ObjectOutputStream out;

    public Porter(String path) {
        this.path = path;
    }

    /**
     * ObjectInputStream reads the stream header at once, so a missing or empty file fails here
     * rather than at input().
     */
    public boolean primeInput() {
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * FileOutputStream empties the file on opening, so read the old contents before priming
     * output.
     */
    public boolean primeOutput() {
        try {
            out = new ObjectOutputStream(new FileOutputStream(path));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Returns null when nothing can be read.
    public Object input() {
        // Needs a successful primeInput; the end of the file also gives null.
        try {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public void output(Object o) {
        try {
            // A failed write is only logged, so callers cannot tell it apart from success.
            out.writeObject(o);
        } catch (IOException e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Unable to write to " + path, e);
        }
    }

    // Safe to call more than once.
    public void close() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            // nothing more can be done with a stream that fails to close
        }
        in = null;
        out = null;
    }
}
