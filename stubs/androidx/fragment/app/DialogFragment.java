// Stand-in for androidx.fragment's DialogFragment: shows its view in a framework Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public static final int STYLE_NORMAL = 0;

    private Dialog dialog;
    private boolean cancelable = true;
    private int theme;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), theme);
    }

    public void setStyle(int style, int theme) {
        // The style argument is ignored here, unlike the library, where it picks title, frame and
        // input handling.
        this.theme = theme;
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public final Dialog requireDialog() {
        if (dialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void dismiss() {
        if (isAdded()) {
            getParentFragmentManager().remove(this);
        }
    }

    public void dismissAllowingStateLoss() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    void performViewCreated() {
        // The dialog is built right after the view, with null saved state, and shown at once; the
        // library shows it in onStart.
        dialog = onCreateDialog(null);
        dialog.setCancelable(cancelable);
        View view = getView();
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        super.performViewCreated();
        dialog.show();
    }

    @Override
    void performDestroy() {
        Dialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.setOnDismissListener(null);
            shown.dismiss();
        }
        super.performDestroy();
    }
}
