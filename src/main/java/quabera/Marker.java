package quabera;

/**
 * 标注类
 */
public interface Marker {
}
