/*
 * Reads a whole InputStream, decoded with the platform default charset, into one string and closes
 * the stream when done.
 */
package com.lorlerix.livesupport.ui.helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InputStreamHelper {
    public static String toString(final InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so lines are joined with no separator:
                    // input "a\nb" gives "ab".
                    sb.append(line);
                }
            }
        } catch (IOException ioe) {
            // Any read failure returns an empty string and discards partial text.
            return "";
        }
        return sb.toString();
    }

}
