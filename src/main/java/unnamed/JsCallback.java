package unnamed;

/**
 * A page's JavaScript function to call with a download's state: functionName(callbackId, {...})
 * in the web view that WebBridge knows by webViewId.
 */
public class JsCallback {

	private final String functionName;

	private final int callbackId;

	private final int webViewId;

	public JsCallback(String functionName, int callbackId, int webViewId) {
		this.functionName = functionName;
		this.callbackId = callbackId;
		this.webViewId = webViewId;
	}

	public String getFunctionName() {
		return functionName;
	}

	public int getCallbackId() {
		return callbackId;
	}

	public int getWebViewId() {
		return webViewId;
	}
}
