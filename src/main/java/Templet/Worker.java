package Templet;

/**
 * Takes the result image away about a second after an answer.
 */
final class Worker implements Runnable
{

    /**
     * The quiz screen showing the result
     */
    private QuizCanvas quiz;

    Worker(QuizCanvas quiz)
    {
        this.quiz = quiz;
    }

    public void run()
    {
        try
        {
            // About a second after an answer the result image goes away. An interrupt only
            // shortens the wait.
            Thread.sleep(1000);
        }
        catch(InterruptedException ie)
        {
            System.out.println(ie.toString());
        }
        quiz.answerShown = false;
    }
}
