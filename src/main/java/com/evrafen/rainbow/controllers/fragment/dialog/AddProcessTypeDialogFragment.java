/*
 * Shows a non-cancelable dialog with a process type field and a description field, and on the
 * positive button builds a ProcessType from them and passes it to the listener set through
 * setProcessCreatedListener. Without a listener the created value is dropped. An empty type shows
 * an alert and creates nothing, but the builder's button still closes the dialog once the handler
 * returns.
 */
package com.evrafen.rainbow.controllers.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.models.entity.ProcessType;
import com.evrafen.rainbow.utils.UtilsTools;

public class AddProcessTypeDialogFragment extends DialogFragment {

    // DATA

    private static final String TAG = AddProcessTypeDialogFragment.class.getSimpleName();

    /**
     * Plain field, not part of saved state, so it stays null unless set on this instance.
     */
    private OnProcessCreatedListener _listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View root = LayoutInflater.from(getContext()).inflate(R.layout.add_process_type, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(root);
        builder.setCancelable(false);

        EditText etTypeProcede = root.findViewById(R.id.editTextTypeProcede);
        EditText etDescription = root.findViewById(R.id.editTextDescription);

        builder.setCancelable(false)
                .setPositiveButton(R.string.valider, new DialogInterface.OnClickListener() { // BUTTON OK
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // CHECK VALUE

                        String type = etTypeProcede.getText().toString();
                        // Only a zero-length string is rejected; text made only of spaces passes.
                        if (type.isEmpty()) {
                            UtilsTools.displayAlertDialog(getActivity(), getString(R.string.missing_process_type));
                            return;
                        }
                        String description = etDescription.getText().toString();
                        // The description may be empty; the last two constructor arguments are
                        // always an empty string and false.
                        ProcessType newProcessType = new ProcessType(type, description, "", false);

                        if (_listener != null) {
                            _listener.onProcessTypeCreated(newProcessType);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() { // BUTTON ANNULER
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        return builder.create();
    }

    /**
     * Must be called before the user confirms for the created type to be delivered.
     */
    public void setProcessCreatedListener(OnProcessCreatedListener listener) {
        _listener = listener;
    }

    /**
     * Callback receiving each ProcessType built from the dialog's fields.
     */
    public interface OnProcessCreatedListener {
        void onProcessTypeCreated(ProcessType processType);
    }
}
