package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * Stand-in for the game engine (not served): it keeps the proxy and options it is given, logs each
 * call and gives a blank view. It runs no game.
 */
public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";

    public IPluginRuntimeProxy proxy;
    public final Map<String, String> options = new HashMap<>();
    public int initFlags;
    private final View view;

    public GameEngine(Context context) {
        view = new View(context);
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        Log.i(TAG, "option " + key + "=" + value);
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int flags) {
        Log.i(TAG, "init " + flags);
        initFlags = flags;
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestory");
    }
}
