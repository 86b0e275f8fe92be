/*
 * Edits a list of Mesure objects in a two-level list. Each outer row holds a Mesure's piece name
 * and a nested list of its MesureInfo entries, each with a temperature and a humidity. Every edit
 * writes straight into the model objects and then calls MesureHygroListener.onMesuresChanged. All
 * nested lists draw their rows from one shared view pool. The add button, shown only on the last
 * inner row, appends a blank MesureInfo. Remove asks for confirmation, and removing a Mesure's
 * only entry removes the whole Mesure from the outer list.
 */
package com.evrafen.rainbow.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrafen.rainbow.R;
import com.evrafen.rainbow.interfaces.MesureHygroListener;
import com.evrafen.rainbow.interfaces.YesNoInterface;
import com.evrafen.rainbow.models.Mesure;
import com.evrafen.rainbow.models.MesureInfo;
import com.evrafen.rainbow.utils.UtilsTools;

import java.util.ArrayList;

public class RecyclerMesureParentAdapter extends RecyclerView.Adapter<RecyclerMesureParentAdapter.ViewHolder> {

    /**
     * Used to open the confirmation dialog and to read its message string.
     */
    private final Context _context;
    private MesureHygroListener _listener;
    private RecyclerView.RecycledViewPool _childRecycledViewPool;
    /**
     * The caller's list, shortened in place when a Mesure loses its last entry.
     */
    private final ArrayList<Mesure> _mesures;

