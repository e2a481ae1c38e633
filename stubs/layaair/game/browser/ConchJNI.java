package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the game engine's script bridge (not served): it logs the script that the engine
 * would run in the game.
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
    }
}
