/*
 * Parses the purchase JSON once in the constructor into the public sku and token fields.
 */
package app.lock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned in-app item, read from the purchase data JSON the billing service returns.
 */
public final class Purchase {
	private String json;
	public String sku;
	public String token;
	/**
	 * Throws if the text is not a JSON object. Missing fields become empty strings through
	 * optString, and the raw text is kept for toString.
	 */
	public Purchase(String json) throws JSONException {
		this.json = json;
		JSONObject jsonObject = new JSONObject(this.json);
		// productId becomes sku and purchaseToken becomes token: {"productId":"pro"} gives sku
		// "pro" and token "".
		this.sku = jsonObject.optString("productId");
		this.token = jsonObject.optString("purchaseToken");
	}

	public final String toString() {
		return "PurchaseInfo:" + this.json;
	}
}
