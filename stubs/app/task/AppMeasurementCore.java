// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package app.task;

public class AppMeasurementCore {
    public Logger logger;

    public static void checkInitialized(Logger logger) {
    }

    public static class Logger {
        public Channel levelOneLog, levelTwoFirstFlagLog, levelTwoPlainLog, levelTwoSecondFlagLog, levelFourLog,
                levelFiveFirstFlagLog, levelFivePlainLog, levelFiveSecondFlagLog, defaultLog;
    }

    public static class Channel {
        public void f(String message) {
        }

        public void g(Object arg, String message) {
        }

        public void h(Object arg1, Object arg2, String message) {
        }

        public void i(String message, Object arg1, Object arg2, Object arg3) {
        }
    }
}
