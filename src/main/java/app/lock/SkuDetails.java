/*
 * Parses a SKU details JSON string and keeps the raw text for display.
 */
package app.lock;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
	private String description;
    private String json;
    public String productId;
    private String title;
    private String price;
    private String type;
    /**
     * Malformed JSON throws JSONException; fields missing from the object are read as empty
     * strings by optString.
     */
    public SkuDetails(String json) throws JSONException {
        this.json = json;
        JSONObject jsonObject = new JSONObject(this.json);
        this.productId = jsonObject.optString("productId");
        this.type = jsonObject.optString("type");
        this.price = jsonObject.optString("price");
        this.title = jsonObject.optString("title");
        this.description = jsonObject.optString("description");
    }

    /**
     * Shows the original JSON rather than the parsed fields.
     */
    public final String toString() {
        return "SkuDetails:" + this.json;
    }
}
