package Templet;

import java.io.InputStream;

/**
 * The question bank and the current question.
 */
final class QuizData
{

    /**
     * Index of the current question in the bank
     */
    int counter = 0;

    /**
     * Number of the question in the round
     */
    int questionNumber = 1;

    /**
     * Text of the question bank, one question a line
     */
    String source = "";

    /**
     * Fields of the current question
     */
    String[] parts;

    /**
     * Reads the question bank.
     */
    QuizData()
    {
        try
        {
            // Each byte becomes one char, so the bank is read as single-byte text.
            InputStream in = getClass().getResourceAsStream("/res/questions.txt");
            StringBuffer text = new StringBuffer();
            int c;
            while((c = in.read()) != -1)
            {
                text.append((char) c);
            }
            in.close();
            source = text.toString();
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
        }
    }

    /**
     * Gives the fields of the question at index counter: the question, the four
     * options, the number of the right button and the flag number.
     */
    String[] parse(String source)
    {
        int start = 0;
        // Skips counter newlines to reach line counter. Past the last newline indexOf gives -1, so
        // start falls back to 0 and the count carries on from the first line.
        for(int i = 0; i < counter; i++)
        {
            start = source.indexOf('\n', start) + 1;
        }
        int end = source.indexOf('\n', start);
        // The last line may have no trailing newline.
        if(end == -1)
        {
            end = source.length();
        }
        String line = source.substring(start, end);

        // Six bars split the line into seven fields. A line with fewer bars makes substring throw.
        // Example: "Q|A|B|C|D|2|8" gives "2" as the right button and "8" as the flag.
        String[] fields = new String[7];
        for(int i = 0; i < 6; i++)
        {
            int bar = line.indexOf('|');
            fields[i] = line.substring(0, bar);
            line = line.substring(bar + 1);
        }
        fields[6] = line;
        return fields;
    }
}
