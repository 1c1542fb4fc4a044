// Stand-in for firebase-components internals that MultiTaskHandler names.
package w2;

public class o_2 {
}
