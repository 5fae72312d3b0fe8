package com.britenex.share.mod.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits lines on commas, with double quotes for quoting. A quoted field may span lines, which are
 * joined with "\n". Fields are not trimmed.
 */
public final class CsvReader
{
    private BufferedReader reader;
    private boolean hasMore = true;

    private char separator;
    private char quote;
    private int skipLines;

    private boolean linesSkipped;

    /**
     * CSV Reader Constructor
     *
     * @param bufferedReader Reader
     */
    private CsvReader (Reader bufferedReader, byte unused)
    {
        this.reader = new BufferedReader(bufferedReader);
        this.separator = ',';
        this.quote = '"';
        this.skipLines = 0;
    }

    /**
     * Reads the entire CSV file <b>one row at a time</b>.
     *
     * @param inputReader Reader
     */
    public CsvReader (Reader inputReader)
    {
        this(inputReader, (byte) 0);
    }

    /**
     * Read a row of values from the file.
     */
    public final String[] readRow () throws IOException
    {
        String nextLine = readLine();

        // Returns null at end of input. A blank line yields a single empty field.
        if ((! hasMore) || (nextLine == null))
        {
            return null;
        }

        List<String> temp = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        boolean inQuote = false;

        // Repeats only while a quote is still open at the end of a line. If the input ends inside
        // a quote, the partial field is still returned.
        do
        { if (inQuote)
          { sb.append("\n");

            //read the next line of the CSV file.
            nextLine = readLine();

            if (nextLine == null) break;
          }

          for (int i = 0; i < nextLine.length(); ++i)
          {
            char c = nextLine.charAt(i);
            if (c == quote)
            {
              // If the value is in quotes and sees another quote in
              // the CSV file, it handles <i>two</i> quotes in a row
              // as an <i>escaped</i> quote.
              if ( inQuote
                && (nextLine.length() > (i + 1))
                && nextLine.charAt(i + 1) == quote)
              {
                sb.append(nextLine.charAt(i + 1));
                //skip the escaped quote - postincrement loop
                i ++;
              }
              else
              {
                // A single quote toggles the quoted state.
                if (inQuote)
                {
                    inQuote = false;
                }
                else
                {
                    inQuote = true;
                }

                /*
                 * While reading a quote, don't add it if it is preceded OR
                 * followed by the separator. Preserve it all other times, e.g.:
                 * "McNeil, Jr. "Bob""
                 */
                if ( i > 2
                   && (nextLine.charAt(i - 1) != this.separator)
                   && (nextLine.length() > (i + 1))
                   && (nextLine.charAt(i + 1) != this.separator) )
                { sb.append(c);
                }
              }
            }
            else if (c == separator && !inQuote)
            { temp.add(sb.toString());
              sb = new StringBuffer(); // start work on next token
            }
            else
            { sb.append(c); }
          }
        } while (inQuote);

        // The last field has no separator after it, so it is added here. A line ending in a comma
        // yields a trailing empty field.
        temp.add(sb.toString());

        return temp.toArray(new String[]{});
    }

    /**
     * Reads the next line from the buffer.
     */
    private String readLine () throws IOException
    {
        // skipLines is applied once, before the first row is read.
        if (!linesSkipped)
        {
            for (int i = 0; i < skipLines; i++)
            { reader.readLine();
            }
            linesSkipped = true;
        }

        final String nextLine = reader.readLine();
        if (nextLine == null)
        { hasMore = false; }

        // Once the end is reached hasMore stays false, so every later call returns null.
        return hasMore ? nextLine : null;
    }
}
