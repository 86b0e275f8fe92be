/*
 * Base screen that lists items of type T with add, edit and delete actions, leaving the data
 * source and behaviour to subclasses. onCreate gets a LiveData from onInitData and observes it,
 * and onListUpdated passes each new list to the adapter built in onViewCreated. Row clicks on
 * btnOption trigger editing, and clicks on btnTrash ask for confirmation before calling
 * onConfirmDelete. The add button and the edit action both replace main_container with the
 * subclass's fragment and push the change onto the back stack.
 */
package com.evrafen.rainbow.controllers.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.Rainbow;
import com.evrafen.rainbow.adapters.GenericRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.ItemWithMediaRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.interfaces.YesNoInterface;
import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.utils.UtilsTools;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAndManageFragment<T> extends Fragment implements OnItemClickListener {
    private static final String TAG = ListAndManageFragment.class.getSimpleName();
    /**
     * Back-stack name used for every add or edit transaction.
     */
    public static final String ADD_TRANS = "ADD_ITEM_TRANS";

    // Possibility to customize confirm delete message in dialog
    protected String _confirmDelMessage;

    ///////// RecyclerView : Généric //////
    protected GenericRecyclerViewAdapter _adapter;
    /**
     * Found in onViewCreated, so it is null before the view exists.
     */
    private RecyclerView _recyclerView;
    /**
     * Replaced by each list the LiveData emits rather than copied, so click positions index the
     * same list the adapter shows.
     */
    private List<T> _itemsList = new ArrayList<>();
    /**
     * Kept so that earlier observers can be removed if onCreate runs again.
     */
    private LiveData<List<T>> _observedLiveData;

    // Medias
    protected Box<Media> _mediaBox;

    // Fragment lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The media box comes from the Rainbow application object; the adapter and subclasses use
        // it to read and delete media.
        _mediaBox = ((Rainbow)getActivity().getApplication()).getClassBox(Media.class);

        // Remove previous live data observers if created more than one time
        if(_observedLiveData != null)
            _observedLiveData.removeObservers(this);

        // onInitData runs inside onCreate, so a subclass must not depend on fields it assigns
        // after its own super.onCreate call. It must return a non-null LiveData because observe is
        // called on it directly.
        _observedLiveData = onInitData();

        // The observer follows this fragment's lifecycle, so updates stop when the fragment is
        // destroyed.
        _observedLiveData.observe(this, list -> onListUpdated(list));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_list_manage, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        _recyclerView = v.findViewById(R.id.rvItems);

        // Add rapide
        ImageButton btnAddItem = v.findViewById(R.id.btnAddItem);
        // onAddClicked runs before the add fragment is shown, so subclass state is ready when that
        // screen opens.
        btnAddItem.setOnClickListener((view) -> {
            onAddClicked();

            displayAddFragment();
        });

        // Config et init recyclerview
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Create adapter
        ItemWithMediaRecyclerViewAdapter adapter = new ItemWithMediaRecyclerViewAdapter<>(_itemsList, _mediaBox, this);
        // Stored so that onListUpdated can push later lists; lists received earlier are already in
        // _itemsList when the adapter is built.
        _adapter = adapter;

        // Set the view holder factory
        adapter.setItemViewHolderFactory(onCreateViewHolderFactory());

        // Add item separator to recycler view
        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The divider drawable replaces the default separator between rows.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.recycler_view_divider);
        itemDecor.setDrawable(drawable);
        _recyclerView.addItemDecoration(itemDecor);

        // Set adapter on recyclerview
        _recyclerView.setAdapter(_adapter);
    }

    /**
     * Subclass hooks: the data source, row holders, the add, edit and delete callbacks, and the
     * fragment opened for add or edit.
     */
    protected abstract LiveData<List<T>> onInitData();
    protected abstract GenericRecyclerViewAdapter.ItemViewHolderFactory<ItemWithMediaRecyclerViewAdapter.ItemWithMediaViewHolder<T>> onCreateViewHolderFactory();
    protected abstract void onAddClicked();
    protected abstract void onEditClicked(T item);
    protected abstract void onConfirmDelete(T item);
    protected abstract Fragment onDisplayAddFragment();

    // RecyclerView interface
    @Override
    public void onItemClick(View v, final int position) {

        // Looked up before the branch, so the delete callback later receives this same item even
        // if the list changes while the dialog is open.
        final T item = _itemsList.get(position);

        // Manage button clicked
        if(v.getId() == R.id.btnOption) {
            // The subclass records the item to edit before the shared add or edit screen is shown.
            onEditClicked(item);

            // Then launch edit fragment
            displayAddFragment();
        }
        // Trash button clicked
        else if(v.getId() == R.id.btnTrash){
            // The subclass's custom message is used when set, otherwise R.string.confirm_delete;
            // the item is deleted only on the positive answer.
            UtilsTools.genericYesNoDialog(
                    getActivity(),
                    (_confirmDelMessage != null ? _confirmDelMessage : getString(R.string.confirm_delete)),
                    "",
                    new YesNoInterface() {

                        @Override
                        public void positiveMethod(DialogInterface dialog) {
                            onConfirmDelete(item);
                        }

                        @Override
                        public void negativeMethod(DialogInterface dialog) {
                            // Cancelling just closes the dialog and leaves the item in place.
                            dialog.cancel();
                        }
                    });
        }
    }

    /**
     * A null emission clears the current list in place; any other list becomes the new backing
     * list as it is.
     */
    private void onListUpdated(List<T> list) {
        // Update the cached copy of the list in the adapter.
        if (list == null) {
            _itemsList.clear();
        }
        else {
            _itemsList = list;
        }

        // Before onViewCreated there is no adapter; initRecyclerView later builds one from the
        // current _itemsList.
        if (_adapter != null) {
            _adapter.setItems(_itemsList);
        }
    }

    private void displayAddFragment() {
        // When the fragment is detached, the problem is logged and no transaction is started.
        if(getActivity() == null) {
            Log.e(TAG, "displayAddFragment : fragment not attached");
        }

        if(getActivity() != null) {
            // Replacing main_container and adding to the back stack lets the back button return to
            // this list.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, onDisplayAddFragment())
                    .addToBackStack(ADD_TRANS)
                    .commit();
        }
    }
}
