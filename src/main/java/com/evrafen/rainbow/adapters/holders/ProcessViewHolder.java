/*
 * Displays one Process in a list row: its name, description and result text, plus two image strips
 * for the description and result pictures. create inflates the row, and the constructor wires the
 * edit and delete buttons to the inherited click handling, then gives each strip its own
 * RecyclerImagesAdapter. fillWithItem later loads the process's pictures from the inherited
 * _mediaBox and pushes them into those adapters.
 */
package com.evrafen.rainbow.adapters.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.ItemWithMediaRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.RecyclerImagesAdapter;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.Process;
import com.evrafen.rainbow.models.entity.Media;

import java.util.ArrayList;
import java.util.List;

public class ProcessViewHolder extends ItemWithMediaRecyclerViewAdapter.ItemWithMediaViewHolder<Process>
{
    private TextView _tvProcessName;
    private TextView _tvDescription;
    private TextView _tvResult;
    private RecyclerView _rvDescrPics;
    private RecyclerView _rvResPics;
    private ImageButton _ibEdit;
    private ImageButton _ibDelete;

    private RecyclerImagesAdapter _descrPicsAdapter;
    private RecyclerImagesAdapter _resultPicsAdapter;

    private List<Media> _descrPics = new ArrayList<>();
    private List<Media> _resultPics = new ArrayList<>();

    /**
     * Creates a new ProcessViewHolder for the associated Layout
     * @param parent    Parent view group the item view is inflated into
     * @param listener  Listener notified of clicks on the item buttons
     * @return the created view holder
     */
    public static ItemWithMediaRecyclerViewAdapter.ItemWithMediaViewHolder<Process> create(ViewGroup parent, OnItemClickListener listener) { // for process_item.xml
        // attachToRoot is false because RecyclerView attaches holder views itself; the parent is
        // passed only so the layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.process_item, parent, false);
        return new ProcessViewHolder(view, listener);
    }
    private ProcessViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView, listener);
        _tvProcessName = itemView.findViewById(R.id.processName);
        _tvDescription = itemView.findViewById(R.id.txtDescription);
        _tvResult = itemView.findViewById(R.id.txtResult);
        _rvDescrPics = itemView.findViewById(R.id.rvImageDescription);
        _rvResPics = itemView.findViewById(R.id.rvImageResult);
        _ibEdit = itemView.findViewById(R.id.btnOption);
        _ibDelete = itemView.findViewById(R.id.btnTrash);
        // Both buttons share the handler inherited from the base holder, which must therefore be a
        // View.OnClickListener.
        _ibEdit.setOnClickListener(this); // edition button
        _ibDelete.setOnClickListener(this); // deletion button
        initRecyclerViews();
    }

    private void initRecyclerViews()
    {
        // The two strips are registered in the inherited list only when that list exists.
        if(_imagesRecyclerViews != null) {
            _imagesRecyclerViews.add(_rvDescrPics);
            _imagesRecyclerViews.add(_rvResPics);
        }
        // The adapters start on the empty lists, so each strip has an adapter before the first
        // fillWithItem.
        _descrPicsAdapter = new RecyclerImagesAdapter(_descrPics);
        _resultPicsAdapter = new RecyclerImagesAdapter(_resultPics);
        _rvDescrPics.setAdapter(_descrPicsAdapter);
        _rvResPics.setAdapter(_resultPicsAdapter);
    }

    @Override
    public void fillWithItem(Process process)
    {
        _tvProcessName.setText(process.getName());
        _tvDescription.setText(process.getDescription()); // description text
        _tvResult.setText(process.getResult()); // result text
        // Pictures are looked up by owner class name, property and process id, so the description
        // and result images of the same process stay separate.
        _descrPics = Medias.getMedias(_mediaBox, Process.class.getSimpleName(), Process.DESCRIPTION_PROPERTY, process.getId()); // description pictures
        _resultPics = Medias.getMedias(_mediaBox, Process.class.getSimpleName(), Process.RESULT_PROPERTY, process.getId()); // result pictures
        // Reassigning the fields does not change the list objects the adapters received at
        // construction, so setItems is what hands them the new pictures.
        _descrPicsAdapter.setItems(_descrPics);
        _resultPicsAdapter.setItems(_resultPics);
    }
}
