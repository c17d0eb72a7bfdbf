package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a manager or dispatcher. The list may be read by index while another
 * thread adds to it.
 */
public class ListenerHolder {

	private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

	public void addListener(Object listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@SuppressWarnings("rawtypes")
	public List getListeners() {
		return listeners;
	}
}
