/*
 * Checked exception that carries an IabResult, so a caught failure can be recorded as a result.
 */
package app.lock;

public final class IabException extends Exception {
	/**
	 * Read by callers in this package after catching.
	 */
	IabResult result;
	public IabException(int responseCode, String message) {
        this(new IabResult(responseCode, message));
    }

    public IabException(int responseCode, String message, Exception cause) {
        this(new IabResult(responseCode, message), cause);
    }

    private IabException(IabResult result) {
        this(result, null);
    }

    /**
     * The exception message is the result's message, which already includes the response text.
     */
    private IabException(IabResult result, Exception cause) {
        super(result.message, cause);
        this.result = result;
    }
}
