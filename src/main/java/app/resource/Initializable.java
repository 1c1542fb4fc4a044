/*
 * Single-method contract for objects that run setup through initialize().
 */
package app.resource;

public interface Initializable {
    void initialize();
}
