package br.com.draderex.tpnlibrary;

import android.content.Intent;

/**
 * Lifecycle of the game's activity, as TPNEnvironment forwards it to each registered listener.
 */
public interface TPNActivityListener {

	void onCreate();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
