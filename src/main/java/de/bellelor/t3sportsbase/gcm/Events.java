/*
 * Empty marker events, posted on the EventBus after push registration or deregistration finishes.
 */
package de.bellelor.t3sportsbase.gcm;

public class Events {

    public static class RegistrationFinished {
    }

    public static class DeregistrationFinished {
    }

}
