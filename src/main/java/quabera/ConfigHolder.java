package quabera;

/**
 * Statistics settings that QdasSettings would hold; no statistics SDK is present, so it has none.
 */
public final class ConfigHolder {
}
