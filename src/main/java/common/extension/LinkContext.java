/*
 * Links ActionScript to Java: building the context registers it with the LinkExtensionService
 * singleton, and its only function, "sendToJava", wraps the first argument's string in a DataEvent
 * and dispatches it to the service's listeners.
 */
package common.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

public class LinkContext extends FREContext {

	public LinkContext() {
		LinkExtensionService.getInstance().setContex(this);
	}

	/**
	 * ActionScript calls "sendToJava" with a string, which reaches every DataEventListener.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("sendToJava", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				// Any failure, such as an empty args array, is printed and swallowed, and
				// ActionScript always gets null back.
				try {
					LinkExtensionService.getInstance().dispatchEvent(
							new LinkExtensionService.DataEvent(args[0]
									.getAsString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		});
		return functions;
	}

	@Override
	public void dispose() {

	}
}
