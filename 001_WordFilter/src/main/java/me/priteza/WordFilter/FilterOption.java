/*
 * Names the three chat filtering modes; toString returns each constant's own name, which the
 * command handler compares against the option argument ignoring case.
 */
package me.priteza.WordFilter;

import java.io.Serializable;

public enum FilterOption implements Serializable {

    REPLACE_ALL, REPLACE_PART, REPLACE_WORD;

    @Override
    public String toString() {
        switch (this) {
            case REPLACE_ALL:
                return "REPLACE_ALL";
            case REPLACE_PART:
                return "REPLACE_PART";
            case REPLACE_WORD:
                return "REPLACE_WORD";
        }
        return null;
    }

}
