/*
 * Base class for ad-network plugins called from Lua: when Lua calls the object with a library
 * name, it registers a set of named Java functions under that name. The set always holds init, the
 * block-interface callback object, registerVideoCallbacks and backKeyPressed, plus whatever each
 * wrapper contributes after the subclass fills the wrapper list in addWrappers. Lua's init call
 * registers this object for activity lifecycle events and then hands the config table, as a
 * Bundle, to the subclass's init. onDestroy drops the Lua callbacks and tells each wrapper to drop
 * its references.
 */
package br.com.draderex.tpnads;

import android.content.Intent;
import android.os.Bundle;

import br.com.draderex.tpnlibrary.CallbackFunction;
import br.com.draderex.tpnlibrary.TPNActivityListener;
import br.com.draderex.tpnlibrary.TPNEnvironment;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

import org.love2d.android.LuaCallback;

public abstract class TPNAdNetwork implements JavaFunction, TPNActivityListener {

	public static final int BANNER_AD_WIDTH = 320;
	public static final int BANNER_AD_HEIGHT = 50;
	
	/**
	 * Size names a Lua caller may pass to pick a tablet banner; the width and height constants
	 * below give the matching sizes.
	 */
	public static final String LARGE_TABLET_BANNER = "largeBanner";
	public static final String SMALL_TABLET_BANNER = "smallBanner";
	public static final int SMALL_TABLET_BANNER_WIDTH = 480;
	public static final int SMALL_TABLET_BANNER_HEIGHT = 60;
	public static final int LARGE_TABLET_BANNER_WIDTH = 728;
	public static final int LARGE_TABLET_BANNER_HEIGHT = 90;
	
	/**
	 * This object is added to the Lua function list in getLuaMethods, and notifyBlockInterface
	 * calls through it.
	 */
	private CallbackFunction blockInterfaceCallback = new CallbackFunction("registerBlockInterface");
	/**
	 * Set by Lua's registerVideoCallbacks; until then they are null and the notify methods skip
	 * them.
	 */
	private LuaCallback videoStartedCallback;
	private LuaCallback videoEndedCallback;
	
	/**
	 * Rebuilt on each getLuaMethods call; subclasses add their wrappers to it in addWrappers.
	 */
	protected ArrayList<WrapperBase> wrappers;
	
	@Override
	public void onCreate() {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		discardReferences();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	protected void backKeyPressed() { }
	
	protected void notifyBlockInterface() {
		blockInterfaceCallback.callFunctionWith();
	}
	
	public void notifyVideoStarted() {
		if (videoStartedCallback != null) {
			videoStartedCallback.invokeWith();
		}
	}
	
	protected void notifyVideoEnded() {
		if (videoEndedCallback != null) {
			videoEndedCallback.invokeWith();
		}
	}
	
	/**
	 * After this runs the video notify methods do nothing, because both callbacks are null.
	 */
	protected void discardReferences() {
		blockInterfaceCallback.discard();
		this.videoStartedCallback = null;
		this.videoEndedCallback = null;
		for (WrapperBase wrapper : wrappers)
			wrapper.discardReferences();
	}
	
	@Override
	public int invoke(LuaState L) {
		// Argument 1 is the library name the functions are registered under; returning 1 hands one
		// value on the Lua stack back to the caller.
		String lib = L.checkString(1);
		ArrayList<NamedJavaFunction> functions = getLuaMethods();
		L.register(lib, functions.toArray(new NamedJavaFunction[functions.size()]));
		return 1;
	}
	
	protected ArrayList<NamedJavaFunction> getLuaMethods() {
		ArrayList<NamedJavaFunction> luaFunctions = new ArrayList<NamedJavaFunction>();
		luaFunctions.add(new initFunction());
		luaFunctions.add(blockInterfaceCallback);
		luaFunctions.add(new registerVideoCallbacksFunction());
		luaFunctions.add(new backKeyPressedFunction());
		
		// A fresh list on each call, so a second registration replaces the earlier wrappers rather
		// than adding duplicates.
		wrappers = new ArrayList<WrapperBase>();
		addWrappers();
		for (WrapperBase wrapper : wrappers) {
			wrapper.addFunctions(luaFunctions);
		}
		
		return luaFunctions;
	}
	
	protected abstract void addWrappers();
	
	protected abstract void init(Bundle config);
	
	private class registerVideoCallbacksFunction implements NamedJavaFunction {

		@Override
		public int invoke(LuaState L) {
			// setTop(2) drops extra arguments or pads missing ones with nil, so a call with fewer
			// than two functions fails the type checks below.
			L.setTop(2);
			L.checkType(1, LuaType.FUNCTION);
			L.checkType(2, LuaType.FUNCTION);
			videoStartedCallback = LuaCallback.fromLua(L, 1);
			videoEndedCallback = LuaCallback.fromLua(L, 2);
			return 0;
		}

		@Override
		public String getName() {
			return "registerVideoCallbacks";
		}
		
	}
	
	private class initFunction implements NamedJavaFunction {

		@Override
		public int invoke(LuaState L) {
			L.checkType(1, LuaType.TABLE);
			Bundle config = L.checkBundle(1);
			// Registering for lifecycle events comes before the subclass init, so the listener is
			// in place by the time the network is set up.
			TPNEnvironment.registerActivityListeners(TPNAdNetwork.this);
			init(config);
			return 0;
		}

		@Override
		public String getName() {
			return "init";
		}
		
	}
	
	private class backKeyPressedFunction implements NamedJavaFunction {

		@Override
		public int invoke(LuaState L) {
			backKeyPressed();
			return 0;
		}

		@Override
		public String getName() {
			return "backKeyPressed";
		}
		
	}
	
}
