import android.app.Activity;

import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The host example, standing in for the game's engine:
 * mvn -q test -Dtest=PluginHost -Dplugin=plugin.tpnadcolony.LuaLoader -Dscript=examples/adcolony.lua
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHost {

	static ActivityController<Activity> activity;

	/**
	 * Resumes an activity, hands it to TPNEnvironment and invokes the plug-in with the library name
	 * ads.
	 */
	static LuaState open(String plugin) throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup();
		TPNEnvironment.setActivity(activity.get());
		LuaState L = new LuaState();
		L.pushString("ads");
		((JavaFunction) Class.forName(plugin).getDeclaredConstructor().newInstance()).invoke(L);
		L.setTop(0);
		return L;
	}

	static void run(LuaState L, String script, String name) {
		L.load(script, name);
		L.call(0, 0);
	}

	@Test
	public void host() throws Exception {
		ShadowLog.stream = System.out;
		String script = System.getProperty("script");
		LuaState L = open(System.getProperty("plugin"));
		run(L, new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8), script);
		activity.pause().stop().destroy();
	}
}
