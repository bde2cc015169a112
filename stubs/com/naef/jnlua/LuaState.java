// Stand-in for JNLua's LuaState and the engine's checkBundle: a JNLua-style stack over LuaJ.
package com.naef.jnlua;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Index 1 is the first argument of the running Java function; negative indexes count from the top.
 * Each call of a Java function from Lua gets a stack of its own.
 */
public class LuaState {

	public static final int REGISTRYINDEX = -10000;

	private final Globals globals = JsePlatform.standardGlobals();
	private final ArrayList<LuaValue> registry = new ArrayList<LuaValue>();
	private ArrayList<LuaValue> stack = new ArrayList<LuaValue>();

	private LuaValue get(int index) {
		int i = index > 0 ? index - 1 : stack.size() + index;
		return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
	}

	private void push(LuaValue value) {
		stack.add(value);
	}

	/**
	 * Drops values above top, or pads with nil up to it.
	 */
	public void setTop(int top) {
		while (stack.size() > top) {
			stack.remove(stack.size() - 1);
		}
		while (stack.size() < top) {
			push(LuaValue.NIL);
		}
	}

	public LuaType type(int index) {
		return LuaType.values()[get(index).type()];
	}

	public void checkType(int index, LuaType type) {
		if (type(index) != type) {
			throw new LuaError("bad argument #" + index + " (" + type.name().toLowerCase() + " expected, got "
					+ type(index).name().toLowerCase() + ")");
		}
	}

	public String checkString(int index) {
		return get(index).checkjstring();
	}

	public int checkInteger(int index) {
		return get(index).checkint();
	}

	public boolean checkBoolean(int index) {
		return get(index).checkboolean();
	}

	/**
	 * Null unless the value is a string or a number.
	 */
	public String toString(int index) {
		LuaValue value = get(index);
		return value.isstring() ? value.tojstring() : null;
	}

	/**
	 * A table's values as strings, nested tables as a HashMap under putSerializable.
	 */
	public Bundle checkBundle(int index) {
		LuaTable table = get(index).checktable();
		Bundle bundle = new Bundle();
		for (LuaValue key : table.keys()) {
			Object value = toJava(table.get(key));
			if (value instanceof HashMap) {
				bundle.putSerializable(key.tojstring(), (HashMap<?, ?>) value);
			} else {
				bundle.putString(key.tojstring(), (String) value);
			}
		}
		return bundle;
	}

	private Object toJava(LuaValue value) {
		if (!value.istable()) {
			return value.tojstring();
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (LuaValue key : value.checktable().keys()) {
			map.put(key.tojstring(), toJava(value.get(key)));
		}
		return map;
	}

	public void pushBoolean(boolean value) {
		push(LuaValue.valueOf(value));
	}

	public void pushString(String value) {
		push(LuaValue.valueOf(value));
	}

	public void pushJavaObject(Object value) {
		push(CoerceJavaToLua.coerce(value));
	}

	public void pushValue(int index) {
		push(get(index));
	}

	/**
	 * Pops the top value into the registry and returns its reference.
	 */
	public int ref(int index) {
		registry.add(get(-1));
		setTop(stack.size() - 1);
		return registry.size() - 1;
	}

	/**
	 * Pushes the registry value of that reference.
	 */
	public void rawGet(int index, int key) {
		push(registry.get(key));
	}

	/**
	 * Pops the function and its arguments and pushes nresults of its results.
	 */
	public void call(int nargs, int nresults) {
		LuaValue function = get(-nargs - 1);
		LuaValue[] args = new LuaValue[nargs];
		for (int i = 0; i < nargs; i++) {
			args[i] = get(i - nargs);
		}
		setTop(stack.size() - nargs - 1);
		Varargs results = function.invoke(LuaValue.varargsOf(args));
		for (int i = 1; i <= nresults; i++) {
			push(results.arg(i));
		}
	}

	/**
	 * Pushes the chunk as a function.
	 */
	public void load(String chunk, String chunkname) {
		push(globals.load(chunk, chunkname));
	}

	/**
	 * Sets a global table named lib with the functions and leaves it on the top of the stack.
	 */
	public void register(String lib, NamedJavaFunction[] functions) {
		LuaTable table = new LuaTable();
		for (NamedJavaFunction function : functions) {
			table.set(function.getName(), new Bridge(function));
		}
		globals.set(lib, table);
		push(table);
	}

	/**
	 * A Java exception becomes a Lua error, which pcall catches.
	 */
	private class Bridge extends VarArgFunction {

		private final JavaFunction function;

		Bridge(JavaFunction function) {
			this.function = function;
		}

		@Override
		public Varargs invoke(Varargs args) {
			ArrayList<LuaValue> caller = stack;
			stack = new ArrayList<LuaValue>();
			for (int i = 1; i <= args.narg(); i++) {
				push(args.arg(i));
			}
			try {
				int n = function.invoke(LuaState.this);
				return LuaValue.varargsOf(stack.subList(stack.size() - n, stack.size()).toArray(new LuaValue[n]));
			} catch (LuaError e) {
				throw e;
			} catch (RuntimeException e) {
				throw new LuaError(e);
			} finally {
				stack = caller;
			}
		}
	}
}
