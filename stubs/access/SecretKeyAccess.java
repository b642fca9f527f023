// Stand-in for Tink's SecretKeyAccess token (outside code, renamed package).
package access;

public final class SecretKeyAccess {
}
