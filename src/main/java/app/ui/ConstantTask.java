package app.ui;

import com.brirodex.roomtemp.MainActivity;
import com.brirodex.roomtemp.location.ManualLocationActivity;

/**
 * A runnable whose only effect is reading one static field.
 */
public final class ConstantTask implements Runnable {
    public final int kind;

    public ConstantTask(int kind) {
        this.kind = kind;
    }

    // Only reads a static field of the selected class
    @Override
    public final void run() {
        // Kind 0 reads MainActivity, and any other value reads
        // ManualLocationActivity.
        switch (this.kind) {
            case 0:
                int i = MainActivity.INITIAL_STATE;
                return;
            default:
                int i3 = ManualLocationActivity.NO_FLAGS;
                return;
        }
    }
}
