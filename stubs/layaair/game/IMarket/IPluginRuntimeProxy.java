package layaair.game.IMarket;

/**
 * Stand-in for the game engine's runtime proxy interface (not served). The stand-in engine calls
 * nothing on it, so it has no members.
 */
public interface IPluginRuntimeProxy {
}
