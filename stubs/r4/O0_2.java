// Stand-in for firebase internals that MultiTaskHandler names.
package r4;

public class O0_2 {
}
