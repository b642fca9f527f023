/*
 * Declares a static applyFlag method that takes a Token and a boolean and has an empty body.
 */
package app.tasks;

import com.adsurge.adn.player.gate.Token;

public abstract class FlagSetter {

    public static void applyFlag(Token token, boolean applied) {
    }
}