    public RecyclerMesureParentAdapter(Context context, ArrayList<Mesure> mesures, MesureHygroListener listener) {
        _context = context;
        _mesures = mesures;
        _listener = listener;
        // One pool serves every nested list, so an inner row can be reused under a different outer
        // row.
        _childRecycledViewPool = new RecyclerView.RecycledViewPool();
    }
    @Override
    public RecyclerMesureParentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_mesures_ions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerMesureParentAdapter.ViewHolder holder, int position) {
        // Binding swaps the Mesure in this holder and refreshes its nested list.
        holder.fillWithMesure(_mesures.get(position));
    }


    @Override
    public int getItemCount() {
        return _mesures.size();
    }

    /**
     * Inner class which bring the link between the Mesure and his list of MesureInfo (And her RecyclerView)
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private EditText _etPiece;
        /**
         * The Mesure bound last. The piece watcher and the inner adapter both read it.
         */
        private Mesure _mesure;
        private RecyclerView _recyclerViewChild;
        private RecyclerHygroMesureAdapter _adapter;

        public ViewHolder(View view) {
            super(view);
            _etPiece = view.findViewById(R.id.choice_sinister_piece_content);
            // Init the ViewChild
            _recyclerViewChild = view.findViewById(R.id.recyclerHygroMesure);
            _recyclerViewChild.setHasFixedSize(true);
            // Each outer holder owns an inner adapter. That adapter holds no data and reads its
            // items from this holder's _mesure.
            _adapter = new RecyclerHygroMesureAdapter();
            _recyclerViewChild.setAdapter(_adapter);
            _recyclerViewChild.setRecycledViewPool(_childRecycledViewPool);

            // Installed once per holder. It writes into whichever Mesure is bound when the text
            // changes.
            _etPiece.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This also runs when fillWithMesure calls setText. Binding a row therefore
                    // writes the same piece back and notifies the listener.
                    _mesure.setPiece(s.toString());
                    _listener.onMesuresChanged();
                }
            });
        }

        protected void fillWithMesure (Mesure m) {
            // This is assigned before setText so that the watcher's echo goes to the new Mesure,
            // not the previous one.
            _mesure = m;
            _etPiece.setText(m.getPiece());
            // Needed because the inner adapter cannot see that _mesure was replaced.
            _adapter.notifyDataSetChanged();
        }


        /**
         * The RecyclerViewAdapter of the inner MesureInfo list
         */
        private class RecyclerHygroMesureAdapter extends RecyclerView.Adapter<RecyclerHygroMesureAdapter.MesureInfoViewHolder> {

            @Override
            public int getItemCount() {
                // Gives zero rows before any Mesure is bound or when its entry list is null.
                if (_mesure == null || _mesure.getMeasures() == null)
                    return 0;
                return _mesure.getMeasures().size();
            }

            @Override
            public MesureInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mesure_items, parent, false);
                return new MesureInfoViewHolder(view);
            }

            @Override
            public void onBindViewHolder(MesureInfoViewHolder holder, int position) {
                if (_mesure == null && _mesure.getMeasures() == null)
                    return;
                // The shared pool may hand this row over from another parent row's list, so it
                // takes this list's Mesure and adapter along.
                holder._mesure = _mesure;
                holder._adapter = this;
                // isLast is true only for the final index. With 3 entries, position 2 shows the
                // add button and positions 0 and 1 hide it.
                holder.fillWithMesureInfo(_mesure.getMeasures().get(position), position == _mesure.getMeasures().size() - 1);
            }

            public class MesureInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                // The Mesure and the adapter of the list that last bound this row, set in
                // onBindViewHolder.
                private Mesure _mesure;
                private RecyclerHygroMesureAdapter _adapter;
                /**
                 * Set by fillWithMesureInfo. Both text watchers write into this entry.
                 */
                private MesureInfo _mesureInfo;
                private EditText _etTemperature;
                private EditText _etHumidity;
                private ImageButton _ivAddMesure;
                private ImageButton _ivRemoveMesure;
                private TextView _tvAddMesureCaption;

                public MesureInfoViewHolder(View view) {
                    super(view);
                    _etTemperature = view.findViewById(R.id.temperature_value);
                    _etHumidity = view.findViewById(R.id.humidity_value);
                    _ivAddMesure = view.findViewById(R.id.addMesure);
                    _ivRemoveMesure = view.findViewById(R.id.removeMesure);
                    // The add button's word shows and hides with it.
                    _tvAddMesureCaption = view.findViewById(R.id.addMesureCaption);
                    _ivRemoveMesure.setOnClickListener(this);
                    _ivAddMesure.setOnClickListener(this);

                    _etTemperature.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String value = s.toString();
                            // Empty text is stored as null rather than 0. Text that is no int
                            // yet, such as a lone "-", keeps the stored value.
                            try {
                                _mesureInfo.setTemperature((value.isEmpty() ? null : Integer.valueOf(value)));
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // Reached only after a value was stored. Unparsable text, including
                            // numbers beyond the int range, neither stores nor notifies.
                            _listener.onMesuresChanged();
                        }
                    });

                    _etHumidity.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String value = s.toString();
                            try {
                                // Same rules as temperature: empty text stores null, and "42"
                                // stores 42.
                                _mesureInfo.setHumidity((value.isEmpty() ? null : Integer.valueOf(value)));
                            } catch (NumberFormatException e) {
                                return;
                            }
                            _listener.onMesuresChanged();
                        }
                    });
                }

                @Override
                public void onClick(View view) {
                    // The new blank entry becomes the last one. The full refresh moves the add
                    // button onto it.
                    if (view.getId() == R.id.addMesure) {
                        _mesure.getMeasures().add(new MesureInfo());
                        _adapter.notifyDataSetChanged();
                        _listener.onMesuresChanged();
                    } else if (view.getId() == R.id.removeMesure) {
                        // first we get confirmation
                        UtilsTools.genericYesNoDialog(_context, "", _context.getResources().getString(R.string.are_you_sure_mesure),
                                new YesNoInterface() {

                                    @Override
                                    public void positiveMethod(DialogInterface dialog) {
                                        // removing the last measure removes the whole Mesure
                                        if (_mesure.getMeasures().size() == 1) {
                                            // ArrayList.remove(Object) drops the first element
                                            // equal to this Mesure. The outer adapter then redraws
                                            // every row.
                                            _mesures.remove(_mesure);
                                            RecyclerMesureParentAdapter.this.notifyDataSetChanged();
                                        } else {
                                            // Removes by the row's current position. With 3
                                            // entries, confirming on the middle row removes index
                                            // 1.
                                            _mesure.getMeasures().remove(MesureInfoViewHolder.this.getAdapterPosition());
                                            _adapter.notifyDataSetChanged();
                                        }
                                        _listener.onMesuresChanged();
                                    }

                                    @Override
                                    public void negativeMethod(DialogInterface dialog) {
                                        dialog.cancel();
                                    }
                                });

                    }
                }

                protected void fillWithMesureInfo(MesureInfo mi, boolean isLast) {
                    // Assigned before setText so that the watchers fired by setText write into
                    // this entry.
                    _mesureInfo = mi;
                    // A null value shows an empty field. The watcher then reads "" and stores null
                    // again, so nothing changes.
                    _etHumidity.setText(_mesureInfo.getHumidity() != null ? String.valueOf(_mesureInfo.getHumidity()) : null);
                    _etTemperature.setText(_mesureInfo.getTemperature() != null ? String.valueOf(_mesureInfo.getTemperature()) : null);
                    if (isLast) {
                        _ivAddMesure.setVisibility(View.VISIBLE);
                        _tvAddMesureCaption.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the button's space in the layout, unlike GONE.
                        _ivAddMesure.setVisibility(View.INVISIBLE);
                        _tvAddMesureCaption.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
