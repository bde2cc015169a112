package br.com.draderex.tpnlibrary;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import org.love2d.android.LuaCallback;

/**
 * A Lua function under a fixed name that takes a Lua function and keeps it, so Java can call it
 * back later. Registering again replaces the function kept before.
 */
public class CallbackFunction implements NamedJavaFunction {

	private final String name;
	private LuaCallback callback;

	public CallbackFunction(String name) {
		this.name = name;
	}

	@Override
	public int invoke(LuaState L) {
		L.checkType(1, LuaType.FUNCTION);
		callback = LuaCallback.fromLua(L, 1);
		return 0;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Does nothing while no function is kept.
	 */
	public void callFunctionWith(Object... args) {
		if (callback != null) {
			callback.invokeWith(args);
		}
	}

	public void discard() {
		callback = null;
	}
}
