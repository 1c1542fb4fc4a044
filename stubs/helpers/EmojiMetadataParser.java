// Stand-in for play-services-tasks internals that TaggedDispatcher names.
package helpers;

import tasks.TaskImpl;

public class EmojiMetadataParser {
    public static TaskImpl resultOf(Object result) {
        return new TaskImpl();
    }
}
