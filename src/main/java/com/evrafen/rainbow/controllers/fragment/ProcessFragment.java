/*
 * Lists the processes of the current intervention through ListAndManageFragment, which this class
 * supplies with data, row view holders and add, edit and delete handlers. The data is a LiveData
 * from the activity-scoped InterventionDetailViewModel. Add and edit only store the target process
 * as the view model's current process (null for a new one), and onDisplayAddFragment supplies an
 * AddProcessFragment. Deleting removes the process through the view model and then its linked
 * media.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.GenericRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.ItemWithMediaRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.holders.ProcessViewHolder;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.Process;
import com.evrafen.rainbow.viewmodels.InterventionDetailViewModel;
import com.evrafen.rainbow.viewmodels.ProcessTypeViewModel;

import java.util.List;

public class ProcessFragment extends ListAndManageFragment<Process> {

    private static final String TAG = ProcessFragment.class.getSimpleName();

    private InterventionDetailViewModel _viewModel;

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Confirmation text for deletion, stored in a field held by the base class.
        _confirmDelMessage = getString(R.string.confirm_delete_process);

        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity());

        ProcessTypeViewModel processTypeViewModel = viewModelProvider.get(ProcessTypeViewModel.class);
        // Called for its effect on the activity-scoped ProcessTypeViewModel; the returned value is
        // not kept.
        processTypeViewModel.getProcessTypes();
    }

    @Override
    protected LiveData<List<Process>> onInitData() {
        // _viewModel is assigned here, so the add, edit and delete handlers depend on onInitData
        // having run first.
        _viewModel = new ViewModelProvider(getActivity()).get(InterventionDetailViewModel.class);
        return _viewModel.getCurrentInterventionProcesses();
    }

    @Override
    protected GenericRecyclerViewAdapter.ItemViewHolderFactory<ItemWithMediaRecyclerViewAdapter.ItemWithMediaViewHolder<Process>> onCreateViewHolderFactory() {
        return ProcessViewHolder::create;
    }

    @Override
    protected void onAddClicked() {
        // null as the current process stands for creating a new one.
        _viewModel.setCurrentProcess(null);
    }

    @Override
    protected void onEditClicked(Process target) {
        _viewModel.setCurrentProcess(target);
    }

    @Override
    protected void onConfirmDelete(Process target) {
        // The record is deleted first, then the media linked to its id is removed from the base
        // class's _mediaBox.
        _viewModel.deleteProcess(target);

        // Supprimer le média lié à cet enregistrement
        Medias.removeProcessMedia(_mediaBox, target.getId());
    }

    @Override
    protected Fragment onDisplayAddFragment() {
        return new AddProcessFragment();
    }
}
