// Stand-in for the engine's LuaCallback: keeps a Lua function and calls it later.
package org.love2d.android;

import com.naef.jnlua.LuaState;

public class LuaCallback {

	private final LuaState L;
	private final int ref;

	private LuaCallback(LuaState L, int ref) {
		this.L = L;
		this.ref = ref;
	}

	/**
	 * Keeps the Lua value at index.
	 */
	public static LuaCallback fromLua(LuaState L, int index) {
		L.pushValue(index);
		return new LuaCallback(L, L.ref(LuaState.REGISTRYINDEX));
	}

	/**
	 * Calls the function with the arguments as Lua values: null as nil.
	 */
	public void invokeWith(Object... args) {
		L.rawGet(LuaState.REGISTRYINDEX, ref);
		for (Object arg : args) {
			L.pushJavaObject(arg);
		}
		L.call(args.length, 0);
	}
}
