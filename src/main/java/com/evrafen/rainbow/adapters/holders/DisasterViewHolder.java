/*
 * Shows a read-only card for one Disaster: its dimensions, two comments, three bulleted text lists
 * of services, and a list of its pictures. Building and equipment services are turned into text by
 * the ToStringStrategy. That strategy has to be set before fillWithItem whenever the disaster has
 * such services. Pictures are fetched again on every bind through Medias.getMedias, using the
 * inherited _mediaBox and keyed by class name, pictures property and disaster id. The edit and
 * delete buttons both pass the holder itself as their click handler.
 */
package com.evrafen.rainbow.adapters.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.adapters.ItemWithMediaRecyclerViewAdapter;
import com.evrafen.rainbow.adapters.RecyclerImagesAdapter;
import com.evrafen.rainbow.adapters.interfaces.OnItemClickListener;
import com.evrafen.rainbow.models.Disaster;
import com.evrafen.rainbow.models.Medias;
import com.evrafen.rainbow.models.entity.BuildingService;
import com.evrafen.rainbow.models.entity.EquipmentService;
import com.evrafen.rainbow.models.entity.FurnitureService;
import com.evrafen.rainbow.models.entity.Media;

import java.util.ArrayList;
import java.util.List;

public class DisasterViewHolder extends ItemWithMediaRecyclerViewAdapter.ItemWithMediaViewHolder<Disaster> {

    ImageButton _ibEdit;
    ImageButton _ibDelete;

    /**
     * Starts as an empty list so the picture adapter can be built in the constructor. fillWithItem
     * replaces it with the disaster's own media.
     */
    private List<Media> _pics = new ArrayList<>();

    private TextView _tvName;
    private TextView _tvLength;
    private TextView _tvWidth;
    private TextView _tvHeight;
    private TextView _tvComment;
    private TextView _tvPicsComment;
    private TextView _tvBuildServices;
    private TextView _tvFurnServices;
    private TextView _tvEquipServices;

    private RecyclerView _rvPics;
    private RecyclerImagesAdapter _picsAdapter;

    public static DisasterViewHolder create(ViewGroup parent, @Nullable OnItemClickListener listener){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.disaster_item, parent, false);

        return new DisasterViewHolder(view, listener);
    }

    protected DisasterViewHolder(View itemView, @Nullable OnItemClickListener listener) {
        super(itemView, listener);

        _tvName = itemView.findViewById(R.id.name);
        _tvLength = itemView.findViewById(R.id.length);
        _tvWidth = itemView.findViewById(R.id.width);
        _tvHeight = itemView.findViewById(R.id.height);
        _tvComment = itemView.findViewById(R.id.comment);
        _tvPicsComment = itemView.findViewById(R.id.picturesComment);
        _tvBuildServices = itemView.findViewById(R.id.buildingServices);
        _tvFurnServices = itemView.findViewById(R.id.furnitureServices);
        _tvEquipServices = itemView.findViewById(R.id.equipServices);

        _rvPics = itemView.findViewById(R.id.rvPictures);

        _ibEdit = itemView.findViewById(R.id.btnOption);
        _ibDelete = itemView.findViewById(R.id.btnTrash);

        _ibEdit.setOnClickListener(this);
        _ibDelete.setOnClickListener(this);

        initRecyclerView();
    }

    /**
     * Runs from the constructor, so _picsAdapter already exists when fillWithItem calls setItems
     * on it. The picture list is added to the inherited _imagesRecyclerViews only when that
     * collection exists.
     */
    private void initRecyclerView(){
        if (_imagesRecyclerViews != null){
            _imagesRecyclerViews.add(_rvPics);
        }

        _picsAdapter = new RecyclerImagesAdapter(_pics);
        _rvPics.setAdapter(_picsAdapter);
    }

    /**
     * Typed on Object so that one strategy can format both BuildingService and EquipmentService
     * entries.
     */
    private ToStringStrategy<Object> _toStringStrategy;

    public void setToStringStrategy(ToStringStrategy<Object> toStringStrategy) {
        _toStringStrategy = toStringStrategy;
    }

    @Override
    public void fillWithItem(Disaster disaster) {
        _tvName.setText(disaster.getName());
        _tvLength.setText(disaster.getLength() != null ? String.valueOf(disaster.getLength()) : null);
        _tvWidth.setText(disaster.getWidth() != null ? String.valueOf(disaster.getWidth()) : null);
        _tvHeight.setText(disaster.getHeight() != null ? String.valueOf(disaster.getHeight()) : null);
        _tvPicsComment.setText(disaster.getPicturesComment());
        _tvComment.setText(disaster.getComment());

        // Each service becomes one line of the form "-", then the formatted text, then a newline.
        // Two services give "-A\n-B\n", keeping the trailing newline, and no services give empty
        // text.
        StringBuilder builder = new StringBuilder();
        for (BuildingService bs : disaster.getBuildingServices()){
            builder.append("-");
            builder.append(_toStringStrategy.toString(bs));
            builder.append("\n");
        }

        _tvBuildServices.setText(builder.toString());

        builder = new StringBuilder();
        for (EquipmentService es : disaster.getEquipmentServices()){
            builder.append("-");
            builder.append(_toStringStrategy.toString(es));
            builder.append("\n");
        }

        _tvEquipServices.setText(builder.toString());

        builder = new StringBuilder();
        for (FurnitureService fs : disaster.getFurnitureServices()){
            builder.append("-");
            // Furniture lines skip the strategy and are built from quantity and furniture alone.
            // For example, quantity 2 and "Chairs" give "-2 Chairs\n".
            builder.append(fs.getQuantity()).append(" ");
            builder.append(fs.getFurniture());
            builder.append("\n");
        }

        _tvFurnServices.setText(builder.toString());

        // The list is read again on each bind, so a recycled card never shows the pictures of the
        // disaster it showed before.
        _pics = Medias.getMedias(_mediaBox, Disaster.class.getSimpleName(), Disaster.PICS_PROPERTY, disaster.getId());

        _picsAdapter.setItems(_pics);
    }

    /**
     * Supplied from outside the holder, so callers decide how a service reads on the card.
     */
    public interface ToStringStrategy<T>{
        String toString(T t);
    }
}
