/*
 * Static helpers that query, delete and save Media rows in an ObjectBox box. Rows are matched on
 * class_id (an owner's simple class name), instance_id (the owner's id) and type_id (a media
 * kind). Lookups catch every exception and log it. Single-media lookups return the first match or
 * null; list lookups return null on failure and an empty list when nothing matches. The remove and
 * save helpers return without acting when given a null box.
 */
package com.evrafen.rainbow.models;

import android.util.Log;

import com.evrafen.rainbow.models.entity.Media;
import com.evrafen.rainbow.models.entity.Media_;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class Medias
{
    private static final String TAG = Medias.class.getSimpleName();

    /**
     * Same query as getMedia with class_id fixed to the Intervention class name; the argument
     * order is typeId, then id.
     */
    public static Media getInterventionMedia(Box<Media> boxMedia, int typeId, long id)
    {
        try
        {
            // get(0) on an empty result throws, which the catch turns into a logged error and a
            // null return. With several matches, the first one found is returned.
            return boxMedia
                    .query()
                    .equal(Media_.type_id, typeId)
                    .equal(Media_.class_id, Intervention.class.getSimpleName())
                    .equal(Media_.instance_id, id)
                    .build()
                    .find().get(0);
        }
        catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Returns an empty list when the intervention has no documents to sign, and null when the
     * query throws.
     */
    public static List<Media> getInterventionSignatureMedias(Box<Media> boxMedia, Intervention intervention)
    {
        List<Media> result = null;

        if(intervention.getDocToSign() == null || intervention.getDocToSign().size() == 0)
        {
            return new ArrayList<>();
        }

        try
        {
            // Document ids are copied into a long array for the in() condition, so one query
            // covers every document. For example, documents 3 and 8 fetch SIGNATURES media whose
            // instance_id is 3 or 8.
            long[] ids = new long[intervention.getDocToSign().size()];

            for(int i = 0; i < intervention.getDocToSign().size(); i++)
            {
                ids[i] = intervention.getDocToSign().get(i).getId();
            }

            result = boxMedia
                    .query()
                    .equal(Media_.type_id, Intervention.SIGNATURES)
                    .equal(Media_.class_id, DocToSign.class.getSimpleName())
                    .in(Media_.instance_id, ids)
                    .build()
                    .find();
        }
        catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    /**
     * InterventionDetails calls this for both Intervention and DocToSign owners.
     */
    public static Media getMedia(Box<Media> boxMedia, String classId, int typeId, long id)
    {
        try
        {
            return boxMedia
                    .query()
                    .equal(Media_.type_id, typeId)
                    .equal(Media_.class_id, classId)
                    .equal(Media_.instance_id, id)
                    .build()
                    .find().get(0);
        }
        catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }

        return null;
    }

    public static List<Media> getMedias(Box<Media> boxMedia, String classId, int typeId, long id)
    {
        List<Media> result = null;
        try
        {
            QueryBuilder<Media> query = boxMedia
                    .query()
                    .equal(Media_.class_id, classId)
                    .equal(Media_.instance_id, id);

            // A typeId of -1 drops the type filter so every media of the instance matches;
            // removeProcessMedia and removeObjectMedia rely on this.
            if(typeId != -1)
            {
                query.equal(Media_.type_id, typeId);
            }

            result = query.build().find();
        }
        catch(Exception e)
        {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    public static void removeMedia(Box<Media> boxMedia, Media media)
    {
        if(boxMedia == null || media == null)
        {
            return;
        }

        boxMedia.remove(media);
    }

    /**
     * Deletes every media returned by getMedias; a query that throws deletes nothing.
     */
    public static void removeMedias(Box<Media> boxMedia, String classId, int typeId, long instanceId)
    {
        if(boxMedia == null)
        {
            return;
        }

        List<Media> medias = getMedias(boxMedia, classId, typeId, instanceId);
        if(medias != null)
        {
            boxMedia.remove(medias);
        }
    }

    public static void removeInterventionMedia(Box<Media> boxMedia, long interventionId, int typeId)
    {
        if(boxMedia == null)
        {
            return;
        }

        // Only one row is removed, because getInterventionMedia returns just the first match.
        Media media = getInterventionMedia(boxMedia, typeId, interventionId);

        if(media != null)
        {
            boxMedia.remove(media);
        }
    }

    public static void removeProcessMedia(Box<Media> boxMedia, int processId)
    {
        removeMedias(boxMedia, Process.class.getSimpleName(), -1, processId);
    }

    public static void removeObjectMedia(Box<Media> boxMedia, Class<?> klass, int instanceId)
    {
        removeMedias(boxMedia, klass.getSimpleName(), -1, instanceId);
    }

    public static void saveMedia(Box<Media> mediaBox, Media media)
    {
        if(mediaBox == null || media == null)
        {
            return;
        }

        // ObjectBox put inserts a new row or updates the existing one, depending on the entity's
        // id.
        mediaBox.put(media);
    }
}
