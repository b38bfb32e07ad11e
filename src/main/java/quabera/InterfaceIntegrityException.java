package quabera;

/**
 * Thrown when a type cannot be used over the messenger, such as a class given to a client.
 */
public class InterfaceIntegrityException extends RuntimeException {

    public InterfaceIntegrityException(String message) {
        super(message);
    }
}
