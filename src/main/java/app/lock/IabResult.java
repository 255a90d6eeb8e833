/*
 * Holds a billing response code with a readable message built from it.
 */
package app.lock;

public final class IabResult {
    String message;
    public int responseCode;
    public IabResult(int responseCode, String message) {
        this.responseCode = responseCode;
        // A null or blank message is replaced by the response text alone.
        if ((message == null) || (message.trim().length() == 0)) {
            this.message = IabHelper.getResponseMessage(responseCode);
        } else {
            // For example, "Error consuming sku x" becomes "Error consuming sku x (response: <text
            // for the code>)".
            this.message = new StringBuilder(String.valueOf(message)).append(" (response: ").append(IabHelper.getResponseMessage(responseCode)).append(")").toString();
        }
    }

    /**
     * Any nonzero code, positive or negative, counts as a failure.
     */
    public final boolean isFailure() {
        return this.responseCode != 0;
    }

    public final String toString() {
        return "IabResult: " + this.message;
    }
}
