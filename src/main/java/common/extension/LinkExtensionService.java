/*
 * Holds one shared bridge between Java code and ActionScript: a lazily created singleton that
 * keeps an FREContext and a Vector of listeners. sendData pushes a string to ActionScript as a
 * status event with level "data" once setContex has supplied a context. dispatchEvent hands a
 * DataEvent to every registered listener in the order they were added. dispose releases the
 * context, clears the listeners and drops the singleton, so the next getInstance call builds a
 * fresh one.
 */
package common.extension;

import android.util.Log;

import com.adobe.fre.FREContext;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

public class LinkExtensionService {

	// event
	public static class DataEvent extends EventObject {

		public DataEvent(Object source) {
			super(source);
		}

		private static final long serialVersionUID = 1L;

		/**
		 * @return 回传信息
		 */
		public String getData() {
			// The event's source object is the payload string, so a source that is not a String
			// throws ClassCastException here.
			return (String) getSource();
		}

	}

	// singleton
	private static LinkExtensionService instance = null;

	/**
	 * 单例化一个LinkExtensionService对象
	 *
	 * @return 单例化一个LinkExtensionService对象
	 */
	public static LinkExtensionService getInstance() {
		if (instance == null) {
			instance = new LinkExtensionService();
		}
		return instance;
	}

	private FREContext context = null;

	private Vector<DataEventListener> listenerList = new Vector<DataEventListener>();

	/**
	 * 添加事件监听
	 *
	 * @param listener
	 */
	public void addDataEventListener(DataEventListener listener) {
		this.listenerList.addElement(listener);
	}

	/**
	 * 分发事件
	 *
	 * @param evt
	 */
	public void dispatchEvent(DataEvent evt) {
		Enumeration<DataEventListener> enumeration = this.listenerList
				.elements();
		while (enumeration.hasMoreElements()) {
			DataEventListener listener = enumeration.nextElement();
			// Each listener runs on the calling thread, one after another.
			listener.dataEventHandler(evt);
		}
	}

	/**
	 * 管理器销毁
	 */
	public void dispose() {
		if (this.context != null) {
			this.context.dispose();
			this.context = null;
		}
		this.listenerList.removeAllElements();
		instance = null;
	}

	/**
	 * 移除一个监听事件
	 *
	 * @param listener
	 */
	public void removeDataEventListener(DataEventListener listener) {
		this.listenerList.removeElement(listener);
	}

	/**
	 * 发送数据到 ActionScript
	 *
	 * @param data
	 */
	public void sendData(String data) {
		// Without a context the data is not sent, and a message goes to standard output instead.
		if (this.context != null) {
			try {
				this.context.dispatchStatusEventAsync(data, "data");
				Log.d("any_debug", "java : send:" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.print("LinkExtensionManager , context not init!");
		}
	}

	/**
	 * 设置FREContext
	 *
	 * @param context
	 */
	public void setContex(FREContext context) {
		this.context = context;
	}

	public interface DataEventListener {
		public void dataEventHandler(DataEvent evt);
	}
}
