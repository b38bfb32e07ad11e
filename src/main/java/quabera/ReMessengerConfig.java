package quabera;

/**
 * Switches on stack traces for the RePlugin look-ups of ReMessengerUtil.
 */
public class ReMessengerConfig {

    public static boolean debug;
}
