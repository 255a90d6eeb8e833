/*
 * A checked exception carrying an integer code set in the constructor, with no message.
 */
package app.lock;

public final class ErrorCodeException extends Exception {
    private int code;

    public ErrorCodeException(int code) {
        super();
        this.code = code;
    }
}
