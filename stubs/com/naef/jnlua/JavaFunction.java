// Stand-in for JNLua's JavaFunction: a Java function that Lua can call.
package com.naef.jnlua;

public interface JavaFunction {

	/**
	 * Reads its arguments from the stack, pushes its results and returns how many it pushed.
	 */
	int invoke(LuaState L);
}
