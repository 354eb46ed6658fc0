/*
 * It has a single method, so a lambda can implement it.
 */
package Utils;

/**
 * Platform calls the game makes through MyGdxGame.nativeInterface.
 */
public interface NativeInterface {
    void showOrLoadInterstitial();
}
