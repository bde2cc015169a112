import android.view.View;
import android.view.ViewGroup;

import com.naef.jnlua.LuaState;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Opens a plug-in as PluginHost does and runs Lua against it. on(name) gives a callback that records
 * its call; expect(s) checks the calls recorded since the last expect.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginCase {

	private static final String PRELUDE = String.join("\n",
			"events = {}",
			"function on(name) return function(...)",
			"  local args = {} for i = 1, select('#', ...) do args[i] = tostring((select(i, ...))) end",
			"  events[#events + 1] = name .. '(' .. table.concat(args, ',') .. ')'",
			"end end",
			"function expect(s) local got = table.concat(events, ' ') events = {}",
			"  assert(got == s, 'expected [' .. s .. '] got [' .. got .. ']') end");

	protected LuaState L;

	protected void open(String plugin) throws Exception {
		L = PluginHost.open(plugin);
		lua(PRELUDE);
	}

	protected void lua(String... lines) {
		PluginHost.run(L, String.join("\n", lines), "test");
	}

	protected void destroy() {
		PluginHost.activity.pause().stop().destroy();
	}

	/**
	 * The view in the layout last put over the activity's content, or null.
	 */
	protected View banner() {
		ViewGroup content = PluginHost.activity.get().findViewById(android.R.id.content);
		int n = content.getChildCount();
		return n == 0 ? null : ((ViewGroup) content.getChildAt(n - 1)).getChildAt(0);
	}

	protected String log(String tag) {
		StringBuilder messages = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.append(item.msg).append(';');
		}
		return messages.toString();
	}
}
