package unnamed;

import android.content.Context;

/**
 * Gives a download task's state its codes in order (6 on start, 2 then 7 on success, 7 on
 * failure). A null state is ignored.
 */
class TaskStateNotifier implements Runnable {

	private final TaskState state;

	private final int[] codes;

	TaskStateNotifier(Context context, TaskState state, int code) {
		this(context, state, new int[] { code });
	}

	TaskStateNotifier(Context context, TaskState state, int[] codes) {
		this.state = state;
		this.codes = codes;
	}

	@Override
	public void run() {
		if (state != null) {
			for (int code : codes) {
				state.setState(code);
			}
		}
	}
}
