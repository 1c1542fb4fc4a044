// Stand-in for gson internals that MultiplexedHandler names.
// ConstructorConstructor's R8-named static factories; kept out of com.google.gson.internal so the real class stays.
package gson.internal;

public class ConstructorConstructor {
    public static Object p() { return null; }
    public static Object c() { return null; }
    public static Object j() { return null; }
    public static Object a() { return null; }
    public static Object h() { return null; }
    public static Object b() { return null; }
    public static Object l() { return null; }
    public static Object r() { return null; }
    public static Object t() { return null; }
}
