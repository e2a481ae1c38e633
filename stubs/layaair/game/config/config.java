package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the game engine's config (not served): the key=value lines of the stream given to
 * init. CheckNetwork=0 turns the network check off.
 */
public class config extends Properties {
    private static final config instance = new config();

    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream is) {
        clear();
        try {
            load(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }
}
