/*
 * Exposes one static constant array of four integer identifiers.
 */
package guru.ads.fusion;

public final class R$styleable {
    public static final int[] attributeIds = new int[]{2130968984, 2130970083, 2130970084, 2130970085};
}
