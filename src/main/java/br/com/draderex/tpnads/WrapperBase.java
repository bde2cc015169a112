package br.com.draderex.tpnads;

import br.com.draderex.tpnlibrary.CallbackFunction;

import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

/**
 * Gives Lua one function per method of a network interface and one registration per event that the
 * network reports, named register + event.
 */
public abstract class WrapperBase {

	private final ArrayList<CallbackFunction> callbacks = new ArrayList<CallbackFunction>();

	protected CallbackFunction callback(String event) {
		CallbackFunction callback = new CallbackFunction("register" + event);
		callbacks.add(callback);
		return callback;
	}

	public void addFunctions(ArrayList<NamedJavaFunction> functions) {
		functions.addAll(callbacks);
		addNetworkFunctions(functions);
	}

	protected abstract void addNetworkFunctions(ArrayList<NamedJavaFunction> functions);

	/**
	 * Drops every Lua function this wrapper keeps, so later events reach no Lua code.
	 */
	public void discardReferences() {
		for (CallbackFunction callback : callbacks) {
			callback.discard();
		}
	}

	protected abstract static class LuaFunction implements NamedJavaFunction {

		private final String name;

		protected LuaFunction(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
