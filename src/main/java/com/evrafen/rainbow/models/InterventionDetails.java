/*
 * Extends an intervention entity with its processes, disasters and all the media attached to them,
 * loaded from an ObjectBox Media box once in the constructor. loadMedias walks a table that maps
 * (owner class name, media type) keys to field names. It sets each field by reflection, querying
 * through Medias with either the intervention id or each process, disaster or signed-document id.
 * The results land in single media fields, lists, per-id maps and a SparseArray of signatures,
 * which getAllMedia flattens into one list. The process and disaster lists must be set before
 * loading, since the ids to query are read from them.
 */
package com.evrafen.rainbow.models;

import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.evrafen.rainbow.models.entity.InterventionEntity;
import com.evrafen.rainbow.models.entity.Media;

import io.objectbox.Box;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterventionDetails extends InterventionEntity implements Serializable
{
    /**
     * The transient fields are skipped by Java serialization, unlike the four intervention-level
     * media fields below.
     */
    private transient List<Process> _processes;

    private transient List<Disaster> _disasters;

    /**
     * Keyed by process id. loadMedias replaces this empty map when processes are present, with one
     * entry per id whose query did not throw.
     */
    private transient Map<Integer, List<Media>> _processDescription = new HashMap<>();

    private transient Map<Integer, List<Media>> _processResult = new HashMap<>();

    /**
     * Keyed by disaster id and filled the same way as the process maps.
     */
    private transient Map<Integer, List<Media>> _disastersMedia = new HashMap<>();

    /**
     * Keyed by signed-document id with one media per document; a document with no matching media
     * gets no entry.
     */
    private transient SparseArray<Media> _signaturesMedia = new SparseArray<>();

    /**
     * Set to null by loadMedias when no media matches; getAllMedia drops that null.
     */
    private Media _observationBegining;
    /**
     * Stays this empty list unless the query returns a list, so a failed query leaves it
     * untouched.
     */
    private List<Media> _disorderMedias = new ArrayList<>();
    private Media _synthesisEnd;
    private List<Media> _synthesisSynthesis = new ArrayList<>();

    private static final String TAG = InterventionDetails.class.getSimpleName();

    public InterventionDetails(InterventionEntity interventionEntity,
                               List<Process> processes, final List<Disaster> disasters, Box<Media> mediaBox)
    {
        // The fields are assigned before loadMedias because its id collection reads _processes and
        // _disasters. The map fields already exist, since field initialisers run right after
        // super().
        super(interventionEntity);
        this._processes = processes;
        this._disasters = disasters;

        loadMedias(mediaBox);
    }

    public List<Process> getProcesses()
    {
        return _processes;
    }

    public void setProcesses(List<Process> processes)
    {
        _processes = processes;
    }

    public List<Disaster> getDisasters()
    {
        return _disasters;
    }

    public void setDisasters(List<Disaster> disasters)
    {
        _disasters = disasters;
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen by getAllMedia.
     */
    public Map<Integer, List<Media>> getProcessDescription()
    {
        return _processDescription;
    }

    public Map<Integer, List<Media>> getProcessResult()
    {
        return _processResult;
    }

    public Map<Integer, List<Media>> getDisastersMedia()
    {
        return _disastersMedia;
    }

    public SparseArray<Media> getSignaturesMedia()
    {
        return _signaturesMedia;
    }

    /**
     * Result order is the beginning media, the end media, the disorder list and the synthesis
     * list. Then come the signatures in ascending document id, since SparseArray keeps its keys
     * sorted, and finally the description, result and disaster maps in HashMap order.
     */
    public List<Media> getAllMedia()
    {
        List<Media> medias = new ArrayList<>();
        medias.add(_observationBegining);
        medias.add(_synthesisEnd);
        medias.addAll(_disorderMedias);
        medias.addAll(_synthesisSynthesis);

        for(int i = 0; i < _signaturesMedia.size(); i++)
        {
            medias.add(_signaturesMedia.valueAt(i));
        }

        // The values of the three per-id maps are chained, so every list of every map is appended
        // by one nested loop.
        for (Collection<List<Media>> collections : Arrays.asList(_processDescription.values(), _processResult.values(), _disastersMedia.values()))
        {
            for (List<Media> lst : collections)
            {
                medias.addAll(lst);
            }
        }

        while(medias.remove(null));

        // The loop above removes one null per call until none is left, so missing single media are
        // dropped. For example, with no end media and two disorder media, the list holds three
        // items.
        return medias;
    }

    /**
     * Fills the media fields by reflection. mapFields maps (owner class simple name, media type
     * id) to the field that receives the result. For example, (Process, RESULT_PROPERTY) fills
     * _processResult with one list per process id. Intervention keys use the single intervention
     * id; the others use a list of ids.
     */
    private void loadMedias(Box<Media> mediaBox)
    {
        // Each key pairs an owner's simple class name with a media type id, matching the class_id
        // and type_id columns that Medias queries. The value is a declared field name, so renaming
        // a field stops it loading, and the NoSuchFieldException is only logged.
        Map<Pair<String, Integer>, String> mapFields = new HashMap<Pair<String, Integer>, String>()
        {
            {
                put(new Pair<>(Intervention.class.getSimpleName(), Intervention.INTERVENTION_DEBUT), "_observationBegining");
                put(new Pair<>(Intervention.class.getSimpleName(), Intervention.DESORDRE), "_disorderMedias");
                put(new Pair<>(Intervention.class.getSimpleName(), Intervention.INTERVENTION_FIN), "_synthesisEnd");
                put(new Pair<>(Intervention.class.getSimpleName(), Intervention.SYNTHESE), "_synthesisSynthesis");
                put(new Pair<>(Process.class.getSimpleName(), Process.DESCRIPTION_PROPERTY), "_processDescription");
                put(new Pair<>(Process.class.getSimpleName(), Process.RESULT_PROPERTY), "_processResult");
                put(new Pair<>(Disaster.class.getSimpleName(), Disaster.PICS_PROPERTY), "_disastersMedia");
                put(new Pair<>(DocToSign.class.getSimpleName(), Intervention.SIGNATURES), "_signaturesMedia");
            }
        };

        // Only the Intervention class name is loaded with a single id, taken from this object's
        // getId(). The initialiser runs inside the constructor, after super() has copied the
        // entity data.
        Map<String, Integer> mapToLoad = new HashMap<String, Integer>()
        {
            {
                put(Intervention.class.getSimpleName(), getId());
            }
        };

        // A class gets an entry only when its source is present: processes or disasters non-null,
        // or documents non-null and non-empty. An empty process list still gets an entry, which
        // yields an empty map. A class with no entry skips its mapFields key, leaving that field
        // at its initial value.
        Map<String, List<Integer>> mapToLoadList = new HashMap<String, List<Integer>>()
        {
            {
                if (_processes != null)
                {
                    List<Integer> processIds = new ArrayList<>();
                    for (Process p : _processes)
                    {
                        processIds.add(p.getId());
                    }
                    put(Process.class.getSimpleName(), processIds);
                }

                if (_disasters != null)
                {
                    List<Integer> disasterIds = new ArrayList<>();
                    for (Disaster disaster : _disasters)
                    {
                        disasterIds.add(disaster.getId());
                    }
                    put(Disaster.class.getSimpleName(), disasterIds);
                }

                if(getDocToSign() != null && getDocToSign().size() > 0)
                {
                    List<Integer> docIds = new ArrayList<>();
                    for(DocToSign doc : getDocToSign())
                    {
                        docIds.add(doc.getId());
                    }
                    put(DocToSign.class.getSimpleName(), docIds);
                }
            }
        };

        // HashMap iteration order is unspecified, which does not matter here because each key
        // writes a different field.
        for (Map.Entry<Pair<String, Integer>, String> entry : mapFields.entrySet())
        {
            String className = entry.getKey().first;
            int typeId = entry.getKey().second;

            // The single-id table is checked first; a class name reaches the list branch only when
            // it is absent from mapToLoad.
            if (mapToLoad.get(className) != null)
            {
                String fieldName = entry.getValue();
                try
                {
                    Field field = InterventionDetails.class.getDeclaredField(fieldName);
                    Class<?> type = field.getType();

                    // The declared field type decides between a single media (INTERVENTION_DEBUT and
                    // INTERVENTION_FIN) and a list (DESORDRE and SYNTHESE).
                    if (type == Media.class)
                    {
                        // getMedia returns null when nothing matches, so in that case the field is
                        // overwritten with null.
                        field.set(this, Medias.getMedia(mediaBox, className, typeId, mapToLoad.get(className)));
                    }
                    else
                    {
                        List<Media> medias = Medias.getMedias(mediaBox, className, typeId, mapToLoad.get(className));

                        // A null list means the query threw, and the field keeps its empty list.
                        if (medias != null)
                        {
                            field.set(this, medias);
                        }
                    }

                }
                catch (Exception e)
                {
                    // A missing field or a value of the wrong type is logged, and the remaining
                    // keys still load.
                    Log.e(TAG, "loadMedias error with field : " + fieldName + " Exception : " +
                            e.getMessage());
                }
            }
            else
            if (mapToLoadList.get(className) != null)
            {
                String fieldName = entry.getValue();

                try
                {
                    Field field = InterventionDetails.class.getDeclaredField(fieldName);

                    TypeToken sparseArrayToken =  new TypeToken<SparseArray<Media>>() {};

                    //For DocToSign
                    if(field.getGenericType().equals(sparseArrayToken.getType()))
                    {
                        // Each document id is queried for a single media. For example, ids [3, 8]
                        // where only 8 has a signature give a SparseArray holding just key 8.
                        SparseArray<Media> mediaByDocId = new SparseArray<>();
                        for (int id : mapToLoadList.get(className))
                        {
                            Media media = Medias.getMedia(mediaBox, className, typeId, id);

                            if (media != null)
                            {
                                mediaByDocId.put(id, media);
                            }
                        }

                        field.set(this, mediaByDocId);
                    }
                    else
                    {
                        // Any other field gets one list per id. With process ids [4, 7] and
                        // RESULT_PROPERTY, getMedias runs for 4 and then 7, and the map gets both
                        // keys, with an empty list where no media exists. An id whose query throws
                        // is left out.
                        Map<Integer, List<Media>> mediasById = new HashMap<>();
                        for (int id : mapToLoadList.get(className))
                        {
                            List<Media> medias = Medias.getMedias(mediaBox, className, typeId, id);

                            if(medias != null)
                            {
                                mediasById.put(id, medias);
                            }
                        }

                        // The new map replaces the initial one, so nothing stored before loading
                        // is kept.
                        field.set(this, mediasById);
                    }
                }
                catch (Exception e)
                {
                    Log.e(TAG, "loadMedias error with field : " + fieldName + " Exception : " + e.getMessage());
                }
            }
        }
    }
}
