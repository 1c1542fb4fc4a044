// Stand-in for library internals that WidgetUtils names.
package buffers;

public class ByteBuffers {
    public static Object bufferRef;
}
