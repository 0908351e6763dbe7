package de.bellelor.t3sportsbase.activity;

/**
 * Events for the EventBus. BaseActivity receives all three on the main thread.
 */
public class ActivityEvents
{

    /**
     * Event, je nachdem ob Spinner angezeigt werden soll
     * 
     */
    public static class ThreadStarted
    {

        public String threadId;

        /**
         * False unless the two-argument constructor is used.
         */
        public boolean showDialog =  false;

        public ThreadStarted(String threadId)
        {
            this.threadId = threadId;
        }

        public ThreadStarted(String threadId, boolean showDialog)
        {
            this.threadId = threadId;
            this.showDialog = showDialog;
        }

    }

    /**
     * Event, je nachdem ob Spinner verschwinden soll
     * 
     */
    public static class ThreadFinished
    {

        public String threadId;

        /**
         * False unless the two-argument constructor is used.
         */
        public boolean hideDialog =  false;

        public ThreadFinished(String threadId)
        {
            this.threadId = threadId;
        }

        public ThreadFinished(String threadId, boolean hideDialog)
        {
            this.threadId = threadId;
            this.hideDialog = hideDialog;
        }

    }

    /**
     * Event, wenn es eine Exception beim Nachladen der Daten gab ID steht fuer die THreadId
     */
    public static class Error
    {

        public Exception exception;

        public String id;

        public Error(Exception exception)
        {
            // Without a thread id the id is the empty string, not null.
            this(exception, "");
        }

        public Error(Exception exception, String id)
        {
            this.exception = exception;
            this.id = id;
        }

    }

}
