/*
 * Exposes a single data string, implemented by PlaySource and its subclasses.
 */
package cn.calvavel.player.source;

public interface DataSource {
    String getData();
}
