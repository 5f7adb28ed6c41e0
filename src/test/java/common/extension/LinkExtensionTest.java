/*
 * Drives the extension the way its host does. setUp initializes a LinkExtension and takes its
 * context, and callFromActionScript invokes that context's "sendToJava" function. System.out is
 * captured because status events sent back to ActionScript show up here only as printed lines.
 * tearDown restores the stream and disposes the service singleton so listeners do not carry over
 * into the next test.
 */
package common.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import common.extension.LinkExtensionService.DataEvent;
import common.extension.LinkExtensionService.DataEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkExtensionTest {
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream systemOut = System.out;
	private List<String> received = new ArrayList<String>();
	private FREContext context;

	@Before
	public void setUp() {
		// Autoflush puts each printed line in the buffer before the assertions read it.
		System.setOut(new PrintStream(out, true));
		LinkExtension extension = new LinkExtension();
		extension.initialize();
		context = extension.createContext("");
	}

	@After
	public void tearDown() {
		System.setOut(systemOut);
		LinkExtensionService.getInstance().dispose();
	}

	/**
	 * Each listener records its name with the event data, so the received list shows which
	 * listeners ran and in what order.
	 */
	private DataEventListener listener(final String name) {
		return new DataEventListener() {
			@Override
			public void dataEventHandler(DataEvent evt) {
				received.add(name + ":" + evt.getData());
			}
		};
	}

	private void callFromActionScript(String data) {
		context.getFunctions().get("sendToJava")
				.call(context, new FREObject[] { FREObject.newObject(data) });
	}

	@Test
	public void aStringFromActionScriptReachesEachListenerInOrder() {
		assertTrue(context instanceof LinkContext);
		LinkExtensionService service = LinkExtensionService.getInstance();
		DataEventListener removed = listener("removed");
		service.addDataEventListener(listener("first"));
		service.addDataEventListener(removed);
		service.addDataEventListener(listener("second"));
		// Removing the middle listener must leave the other two firing in registration order.
		service.removeDataEventListener(removed);

		callFromActionScript("hello");

		assertEquals(Arrays.asList("first:hello", "second:hello"), received);
	}

	@Test
	public void sendDataReachesActionScriptAsAStatusEvent() {
		LinkExtensionService.getInstance().sendData("score=10");

		assertTrue(out.toString().contains("StatusEvent code=score=10 level=data"));
	}

	@Test
	public void disposeLeavesAFreshServiceThatDropsData() {
		LinkExtensionService service = LinkExtensionService.getInstance();
		service.addDataEventListener(listener("old"));
		// After dispose, getInstance returns a new service with no listeners and no context.
		// Incoming calls then reach nobody, and sendData only prints "context not init!".
		service.dispose();

		LinkExtensionService fresh = LinkExtensionService.getInstance();
		assertNotSame(service, fresh);
		callFromActionScript("hello");
		fresh.sendData("lost");

		assertTrue(received.isEmpty());
		assertFalse(out.toString().contains("StatusEvent"));
		assertTrue(out.toString().contains("context not init!"));
	}
}
