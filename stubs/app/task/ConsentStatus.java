// Stand-in for play-services-measurement internals that TaggedDispatcher names.
package app.task;

public enum ConsentStatus {
    UNSET('-'),
    TCF('0'),
    API('1'),
    MANIFEST('2'),
    INITIALIZATION('3');

    public final char symbol;

    ConsentStatus(char symbol) {
        this.symbol = symbol;
    }
}
